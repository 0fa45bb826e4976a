/*
 * Loads one trend curve's points from dated CSV log files on a web server and gives back this
 * curve's cell for each line of a combined export. initNeededParams reads the period, record
 * number, mailbox, folder and file prefix from configuration cells, and updateRuntimeParams reads
 * min, max, colour and the enable flag. loadAllCurvePoints needs the values set by
 * initNeededParams: without them every file name is null and nothing loads. It walks the UI time
 * range one period at a time and calls loadRemoteFile, which fetches over HttpURLConnection with
 * retryConnection handling 500, 404 and 503 replies. The fetched text goes to parseSavedTrendFile,
 * which routes each value through addSavedPoint to the matching curve of the macro. The macro's
 * cache map counts tries per file name, so curves of one macro share it and a file that was loaded
 * or given up on is not fetched again.
 */
import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Extends TrendCurve, whose points list, yMin, yMinStr, color and setYMaxFromString are used here.
 * Every method catches its own exceptions and prints them on standard output instead of throwing,
 * so callers see only the returned values.
 */
public class RemoteTrendCurve extends TrendCurve
{
	/**
	 * Suffix appended to every configuration cell reference built in the constructor; it must be
	 * non-empty for any of them to be built.
	 */
	public String baseFileName = "";
	/**
	 * Index of this curve inside the cell references; a value of 0 or below leaves every info
	 * below unset.
	 */
	public int curveIndex = -1;

	/**
	 * Folder prefix of the remote files. initNeededParams sets it only from the folder PPO read
	 * and normalises it to no leading slash and one trailing slash, e.g. "trend/logs/".
	 */
	public String remoteFolder = "";
	/**
	 * One of "Day", "Week" or "Month" as read from periodInfo. Any other text makes
	 * fileNameForTime return null and nextTimestamp return -1, so nothing is loaded.
	 */
	public String period = "";
	/**
	 * Column of this curve in a loaded file line. addSavedPoint matches it against a value's
	 * position after the leading time field, counting from 1.
	 */
	public int recordNumber = -1;
	/**
	 * Cleared and set again by updateRuntimeParams, where only the cell text "1" makes it true.
	 * loadAllCurvePoints does nothing for this curve while it is false.
	 */
	public boolean enabled2 = true;
	/**
	 * addSavedPoint also matches curves on this value, so curves with the same prefix share the
	 * points read from one file.
	 */
	public String fileStartName = "";					// The first characters of the file name

	public InfoSourceNDestinationExtended folderPathInfo = new InfoSourceNDestinationExtended();			// PPO of the remote folder
	public InfoSourceNDestinationExtended folderNameInfo = new InfoSourceNDestinationExtended();			// the remote folder name
	public InfoSourceNDestinationExtended periodInfo = new InfoSourceNDestinationExtended();				// the trending period Day, Week, Month
	public InfoSourceNDestinationExtended mailboxInfo = new InfoSourceNDestinationExtended();			// the mailbox PPO definition copied into statusInfo
	public InfoSourceNDestinationExtended recordNumberInfo = new InfoSourceNDestinationExtended();		// the record number of this curve in the loaded file
	public InfoSourceNDestinationExtended headerInfo = new InfoSourceNDestinationExtended();			// the curve header
	public InfoSourceNDestinationExtended minInfo = new InfoSourceNDestinationExtended();				// the curve min
	public InfoSourceNDestinationExtended maxInfo = new InfoSourceNDestinationExtended();				// the curve max
	public InfoSourceNDestinationExtended colorInfo = new InfoSourceNDestinationExtended();				// the curve color, 3 values R, G, B
	public InfoSourceNDestinationExtended dataField9 = new InfoSourceNDestinationExtended();			// not used here
	public InfoSourceNDestinationExtended dataField10 = new InfoSourceNDestinationExtended();			// not used here
	public InfoSourceNDestinationExtended enabledInfo = new InfoSourceNDestinationExtended();			// the curve activation flag
	public InfoSourceNDestinationExtended fileStartInfo = new InfoSourceNDestinationExtended();			// the start of the file name
	public InfoSourceNDestinationExtended dataField15 = new InfoSourceNDestinationExtended();			// not used here
	public InfoSourceNDestinationExtended dataField16 = new InfoSourceNDestinationExtended();			// not used here
	public InfoSourceNDestinationExtended statusInfo = new InfoSourceNDestinationExtended();			// set to "1" when the file currently written by the host is loaded
	
	public long lastLoadedTime = -1;						// the last loaded file timestamp

	/**
	 * Builds each info's reference as a container reference from Defines.ROFST_T_BRACKET, the
	 * curve index, Defines.BRACKET_PAIR, a field number, Defines.CLOSE_INDCO_DOT and the base
	 * name; with curve index 3, headerInfo gets field "5" of curve 3. Field numbers 13 and 14 are
	 * not used, and statusInfo is left for initNeededParams to define from the mailbox value.
	 */
	public RemoteTrendCurve(String baseName, int theCurveIndex) {
		try {
			baseFileName = baseName;
			this.curveIndex = theCurveIndex;

			// An empty base name or an index below 1 skips every definition.
			if (baseFileName.length() > 0 && this.curveIndex > 0) {
				folderPathInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				folderPathInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "0" + Defines.CLOSE_INDCO_DOT + baseFileName;

				folderNameInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				folderNameInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "1" + Defines.CLOSE_INDCO_DOT + baseFileName;

				periodInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				periodInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "2" + Defines.CLOSE_INDCO_DOT + baseFileName;

				mailboxInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				mailboxInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "3" + Defines.CLOSE_INDCO_DOT + baseFileName;

				recordNumberInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				recordNumberInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "4" + Defines.CLOSE_INDCO_DOT + baseFileName;

				headerInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				headerInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "5" + Defines.CLOSE_INDCO_DOT + baseFileName;

				minInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				minInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "6" + Defines.CLOSE_INDCO_DOT + baseFileName;

				maxInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				maxInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "7" + Defines.CLOSE_INDCO_DOT + baseFileName;

				colorInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				colorInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "8" + Defines.CLOSE_INDCO_DOT + baseFileName;

				dataField9.type = InfoSourceNDestination.TYPE_CONTAINER;
				dataField9.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "9" + Defines.CLOSE_INDCO_DOT + baseFileName;

				dataField10.type = InfoSourceNDestination.TYPE_CONTAINER;
				dataField10.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "10" + Defines.CLOSE_INDCO_DOT + baseFileName;

				enabledInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				enabledInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "11" + Defines.CLOSE_INDCO_DOT + baseFileName;

				fileStartInfo.type = InfoSourceNDestination.TYPE_CONTAINER;
				fileStartInfo.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "12" + Defines.CLOSE_INDCO_DOT + baseFileName;

				dataField15.type = InfoSourceNDestination.TYPE_CONTAINER;
				dataField15.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "15" + Defines.CLOSE_INDCO_DOT + baseFileName;

				dataField16.type = InfoSourceNDestination.TYPE_CONTAINER;
				dataField16.value = Defines.ROFST_T_BRACKET + Integer.toString(this.curveIndex) + Defines.BRACKET_PAIR + "16" + Defines.CLOSE_INDCO_DOT + baseFileName;

			}
		} catch(Exception e) {
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve constructor " + e.toString());
		}
	}

