/*
 * Polls a server endpoint for the current values of named items and writes those values back into
 * the application. initFromServerInfo runs first and switches on the shared active flag in one of
 * three cases: the given server info contains the support marker, the master forces it, or a
 * separate server-info query returns the marker. While the flag is on, updatePpoValues calls
 * requestReadValues to post an XML list of the names in Defines.ppoInfos. It then passes a
 * well-formed reply to parseResponseValues, which pairs each returned value with a name. Repeated
 * failures raise the master's pendingCount and show a message box once it reaches
 * cgiCallErrorLimit.
 */
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;

public class InstantListRequest {

	/**
	 * Created on the first request in requestReadValues and reused by every later request.
	 */
	protected static SpiderPostUrlConnection httpHelper = null;
	
	protected static boolean active;
	/**
	 * Stays true until the first active update prints the marker, and initFromServerInfo sets it
	 * back to true.
	 */
	protected static boolean firstMessage;

	/**
	 * At 0 most error output is silenced, above 0 failures are logged, and above 1 server info and
	 * stack traces are also printed.
	 */
	protected static int debugLevel;
	/**
	 * Counts exceptions reported in requestReadValues; after 30, further exceptions there only
	 * print the first log line.
	 */
	protected static int retryCount;
	
	static
	{
		active = false;
		firstMessage = true;
		debugLevel = 1;	
		retryCount = 0;	
	}

	public static void setActive(boolean flag) {
		active = flag;
	}

	public static boolean isActive() {
		return active;
	}
	
