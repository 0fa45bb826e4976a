/*
 * Reads the header of a trends database through readElement, using byte offsets placed in the
 * superclass field trendIndex, and turns it into sizes and a table of trends. readDbProperties
 * reads the version, buffer size, first and last HDA address, last HDA size and trend count. It
 * then derives the number of trend databases and the elements per database, and finishes by
 * calling readTrendHeaders. readTrendHeaders only works after that, because it returns at once
 * unless updated is true. Each read first sets dbPrefix, dataType and loggedFileCount, since
 * readElement works from these shared fields. getRelativeMaxIndex uses the derived sizes.
 */
import java.util.Properties;

public class DbTrendsHeaderLoader extends ExtendedMoftDbInfoSource{
	
	public int headerFormat = 2;
	public String version2 = "";
	
	public int trendsBufferSizeKb = -1; 			// no of KB used by the trends

	
	public int firstHdaAddress = -1;
	public int lastHdaAddress = -1;
	public int lastHdaSize = -1; 				// no of elements 
		
	public int trendCount = -1;					// no of trends 
	public int trendsDbCount = -1;				// no of trends dbs
	public int dbSizeElements = -1;				// no of elements per db
	
	/**
	 * Set to trendsBufferSizeKb * 256 by readDbProperties, so a 4 KB buffer gives 1024 elements.
	 */
	public int totalMemElements = -1;

	/**
	 * Maps each trend label to a TrendParamsDb with its read index and database address; a
	 * repeated label replaces the earlier entry.
	 */
	public Properties trends = new Properties();
	
	/**
	 * Sets only defaults; readDbProperties and readTrendHeaders switch dataType to ",u" before
	 * reading.
	 */
	public DbTrendsHeaderLoader(InfoSourceNDestination info){
		super(info);
		dbAddressUnset = 1;
		dataType = ",d";
		loggedFileCount = 1;		
	}


