/*
 * Fetches the configuration and status of one trend by name and parses the reply into public
 * fields. readTrendConfig first resets every field, swaps the trend name for a redirect name when
 * a known info source defines one, and sends the configNSta request only when both an applet and a
 * connection are present. The reply is checked with checkTrendingResponse and then split on
 * semicolons by parseTrendConfigString, filling version, logged name, buffer type, log file count,
 * trigger type and value, point count and the two timestamps in that order. configLoaded reports
 * whether the last read completed.
 */
import java.util.StringTokenizer;

public class TrendParamsReader extends MOFTReader {

	/**
	 * True only after a readTrendConfig call whose reply passed the check and parsed; reset at the
	 * start of every call.
	 */
	boolean configLoaded = false;
	public static int defaultBufferType = -1;
	public static int zeroValue = 0;
	public static int oneValue = 1;
	public static int defaultTriggerType = -1;
	public static int zeroCount = 0;
	public static int oneCount = 1;
	public static long defaultTimestamp = -1L;
	public String version = "";
	public String loggedPpoName = "";
	public int nbrOfLogFiles = 0;
	/**
	 * Starts at the same values readTrendConfig restores before each read, so a field missing from
	 * the reply keeps them.
	 */
	public int bufferType = NO_VALUE;
	public int triggerType = MINUS_ONE_INT;
	public String triggerValue = "";
	public int nbrOfLoggedPoints = -1;
	/**
	 * Both timestamps use the seconds type; their time is filled from hexadecimal text in the
	 * reply.
	 */
	public IMasterTimeStamp oldestTimestamp = new IMasterTimeStamp();
	public IMasterTimeStamp newestTimestamp = new IMasterTimeStamp();
	public String trendName = "";

	/**
	 * Only stores the name and zeroes the timestamps; no request is sent until readTrendConfig
	 * runs.
	 */
	public TrendParamsReader(String aPPOName) {
		super();
		try {
			this.trendName = aPPOName;
			this.oldestTimestamp.type = IMasterTimeStamp.TYPE_SECONDS;
			this.newestTimestamp.type = IMasterTimeStamp.TYPE_SECONDS;
			this.oldestTimestamp.time = MOFTReader.ZERO_LONG;
			this.newestTimestamp.time = MOFTReader.ZERO_LONG;
			this.configLoaded = false;
		} catch (Exception E) {
			System.out.println("! Exception in MOFTReaderTrendParams.constructor() " + E.toString());
		}
	}

	public boolean readTrendConfig() {

		boolean returnValue = false;

		// Resetting first means a failed or partial read never leaves values from an earlier read
		// in the fields.
		this.configLoaded = false;
		this.version = "";
		this.bufferType = MOFTReader.NO_VALUE;
		this.triggerType = MOFTReader.MINUS_ONE_INT;
		this.triggerValue = "";
		this.nbrOfLoggedPoints = -1;
		this.loggedPpoName = "";
		this.nbrOfLogFiles = 0;
		this.oldestTimestamp.time = MOFTReader.ZERO_LONG;
		this.newestTimestamp.time = MOFTReader.ZERO_LONG;

		// An empty name logs and returns false with all fields already reset.
		if (this.trendName.length() > 0) {
			String trdTrendStart = "cgi-bin/trend.exe?trendNr=";

			// a known trend PPO may redirect the request to another name
			String trendPpoName = this.trendName;
			// A match from resolveInfo takes priority; the ppoNames table is consulted only when
			// it finds nothing, and an empty REDIRECT keeps the original name.
			InfoSourceNDestinationExtended trendPpo = InfoSourceNDestinationExtended.resolveInfo(trendPpoName);
			if (trendPpo != null) {
				if (trendPpo.REDIRECT.length() > 0) {
					trendPpoName = trendPpo.REDIRECT;
				}
			} else if (Defines.ppoNames != null && Defines.ppoNames.containsKey(trendPpoName)) {
				InfoSourceNDestinationExtended tablePpo = (InfoSourceNDestinationExtended) Defines.ppoNames.get(trendPpoName);
				if (tablePpo != null && tablePpo.REDIRECT.length() > 0) {
					trendPpoName = tablePpo.REDIRECT;
				}
			}

			// Example: name "T1" with no redirect gives
			// "cgi-bin/trend.exe?trendNr=T1&action=configNSta", prefixed with
			// "trendingAlarming.dll?" when the master asks for the trending DLL.
			String PPORequestName = trdTrendStart + trendPpoName;
			String trdRemSatus = PPORequestName + "&action=configNSta";

			String configStr = "";
			try {
				try {

					// Without an applet or a connection no request is sent, and the empty
					// configStr goes through the same check and parse as a reply.
					if (Defines.applet != null) {

						if (Defines.master != null && Defines.master.useTrendingDll) {
							trdRemSatus = "trendingAlarming.dll?" + trdRemSatus;
						}

						if (Defines.connectionInfo != null) {
							configStr = Defines.connectionInfo.sendRequest(trdRemSatus);
						}
					}

					// Success needs both a response check that is not -1 and a parse that is not
					// -1; otherwise configLoaded stays false and false is returned.
					if (checkTrendingResponse(configStr.trim()) == -1) {
						System.out.println("! ERROR in MOFTReaderTrendParams.readNUpdateTrendCfgNSta() cgi request returned error string " + configStr);
						this.configLoaded = false;
						returnValue = false;
					} else {
						if (parseTrendConfigString(configStr) != -1) {
							this.configLoaded = true;
							returnValue = true;
						}
					}

				} catch (Exception E) {
					System.out.println("! Exception in MOFTReaderTrendParams.readNUpdateTrendCfgNSta()" + E.toString());
				}
			} finally {
			}
		} else {
			System.out.println("! ERROR in MOFTReaderTrendParams.readNUpdateTrendCfgNSta() the trend's PPO is null! ");
		}

		return returnValue;

	}