	/**
	 * Returns this curve's cell for one export line and moves a caller-owned cursor,
	 * theCurveLastDefinedTimeStamp, toward the next time at which a point exists. The scan stops
	 * at the first point at or after the requested time, so it depends on points being in rising
	 * time order. A requested time of 0 asks for the header instead of a value.
	 */
	public String buildLineForTimestamp(IMasterTimeStamp currentCurveTimestampToFill, IMasterTimeStamp theCurveLastDefinedTimeStamp) {
		// Default cell when this curve has no point exactly at the requested time: a blank
		// followed by the separator.
		String resultStr = " ;";
		int foundAValue = 0;
		int foundCurrentValueForTime = 0;
		
		try {
			// Header request: returns the header text and sets the cursor to this curve's first
			// point when the cursor is still 0 or later than that point. Called with the same
			// cursor for several curves, the cursor ends at the earliest first point among them.
			if (currentCurveTimestampToFill.getTimeInMs() == 0) {												// a marker to get this curve next defined time
				resultStr = headerInfo.getSourceValue2() + ";";
				if (points.size() > 0) {
					MONPoint foundPoint = (MONPoint) points.elementAt(0);
					if (foundPoint != null) {										// there is a point so set the next defined time to this point timestamp
						if (theCurveLastDefinedTimeStamp.getTimeInMs() == 0) {
							theCurveLastDefinedTimeStamp.time = foundPoint.timestamp.time;
							theCurveLastDefinedTimeStamp.type = foundPoint.timestamp.type;
						}
						// Keeps the earliest first point when the cursor was already set by
						// another curve.
						if((theCurveLastDefinedTimeStamp.getTimeInMs() > foundPoint.getTimestampMs()) && (foundPoint.getTimestampMs() != currentCurveTimestampToFill.getTimeInMs())) {		// an earlier timestamp than the one kept so far
							theCurveLastDefinedTimeStamp.time = foundPoint.timestamp.time;
							theCurveLastDefinedTimeStamp.type = foundPoint.timestamp.type;
						}
					}
				}
			} else {					// a curve normal timestamp
				// Set once the first point at or after the requested time is reached, which ends
				// the loop.
				int doneQuit = 0;
				for(int foundIndex = 0 ; ((foundIndex < points.size()) && (doneQuit == 0)) ; foundIndex++) {
					MONPoint foundPoint = (MONPoint) points.elementAt(foundIndex);
					if (foundPoint != null) {	// is this the point for this timestamp
						// Points before the requested time produce no value and only go through
						// the cursor update below.
						if(foundPoint.getTimestampMs() >= currentCurveTimestampToFill.getTimeInMs()) {
							doneQuit = 1;
							if (foundPoint.getTimestampMs() == currentCurveTimestampToFill.getTimeInMs()) {			// found a point in curve for this timestamp so compute value
								resultStr = "";
								// The "S=" prefix marks a point of SAIA timestamp type that
								// reports a timestamp.
								if (foundPoint.timestamp.type == IMasterTimeStamp.TYPE_SAIA && foundPoint.hasTimestamp()) {
									resultStr += "S=";
								}
								double resultValue = foundPoint.value;
								// Double.toString writes a dot, and the replace then applies the
								// decimal symbol chosen in Defines.decSymb, e.g. 12.5 becomes
								// "12,5" when that symbol is a comma.
								String formatedValueStr = Double.toString(resultValue);
								if (Defines.decSymb.equals(Defines.COMMA)) {
									formatedValueStr = formatedValueStr.replace(Defines.DOT_CHAR, Defines.COMMA_CHAR);
								} else {
									formatedValueStr = formatedValueStr.replace(Defines.COMMA_CHAR, Defines.DOT_CHAR);
								}
								resultStr += formatedValueStr;
								resultStr += ";";
								// After an exact match, the cursor rules below look at the
								// following point, because the matched time is the one just
								// filled. On the last point foundPoint stays the matched one.
								if (foundIndex + 1 < points.size()) {
									foundPoint = (MONPoint) points.elementAt(foundIndex + 1);
								}
							}
						}
						// Worked case with points 100, 200 and 300, requested time 200 and cursor
						// 0: point 100 sets the cursor to 100. Point 200 matches, foundPoint
						// becomes 300, and since the cursor 100 is not after 200 it moves to 300.
						// Had another curve already left the cursor at 250, neither rule fires and
						// it stays 250, the smaller next time.
						if (foundPoint != null) {			// update the curve next defined time from this point
							if (theCurveLastDefinedTimeStamp.getTimeInMs() == 0) {
								theCurveLastDefinedTimeStamp.time = foundPoint.timestamp.time;
								theCurveLastDefinedTimeStamp.type = foundPoint.timestamp.type;
							}
							// A cursor at or before the requested time is stale and is replaced by
							// this point.
							if(theCurveLastDefinedTimeStamp.getTimeInMs() <= currentCurveTimestampToFill.getTimeInMs()) {	// the kept time is not after the current timestamp so move it to this point
								theCurveLastDefinedTimeStamp.time = foundPoint.timestamp.time;
								theCurveLastDefinedTimeStamp.type = foundPoint.timestamp.type;
							}
							// Pulls the cursor back to this point when the point lies strictly
							// between the requested time and the cursor.
							if((theCurveLastDefinedTimeStamp.getTimeInMs() > foundPoint.getTimestampMs()) && (foundPoint.getTimestampMs() > currentCurveTimestampToFill.getTimeInMs())) {		// this point lies between the current timestamp and the kept time
								theCurveLastDefinedTimeStamp.time = foundPoint.timestamp.time;
								theCurveLastDefinedTimeStamp.type = foundPoint.timestamp.type;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("! IGraphicMacroROFSTTrendCurve.getCurveBufferLineStrForTimeStampNUpdateNextTimestamp Exception " + e.toString());
		}
		return(resultStr);
	}
	
	/**
	 * Checks the HTTP status of an open connection and returns the connection to use: the same one
	 * for any other status, null after giving up, or a new connection after one retry.
	 * connectRetryNbr 0 allows one retry and 1 allows none, which is the value the recursive calls
	 * pass. Putting 3 in the macro cache abandons the file, because loadRemoteFile only loads
	 * names whose count is below 3 and not 10.
	 */
	public HttpURLConnection retryConnection(int connectRetryNbr, URL baseURL, TrendingMacroExt2 theRemoteLogFileExt2Macro, String toLoadFileName, HttpURLConnection theConnection) {
		HttpURLConnection result = theConnection;
		
		try {
			// Returns the connection untouched when any argument is missing or the macro is no
			// longer in loading mode 2.
			if (result == null)
				return(result);
			if (toLoadFileName == null)
				return(result);
			if (baseURL == null)
				return(result);
			
			if (toLoadFileName.length() <= 0)
				return(result);
			if (theRemoteLogFileExt2Macro == null)
				return(result);
			if (theRemoteLogFileExt2Macro.displayMode != 2)
				return(result);
			
			// The status is read once, so at most one of the branches below matches.
			int responseCode = result.getResponseCode();
			// 500 abandons the file at once with no retry.
			if (result != null && responseCode == 500) {	// server error so disconnect and stop trying this file
				if (result != null) {
					try {
						result.disconnect();
						result = null;
					} catch( Exception e ) {
					}
				}
				theRemoteLogFileExt2Macro.cache.put(toLoadFileName, new Integer(3));
				System.out.println("IMaster: Loading " + toLoadFileName + "\nServer returned error code 500 so no more try loading that file !" + "\nUser can force file reload with the reload button");
				String warningStr = "File Not Found : " + toLoadFileName;
				if (Defines.master != null) {
					// pendingCount grows on every warning, even when no message box is named.
					Defines.master.pendingCount += 1;				// a warning line added
					if (Defines.master.messageBoxName != null && Defines.master.messageBoxName.length() > 0) {
						// Warning lines are capped. The stop message is appended when the list
						// holds exactly MAX_WARNING_LINES, and other lines are only added below
						// that size. With MAX-1 lines, the server line makes MAX, the stop message
						// makes MAX+1 and the file line is dropped; later warnings add nothing.
						if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
							Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
						if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
							Defines.master.warningLines.addElement(Defines.WEB_SERVER_PROBLEM_MSG);
						if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
							Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
						if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
							Defines.master.warningLines.addElement("  " + warningStr);
						Defines.msgBoxMode = 1;			// messageBoxChanged
					}
				}
			}
			// 404 gets one retry on a fresh connection after a 100 ms pause; a second 404 abandons
			// the file.
			if (result != null && responseCode == 404) {	// File not found so disconnect and retry once
				if (result != null) {
					try {
						result.disconnect();
						result = null;
					} catch( Exception e ) {
					}
				}
				if (connectRetryNbr < 1) {
					Thread.currentThread().sleep(100);
					result = (HttpURLConnection) baseURL.openConnection();
					if (result != null) {
						result.connect();
					}
					// The new connection's status goes through the same rules with no retry left.
					result = retryConnection(1, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, result);
				} else {
					theRemoteLogFileExt2Macro.cache.put(toLoadFileName, new Integer(3));
					System.out.println("IMaster: Loading " + toLoadFileName + "\nServer returned 2 times error code 404 so no more try loading that file !" + "\nUser can force file reload with the reload button");
					String warningStr = "File Not Found : " + toLoadFileName;
					if (Defines.master != null) {
						Defines.master.pendingCount += 1;				// a warning line added
						if (Defines.master.messageBoxName != null && Defines.master.messageBoxName.length() > 0) {
							if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
							if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement(Defines.WEB_SERVER_PROBLEM_MSG);
							if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
							if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement("  " + warningStr);
							Defines.msgBoxMode = 1;			// messageBoxChanged
						}
					}
				}
			}
			// 503 is split on Retry-After, read as an int that defaults to 1 when missing or
			// unreadable. Value 5 abandons the file, value 1 retries once, and any other value
			// returns the connection unchanged.
			if (result != null && responseCode == 503) {		// Server not available, handled according to Retry-After
				int retryAfter = 1;
				try {
					retryAfter = result.getHeaderFieldInt("Retry-After", 1);
				} catch(Exception e) {
				}
				if (retryAfter == 5) {
					if (result != null) {
						try {
							result.disconnect();
							result = null;
						} catch( Exception e ) {
						}
					}
					theRemoteLogFileExt2Macro.cache.put(toLoadFileName, new Integer(3));
					System.out.println("IMaster: Loading " + toLoadFileName + "\nServer returned error code 503 with retry [5] so no more try loading that file !" + "\nUser can force file reload with the reload button");
					String warningStr = "File Not Found : " + toLoadFileName;
					if (Defines.master != null) {
						Defines.master.pendingCount += 1;				// a warning line added
						if (Defines.master.messageBoxName != null && Defines.master.messageBoxName.length() > 0) {
							if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
							if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement(Defines.WEB_SERVER_PROBLEM_MSG);
							if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
							if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
								Defines.master.warningLines.addElement("  " + warningStr);
							Defines.msgBoxMode = 1;			// messageBoxChanged
						}
					}
				}
				if (retryAfter == 1) {
					if (result != null) {
						try {
							result.disconnect();
							result = null;
						} catch( Exception e ) {
						}
					}
					if (connectRetryNbr < 1) {
						Thread.currentThread().sleep(100);
						result = (HttpURLConnection) baseURL.openConnection();
						if (result != null) {
							result.connect();
						}
						result = retryConnection(1, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, result);
					} else {
						// Second 503 with retry 1: the connection is already null and the cache
						// keeps the count managed by loadRemoteFile, so a later pass of
						// loadAllCurvePoints tries again.
						System.out.println("IMaster: Loading " + toLoadFileName + " server returned 2 times error code 503 with retry 1 so file reload try to do in next loop at: " + Defines.getCurrentTimeMillis());
						// A count of 2 means two earlier calls already failed, so this third call,
						// each call making two attempts, is reported. The null returned makes
						// loadRemoteFile raise the count to 3, which ends further tries.
						if (theRemoteLogFileExt2Macro.cache.containsKey(toLoadFileName) && ((Integer)theRemoteLogFileExt2Macro.cache.get(toLoadFileName)).intValue() >= 2) {
							System.out.println("IMaster: Loading " + toLoadFileName + "\nServer returned error code 503 with retry [1] 3*2 times so no more try loading that file !" + "\nUser can force file reload with the reload button");
							String warningStr = "File Not Found : " + toLoadFileName;
							if (Defines.master != null) {
								Defines.master.pendingCount += 1;				// a warning line added
								if (Defines.master.messageBoxName != null && Defines.master.messageBoxName.length() > 0) {
									if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
										Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
									if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
										Defines.master.warningLines.addElement(Defines.WEB_SERVER_PROBLEM_MSG);
									if (Defines.master.warningLines.size() == Defines.MAX_WARNING_LINES)
										Defines.master.warningLines.addElement(Defines.STOP_LOG_ERROR_MSGS_MSG);
									if (Defines.master.warningLines.size() < Defines.MAX_WARNING_LINES)
										Defines.master.warningLines.addElement("  " + warningStr);
									Defines.msgBoxMode = 1;			// messageBoxChanged
								}
							}
						}
					}
				}
			}
		} catch(Exception e) {
			System.out.println("!!! IGraphicMacroROFSTTrendCurve.checkUrlConnection Exception " + e.toString());
		}
		return(result);
	}

	/**
	 * Fetches one file by name and parses it into the macro's curves. Returns 1 when the content
	 * was parsed, -1 when the URL, connection or stream could not be obtained, and 2 when nothing
	 * was attempted or an unexpected exception occurred. Only -1 counts as a failed try in the
	 * macro cache, and a parsed file is stored as 10.
	 */
	public int loadRemoteFile(TrendingMacroExt2 theRemoteLogFileExt2Macro, String toLoadFileName) {
		int result = 2;
		InputStream in = null;
		HttpURLConnection theConnection = null;
		FilterInputStream cl = null;
		URL baseURL = null;
		int okToLoadFile = 0;
		
		// The label lets a URL failure jump straight to the finally block and then to the try
		// counting below.
		loading: try {
			if (toLoadFileName == null)
				return(result);
			if (toLoadFileName.length() <= 0)
				return(result);
			if (theRemoteLogFileExt2Macro == null)
				return(result);
			if (theRemoteLogFileExt2Macro.displayMode != 2)
				return(result);
				
			// Cache values per file name: absent means never tried, 1 and 2 count failed tries, 3
			// means given up and 10 means loaded. Only an absent name or a count below 3 lets the
			// load go on.
			if (theRemoteLogFileExt2Macro.cache.containsKey(toLoadFileName)) {
				int count = ((Integer)theRemoteLogFileExt2Macro.cache.get(toLoadFileName)).intValue();
				if (count != 10 && count < 3)							// reload the file until less than 3 tries
					okToLoadFile = 1;
			} else {
				if (!theRemoteLogFileExt2Macro.cache.containsKey(toLoadFileName))
					okToLoadFile = 1;
			}
			if (okToLoadFile == 0)
				return(result);

			// Without connection info nothing is fetched and the result stays 2, which is not
			// counted as a try.
			if (Defines.connectionInfo != null) {
				System.out.println("IMaster: Loading " + toLoadFileName + " at: " + Defines.getCurrentTimeMillis());
				try {
					// With a server host the URL is protocol + "//" + host + "/" + name, e.g. host
					// "plc" and name "trend/T1_Dxx.csv" give "<protocol>//plc/trend/T1_Dxx.csv".
					// Otherwise the name is resolved against the applet's document base.
					if (Defines.serverHostName != null && Defines.serverHostName.length() > 0) {
						StringBuffer baseUrlServerBuffer = new StringBuffer("");
						baseUrlServerBuffer.append(Defines.connectionInfo.protocol).append("//");							
						baseUrlServerBuffer.append(Defines.serverHostName).append("/");
						String baseUrlServerBufferStr = baseUrlServerBuffer.append(toLoadFileName).toString();
						baseURL = new URL(baseUrlServerBufferStr);
					}
					if (baseURL == null)
						baseURL = new URL(Defines.applet.getDocumentBase(), toLoadFileName);
				} catch(Throwable t) {
					baseURL = null;
					System.out.println("IMaster: Loading " + toLoadFileName + "IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() Error during url generation" + "trowable " + t.getMessage() + " at: " + Defines.getCurrentTimeMillis());
				}
				if (baseURL == null) {
					result = -1;
					break loading;
				}
				try {
					if (baseURL != null) {
						theConnection = (HttpURLConnection) baseURL.openConnection();
						if (theConnection != null) {
							theConnection.connect();
						}
						try {
							// A null return means retryConnection abandoned the file or dropped
							// the connection.
							theConnection = retryConnection(0, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, theConnection);	/* retryConnection() handles the 500, 404 and 503 error codes */
							if (theConnection == null) {
								result = -1;
							}
						} catch(Throwable t) {
							// If the status check itself throws, it is run once more and the load
							// counts as a failed try.
							theConnection = retryConnection(0, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, theConnection);
							result = -1;
						}
					}
				} catch(Throwable t) {
					theConnection = retryConnection(0, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, theConnection);
					result = -1;
				}
				if (theConnection != null) {
					// getInputStream throws on HTTP error statuses. Each failure therefore
					// re-checks the status through retryConnection, which may hand back a new
					// connection for a second read attempt.
					try {
						in = theConnection.getInputStream();
					} catch(Throwable t) {
						try {
							theConnection = retryConnection(0, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, theConnection);
							if (theConnection == null) {
								result = -1;
							}
						} catch(Throwable t2) {
							result = -1;
							System.out.println("IMaster: Loading " + toLoadFileName + "IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() trowable3 " + t2.getMessage() + " at: " + Defines.getCurrentTimeMillis());
						}
						if (theConnection != null) {		// still not null so try again to get the input stream
							try {
								in = theConnection.getInputStream();
							} catch(Throwable t2) {
								try {
									theConnection = retryConnection(0, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, theConnection);
									if (theConnection == null) {
										result = -1;
									}
								} catch(Throwable t3) {
									result = -1;
									System.out.println("IMaster: Loading " + toLoadFileName + "IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() trowable3 " + t3.getMessage() + " at: " + Defines.getCurrentTimeMillis());
								}
							}
						}
					}
				}
				// With still no stream, the status is checked one last time so the 500, 404 and
				// 503 handling and warnings still take place.
				if (in == null) {	// no input stream so check the connection once more
					theConnection = retryConnection(0, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, theConnection);
					if (theConnection == null) {
						result = -1;
					}
				}
				if (in != null) {
					// Reading goes byte by byte, and each byte is appended as one char, so the
					// text is taken as single-byte characters.
					cl = new DataInputStream(new BufferedInputStream(in));
				}
				StringBuffer fileContent = new StringBuffer();
				String currentChar = "";
				int methodResult = -1;
				int theInt = 0;

				if (cl != null) {
					int stopEventCount = 0;
					int maxStopEvent = 10000;				// check for a stop request every 10 000 read characters
					
					while(true) {
						theInt = cl.read();
						// Reading also stops as soon as the macro leaves loading mode 2.
						if(theInt < 0 || theRemoteLogFileExt2Macro.displayMode != 2) {
							break;
						}
						fileContent.append((char)theInt);
						stopEventCount++;
						// Every 10 000 characters the macro's status cell is polled, with "0" used
						// when remote files are disabled. The thread then sleeps 1 ms if still in
						// mode 2.
						if (stopEventCount >= maxStopEvent) {
							stopEventCount = 0;					// reset the read count
							if (Defines.master != null) {			// check for a stop request
								String stopTrendLoading = "0";
								if(theRemoteLogFileExt2Macro.remoteFilesEnabled)
									stopTrendLoading = theRemoteLogFileExt2Macro.statusCell.getSourceValue2();
								// Any non-empty status marks the result -1 here; a complete read
								// still turns it into 1 below.
								if (stopTrendLoading.length() > 0) {
									result = -1;
									// Only the exact text "STOPLOADINGDATAS" stops the load:
									// reader, stream and connection are closed and mode 3 is set,
									// which keeps the content from being parsed below. The status
									// cell is reset to "0" whatever happens.
									if (stopTrendLoading.equals("STOPLOADINGDATAS")) {
										try {
											if (theRemoteLogFileExt2Macro.displayMode != 3) {
												if (cl != null) {
													try {
														cl.close();
														cl = null;
													} catch(Exception e2) {
													}
												}
												if (in != null) {
													try {
														in.close();
														in = null;
													} catch(Exception e2) {
													}
												}
												if (theConnection != null) {
													try {
														theConnection.disconnect();
														theConnection = null;
													} catch(Exception e2) {
													}
												}
												theRemoteLogFileExt2Macro.repaintCount = 0;		// reset the repaint count
												theRemoteLogFileExt2Macro.displayMode = 3;		// set final screen for this macro
											}
										} catch(Exception e2) {
											result = -1;
											System.out.println("! IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() stop ROFST available curves loading failed " + e2.getMessage() );
										} finally {
											theRemoteLogFileExt2Macro.statusCell.setSourceValue2("0");
										}
									}
								}
							}
							if (theRemoteLogFileExt2Macro.displayMode == 2) {			// still in loading mode
								Thread.currentThread().sleep(1);		// 1 ms pause
							}
						}
					}
					// Mode 3 means loading was stopped, so partial content is dropped. Otherwise
					// the whole file is parsed and marked 10, so it is not fetched again by these
					// paths.
					if (theRemoteLogFileExt2Macro.displayMode != 3) {
						parseSavedTrendFile(new String(fileContent), theRemoteLogFileExt2Macro);
						theRemoteLogFileExt2Macro.cache.put(toLoadFileName, new Integer(10));
						result = 1;
					}
				}
			}
		} catch(Exception e) {
			// An unexpected failure returns 2, which is not counted as a failed try, after
			// retryConnection has handled the HTTP status.
			result = 2;
			System.out.println("IMaster: Loading " + toLoadFileName + " IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() Exception " + e.toString());
			try {
				if (theConnection != null) {
					theConnection = retryConnection(0, baseURL, theRemoteLogFileExt2Macro, toLoadFileName, theConnection);
				}
			} catch(Throwable ex1) {
			}
		} finally {
			// Closes reader, stream and connection on every exit, including the early returns and
			// the labelled break.
			if (cl != null) {
				try {
					cl.close();
					cl = null;
				} catch(Exception e2) {
				}
			}
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch(Exception e2) {
				}
			}
			if (theConnection != null) {
				try {
					theConnection.disconnect();
					theConnection = null;
				} catch(Exception e2) {
				}
			}
		}
		// Failed tries are counted and capped at 3: an absent name becomes 1, then 2, then 3,
		// after which the file is skipped. A 3 set by retryConnection stays 3. The early returns
		// above leave before this step.
		if (result < 1) {		// the file was not loaded so count the failed tries
			if (theRemoteLogFileExt2Macro.cache.containsKey(toLoadFileName)) {
				int currentTryNumber = ((Integer)theRemoteLogFileExt2Macro.cache.get(toLoadFileName)).intValue();
				if (currentTryNumber < 3) {
					currentTryNumber++;
					theRemoteLogFileExt2Macro.cache.put(toLoadFileName, new Integer(currentTryNumber));
				}
			} else {
				theRemoteLogFileExt2Macro.cache.put(toLoadFileName, new Integer(1));
			}
		}
		return result;
	}
	/**
	 * Loads every file covering the time range held in the macro's X min and X max cells as
	 * millisecond numbers, and always returns 0. It does nothing while the curve is disabled.
	 */
	public int loadAllCurvePoints(TrendingMacroExt2 theRemoteLogFileExt2Macro) {
		int result = 0;
		String controlValue = "";
		long minTimestampFromUI = -1;
		long maxTimestampFromUI = -1;

		try {
			String currentFileName = null;
			String lastFileName = null;

			if (theRemoteLogFileExt2Macro == null)
				return(result);
			if (!enabled2)
				return(result);

			controlValue = theRemoteLogFileExt2Macro.remoteXMinCell.getSourceValue2();
			try {
				// An empty or non-numeric cell leaves its bound at -1, and with the max at -1 the
				// loop below never runs.
				if(controlValue.length() > 0)
					minTimestampFromUI = Long.valueOf(controlValue).longValue();
			} catch(Exception e) {
				System.out.println("! IGraphicMacroROFSTTrendCurve.loadMyRemoteFileAndUpdateAllAvailableCurvePoints() exception while trying to convert xmin value read to long, " + e.toString());
			}
			controlValue = "";
			controlValue = theRemoteLogFileExt2Macro.remoteXMaxCell.getSourceValue2();
			try {
				if(controlValue.length() > 0)
					maxTimestampFromUI = Long.valueOf(controlValue).longValue();
			} catch(Exception e) {
				System.out.println("! IGraphicMacroROFSTTrendCurve.loadMyRemoteFileAndUpdateAllAvailableCurvePoints() exception while trying to convert xmax value read to long, " + e.toString());
			}

			try {
				long baseTimeForNextLoading = -1;
				long consecutiveSlotTimestamp = -1;
				long currentTimestamp = minTimestampFromUI;
				lastLoadedTime = -1;
				
				// Worked case with period Day, min t and max t+36 h: passes load the files for t,
				// t+24 h and t+36 h, the last clamped to max. baseTimeForNextLoading then equals
				// max and the loop ends, so the end of the range is always the last time visited.
				while (baseTimeForNextLoading < maxTimestampFromUI) {
					baseTimeForNextLoading = currentTimestamp;
					currentFileName = fileNameForTime(currentTimestamp);
					if (currentFileName != null) {						// need to load a file
						// When this step's file is the one for the present clock time, statusInfo,
						// the mailbox PPO set by initNeededParams, is written "1".
						lastFileName = currentFileName();				// the file name for the current time
						if (lastFileName != null && lastFileName.equals(currentFileName))
							statusInfo.setSourceValue2("1");
						// This cache test matches the one inside loadRemoteFile, so loaded (10)
						// and abandoned (3) files are skipped.
						if (!theRemoteLogFileExt2Macro.cache.containsKey(currentFileName)) {		// the file was not tried yet
							loadRemoteFile(theRemoteLogFileExt2Macro, currentFileName);
						} else {
							if (theRemoteLogFileExt2Macro.cache.containsKey(currentFileName)) {
								int count = ((Integer)theRemoteLogFileExt2Macro.cache.get(currentFileName)).intValue();
								if (count != 10 && count < 3) {			// reload the file until less than 3 tries
									loadRemoteFile(theRemoteLogFileExt2Macro, currentFileName);
								}
							}
						}
					}
					consecutiveSlotTimestamp = nextTimestamp(currentTimestamp);
					currentTimestamp = Math.min(maxTimestampFromUI, consecutiveSlotTimestamp);
					// nextTimestamp returns -1 for an unknown period or a negative time, which
					// ends the walk and sets lastLoadedTime to max.
					if (currentTimestamp < 0) {
						System.out.println("! Error in IGraphicMacroROFSTTrendCurve loadMyRemoteFileAndUpdateAllAvailableCurvePoints while generating next to load fileName so stops loading here ")	;
						lastLoadedTime = maxTimestampFromUI;
						break;
					}
				}
			} catch(Exception e1) {
				System.out.println("! IGraphicMacroROFSTTrendCurve.loadMyRemoteFileAndUpdateAllAvailableCurvePoints() failed, " + e1.toString());
			}
		} catch(Exception e) {
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve loadMyRemoteFileAndUpdateAllAvailableCurvePoints " + e.toString());
		}
		return result;
	}
		
	/**
	 * Parses a saved trend file. Lines are split on CR and LF, with empty lines dropped. A header
	 * line holding "IMaster_SavedTrendFile" is checked and skipped along with the line after it,
	 * and lines starting with "(s);" or "#!" are skipped. Every other line is a record of
	 * semicolon-separated fields.
	 */
	public void parseSavedTrendFile(String savedTrendLogStr, TrendingMacroExt2 theRemoteLogFileExt2Macro) {
		try {
			if (savedTrendLogStr != null && savedTrendLogStr.length() > 0) {
				String trendLogFileVersionStr = "Version_4";
				String saveReleaseStr = "";
				StringTokenizer trendLogFileLinesSt = new StringTokenizer(savedTrendLogStr, "\n\r");
				String tempStr = "";
				if (trendLogFileLinesSt.hasMoreTokens()) {
					nextLine : while (trendLogFileLinesSt.hasMoreTokens()) {
						tempStr = trendLogFileLinesSt.nextToken();
						if (tempStr.indexOf("IMaster_SavedTrendFile", 0) >= 0) {		// header line of a saved trend file
							// The header's third field is the save release string, printed only in
							// debug mode. A header with fewer than two fields stops the parse.
							StringTokenizer firstLineSt = new StringTokenizer(tempStr, ";");
							if (firstLineSt.hasMoreTokens()) {
								firstLineSt.nextToken();
								if (firstLineSt.hasMoreTokens()) {
									firstLineSt.nextToken();
									if (firstLineSt.hasMoreTokens()) {
										saveReleaseStr = firstLineSt.nextToken();
										if (Defines.debugEnabled)
											System.out.println("IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends IMasterSaveRelease = " + saveReleaseStr);
									} else {
										System.out.println("Error IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends should get the IMasterSaveRelease string but no token found in " + tempStr);
									}
									// Throws when the header is the last line, which the outer
									// catch reports, ending the parse.
									trendLogFileLinesSt.nextToken();		// skip the line following the header
								} else {
									System.out.println("Error IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends should get the file Format Version string but no token found in " + tempStr);
									break nextLine;
								}
								continue nextLine;
							} else {
								System.out.println("Error IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends should get the Imaster saved trend first string but no token found in " + tempStr);
								break nextLine;
							}
						} else {
							if (tempStr.startsWith("(s);") || tempStr.startsWith("#!"))	{
								continue nextLine;
							}
							// A trailing separator is added. StringTokenizer drops empty fields,
							// so "a;;b" yields two tokens and later values move one column left.
							if (!tempStr.endsWith(";")) {
								tempStr += ";";
							}
							// Example "5000;x;y;12.5;3,2": 5000 is the time tick and x and y are
							// skipped. 12.5 goes to the curve with record number 1, and "3,2",
							// read as 3.2, goes to record number 2. A line with fewer than three
							// fields throws and ends the parse through the outer catch.
							StringTokenizer curveLineSt = new StringTokenizer(tempStr, ";");
							int lineTokenIndex = 0;
							String recordNbrStr = "";
							String curveValueStr = "";
							while (curveLineSt.hasMoreTokens()) {
								if (lineTokenIndex <= 0) {
									recordNbrStr = curveLineSt.nextToken();
									curveLineSt.nextToken();		// the next two fields are not used
									curveLineSt.nextToken();
								} else {
									curveValueStr = curveLineSt.nextToken();
									addSavedPoint(recordNbrStr, curveValueStr, lineTokenIndex, theRemoteLogFileExt2Macro);
								}
								lineTokenIndex++;
							}
						}
					}
				}
			}
		} catch(Exception e) {
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends " + e.toString());
		}
	}
	
	/**
	 * Adds one value to the macro curve whose record number equals the value's column and whose
	 * file prefix equals this curve's, so one parse fills all curves that share a file. Returns
	 * the parsed tick, or -1 when no curve matched or parsing failed. Each element of
	 * seriesCurveList is cast to RemoteTrendCurve, and another type throws and drops the value.
	 */
	public long addSavedPoint(String timeTickStr, String curveValueStr, int tokenIndex, TrendingMacroExt2 theRemoteLogFileExt2Macro) {
		long timeTick = -1;
		
		try {
			TrendCurve theTrendCurve = null;
			
			if(theRemoteLogFileExt2Macro.seriesCurveList != null) {
				int foundIndex = 0;
				// The search stops at the first match, so with a duplicate record number and
				// prefix only the earlier curve gets values.
				while (foundIndex < theRemoteLogFileExt2Macro.seriesCurveList.size() && theTrendCurve == null) {
					RemoteTrendCurve tempCurve = (RemoteTrendCurve) theRemoteLogFileExt2Macro.seriesCurveList.elementAt(foundIndex);
					if (tempCurve != null) {
						if(tempCurve.recordNumber == tokenIndex && tempCurve.fileStartName.equals(fileStartName)) {	// found the right curve for the read value to add
							theTrendCurve = tempCurve;
						}
					}
					foundIndex++;
				}
			}
			if (theTrendCurve != null) {
				double currentValueDbl = 0;

				// A comma decimal is turned into a dot because Double.valueOf only accepts a dot.
				if (curveValueStr.indexOf(Defines.COMMA, 0) >= 0 )
					curveValueStr = curveValueStr.replace(Defines.COMMA_CHAR, Defines.DOT_CHAR);
								
				timeTick = Long.valueOf(timeTickStr).longValue();
				currentValueDbl = Double.valueOf(curveValueStr).doubleValue();
				// Created with SAIA type, the parsed value and the tick. The scan in
				// buildLineForTimestamp needs the curve's points kept in rising time order.
				MONPoint tempPoint = new MONPoint(IMasterTimeStamp.TYPE_SAIA, currentValueDbl, timeTick);
				theTrendCurve.points.addPointInTimeStampGrowingOrder(tempPoint);
			}
		} catch(Exception e) {
				System.out.println("! Exception in IGraphicMacroROFSTTrendCurve.parseBackSavedPointNUpdateAvailableCurvesPointForRecordNbr()\n during add read point to available curve " + e.toString());
		}
		return timeTick;
	}

	/**
	 * Returns the start of the next period after the given time in ms, or -1 for a negative input
	 * or an unknown period. Day adds 86 400 000 and Week adds 604 800 000. Month uses Calendar in
	 * the default time zone, so the step follows month length and daylight saving; day 31 followed
	 * by a 30-day month lands on day 30.
	 */
	public long nextTimestamp(long currentTimestampToShift) {
		long resultTimestamp = -1;

		long incrementValue = 0;
		
		try {
			if (currentTimestampToShift < 0)
				return(resultTimestamp);
			if (period.equals("Day")) {
				incrementValue = 1000L * 60L * 60L * 24L;				// add 24 hours to current timestamp
			} else if (period.equals("Week")) {
				incrementValue = 1000L * 60L * 60L * 24L * 7L;			// add 1 week to current timestamp
			} else if (period.equals("Month")) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date(currentTimestampToShift));
				cal.add(Calendar.MONTH, 1);								// add 1 month to current timestamp
				// The increment is the difference, so adding it back gives exactly the Calendar
				// result.
				incrementValue = cal.getTime().getTime() - currentTimestampToShift;
			}
			if (incrementValue > 0)
				resultTimestamp = currentTimestampToShift + incrementValue;
		} catch (Exception e) {
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve.getMyNextConsecutiveFileNameTimestamp " + e.toString());
		}
		return resultTimestamp;
	}
	
	/**
	 * File name for the present clock time, which loadAllCurvePoints compares with each visited
	 * file name.
	 */
	public String currentFileName() {
		String result = null;
		long currentTimestamp = -1;
		
		try {
			currentTimestamp = Defines.getCurrentTimeMillis();
			result = fileNameForTime(currentTimestamp);
		} catch (Exception e) {
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve.generateMyCurrentFileName " + e.toString());
		}
		return result;
	}

	/**
	 * Builds remoteFolder + fileStartName + a suffix formatted from the time in the default time
	 * zone and locale. Day gives "_D" with two-digit year, month and day, Week gives "_W" with
	 * two-digit year and week of year, and Month gives "_M" with year and month, each ending in
	 * ".csv". Folder "trend/" and prefix "T1" give "trend/T1_D" followed by six digits. Any other
	 * period gives null, which loadAllCurvePoints skips.
	 */
	public String fileNameForTime(long theTimestamp) {						/* theTimestamp : milliseconds from 01/01/1970 */
		String result = null;
		Date date = new Date(theTimestamp);
		
		try {
			if(period.equals("Day")) {
				DateFormat sdf = new SimpleDateFormat("'_D'yyMMdd'.csv'");			// Day;
				result = remoteFolder + fileStartName + sdf.format(date);
			} else if(period.equals("Week")) {
				DateFormat sdf = new SimpleDateFormat("'_W'yyww'.csv'");			// Week;
				result = remoteFolder + fileStartName + sdf.format(date);
			} else if(period.equals("Month")) {
				DateFormat sdf = new SimpleDateFormat("'_M'yyMM'.csv'");			// Month;
				result = remoteFolder + fileStartName + sdf.format(date);
			}
		} catch (Exception e) {
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve generateMyToLoadNeededFile " + e.toString());
		}
		return result;
	}

	/**
	 * Rereads Y min, Y max, colour and the enable flag from their cells, and always returns 0. A
	 * min or max that cannot be parsed returns at once, leaving colour and enabled2 unchanged. An
	 * empty cell only prints an error and keeps the old value.
	 */
	public int updateRuntimeParams() {
		int result = 0;
		String valueStr = "";
		String valueStr2 = "";
		
		int r = 0;
		int g = 0;
		int b = 0;

		try {
			valueStr = "";
			valueStr = minInfo.getSourceValue2();
			if (valueStr.trim().length() > 0) {
				try {
					// Parsed from the trimmed text, while yMinStr keeps the text as read.
					yMin = Double.valueOf(valueStr.trim()).doubleValue();		// this curve's lowest ordinate's value
					yMinStr = valueStr;
				} catch(Exception e) {
					System.out.println("! Exception in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in yMin info convert" + e.toString());
					return(result);
				}
			} else {
				System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myMinInfo read ");
			}
			valueStr = "";
			valueStr = maxInfo.getSourceValue2();
			if (valueStr.trim().length() > 0) {
				try {
					setYMaxFromString(valueStr);		// set maxY for this curve
				} catch(Exception e) {
					System.out.println("! Exception in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in yMax info convert" + e.toString());
					return(result);
				}
			} else {
				System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myMaxInfo read ");
			}
			valueStr = "";
			valueStr = colorInfo.getSourceValue2();
			if (valueStr.trim().length() > 0) {
				try {
					// The colour text is split on Defines.COMMA_SEP into R, G and B, and a missing
					// or non-numeric part counts as 0, so "255,128" gives (255,128,0). A part
					// outside 0 to 255 makes the Color constructor throw, and the old colour is
					// kept.
					StringTokenizer st = new StringTokenizer(valueStr, Defines.COMMA_SEP);

					if (st.hasMoreTokens()) {
						valueStr2 = st.nextToken();
						try {
							r = Integer.valueOf(valueStr2.trim()).intValue();
						} catch(Exception e) {
							System.out.println("!!ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams while converting defined Color R value to int so sets it to default 0 ");
							r = 0;
						}
					} else {
						System.out.println("!!ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams while parsing a line should read the defined color R param but no token available");
					}
					if (st.hasMoreTokens()) {
						valueStr2 = st.nextToken();
						try {
							g = Integer.valueOf(valueStr2.trim()).intValue();
						} catch(Exception e) {
							System.out.println("!!ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams while converting defined Color G value to int so sets it to default 0 ");
							g = 0;
						}
					} else {
						System.out.println("!!ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams while parsing a line should read the defined color G param but no token available ");
					}
					if (st.hasMoreTokens()) {
						valueStr2 = st.nextToken();
						try {
							b = Integer.valueOf(valueStr2.trim()).intValue();
						} catch(Exception e) {
							System.out.println("!!ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams while converting defined Color B value to int so sets it to default 0 ");
							b = 0;
						}
					} else {
						System.out.println("!!ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams while parsing a line should read the defined color B param but no token available ");
					}
					color = new Color(r,g,b);
				} catch(Exception e) {
					System.out.println("!!ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myColorInfo read  ");
				}
			} else {
				System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myColorInfo read ");
			}
			// Cleared before the read, so an empty value or any value other than "1" disables the
			// curve.
			enabled2 = false;
			valueStr = "";
			valueStr = enabledInfo.getSourceValue2();
			if (valueStr.trim().length() > 0) {
				if (valueStr.trim().equals("1")) {
					enabled2 = true;
				}
			} else {
				System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myMaxInfo read ");
			}
		} catch (Exception e) {
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams " + e.toString());
		}
		return result;
	};

	/**
	 * Reads the curve's loading settings in a fixed order and returns 1 only when all were found.
	 * The first missing or bad value prints an error and returns 0. Period, record number, file
	 * prefix and remote folder set here are used by fileNameForTime and addSavedPoint.
	 */
	public int initNeededParams() {
		int result = 0;
		String valueStr = "";
		
		// Temporary info whose value becomes the folder PPO name; its readValue3 result supplies
		// the folder path.
		InfoSourceNDestination curveFolderPPOInfo = new InfoSourceNDestinationExtended();				// the remote base folder PPO

		try {
			period = "";
			valueStr = "";
			valueStr = periodInfo.getSourceValue2();
			if (valueStr.trim().length() > 0) {
				period = valueStr;
				recordNumber = -1;
				valueStr = "";
				valueStr = recordNumberInfo.getSourceValue2();
				if (valueStr.trim().length() > 0) {
					try {
						recordNumber = Integer.parseInt(valueStr);
					} catch (Exception e) {
						result = 0;
						System.out.println("! Exception in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in myRemoteLogFileCurveRecordNbr info read" + e.toString());
						return(result);
					}
					valueStr = "";
					valueStr = mailboxInfo.getSourceValue2();
					if (valueStr.trim().length() > 0) {
						// The mailbox value becomes statusInfo's PPO, which loadAllCurvePoints
						// writes "1" to.
						statusInfo.type = InfoSourceNDestination.TYPE_PPO;
						statusInfo.value = valueStr;						/* statusInfo is a PPO type info */

						valueStr = "";
						valueStr = folderPathInfo.getSourceValue2();
						if (valueStr.trim().length() > 0) {
							curveFolderPPOInfo.type = InfoSourceNDestination.TYPE_PPO;					// remote base folder property info type definition to get the property real value
							curveFolderPPOInfo.value = valueStr;

							valueStr = "";
							valueStr = folderNameInfo.getSourceValue2();
							if (valueStr.trim().length() > 0) {
								remoteFolder = valueStr;
								valueStr = "";
								valueStr = fileStartInfo.getSourceValue2();
								if (valueStr.trim().length() > 0) {
									fileStartName = valueStr;
								} else {
									result = 0;
									System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote file start name info name read ");
									return(result);
								}	
								// remoteFolder is rebuilt from the folder PPO read alone, so the
								// folder name read above does not survive past this line.
								remoteFolder = "";
								valueStr = "";
								valueStr = curveFolderPPOInfo.readValue3();
								if (valueStr.trim().length() > 0) {
									if (valueStr.trim().startsWith("!")) {		// a leading "!" is treated as a read error
										result = 0;
										System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO read ");	
										return(result);
									}
									// Defines.DOUBLE_DASH read back is rejected as well.
									if (valueStr.trim().equals(Defines.DOUBLE_DASH)) {
										result = 0;
										System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO read ");	
										return(result);
									}
									// Case-insensitive cut after "webpages", then normalised:
									// "M:/WebPages/trend" becomes "/trend", then "/trend/", then
									// "trend/". Without "webpages" the whole value is kept.
									int systemIndex = valueStr.toLowerCase().indexOf("webpages".toLowerCase());
									if (systemIndex >= 0) {	// keep only the part after "webpages"
										valueStr = valueStr.substring(systemIndex + "webpages".length());
									}
									remoteFolder = remoteFolder + valueStr;
									if (!remoteFolder.endsWith("/"))
										remoteFolder = remoteFolder + "/";
									while(remoteFolder.startsWith("/")) {
										remoteFolder = remoteFolder.substring(1);
									}
									while(remoteFolder.startsWith("\\")) {
										remoteFolder = remoteFolder.substring(1);
									}
									result = 1;
								} else {
									result = 0;
									System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO name read ");
									return(result);
								}
							} else {
								result = 0;
								System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name info name read ");
								return(result);
							}
						} else {
							result = 0;
							System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name info name read ");
							return(result);
						}
					} else {
						result = 0;
						System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in mailbox info name read ");
						return(result);
					}
				} else {
					result = 0;
					System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in myRemoteLogFileCurveRecordNbr info read ");
					return(result);
				}
			} else {
				result = 0;
				System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in myRemoteLogFileTypeStr info read ");
				return(result);
			}
		} catch (Exception e) {
			result = 0;
			System.out.println("! Exception in IGraphicMacroROFSTTrendCurve initROFSTNeededParams " + e.toString());
			return result;
		}
		return result;
	}
	
}
