/*
 * Fetches one trend's samples from the server in a single request and flattens the reply into the
 * inherited pending vector. Callers set trendType, nbrOfPoints, startTime and endTime, with params
 * naming the trend, before loadTrend builds the query. loadTrend sends it only when an applet and
 * a connection exist, rejects replies flagged by checkTrendingResponse, and passes the rest to
 * parseResult. parseResult stores the time of the last complete pair in lastLoadedTimestamp, which
 * the next query carries back. reset restores every request field.
 */
import java.util.StringTokenizer;

public class
TrendDataReader
 extends MOFTReader {
// /////////////// -------------- fields  -------------------- //////////////
				public int 		sequence     = 0;
				public int 		requestCount     = 0;
				public String		trendType        = MOFTReader.MINUS_ONE;
				public int 		nbrOfPoints      = -1;
				public IMasterTimeStamp	startTime = new IMasterTimeStamp();
				public IMasterTimeStamp	endTime = new IMasterTimeStamp();
				public String		lastLoadedTimestamp = ZERO;
				public String		currentLine		= DONE;

	TrendParamsReader	params = null;

	// ////////////// -------------- CONSTRUCTOR ------------- /////////////

		public TrendDataReader(TrendParamsReader trendParams) {
			this.params = trendParams;
			// Both timestamps are counted in seconds and start at zero; reset later clears only
			// their time, not their type.
			startTime.type = IMasterTimeStamp.TYPE_SECONDS;
			endTime.type = IMasterTimeStamp.TYPE_SECONDS;
			startTime.time = ZERO_LONG;
			endTime.time = ZERO_LONG;			
			lastLoadedTimestamp = ZERO;
			currentLine	  = DONE;		
		}


// ////////////// -------------- INTERFACE -------------------///////////////

	public void reset() {
		try {
				sequence = 0;
				requestCount = 0;
				trendType = MINUS_ONE;
				nbrOfPoints = -1;
				startTime.time = ZERO_LONG;;
				endTime.time     = ZERO_LONG;;
				lastLoadedTimestamp     = ZERO;
				currentLine = DONE;			
		}
		catch (Exception e) {
			System.out.println("! MOFTReaderTrendDatas.InitNoLoad() failed, "+e.toString());
		}
	}

	/** Loads trend datas from the server for the current trend identifier, parses the result
	 * and adds the trend datas to the pending vector.
	 * Returns 1 on success, -1 if the cgi request returned an error, 0 otherwise.
	 */	
	public int loadTrend() {

		int result = 0;
		String PPORequestName = "";
		try {
			// Without params or a trend name nothing is sent and 0 is returned.
			if (params == null) {
				System.out.println("! Error in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() myMOFTReaderTrendParams is null ");
				return result;
			}
			
			if (params.trendName.length()<=0) {
				System.out.println("! Error in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() myMOFTReaderTrendParams trdIdentifier string is empty ");
				return result;
			}
			String strReq = "cgi-bin/trend.exe?trendNr=";	
		
			String trdIdentifierStr = params.trendName;

			// The name is looked up first through resolveInfo, then in Defines.ppoNames; a
			// non-empty REDIRECT replaces the name sent as trendNr, otherwise the name is sent as
			// it stands.
			InfoSourceNDestinationExtended ridge = InfoSourceNDestinationExtended.resolveInfo(trdIdentifierStr);
			if (ridge != null) {
				if (ridge.REDIRECT.length()>0) {
					trdIdentifierStr = ridge.REDIRECT;
				}		
			}
			else {
				if ((Defines.ppoNames	 != null) && (Defines.ppoNames.containsKey(trdIdentifierStr))) {
						ridge = (InfoSourceNDestinationExtended)Defines.ppoNames.get(trdIdentifierStr);
						if (ridge != null) {
							if (ridge.REDIRECT.length()>0) {
								trdIdentifierStr = ridge.REDIRECT;
								}
						}
				}
			}
			strReq += (trdIdentifierStr);
			strReq += "&action=loadTrend";
			strReq += "&loadType=";
			strReq += trendType;

			strReq += "&startTimestamp=";
			// Times go out in hexadecimal, e.g. 4096 becomes "1000"; nbrOfPoints goes out in
			// decimal, -1 until set.
			strReq += Long.toHexString(startTime.time);
			strReq += "&endTimestamp=";
			strReq += Long.toHexString(endTime.time);

			strReq += "&nbrOfPoints=";
			strReq += Integer.toString(nbrOfPoints);
			strReq += "&lastLoadedTimestamp=";
			strReq += lastLoadedTimestamp;

			// Send the request and keep the response for parsing
			String strToParse = "";

			if (Defines.applet != null) {
				// The dll name is put in front of the whole cgi path.
				if ((Defines.master != null) && (Defines.master.useTrendingDll)) strReq = "trendingAlarming.dll?"+strReq;
				// With no applet or connection the reply stays empty.
				if (Defines.connectionInfo != null) strToParse = Defines.connectionInfo.sendRequest(strReq);

			}
			
			// On cgi error return -1
			if (checkTrendingResponse(strToParse.trim()) == -1) {
					System.out.println("! ERROR in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() cgi request returned error string "+strToParse);
					result = -1;
			}
			else {
				// parseResult as shown returns only 0, so any reply not flagged as an error gives
				// 1.
				if (parseResult(strToParse)!= -1) {
					result = 1;
				}
			}				
		}
		catch (Exception e) {
			System.out.println("! Exception in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() for PPORequestName : " + PPORequestName + "  " + e.toString());
		}
			
		return result;
	}




// ////////////// -------------- PARSING -------------------///////////////
	/** Parses a trend string (lines separated by \n\r\f characters, fields by ';')
	 * and adds each time;value pair to the pending vector. The last read time is kept
	 * in lastLoadedTimestamp.
	*/
	
	public int parseResult(String strToParse	) {
		int result = 0;

				if (Defines.debugEnabled) System.out.println("MOFTReaderTrendDatas parseResultString strToParse = "+strToParse);



				// Cleared before the null and blank checks, so an empty reply leaves pending
				// empty.
				pending.removeAllElements();
			
				String nbrOfPointsStr = "";
				String lastTimestamp = "";
				 
				StringTokenizer st2 = null;


			if (strToParse == null)	return result;
			if (strToParse.trim().length() <= 0) return result;

			try {
				// Lines split on \n, \r and \f and fields on ';', read in pairs. Example:
				// "A;1;B;2;C" adds A, 1, B, 2, drops C, which lacks a value, and sets
				// lastLoadedTimestamp to B. StringTokenizer skips empty fields, so "A;;1" still
				// pairs A with 1.
				StringTokenizer st1 = new StringTokenizer(strToParse,"\n\r\f");
				while (st1.hasMoreTokens()) {
					// currentLine keeps the last line read after the call.
					currentLine	= st1.nextToken();
					if (currentLine.trim().length() > 0) {
						st2 = new StringTokenizer(currentLine,";");						
						while (st2.hasMoreTokens()) {
							String timeStr = st2.nextToken();
							String valueStr = ""; 
			            
							if (st2.hasMoreTokens()) {
								lastLoadedTimestamp = timeStr;
								valueStr = st2.nextToken();
					
								pending.addElement(timeStr);
								pending.addElement(valueStr);
							}
							timeStr = "";
					}
				}
			}
						
		}
		catch (Exception e) {
			// pending keeps the pairs added before the failure.
			System.out.println("! Exception in MOFTReaderTrendDatas.parseResultString() for strToParse : " + strToParse + "  " + e.toString());
		}
		return result;
	}

}