	/**
	 * Parses the semicolon separated configuration and status reply of a trend.
	 */
	public int parseTrendConfigString(String configStr) {
		// Returns 1 once the token reads finish, even when some fields were missing or failed to
		// convert; -1 is returned only when an exception reaches the outer handler.
		int returnValue = -1;
		String tmpStr = "";
		try {
			try {
				if (checkTrendingResponse(configStr.trim()) == -1) {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() cgi request error string " + configStr + " so tries open cgi request again");
					returnValue = -1;
				}

				// StringTokenizer skips empty fields, so "v;;0" gives version "v" and then reads
				// "0" as the logged name, shifting every later field left by one.
				StringTokenizer tokens = new StringTokenizer(configStr, ";");
				if (tokens.hasMoreTokens()) {
					// Version and logged name are stored untrimmed, unlike the numeric fields.
					this.version = tokens.nextToken();
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read version string found no token in string to parse " + configStr);
				}

				if (tokens.hasMoreTokens()) {
					this.loggedPpoName = tokens.nextToken();
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdLoggedPPOName found no token in string to parse " + configStr);
				}

				tmpStr = "";
				if (tokens.hasMoreTokens()) {
					tmpStr = tokens.nextToken();
					if (tmpStr.trim().length() > 0) {
						try {
							// A token that is not an integer is logged, the field keeps its reset
							// value, and parsing moves on to the next token.
							this.bufferType = Integer.parseInt(tmpStr.trim());
						} catch (Exception E) {
							System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdBufferType token in string to parse " + configStr + E.toString());
						}
					} else {
						System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdBufferType found no token in string to parse " + configStr);
					}
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdBufferType found no token in string to parse " + configStr);
				}

				tmpStr = "";
				if (tokens.hasMoreTokens()) {
					tmpStr = tokens.nextToken();
					if (tmpStr.trim().length() > 0) {
						try {
							this.nbrOfLogFiles = Integer.parseInt(tmpStr.trim());
						} catch (Exception E) {
							System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdNbrOfLogFiles token in string to parse " + configStr + E.toString());
						}
					} else {
						System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLogFiles found no token in string to parse " + configStr);
					}
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLogFiles found no token in string to parse " + configStr);
				}

				tmpStr = "";
				if (tokens.hasMoreTokens()) {
					tmpStr = tokens.nextToken();
					if (tmpStr.trim().length() > 0) {
						try {
							this.triggerType = Integer.parseInt(tmpStr.trim());
						} catch (Exception E) {
							System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdTriggerType token in string to parse " + configStr + E.toString());
						}
					} else {
						System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdTriggerType found no token in string to parse " + configStr);
					}
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdTriggerType found no token in string to parse " + configStr);
				}

				tmpStr = "";
				if (tokens.hasMoreTokens()) {
					// The trigger value is kept as raw text without trimming or conversion.
					this.triggerValue = tokens.nextToken();
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdTriggerValue found no token in string to parse " + configStr);
				}

				tmpStr = "";
				if (tokens.hasMoreTokens()) {
					tmpStr = tokens.nextToken();
					if (tmpStr.trim().length() > 0) {
						try {
							// Example: the reply "v;P1;0;2;1;x;100;1A;2F" gives buffer type 0, two
							// log files, trigger type 1, trigger value "x" and 100 logged points.
							this.nbrOfLoggedPoints = Integer.parseInt(tmpStr.trim());
						} catch (Exception E) {
							System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdNbrOfLoggedPoints token in string to parse " + configStr + E.toString());
						}
					} else {
						System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLoggedPoints found no token in string to parse " + configStr);
					}
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLoggedPoints found no token in string to parse " + configStr);
				}

				tmpStr = "";
				if (tokens.hasMoreTokens()) {
					tmpStr = tokens.nextToken();
					if (tmpStr.trim().length() > 0) {
						try {
							// Parsed as hexadecimal, so "1A" becomes 26 and "2F" becomes 47.
							this.oldestTimestamp.time = Long.valueOf(tmpStr.trim(), 16);
						} catch (Exception E) {
							System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting long trdOldestTimestamp token in string to parse " + configStr + E.toString());
						}
					} else {
						System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdOldestTimestamp found no token in string to parse " + configStr);
					}
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdOldestTimestamp found no token in string to parse " + configStr);
				}

				tmpStr = "";
				if (tokens.hasMoreTokens()) {
					tmpStr = tokens.nextToken();
					if (tmpStr.trim().length() > 0) {
						try {
							this.newestTimestamp.time = Long.valueOf(tmpStr.trim(), 16);
						} catch (Exception E) {
							System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting long trdNewestTimestamp token in string to parse " + configStr + E.toString());
						}
					} else {
						System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNewestTimestamp found no token in string to parse " + configStr);
					}
				} else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNewestTimestamp found no token in string to parse " + configStr);
				}

				// Reached even when tokens ran out early, since missing fields only log a message.
				returnValue = 1;

			} catch (Exception E) {
				System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr()" + E.toString());
			}
		} finally {
		}
		return returnValue;
	}

}
