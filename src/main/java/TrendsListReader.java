/*
 * Sends requests about trend list 0 to the target's trending service: reinitialise trending, clear
 * log files, or read the list configuration. Each query is a cgi path, prefixed with the dll name
 * when master.useTrendingDll is set. It is sent only when an applet and a connection exist, so the
 * reply is empty otherwise, and checkTrendingResponse decides whether the reply is an error.
 * readNUpdateTrendsListCfg resets every field before the request, then parseConfig fills version,
 * list name, block size, trend count and names, and sets loaded when parsing reaches the end.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class
TrendsListReader
 extends MOFTReader {
	/**
	 * Set true only at the end of parseConfig; readNUpdateTrendsListCfg sets it false before each
	 * request.
	 */
	boolean		loaded		  = false;
	public String		version       = "";
	public String		trendsListName  = "";
	public int 		blockSize      = MOFTReader.SIZE_LIMIT;
	public int		nbrTrends	  = 0;
	public Vector   trendNames = new Vector();

	public TrendsListReader() {
		loaded = false;
	}
	
	/* Asks the target to reinitialise trending and returns true if the request was ok */
	public boolean restartTargetTrending() {
		// Stays false when the reply is flagged as an error or sending throws.
		boolean result = false;	
		String strReq = "cgi-bin/trend.exe?trendsList=";
		strReq += "0";
		strReq += "&action=reinitTrending";
	
		String strToParse = "";				
			try {
				if (Defines.applet != null) {
					if ((Defines.master != null) && (Defines.master.useTrendingDll)) strReq = "trendingAlarming.dll?"+strReq;
					if (Defines.connectionInfo != null) strToParse = Defines.connectionInfo.sendRequest(strReq);
				}
		
				// on CGI error 
				if (checkTrendingResponse(strToParse.trim()) == -1) {
						System.out.println("! ERROR in MOFTReaderTrendsList.restartTargetTrending() cgi request returned error string "+strToParse);
				}
				else {
					// Any reply that checkTrendingResponse does not flag counts as success; its
					// content is not parsed.
					result = true;
				}				
			}
			catch (Exception e) {
				System.out.println("! Exception in MOFTReaderTrendsList.restartTargetTrending()"+e.toString());
			}
		return result;
	}
	
	/* Clear all the log files in the target and return if it was ok */
	public boolean clearTargetTrendsLogFiles() {
		// Same outcome rules as restartTargetTrending; only the action name differs.
		boolean result = false;	
		String strReq = "cgi-bin/trend.exe?trendsList=";
		strReq += "0";
		strReq += "&action=clearTrdLogFiles";
	
		String strToParse = "";				
		try {
			if (Defines.applet != null) {
				if ((Defines.master != null) && (Defines.master.useTrendingDll)) strReq = "trendingAlarming.dll?"+strReq;
				if (Defines.connectionInfo != null) strToParse = Defines.connectionInfo.sendRequest(strReq);
			}
	
			// on CGI error 
			if (checkTrendingResponse(strToParse.trim()) == -1) {
					System.out.println("! ERROR in MOFTReaderTrendsList.clearTargetTrendsLogFiles() cgi request returned error string "+strToParse);
			}
			else {
				result = true;
			}				
		}
		catch (Exception e) {
			System.out.println("! Exception in MOFTReaderTrendsList.clearTargetTrendsLogFiles()"+e.toString());
		}
	return result;
	}

	/* Loads the TrendsList config from the target (cgi request) and parses it to set it's own fields
		returns the parse result if the request was ok, otherwise returns -1.
	*/
	public int readNUpdateTrendsListCfg() {
		// Fields are reset before sending, so a failed or rejected request leaves defaults rather
		// than values from an earlier load.
		int result = -1;	
		version	= "";
		blockSize	= MOFTReader.SIZE_LIMIT;
		nbrTrends	= 0;
		trendsListName	= "";
		trendNames.removeAllElements();
		loaded		= false;

		String strReq = "cgi-bin/trend.exe?trendsList=";
		strReq += "0";
		strReq += "&action=config";
	
		String strToParse = "";
		try {
			if (Defines.applet != null) {
				if ((Defines.master != null) && (Defines.master.useTrendingDll)) strReq = "trendingAlarming.dll?"+strReq;
				if (Defines.connectionInfo != null) strToParse = Defines.connectionInfo.sendRequest(strReq);
			}
			
			// on CGI error 
			if (checkTrendingResponse(strToParse.trim()) == -1) {
					System.out.println("! ERROR in MOFTReaderTrendsList.readNUpdateTrendsListCfg() cgi request returned error string "+strToParse);
			}
			else {
				// parseConfig checks the error flag again itself.
				result = parseConfig(strToParse);				
			}
		}
		catch (Exception e) {
			System.out.println("! Exception in MOFTReaderTrendsList.readNUpdateTrendsListCfg()"+e.toString());
		}
		
		return result;	
	}
	
	/* Parse the TrendsList config given the cgi request and updates it's own fields
		returns 1 once the string has been parsed
		returns 0 if the String is empty
		returns -1 on exception
	*/
	public int parseConfig(String strToParse) {
		int result = -1;
		String readThings = "";
		try {

			// A null or blank reply returns 0 and leaves the fields as they are.
			if (strToParse == null)	return 0;
			if (strToParse.trim().length() <= 0) return 0;
			
			// on CGI error 
			if (checkTrendingResponse(strToParse.trim()) == -1) {
					System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() cgi request error string "+strToParse+" so tries open cgi request again");
					result = -1;
			}

		
			// Expected form is version;name;blockSize;nbrTrends;name1;name2... Example:
			// "2;List;512;2;T1;T2" gives version "2", name "List", block size 512 and names T1 and
			// T2. Empty fields are skipped by StringTokenizer, so later values shift into earlier
			// slots.
			StringTokenizer st = new StringTokenizer(strToParse,";");
	
				if (st.hasMoreTokens()){
					version = st.nextToken();
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read version string found no token in string to parse " + strToParse);
				}

				if (st.hasMoreTokens()){		
					trendsListName = st.nextToken();
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListNameStr string found no token in string to parse " + strToParse);
				}


				String blockSizeAnswer = "";
				if (st.hasMoreTokens()){		
					blockSizeAnswer = st.nextToken();

					if (blockSizeAnswer.trim().length() > 0) {		
						try {
							 // An unparsable or blank block size keeps the previous value,
							 // SIZE_LIMIT after readNUpdateTrendsListCfg has reset it.
							 blockSize = Integer.parseInt(blockSizeAnswer.trim());
						}
						catch (Exception e) {
							System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() while converting integer token in string to parse " + strToParse+e.toString());
						}
					}
					else {
						System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgBlockSize found no token in string to parse " + strToParse);
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgBlockSize found no token in string to parse " + strToParse);
				}
				
				String nbrTrendsAnswer = "";
				if (st.hasMoreTokens()){		
					nbrTrendsAnswer = st.nextToken();
					if (nbrTrendsAnswer.trim().length() > 0) {		
						try {
							// An unparsable count keeps the previous nbrTrends, which then decides
							// how many names are read.
							nbrTrends = Integer.parseInt(nbrTrendsAnswer.trim());
						}
						catch (Exception e) {
							System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() while converting integer token in string to parse " + strToParse+e.toString());
						}
					}
					else {
						System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgNbrTrends found no token in string to parse " + strToParse);
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgNbrTrends found no token in string to parse " + strToParse);
				}
									
					// retrieve each trends names 
					int i = 0;
					// Reads exactly nbrTrends names: missing ones are logged and skipped, so
					// trendNames can end shorter than the count; extra tokens are ignored, and a
					// count of zero or below reads none. Names are appended, because only
					// readNUpdateTrendsListCfg empties trendNames.
					while (i < nbrTrends) {
						if (st.hasMoreTokens()){		
							String trdAnswer = "";
							trdAnswer = st.nextToken();
							trendNames.addElement(trdAnswer);
						}
						else {
							System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trend [ " + i + "]  name but found no token in string to parse " + strToParse);
						} 	
						i++;
					}
					// Reached even when fields were missing, so a return of 1 means parsing
					// finished, not that every field was present.
					loaded = true;
					return 1;
			}
			catch (Exception e) {
			System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr()"+e.toString());
			}
		return result;	
	}
}
