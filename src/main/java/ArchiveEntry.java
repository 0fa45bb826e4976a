/*
 * Downloads a ZIP archive over HTTP, keeps its raw bytes in memory and later pulls single files
 * out of those bytes. load builds the address from the shared server settings in Defines, or else
 * resolves the name against the applet's document base. It reads the whole response into zipBytes
 * and records the lowercased names of every non-directory entry. getUnzippedBytes depends on that
 * state: it checks a name against entryNames, then parses zipBytes again to extract the match.
 * Calling it before a successful load returns null. Errors are printed to the console rather than
 * thrown.
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveEntry{
	// instance data
	public  String			fileName="";
	/**
	 * Lowercased names of the non-directory entries found by the last load; getUnzippedBytes
	 * checks this set before scanning the archive.
	 */
	public  HashSet<String> entryNames = new HashSet<String>();
	/**
	 * Whole downloaded archive; null until a load reads a response body, and reset to null at the
	 * start of every load.
	 */
	public  byte[]			zipBytes = null;


	//--------------------	constructor	------------------
	public ArchiveEntry(){
		entryNames.clear();
	}


	/**
	 * Only stores the name; nothing is fetched until load is called.
	 */
	public ArchiveEntry(String pFileName){
		try{
			fileName=pFileName;

		}
		catch(Exception e){
			System.out.println("Exception in SpiderZip constructor( "+ pFileName +" ) "+e.toString());
		}
	}





	//--------------------	downloads the ZIP archive and records the names of its files	-------------
	public int load(){
	    URL                 actualURL;
	    HttpURLConnection   connection;
	    InputStream         input;
	    BufferedInputStream inputBuffer;
	    ByteArrayOutputStream       baos;
	    ZipInputStream      zis;
	    ZipEntry            zipEntry;

		int 				retInt=0;
	    int                 respCode;

		respCode=0;
	    connection = null;
	    input = null;
	    inputBuffer = null;
	    zis = null;
		baos = null;

		try{
			// Clearing first means an early return or a failure leaves empty results instead of
			// those from a previous load.
			entryNames.clear();
			zipBytes=null;
			if (fileName == null){
				return retInt;
			}

			if (fileName.length() <= 0){
				return retInt;
			}
			actualURL = null;
			// A configured server host takes priority, giving protocol + "//" + host + "/" +
			// fileName; otherwise the name is resolved relative to the applet's document base.
			if ((Defines.connectionInfo != null) && (Defines.serverHostName != null) && (Defines.serverHostName.length() > 0)){
				actualURL = new URL(Defines.connectionInfo.protocol + "//" + Defines.serverHostName + "/" + fileName);
			}
			
			if (actualURL == null){
				actualURL = new URL(Defines.applet.getDocumentBase(), fileName);
			}
	
			if (actualURL == null){
				return retInt;
			}


			System.out.println("Imaster: Loading ZIP "+ fileName );
			connection = (HttpURLConnection) actualURL.openConnection();
	
			if (connection != null){
				connection.connect();
	
				// reads the HTTP status of the response
				respCode = connection.getResponseCode();
				// A status of 400 or above drops the connection, so the reading block below is
				// skipped and zipBytes stays null.
				if (respCode >= 400){  // >= 400 means some error
					System.out.println(new StringBuffer().append("IMaster: Loading ").append(fileName).append("\nServer returned error code [ ").append(respCode).append(" ] so stops loading that file !").toString());
					if (connection != null){
						try{
							connection.disconnect();
							connection = null;
						}
						catch(Exception ee){}
					}
				}
			}
	
			if (connection != null){
				try{
					input = connection.getInputStream();
					if (input != null){
						inputBuffer = new BufferedInputStream(input);
						if (inputBuffer != null){
							// available() only sets the buffer's starting capacity; the loop below
							// keeps reading byte by byte until end of stream whatever it returns.
							int iCounter = inputBuffer.available();
							baos = null;
							if (iCounter > 0){
								baos = new ByteArrayOutputStream(iCounter);
							}
							else{
								baos = new ByteArrayOutputStream();
							}
	
							int dataFromStream = -1;
							while ((dataFromStream = inputBuffer.read()) >= 0) {
								baos.write(dataFromStream);
							}
							zipBytes = baos.toByteArray();
							baos.flush();
							baos.close();
							baos = null;
						}
					}
	
					// Entries are scanned from the in-memory copy, so the same bytes can be parsed
					// again by getUnzippedBytes without a second download.
					if (zipBytes != null){
						// opens the downloaded bytes as a zip stream
						zis = new ZipInputStream(
								new ByteArrayInputStream(zipBytes));
						zipEntry = null;
						//collecting the names of the files in the archive
						while ((zipEntry = zis.getNextEntry()) != null) {
							if (zipEntry.isDirectory() == false) {
								// Lowercasing here pairs with the lowercase lookup in
								// getUnzippedBytes, e.g. "Data/Map.TXT" is stored as
								// "data/map.txt" and matches a request for "DATA/map.txt".
								entryNames.add(zipEntry.getName().toLowerCase());
								if (Defines.debugEnabled){
									System.out.println(new StringBuffer().append("[").append(fileName).append("]found zipped file: ").append(zipEntry.getName()).toString());
								}
							}
							zis.closeEntry();
						}
						zis.close();
						zis = null;
	
	
					}
				}//connection.getInputStream()
				catch(Throwable e){}
			}//connection
	
		}//try
		catch(Exception e){
			// The result is 0 on every path, so callers must inspect entryNames or zipBytes to
			// learn whether the load worked.
			System.out.println("Exception in SpiderZip parseZip( "+ fileName +" ) "+e.toString());
		}
		finally{

	        // Each resource is closed in its own try, so one failing close does not stop the
	        // others.
	        if (inputBuffer != null){
	            try{
	                inputBuffer.close();
	                inputBuffer=null;
	            }
	            catch(Exception any){}
	        }
	        if (input != null){
	            try{
	                input.close();
	                input=null;
	            }
	            catch(Exception any){}
	        }
	        if (zis != null){
	            try{
	                zis.close();
	                zis=null;
	            }
	            catch(Exception any){}
	        }
	        if (connection != null){
	            try{
	                connection.disconnect();
	                connection=null;
	            }
	            catch(Exception any){}
	        }


		}
		return retInt;
	} //end routine:


	//--------------------	getUnzippedBytes		--------------------
	public byte[] getUnzippedBytes(final String pFileName){
		byte[]				fileBytes;
		int dataFromStream;
		ByteArrayOutputStream       baos;
		ZipInputStream     zis;

		ZipEntry zipEntry;
		boolean             bFound;
		int                 iCounter,iOutofSizeCount;
		bFound=false;
		baos=null;
		zis=null;
		fileBytes=null;
		zipEntry=null;
		try{

			if (pFileName == null){
				return fileBytes;
			}

			if (pFileName.length() <= 0){
				return fileBytes;
			}

			iOutofSizeCount=0;
			// The set check lets unknown names return null without decompressing anything; it only
			// finds names after a successful load.
			if (entryNames.contains(pFileName.toLowerCase())) {
				if (zipBytes != null) {
					// opens the stored bytes as a zip stream
					zis = new ZipInputStream(
							new ByteArrayInputStream(zipBytes));
					zipEntry = null;
					//reading a zipped file from the archive
					while (((zipEntry = zis.getNextEntry()) != null) && (bFound == false)){
						if (zipEntry.getName().equalsIgnoreCase(pFileName)){
							if (Defines.debugEnabled){
								System.out.println(new StringBuffer().append("[").append(fileName).append("]unzip file: ").append(zipEntry.getName()).toString());
							}
							bFound=true;

							// getSize gives -1 when the entry header records no size; then a
							// default-sized buffer is used and reading runs until the entry ends.
							// A recorded size of 0 skips reading entirely, so an empty entry
							// yields null rather than an empty array.
							iCounter = (int) zipEntry.getSize();
							if (iCounter != 0) {
								baos = (iCounter > 0) ? new ByteArrayOutputStream(iCounter) : new ByteArrayOutputStream();

				                while (((dataFromStream = zis.read()) >= 0) && ((iCounter < 0) || (iOutofSizeCount < iCounter))) {
									baos.write(dataFromStream);
								}

								fileBytes = baos.toByteArray();

								baos.flush();
								baos.close();
								baos=null;
							}
						}
						zis.closeEntry();
					}
				    zis.close();
				    zis = null;

				}
			}
		}

		catch(Exception e){
			System.out.println("Exception in SpiderZip getFileUnzippedBytes( "+ pFileName +" ) "+e.toString());
		}
		finally{
	        if (zis != null){
	            try{
	                zis.close();
	                zis=null;
	            }
	            catch(Exception any){}
	        }
		}
		// Null for a null or empty name, a name not in the archive, a zero-size entry or any
		// exception.
		return fileBytes;
	}//_getUnzippedBytes


}