	/**
	 * Initializes server flags regarding InstantListRequest commands support.
	 * @param infoFromServer
	 */
	public static void initFromServerInfo(String infoFromServer) {
		try {
			// Reset settings
			debugLevel	= 1;
			retryCount	= 0;
	
			firstMessage = true;
			// Polling starts off; only the checks below can turn it on again.
			setActive(false);
	
			// Read debugLevel 
			try {
				// A missing or non-numeric applet parameter throws, and the exception is
				// swallowed, so debugLevel keeps its reset value of 1.
				debugLevel = Integer.parseInt(Defines.applet.getParameter("ILR_debugLevel"));
			}
			catch (Exception e) {}
	
			// First check answer from server info
			if (( infoFromServer != null) && (infoFromServer.length() > 0)) {
				// A plain substring match, so any info string that contains the marker turns
				// polling on.
				if (infoFromServer.indexOf("ILR=1, V.1.0") >= 0) {
					setActive(true);
				}
				if (debugLevel > 1)	{
					System.out.println("SOAPIF: " + infoFromServer);
				}
			}
			
			// A forced master setting turns polling on without server support and skips the
			// fallback query below.
			if ((isActive() == false) && (Defines.master.ilrForced == true)) {
				setActive(true);
			}
			
	
			// If inactive then try now with GetSrvInfo request
			if (isActive() == false) {
				// The fallback query runs only when neither the given info nor the forced setting
				// turned polling on.
				infoFromServer = Defines.connectionInfo.getServerInfo();
				if (infoFromServer != null)	{
					if (infoFromServer.indexOf("ILR=1, V.1.0") >= 0) {
						setActive(true);
					}
					if (debugLevel > 1)	{
						System.out.println("/cgi-bin/GetSrvInfo.exe");
						System.out.println(infoFromServer);
					}
				}
			}
		}
		catch (Exception e) {
			if (debugLevel > 0)	{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Updates local variables defined in Defines.itemList with its equivelent PPO names.
	 * @param fileName
	 * @param vduName
	 * @param ppoList
	 */
	public 	static void 	updatePpoValues(String fileName, int vduName, Properties ppoList)
	{
	  byte[]	response;
	  String	valueString;
	  String	urlAddr;
	  
	  try {
	  	if (isActive() == true) {
			if (firstMessage == true) {
				firstMessage = false;
				System.out.println("ILR=1, V.1.0");
			}
	  	  	// The file name without its extension becomes the file_name field of the request.
	  	  	urlAddr = Defines.connectionInfo.stripExtension(fileName);
	        Defines.connectionInfo.regenerateOrderList(ppoList);
	        
	        // When the table is empty, no request is sent and nothing is updated.
	        if(Defines.ppoInfos.isEmpty() == false)
	        {					
				response = requestReadValues(urlAddr, vduName);
				if (response != null) {
					valueString = new String(response);
					// The reply needs "<body>" anywhere and "<item_list>" at some position after
					// 0; a good reply sets pendingCount back to zero.
					if ((valueString.indexOf("<body>") >= 0) && (valueString.indexOf("<item_list>") > 0)) {	
						parseResponseValues(valueString);
						if (Defines.master != null)
							Defines.master.pendingCount = 0;
					}
					else if (debugLevel > 0) {
						// Bad replies are counted only when debugLevel > 0. With a limit of 3, the
						// box appears on the third bad reply in a row.
						System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
						if (Defines.master != null)
							Defines.master.pendingCount++;
						if((Defines.master != null) && (Defines.master.pendingCount>=Defines.master.cgiCallErrorLimit))
						{
							Defines.appendMsgBox("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
							
						}
					}
				}
	        }
	  	}
	  } 
	  catch (Exception e) {
		  if (debugLevel > 0) {
			  valueString = "! Exception in InstantListRequest.updatePPO(), " + e.getMessage();
			  System.out.println(valueString);
			  if (Defines.master != null)
				  Defines.master.pendingCount++;
			  if(Defines.master.pendingCount>=Defines.master.cgiCallErrorLimit)
				{
					Defines.appendMsgBox(valueString, 1);
					
				}
			  if (debugLevel > 1) // print the stack only when needed
				  e.printStackTrace(); 
		  }
	  }
	} 
	
	public static void parseResponseValues(String s)
	{
		int valueStart = 0;
		int valueEnd = 0;
		String ppoName;
		String xmlItem;
		 
	    // Values are paired by position: the n-th <v> goes to the n-th key. The request lists the
	    // names in the same keys() order, so the pairing holds only if the table does not change
	    // in between.
	    Enumeration e = Defines.ppoInfos.keys();
		  while ((valueStart = s.indexOf("<v>")) >= 0) {
			if (e.hasMoreElements() == true) {
				ppoName = (String) e.nextElement();
		
				// get item with <v> and </v>
				s = s.substring(valueStart + "<v>".length());
				if ((valueEnd = s.indexOf("</v>")) >= 0) {
					xmlItem = s.substring(0, valueEnd);
					s = s.substring(valueEnd + "</v>".length());
		
					Defines.readFileUpdatePPO(ppoName, xmlItem);
				}
				else if (debugLevel > 0) {
					System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
					Defines.appendMsgBox("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
					break;
				}
			}
			else {
				// Ends parsing when there are more <v> values than names; when there are fewer
				// values, the remaining names are left unchanged.
				if (debugLevel > 0) {
					System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
					Defines.appendMsgBox("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
				}
				break;
			}
		}   
	}
	
	
	public 	static byte[] requestReadValues(String fileName, int vduName)
	{
	  byte[]					response = null;
	  URL						url = null;
	  URLConnection          	urlCon = null;
	   
  	  try {
		  String urlAddr;
		  // With no items, no request is sent and null is returned.
		  if (Defines.ppoInfos.size() > 0) {
		  	String host = Defines.connectionInfo.serverHost;
		  	urlAddr = Defines.connectionInfo.protocol + "//" + host + 
					  "/cgi-bin/ILRReadValues.exe"; 
			// A non-empty serverHostName replaces the host taken from connectionInfo.
			if(Defines.serverHostName.length() > 0)
		  	urlAddr = Defines.connectionInfo.protocol + "//" + Defines.serverHostName + "/" +
					  "/cgi-bin/ILRReadValues.exe"; 
			
		    StringBuffer request = new StringBuffer("");

		    // For items A and B the request ends with
		    // <item_list_size>2</item_list_size><item_list><i><n>A</n></i><i><n>B</n></i></item_list></body>.
		    request.append(
				"<body>" +
				"<version>1.0</version>" +
				"<client>" + Defines.applet.getClass().getName() + "</client>" +
				"<client_ver>" + "5.14.3004" + "</client_ver>" +
				"<file_name>" + fileName + "</file_name>" +
				"<item_list_size>" + Defines.ppoInfos.size() + "</item_list_size>" +
				"<item_list>" 
				);
			Enumeration em = Defines.ppoInfos.keys();
			while(em.hasMoreElements()) {
				request.append("<i><n>" + (String) em.nextElement() + "</n>" + "</i>");
		    }
			request.append("</item_list></body>");

				url = new URL(urlAddr);
				if(url != null)
				{
					if (httpHelper == null)
						httpHelper = new SpiderPostUrlConnection();
			
					if (httpHelper != null )
					{
						urlCon	= httpHelper.openConnection(url);
						if (urlCon != null)
						{
				            // The header uses the character count, which equals the byte count
				            // only when every character is one byte in the default charset.
				            urlCon.setRequestProperty( "Content-Length", Integer.toString( request.length() ));

							httpHelper.sendMessage(request.toString().getBytes(), urlCon);
				
							// receive the response message in binary form
							response = httpHelper.receiveMessage(urlCon);
				
							// close the connection
							httpHelper.closeConnection(urlCon);
							urlCon	= 	null;
						}
					}
				}
		  }
	  	}
  	  catch (Exception e) {
  		  // Printed for every exception, whatever the debugLevel.
  		  System.out.println("! Exception in InstantListRequest.proceedIlrReadValues(), " + e.toString());
		  // retryCount is set back to zero only by initFromServerInfo.
		  if (debugLevel > 0 && retryCount < 30) {
			  retryCount++;
			  System.out.println("! Exception in InstantListRequest.proceedIlrReadValues(), " + e.toString());
			  System.out.println("Failed to update PPOs on ILR request !");
			  if (Defines.master != null)
				  Defines.master.pendingCount++;
			  if(Defines.master.pendingCount>=Defines.master.cgiCallErrorLimit)
			  {
				  Defines.appendMsgBox("Failed to update PPOs on ILR request !", 1);
				  
			  }
	    	  if (debugLevel > 1) // print the stack only when needed
	    				  		  e.printStackTrace(); 
		  }
	    }
	    
	    try {
	    	// Closes a connection that an exception left open between opening and closing; errors
	    	// while closing are ignored.
	    	if (urlCon != null)
		    	if (urlCon != null) {
		    	httpHelper.closeConnection(urlCon);
		    	urlCon = null;
		    }
	    } 
	    catch (Exception ex) {}

	    // Null when there are no items, when no connection is opened, or after an exception.
	    return response;

	} 
}