		/**
		 * Trend record i starts at word 6 + 4i: the label is read as DBD at byte 4*(6+4i), the
		 * read index as DBW at word +2, and the address 2 bytes later. For i = 1 that is bytes 40,
		 * 48 and 50. A failed label read leaves the label empty, which skips that trend; a failed
		 * index or address parse ends with false.
		 */
		public boolean readTrendHeaders(){
			boolean ret = updated;			
				// Returns the false flag untouched, so no trends are read before a successful
				// readDbProperties.
				if ( !updated ){
					return ret;
				}
				try{
					// With trendCount still -1 from a failed count read, the loop does not run.
					for ( int i = 0;i < trendCount;i++){
						dataType = ",u";
						dbPrefix = "DBD";
						loggedFileCount = 1;
						String myTrendNum = "";
						try{
							trendIndex = 4*(6 + i * 4 + 0);
							myTrendNum = readElement();
						}catch(Exception e){
							System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDATrendsHeadersDBProp()during read myBaseHeaderReadTrendNum" + e.toString());
						}

						dbPrefix = "DBW";
						int valIndex = -1;
						int dbAddr = -1;
						try{
							trendIndex = 4*(6 + i * 4 + 2);
							valIndex = Integer.parseInt(readElement().trim());
							trendIndex += 2;
							dbAddr = Integer.parseInt(readElement().trim());
						}catch(Exception e){
							System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDATrendsHeadersDBProp()during read Trendi trendPar )" + e.toString());
							return false;
						}
						
						// Only a non-blank label with non-negative index and address is stored.
						if (myTrendNum.trim().length() > 0  && 
								dbAddr >= 0 && valIndex >= 0){
							TrendParamsDb trPar = new TrendParamsDb(null);
							trPar.label2 = myTrendNum;
							trPar.readIndex = valIndex;
							trPar.dbAddress = dbAddr;
							trends.put(myTrendNum, trPar);
						}
					}
				}catch(Exception e){
					ret = false;
					System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDATrendsHeadersDBProp()" + e.toString());
				}
				return ret;
			}

		/**
		 * Header words sit at byte offsets 0, 4, 8, 12, 16 and 20. Failures reading the version or
		 * the trend count are only logged. Failures on buffer size, either HDA address or last
		 * size clear updated and return false.
		 */
		public boolean readDbProperties(){
				updated = true;	
				try{
					dataType = ",u";
					dbPrefix = "DBD";
					loggedFileCount = 1;

					String pParam = "";
					try{
						trendIndex = 0;
						pParam = readElement();
						version2 = pParam;
					}catch(Exception e){
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps()during read version" + e.toString());
					}
					try{
						trendIndex = 4;
						pParam = readElement();
						trendsBufferSizeKb = Integer.parseInt(pParam.trim());
					}catch(Exception e){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps()during read Trends Buffer Size (KB)" + e.toString());
						return false;
					}
					try{
						trendIndex = 8;
						pParam = readElement();
						firstHdaAddress = Integer.parseInt(pParam.trim());
					}catch(Exception e){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps()during read Trends First HDA Adress" + e.toString());
						return false;
					}
					try{
						trendIndex = 12;
						pParam  = readElement();
						lastHdaAddress  = Integer.parseInt(pParam.trim());
					}catch(Exception e){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps()during read Trends Last HDA Adress" + e.toString());
						return false;
					}
					try{
						trendIndex = 16;
						pParam  = readElement();
						lastHdaSize = Integer.parseInt(pParam.trim());
					}catch(Exception e){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps()during read Trends Last HDA Size (Elements)" + e.toString());
						return false;
					}
					try{
						trendIndex = 20;
						pParam  = readElement();
						trendCount = Integer.parseInt(pParam.trim());
					}catch(Exception e){
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps()during read  Nbr of Trends " + e.toString());
					}
					
					try{
						// The address span plus one counts the databases, e.g. first 10 and last
						// 13 give 4.
						trendsDbCount = Math.abs(lastHdaAddress - firstHdaAddress);
						trendsDbCount = Math.max(0, trendsDbCount);
						trendsDbCount = 1 + trendsDbCount;
					}catch( Exception e3){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps() while calculates myTrendsNbrDBs" + e3.toString());
						return false;
					}
					try{
						totalMemElements = trendsBufferSizeKb * 256;
					}catch(Exception e5){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps() while calculates myTrendsTotalMemElemt" + e5.toString());
						return false;
					}
					try{
						// last hda size may be zero !
						if ( trendsDbCount > 0 ){
							dbSizeElements = lastHdaSize;
						}
						if (trendsDbCount > 1 ){
							dbSizeElements = (totalMemElements - lastHdaSize) / (trendsDbCount - 1);
						}
					}catch (Exception e6){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps() while calculates myDBSizeElemt" + e6.toString());
						return false;
					}
					try{
						// updated is still true from the start of this method, so readTrendHeaders
						// goes ahead and its result becomes the final status.
						updated = readTrendHeaders();
					}catch(Exception e){
						updated = false;
						System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps() while reading-updating trends headers part from base DB" + e.toString());
					}	
				}catch(Exception e){
					updated = false;
					System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.readUpdateBaseHDADBProps()" + e.toString());
				}
				return updated;
			}
		
		/**
		 * Gives the highest zero-based element index in the given database. The database at
		 * lastHdaAddress uses lastHdaSize, any other dbSizeElements; e.g. 300 gives 299 and an
		 * empty last HDA gives -1.
		 */
		public int getRelativeMaxIndex(int currentLogFileNumber){
			int ret = -1;
			try{
				ret = dbSizeElements - 1;
				if ( currentLogFileNumber == lastHdaAddress ){
					ret = lastHdaSize - 1;
				}
			}catch( Exception e){
				ret = -1;
				System.out.println( "! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7BaseHDA.getRelativeMaxIndexInDBNr()" + e.toString());
			}
			return ret;
		}

}
