import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringBufferInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * client for the cgi interface of the server:
 * reads and writes values, orders values and reads files
 */
public class CgiDataClient {

	public String serverHost = "";
	public String protocol = "http:";
	public boolean debug = false;
	public static boolean useNameEncoding = false;

	boolean propsFirstRead = true;
	boolean initPending = true;

	/**
	 * The order text always holds at least the prefix and "+", so the first prepareOrder call
	 * always reports a change.
	 */
	protected String lastOrder = "";
	protected int orderResult = 0;
	/**
	 * Starts at construction time, so the first forced refresh comes 20 seconds after the object
	 * was created.
	 */
	protected long lastOrderTime = System.currentTimeMillis();

	/**
	 * the server host or alternative host
	 * used for trend and alarm data access
	 */
	public String alarmTrendHost = "";

	/**
	 * class constructor
	 */
	public CgiDataClient(String s) {
		// A null host leaves serverHost as the empty string. Otherwise every "/" becomes a space
		// before trimming, so "/plc1/" becomes "plc1" and a "/" inside the text stays as a space.
		if (s == null) {
			return;
		} else {
			// make sure we dont have leading '/' or tailing spaces
			serverHost = s.replace('/', ' ').trim();
		}
	}

	/**
	 * class constructor
	 */
	public CgiDataClient(Applet applet) {
		// use the current servers hostname
		this(applet.getDocumentBase().getHost());

		// getProtocol gives the name without ":", e.g. "http"; the colon is added because all URLs
		// are built as protocol + "//" + host.
		String proto = applet.getDocumentBase().getProtocol();
		if (!proto.endsWith(":")) {
			proto = proto + ":";
		}
		protocol = proto;

		// use also the current port
		String suffix = "";
		int portNr = applet.getDocumentBase().getPort();

		// -1 means the document URL has no explicit port; otherwise the port is appended, e.g.
		// "host:8080".
		if (portNr != -1) {
			suffix = ":" + portNr;
		}
		serverHost = serverHost + suffix;
		System.out.println("Host  : " + serverHost);

		// only the directory part of the path is needed
		String guessCgiPath = applet.getDocumentBase().getFile();
		System.out.println("File  : " + guessCgiPath);

		// Only the directory of the document is kept: "/app/page.html" gives "/app" and so
		// serverHost "host:8080/app"; a file directly under the root gives "".
		int i = guessCgiPath.lastIndexOf('/');
		if (i > 0) {
			guessCgiPath = guessCgiPath.substring(0, i);
		} else {
			guessCgiPath = "";
		}
		// The path is appended after the slash handling of the other constructor, so serverHost
		// can hold "/" from here on, which findAlarmTrendHost needs to walk up parent folders.
		serverHost = serverHost + guessCgiPath;
	}

	/**
	 * get LSServer information (name, version, ...)
	 */
	public String getServerInfo() {
		String srvInfo = "";

		try {
			srvInfo = fetchServerInfo();
			if (debug) {
				System.out.println("getSrvInfo = " + srvInfo);
			}
		} catch (Exception e) {
			System.out.println("Exception in DataServ3.getSrvInfo() " + e.toString());
		}
		return srvInfo;
	}

	/**
	 * get LSServer information (name, version, ...)
	 * uses and updates imasterServer Properties
	 */
	public String updateLSServerInfo() {
		String srvInfo = "";

		try {
			//
			// initialize all default values;
			// values will be overwritten with server informationen
			// (if the following request to the server would succeed)
			//
			Defines.master.lsSrvName = "";
			Defines.master.lsSrvActive = false;
			Defines.master.lsSrvVersion = (float) 0.0;
			//
			Defines.master.cgiActive = true;
			Defines.master.cgiVersion = (float) 1.0;
			//
			Defines.master.ilrActive = false;
			Defines.master.ilrVersion = (float) 0.0;
			//
			Defines.master.trdAlrActive = false;
			Defines.master.trdAlrVersion = (float) 0.0;
			//
			Defines.master.basicScriptActive = false;
			Defines.master.basicScriptVersion = (float) 0.0;
			//
			Defines.master.fileOpActive = false;
			Defines.master.fileOpVersion = (float) 0.0;
			//
			Defines.master.zelsActive = false;
			Defines.master.zelsVersion = (float) 0.0;

			// get LSServer information
			srvInfo = fetchServerInfoRaw();
			// A failed fetch returns "!", which is not empty and goes through the parsing below.
			if (srvInfo.length() > 0) {

				// Lines are split on line feed, carriage return and form feed; empty lines yield
				// no token. Each line is matched against the prefixes in the order below and only
				// the first match is used.
				StringTokenizer st = new StringTokenizer(srvInfo, "\n\r\f");
				int indexPos = -1;
				String tmp2 = "";

				while (st.hasMoreTokens()) {
					String nextSpInfo = st.nextToken();
					if (nextSpInfo.startsWith(IMaster.serverPrefix)) {
						try {
							// A line holding only the prefix leaves the name empty.
							if (nextSpInfo.length() > IMaster.serverPrefix.length()) {
								Defines.master.lsSrvName = nextSpInfo.substring(IMaster.serverPrefix.length());
								// cut off surrounding whitespace of the server name
								Defines.master.lsSrvName = Defines.master.lsSrvName.trim();
							}
						} catch (Exception e) {
							System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting server name info " + e.toString());
						}
					} else {
						if (nextSpInfo.startsWith(IMaster.lsWebServerPrefix)) {
							try {
								// Active only when the line starts with the enabled form; any
								// other line with this prefix sets the service inactive, and its
								// version is still read.
								if (nextSpInfo.startsWith(IMaster.lsWebServerEnabled)) {
									Defines.master.lsSrvActive = true;
								} else {
									Defines.master.lsSrvActive = false;
								}

								// The version text is searched only behind the prefix; a position
								// below the prefix length means it was not found (-1).
								indexPos = nextSpInfo.indexOf(IMaster.versionPrefix, IMaster.lsWebServerPrefix.length());

								if ((indexPos >= IMaster.lsWebServerPrefix.length()) && (indexPos < nextSpInfo.length())) {
									tmp2 = nextSpInfo.substring(indexPos + IMaster.versionPrefix.length());
									tmp2 = tmp2.trim();

									// keep only the part up to the second point of the version
									int lastElement = 0;
									int indexPosSecondPoint = 0;

									// Only the part before the second "." is kept so that
									// Float.parseFloat accepts it: "2.1.7" becomes "2.1" and 2.1f,
									// "3" stays as it is, and text that does not parse leaves the
									// default version.
									lastElement = tmp2.indexOf(".");

									if (lastElement >= 0) {
										indexPosSecondPoint = tmp2.indexOf(".", lastElement + 1);
										if (indexPosSecondPoint > lastElement) {
											tmp2 = tmp2.substring(0, indexPosSecondPoint);
										}
									}

									try {
										Defines.master.lsSrvVersion = Float.parseFloat(tmp2);
									} catch (Exception e) {
										System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver version float" + e.toString());
									}
								}
							} catch (Exception e) {
								System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver info " + e.toString());
							}
						} else {
							if (nextSpInfo.startsWith(IMaster.cgiPrefix)) {
								try {
									if (nextSpInfo.startsWith(IMaster.cgiEnabled)) {
										Defines.master.cgiActive = true;
									} else {
										Defines.master.cgiActive = false;
									}
									indexPos = nextSpInfo.indexOf(IMaster.versionPrefix, IMaster.cgiPrefix.length());

									if ((indexPos >= IMaster.cgiPrefix.length()) && (indexPos < nextSpInfo.length())) {
										tmp2 = nextSpInfo.substring(indexPos + IMaster.versionPrefix.length());
										tmp2 = tmp2.trim();

										int lastElement = 0;
										int indexPosSecondPoint = 0;

										lastElement = tmp2.indexOf(".");

										if (lastElement >= 0) {
											indexPosSecondPoint = tmp2.indexOf(".", lastElement + 1);
											if (indexPosSecondPoint > lastElement) {
												tmp2 = tmp2.substring(0, indexPosSecondPoint);
											}
										}

										try {
											Defines.master.cgiVersion = Float.parseFloat(tmp2);
										} catch (Exception e) {
											System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver CGI version float" + e.toString());
										}
									}
								} catch (Exception e) {
									System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver CGI info " + e.toString());
								}
							} else {
								if (nextSpInfo.startsWith(IMaster.ilrPrefix)) {

									// When the master flags the other server type the ILR line is
									// ignored, so ILR stays inactive at version 0.0.
									if (!Defines.master.beckhoffServer) {
										try {
											if (nextSpInfo.startsWith(IMaster.ilrEnabled)) {
												Defines.master.ilrActive = true;
											} else {
												Defines.master.ilrActive = false;
											}

											indexPos = nextSpInfo.indexOf(IMaster.versionPrefix, IMaster.ilrPrefix.length());

											if ((indexPos >= IMaster.ilrPrefix.length()) && (indexPos < nextSpInfo.length())) {
												tmp2 = nextSpInfo.substring(indexPos + IMaster.versionPrefix.length());
												tmp2 = tmp2.trim();

												// keep only the part up to the second point of the version
												int lastElement = 0;
												int indexPosSecondPoint = 0;

												lastElement = tmp2.indexOf(".");

												if (lastElement >= 0) {
													indexPosSecondPoint = tmp2.indexOf(".", lastElement + 1);
													if (indexPosSecondPoint > lastElement) {
														tmp2 = tmp2.substring(0, indexPosSecondPoint);
													}
												}

												try {
													Defines.master.ilrVersion = Float.parseFloat(tmp2);
												} catch (Exception e) {
													System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver ILR version float" + e.toString());
												}
											}
										} catch (Exception e) {
											System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver ILR info " + e.toString());
										}
									}
								} else {
									if (nextSpInfo.startsWith(IMaster.trdAlrPrefix)) {
										try {
											if (nextSpInfo.startsWith(IMaster.trdAlrEnabled)) {
												Defines.master.trdAlrActive = true;
											} else {
												Defines.master.trdAlrActive = false;
											}
											indexPos = nextSpInfo.indexOf(IMaster.versionPrefix, IMaster.trdAlrPrefix.length());

											if ((indexPos >= IMaster.trdAlrPrefix.length()) && (indexPos < nextSpInfo.length())) {
												tmp2 = nextSpInfo.substring(indexPos + IMaster.versionPrefix.length());
												tmp2 = tmp2.trim();

												// keep only the part up to the second point of the version
												int lastElement = 0;
												int indexPosSecondPoint = 0;

												lastElement = tmp2.indexOf(".");

												if (lastElement >= 0) {
													indexPosSecondPoint = tmp2.indexOf(".", lastElement + 1);
													if (indexPosSecondPoint > lastElement) {
														tmp2 = tmp2.substring(0, indexPosSecondPoint);
													}
												}

												try {
													Defines.master.trdAlrVersion = Float.parseFloat(tmp2);
												} catch (Exception e) {
													System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver Trending-Alarming version float" + e.toString());
												}
											}
										} catch (Exception e) {
											System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver Trending-Alarming info " + e.toString());
										}
									} else {
										if (nextSpInfo.startsWith(IMaster.basicInterpreterPrefix)) {
											try {
												if (nextSpInfo.startsWith(IMaster.basicInterpreterEnabled)) {
													Defines.master.basicScriptActive = true;
												} else {
													Defines.master.basicScriptActive = false;
												}

												indexPos = nextSpInfo.indexOf(IMaster.versionPrefix,
														IMaster.basicInterpreterPrefix.length());

												if ((indexPos >= IMaster.basicInterpreterPrefix.length()) && (indexPos < nextSpInfo.length())) {
													tmp2 = nextSpInfo.substring(indexPos + IMaster.versionPrefix.length());
													tmp2 = tmp2.trim();

													// keep only the part up to the second point of the version
													int lastElement = 0;
													int indexPosSecondPoint = 0;

													lastElement = tmp2.indexOf(".");

													if (lastElement >= 0) {
														indexPosSecondPoint = tmp2.indexOf(".", lastElement + 1);
														if (indexPosSecondPoint > lastElement) {
															tmp2 = tmp2.substring(0, indexPosSecondPoint);
														}
													}

													try {
														Defines.master.basicScriptVersion = Float.parseFloat(tmp2);
													} catch (Exception e) {
														System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver BasicScript version float" + e.toString());
													}
												}
											} catch (Exception e) {
												System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver BasicScript info " + e.toString());
											}
										} else {
											if (nextSpInfo.startsWith(IMaster.fileOpPrefix)) {
												try {
													if (nextSpInfo.startsWith(IMaster.fileOpEnabled)) {
														Defines.master.fileOpActive = true;
													} else {
														Defines.master.fileOpActive = false;
													}

													indexPos = nextSpInfo.indexOf(IMaster.versionPrefix, IMaster.fileOpPrefix.length());

													if ((indexPos >= IMaster.fileOpPrefix.length()) && (indexPos < nextSpInfo.length())) {
														tmp2 = nextSpInfo.substring(indexPos + IMaster.versionPrefix.length());
														tmp2 = tmp2.trim();

														// keep only the part up to the second point of the version
														int lastElement = 0;
														int indexPosSecondPoint = 0;

														lastElement = tmp2.indexOf(".");

														if (lastElement >= 0) {
															indexPosSecondPoint = tmp2.indexOf(".", lastElement + 1);
															if (indexPosSecondPoint > lastElement) {
																tmp2 = tmp2.substring(0, indexPosSecondPoint);
															}
														}

														try {
															Defines.master.fileOpVersion = Float.parseFloat(tmp2);
														} catch (Exception e) {
															System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver FileOp version float" + e.toString());
														}
													}
												} catch (Exception e) {
													System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver FileOp info " + e.toString());
												}
											} else {
												if (nextSpInfo.startsWith(IMaster.zelsPrefix)) {
													try {
														if (nextSpInfo.startsWith(IMaster.zelsEnabled)) {
															Defines.master.zelsActive = true;
														} else {
															Defines.master.zelsActive = false;
														}

														indexPos = nextSpInfo.indexOf(IMaster.versionPrefix, IMaster.zelsPrefix.length());

														if ((indexPos >= IMaster.zelsPrefix.length()) && (indexPos < nextSpInfo.length())) {
															tmp2 = nextSpInfo.substring(indexPos + IMaster.versionPrefix.length());
															tmp2 = tmp2.trim();

															// keep only the part up to the second point of the version
															int lastElement = 0;
															int indexPosSecondPoint = 0;

															lastElement = tmp2.indexOf(".");

															if (lastElement >= 0) {
																indexPosSecondPoint = tmp2.indexOf(".", lastElement + 1);
																if (indexPosSecondPoint > lastElement) {
																	tmp2 = tmp2.substring(0, indexPosSecondPoint);
																}
															}

															try {
																Defines.master.zelsVersion = Float.parseFloat(tmp2);
															} catch (Exception e) {
																System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver Zels version float" + e.toString());
															}
														}
													} catch (Exception e) {
														System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver Zels info " + e.toString());
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			System.out.println("getLSSrvInfo = " + srvInfo);

			if (debug) {
				System.out.println("after getLSSrvInfo LSSrvInfo_Name = " + Defines.master.lsSrvName);
				System.out.println("after getLSSrvInfo LSSrvInfo_LSSrvActiv = " + Defines.master.lsSrvActive);
				System.out.println("after getLSSrvInfo LSSrvInfo_LSSrvVersion = " + Defines.master.lsSrvVersion);
				System.out.println("after getLSSrvInfo LSSrvInfo_CGIActiv = " + Defines.master.cgiActive);
				System.out.println("after getLSSrvInfo LSSrvInfo_CGIVersion = " + Defines.master.cgiVersion);
				System.out.println("after getLSSrvInfo LSSrvInfo_ILRActiv = " + Defines.master.ilrActive);
				System.out.println("after getLSSrvInfo LSSrvInfo_ILRVersion = " + Defines.master.ilrVersion);
				System.out.println("after getLSSrvInfo LSSrvInfo_TRDALRActiv = " + Defines.master.trdAlrActive);
				System.out.println("after getLSSrvInfo LSSrvInfo_TRDALRVersion = " + Defines.master.trdAlrVersion);
				System.out.println("after getLSSrvInfo LSSrvInfo_BasicScriptActiv = " + Defines.master.basicScriptActive);
				System.out.println("after getLSSrvInfo LSSrvInfo_BasicScriptVersion = " + Defines.master.basicScriptVersion);
				System.out.println("after getLSSrvInfo LSSrvInfo_FileOpActiv = " + Defines.master.fileOpActive);
				System.out.println("after getLSSrvInfo LSSrvInfo_FileOpVersion = " + Defines.master.fileOpVersion);
				System.out.println("after getLSSrvInfo LSSrvInfo_ZELSActiv = " + Defines.master.zelsActive);
				System.out.println("after getLSSrvInfo LSSrvInfo_ZELSVersion = " + Defines.master.zelsVersion);
			}
		} catch (Exception e) {

			System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() " + e.toString());
		}
		return srvInfo;
	}

	/**
	 * Find the host where alarm and trend service requests are accepted
	 * Set the alarmTrendHost if found and returns the last answer
	 */
	public String findAlarmTrendHost() {
		if (Defines.debugEnabled) {
			System.out.println("Dataserv3.getSTDAlarmTrendHost() before STDAlarmTrendHost = " + alarmTrendHost);
		}
		// Starts from serverHost, or from Defines.serverHostName when that is set. alarmTrendHost
		// changes only when an answer does not start with "!" or when the host is fixed.
		String localAlarmTrendHost = serverHost;
		boolean findAlarmTrendWebService = true;

		// alternativ host
		if (Defines.serverHostName.length() > 0) {
			localAlarmTrendHost = Defines.serverHostName;
		}
		// This "!" is returned when the master is missing or the host is fixed, so callers see the
		// same marker as for a failed request.
		String urlAnswer = "!";                  // provide default answer

		if (Defines.master == null) {
			if (Defines.debugEnabled) {
				System.out.println("Dataserv3.getSTDAlarmTrendHost() after STDAlarmTrendHost = " + alarmTrendHost);
			}
			return urlAnswer;
		}

		// the host is taken as it is without asking the server
		if ((Defines.master != null) && (Defines.master.fixedAlarmTrendHost)) {
			// No request is made; the candidate host is taken as it is.
			alarmTrendHost = localAlarmTrendHost;
			if (Defines.debugEnabled) {
				System.out.println("Dataserv3.getSTDAlarmTrendHost() after STDAlarmTrendHost = " + alarmTrendHost);
			}
			return urlAnswer;
		}

		// compose URL; a Beckhoff server uses another service
		String urlS = protocol + "//" + localAlarmTrendHost + "/" + "cgi-bin/alarm.exe" + "?" + "list=0&action=config";
		// When the master flags the other server type, the configuration request goes to the
		// service named in AlarmListStandard instead of alarm.exe.
		if ((Defines.master != null) && (Defines.master.beckhoffServer)) {
			urlS = protocol + "//" + localAlarmTrendHost + "/" + AlarmListStandard.BECKHOFFALRSLISTCFGCGIREQSTDGETSERVICESTR;
		}

		try {
			// get answer
			urlAnswer = cgiFetchText(urlS);

			// Any answer starting with "!" counts as failure, including the "! Exception, ..."
			// text cgiFetchText returns on errors.
			findAlarmTrendWebService = urlAnswer.startsWith("!");

			if (!findAlarmTrendWebService) //answer was ok
			{
				alarmTrendHost = localAlarmTrendHost;
			} else {                        // answer failed: go up and try to find the service
				while ((findAlarmTrendWebService) && (localAlarmTrendHost.length() > 0)) {
					// Each pass drops the last path segment: "host:8080/app/sub" is tried as
					// "host:8080/app" and then "host:8080". The loop ends on the first answer
					// without "!" or when the candidate becomes empty.
					localAlarmTrendHost = localAlarmTrendHost.substring(0, localAlarmTrendHost.lastIndexOf("/"));

					urlS = protocol + "//" + localAlarmTrendHost + "/" + "cgi-bin/alarm.exe" + "?" + "list=0&action=config";
					if ((Defines.master != null) && (Defines.master.beckhoffServer)) {
						urlS = protocol + "//" + localAlarmTrendHost + "/" + AlarmListStandard.BECKHOFFALRSLISTCFGCGIREQSTDGETSERVICESTR;
					}

					System.out.println("DataServ3.getSTDAlarmTrendHost() failed so tries to find alarmTrendWebService in parent folders after parentfolder call =" + urlS);

					try {
						// get answer
						urlAnswer = cgiFetchText(urlS);

						findAlarmTrendWebService = urlAnswer.startsWith("!");

						if (!findAlarmTrendWebService) //answer was ok
						{
							alarmTrendHost = localAlarmTrendHost;
						}

					} catch (Exception e) { //if it really fails then try one folder higher
						System.out.println("! Exception in DataServ3.getSTDAlarmTrendHost() " + e.getMessage());

						findAlarmTrendWebService = true;
					}
				}
			}
		} catch (Exception e) { //if it really fails then try one folder higher

			// The same parent folder search, reached when the first request throws instead of
			// answering with "!".
			while ((findAlarmTrendWebService) && (localAlarmTrendHost.length() > 0)) {
				localAlarmTrendHost = localAlarmTrendHost.substring(0, localAlarmTrendHost.lastIndexOf("/"));

				urlS = protocol + "//" + localAlarmTrendHost + "/" + "cgi-bin/alarm.exe" + "?" + "list=0&action=config";
				if ((Defines.master != null) && (Defines.master.beckhoffServer)) {
					urlS = protocol + "//" + localAlarmTrendHost + "/" + AlarmListStandard.BECKHOFFALRSLISTCFGCGIREQSTDGETSERVICESTR;
				}

				System.out.println("DataServ3.getSTDAlarmTrendHost() failed so tries to find alarmTrendWebService in parent folders after parentfolder call =" + urlS);

				try {
					// get answer
					urlAnswer = cgiFetchText(urlS);

					findAlarmTrendWebService = urlAnswer.startsWith("!");

					if (!findAlarmTrendWebService) //answer was ok
					{
						alarmTrendHost = localAlarmTrendHost;
					}

				} catch (Exception e2) { //if it really fails then try one folder higher
					System.out.println("! Exception in DataServ3.getSTDAlarmTrendHost() " + e2.getMessage());

					findAlarmTrendWebService = true;
				}
			}
		}
		if (Defines.debugEnabled) {
			System.out.println("Dataserv3.getSTDAlarmTrendHost() after STDAlarmTrendHost = " + alarmTrendHost);
		}
		return urlAnswer;
	}

	/**
	 * read a value from a cgi; request is called immediatlely
	 *
	 * @param name name of the variable
	 * @return value as string
	 */
	public String readValue2(String name) {
		String s = name;
		if (s == null) {
			return "! varName is null";
		} else {
			if (s.length() == 0) {
				return "! varName is empty";
			}
		}

		// Names that resolve are replaced by RESOLVED_NAME before encoding; others are sent as
		// given.
		InfoSourceNDestinationExtended ppoInfo = InfoSourceNDestinationExtended.resolveInfo(s);
		if (ppoInfo == null) {
			System.out.println("ERROR in DataServ3.readValue can't get its resolved name extended ppo so won't order it for varName = " + s);
		} else {
			s = ppoInfo.RESOLVED_NAME;
		}

		String encodedName = encodeName(s);

		if (debug) {
			System.out.println("--->  readValue(" + encodedName + ")");
		}
		return cgiReadValue(encodedName);
	}

	/**
	 * write a value to a cgi; request is called immediatlely
	 *
	 * @param name  name of the variable
	 * @param value value to be written
	 * @return answer of the cgi as number, -1 on error
	 */
	public int writeValue2(String name, String value) {
		String s = name;
		String s2 = value;
		if (s == null) {
			return -1;
		} else {
			if (s.length() == 0) {
				return -1;
			}
		}

		if (s2 == null) {
			return -1;
		}

		InfoSourceNDestinationExtended ppoInfo = InfoSourceNDestinationExtended.resolveInfo(s);
		if (ppoInfo == null) {
			System.out.println("ERROR in DataServ3.writeValue can't get its resolved name extended ppo so won't order it for varName = " + s);
		} else {
			s = ppoInfo.RESOLVED_NAME;
		}

		String encodedName = encodeName(s);
		// The value goes through the same name encoding as the name.
		String encodedValue = encodeName(s2);

		if (debug) {
			System.out.println("--->  writeValue(" + encodedName + ", " + encodedValue + ")");
		}
		return cgiWriteValue(encodedName, encodedValue);
	}

	/**
	 * read the contents of a file;
	 * waits for the answer
	 *
	 * @param fileName name of the file
	 * @return file content or an answer starting with "!" on error
	 */
	public String readFile(String fileName) {
		if (fileName == null) {
			return "! fileName is null";
		} else {
			if (fileName.length() == 0) {
				return "! fileName is null";
			}
		}
		if (debug) {
			System.out.println("--->  DataServ3.readFile(" + fileName + ")");
		}
		return cgiReadFile(fileName);
	}

	/**
	 * recursive utility method for orderValues()
	 */
	protected int orderValuesRecursive(String orderPrefix, long when, Enumeration e, int maxLength, String lastProps, int splitCount) {
		try {
			// The recursion ends when no names remain and no name was carried over from the
			// previous order.
			if ((e.hasMoreElements() != true) && (lastProps == null)) {
				return splitCount;
			}

			// make prefix
			StringBuffer buf = new StringBuffer();
			buf.append(orderPrefix);
			// Orders after the first get "_" and the count appended, which is the same naming
			// readSplitFiles uses for the answer files; for prefix "ord", count 2 and when 5 the
			// head of the order is "ord_2+dummy+5".
			if (splitCount > 0) {
				buf.append("_" + splitCount);
			}
			buf.append("+dummy+");
			buf.append(String.valueOf(when));

			// the name that did not fit into the previous order comes first
			if ((lastProps != null) && (Defines.isValidPPORequestName(lastProps))) {
				buf.append("+" + lastProps);
			}

			int currentLength = 0;
			boolean splitMe = false;
			while (e.hasMoreElements()) {
				lastProps = encodeName((String) e.nextElement());
				// Names rejected by isValidPPORequestName are skipped and add nothing to the
				// length.
				if (!Defines.isValidPPORequestName(lastProps)) {
					continue;
				}

				// Only the name lengths are summed; the "+" separators and the prefix are not
				// counted. With maxLength 10 and names "abcd", "efgh", "ijkl" the sums are 4, 8
				// and 12, so the first order holds two names and "ijkl" opens the next one.
				currentLength += lastProps.length();
				// When the first counted name alone exceeds maxLength, the current order is sent
				// without it and may carry no names at all; the name then goes first into the next
				// order.
				if (currentLength > maxLength) {
					splitMe = true;
					break;
				}
				buf.append("+");
				buf.append(lastProps);
			}

			String req = buf.toString();
			if (debug) {
				System.out.println("--->  DataServ3.orderValues(" + req + ")");
			}

			String ok = cgiOrderValues(req);
			// Further orders are sent only while the server answers "1" or something starting with
			// "Done"; any other answer ends the split, and the failed order is not counted in the
			// returned number.
			if ((ok.equals("1") /* 1...ok */) || (ok.startsWith("Done"))) {
				splitCount++;
				if (splitMe) {
					splitCount = orderValuesRecursive(orderPrefix, when, e, maxLength, lastProps, splitCount);
				}
			}
		} catch (Exception ea) {
			System.out.println("Exception in DataServ3.orderValues( " + orderPrefix + " , " + when + " , " + e + " , " + maxLength + " , " + lastProps + " , " + splitCount + " ) " + ea.toString());
		}
		return splitCount;
	}

	/**
	 * send an order for data values
	 * will not wait until server has sent the data
	 *
	 * @param orderPrefix prefix send when ordering;
	 *                    will be extended by a counter for each further order
	 * @param now         time parameter to send with order
	 * @param e           names of the values to order
	 * @param orderMaxLengthV3 maximum length of the names in one order
	 * @return number of orders sent; longer name lists are split into several orders
	 */
	public int orderValues(String orderPrefix, long now, Enumeration e, int orderMaxLengthV3) {
		// A null prefix or enumeration sends nothing and returns 0. The enumeration is used up by
		// the call.
		if ((orderPrefix != null) && (e != null)) {
			return orderValuesRecursive(orderPrefix, now, e, orderMaxLengthV3, null, 0);
		}
		return 0;
	}

	/**
	 * encode a string to enclose special characters like space
	 *
	 * @param str string to encode
	 * @return encoded string
	 */
	public static String encodeName(String str) {
		// useNameEncoding is static, so it switches the encoding for all instances; while false,
		// names and values pass through unchanged.
		if (!useNameEncoding) {
			return str;
		} else {
			return UrlEncoder.encode(str);
		}
	}

	/**
	 * decode a string enclosing special characters like space
	 *
	 * @param str string to decode
	 * @return decoded string
	 */
	public static String decodeName(String str) {
		if (!useNameEncoding) {
			return str;
		}

		return UrlEncoder.decode(str);
	}

	/**
	 * read a properties file
	 *
	 * @param pathName name of properties file
	 * @return properties read or null
	 */
	public Properties readProperties(String pathName) throws IOException {
		// get file content
		String content = readFile(pathName);
		if (content == null) {
			return null;
		}

		// propsFirstRead is per instance and cleared after the first call, so the file header and
		// content are logged only once.
		if (propsFirstRead == true) {
			System.out.println("readFileProp(" + pathName + "):\r\n");
			if (debug) {
				System.out.println(content);
			}
		}

		Properties props = new Properties();

		// split content into properties
		BufferedReader in = new BufferedReader(new InputStreamReader(new StringBufferInputStream(content)));
		String line;
		String key;

		while ((line = in.readLine()) != null) {
			// The line is split at the first "=": "a=b=c" gives key "a" and value "b=c". Lines
			// without "=" or starting with it are skipped.
			int i = line.indexOf('=');

			if (i > 0) {
				key = line.substring(0, i);
				line = line.substring(i + 1);
				// A repeated key keeps the last value.
				props.put(decodeName(key), decodeName(line));
			}
		}
		if (propsFirstRead == true) {
			if (debug) {
				System.out.println("\r\nProp:\r\n" + props);
			}

			propsFirstRead = false;
		}

		return props;
	}

	/**
	 * get server info
	 * use an URL for a cgi request
	 *
	 * @return server info
	 */
	protected String fetchServerInfo() {
		String urlS = protocol + "//" + serverHost + "/" + "cgi-bin/GetSrvInfo.exe";

		// standard (or multiserver) host
		if (Defines.serverHostName.length() > 0) {
			urlS = protocol + "//" + Defines.serverHostName + "/" + "cgi-bin/GetSrvInfo.exe";
		}

		// get server info
		return cgiFetch(urlS);
	}

	/**
	 * get server info
	 * use an URL for a cgi request
	 *
	 * @return server info
	 */
	protected String fetchServerInfoRaw() {
		String urlS = protocol + "//" + serverHost + "/" + "cgi-bin/GetSrvInfo.exe";

		// standard (or multiserver) host
		if (Defines.serverHostName.length() > 0) {
			urlS = protocol + "//" + Defines.serverHostName + "/" + "cgi-bin/GetSrvInfo.exe";
		}

		return cgiFetch(urlS);
	}

	/**
	 * make a cgi request for reading value
	 * use an URL for a cgi request
	 *
	 * @param name name of variable
	 * @return answer value as string
	 */
	protected String cgiReadValue(String name) {
		String urlS = protocol + "//" + serverHost + "/" + "cgi-bin/readVal.exe" + "?" + name;

		// standard (or multiserver) host
		if (Defines.serverHostName.length() > 0) {
			urlS = protocol + "//" + Defines.serverHostName + "/" + "cgi-bin/readVal.exe" + "?" + name;
		}

		// get value from cgi
		return cgiFetch(urlS);
	}

	/**
	 * make a cgi request for writing a value
	 * use an URL for a cgi request
	 *
	 * @param name  name of variable
	 * @param value value to be send
	 * @return answer of the cgi as number, -1 on error
	 */
	protected int cgiWriteValue(String name, String value) {
		// make an url

		String value2 = value.replace(' ', '+');              // in case somebody wants to write a string
		// Spaces in the value become "+", the separator between name and value: name "x" and value
		// "a b" give "?x+a+b".
		String urlS = protocol + "//" + serverHost + "/" + "cgi-bin/writeVal.exe" + "?" + name + "+" + value2;

		// standard (or multiserver) host
		if (Defines.serverHostName.length() > 0) {
			urlS = protocol + "//" + Defines.serverHostName + "/" + "cgi-bin/writeVal.exe" + "?" + name + "+" + value2;
		}

		// get value from cgi
		String result = cgiFetch(urlS);
		int retVal = -1;

		// Any answer that is not an integer, including "!" from a failed fetch, yields -1.
		try {
			// convert answer to integer
			retVal = Integer.parseInt(result);
		} catch (Exception e) {
		}
		return retVal;
	}

	/**
	 * make a cgi request for reading a file
	 * use an URL for a cgi request
	 *
	 * @param fileName name of file to read
	 * @return contents of file as string
	 */
	protected String cgiReadFile(String fileName) {
		String fName = fileName;
		String urlS = protocol + "//" + serverHost + "/" + "cgi-bin/ReadFile.exe" + "?" + fName;

		// standard (or multiserver) host
		if (Defines.serverHostName.length() > 0) {
			urlS = protocol + "//" + Defines.serverHostName + "/" + "cgi-bin/ReadFile.exe" + "?" + fName;
		}

		// get values from cgi
		return cgiFetchText(urlS);
	}

	/**
	 * make a cgi request for alarm or trend
	 *
	 * @param actionS action string to send to exe
	 * @return answer value as string
	 */
	public String sendRequest(String actionS) {
		String urlAnswer = "";
		String urlS = "";

		try {
			// The alarm and trend host is searched only while alarmTrendHost is empty; after one
			// success it is reused.
			if (alarmTrendHost.length() < 1) {
				// find right alarm or trend host
				findAlarmTrendHost();
			}

			if (alarmTrendHost.length() > 0) {
				urlS = protocol + "//" + alarmTrendHost + "/" + actionS;

				// standard (or multiserver) host
				if (Defines.serverHostName.length() > 0) {
					// When Defines.serverHostName is set it replaces the found alarm host in the
					// URL.
					urlS = protocol + "//" + Defines.serverHostName + "/" + actionS;
				}

				// get value from cgi
				urlAnswer = cgiFetch(urlS);
			} else {
				System.out.println("! Error DataServ3.cgiCallExeSTDAlarmTrendAction STDAlarmTrendHost is empty");
				urlAnswer = "! DataServ3.cgiCallExeSTDAlarmTrendAction() STDAlarmTrendHost is empty";
			}
		} catch (Exception e) {
			System.out.println("! cgiCallExeSTDAlarmTrendAction command failed (" + urlS + ").");
			urlAnswer = "! DataServ3.cgiCallExeSTDAlarmTrendAction() command failed " + urlS;
		}

		return urlAnswer;
	}

	/**
	 * make a cgi request
	 *
	 * @param actionS action string to send to exe
	 * @return answer value as string
	 */
	public String cgiCallAction(String actionS) {
		String urlAnswer = "";
		String urlS = "";

		try {
			urlS = protocol + "//" + serverHost + "/" + actionS;

			// standard (or multiserver) host
			if (Defines.serverHostName.length() > 0) {
				urlS = protocol + "//" + Defines.serverHostName + "/" + actionS;
			}

			// get value from cgi
			urlAnswer = cgiFetch(urlS);
		} catch (Exception e) {
			System.out.println("! cgiCallExeAction command failed (" + urlS + ").");
			urlAnswer = "! DataServ3.cgiCallExeAction() command failed " + urlS;
		}
		return urlAnswer;
	}

	/**
	 * make a cgi request for ordering data values
	 *
	 * @param req communication string
	 * @return answer value as string
	 */
	protected String cgiOrderValues(String req) {
		String urlAnswer = "";

		try {
			String urlS = protocol + "//" + serverHost + "/" + "cgi-bin/OrderValues.exe" + "?" + req;

			// standard (or multiserver) host
			if (Defines.serverHostName.length() > 0) {
				urlS = protocol + "//" + Defines.serverHostName + "/" + "cgi-bin/OrderValues.exe" + "?" + req;
			}

			// get value from cgi
			urlAnswer = cgiFetch(urlS);

			// An answer starting with "!" counts as a failure like an exception; any other answer
			// ends the run of failures.
			if (urlAnswer != null) {
				if (urlAnswer.startsWith("!")) {
					if (Defines.master != null) {
						Defines.master.pendingCount++;
					}
				} else {
					if (Defines.master != null) {
						Defines.master.pendingCount = 0;
					}
				}
			} else {
				if (Defines.master != null) {
					Defines.master.pendingCount++;
				}
			}
		} catch (Exception e) {
			if (Defines.master != null) {
				Defines.master.pendingCount++;
			}
			System.out.println("Exception in DataServ3.cgiOrderValues( " + req + " ) " + e.toString());
		}

		// report when too many requests failed in a row
		if ((Defines.master != null) && (Defines.master.pendingCount >= Defines.master.cgiCallErrorLimit)) {
			String errmsg = Defines.CGI_ORDER_VALUES_FAILED_MSG + " ( " + Defines.master.pendingCount + " ) ";
			Defines.appendMsgBox(Defines.WEB_SERVER_PROBLEM_MSG, 1);
			Defines.appendMsgBox("  " + errmsg, 1);
		}

		return urlAnswer;
	}

	/**
	 * do a cgi request
	 *
	 * @param urlS string for url
	 * @return answer from server
	 */
	protected synchronized String cgiFetch(String urlS) {
		URL url = null;

		BufferedInputStream bIn = null;
		StringBuffer sb = new StringBuffer();
		int b;
		// The method is synchronized, so one instance runs one such request at a time. "!" is
		// returned when Defines.master is null or on any failure, and no failure count is kept
		// here.
		String answer = "!";

		try {
			if (debug) {
				System.out.println("> " + urlS);
			}

			if (Defines.master == null) {
				return answer;
			}

			url = new URL(urlS);

			bIn = new BufferedInputStream(url.openStream());

			// take text
			while ((b = bIn.read()) >= 0) {
				// Each byte becomes one char, so bytes map to code points 0 to 255 and multi-byte
				// text is not decoded.
				sb.append((char) b);
			}

			bIn.close();
			answer = new String(sb);
			// Answers of the server info request are logged only at InstantListRequest.debugLevel
			// above 1, not by the debug flag.
			if (urlS.indexOf("/cgi-bin/GetSrvInfo.exe") >= 0) {
				if (InstantListRequest.debugLevel > 1) {
					System.out.println("> cgi(" + urlS + ") done:\n" + answer);
				}
			} else {
				if (debug) {
					System.out.println("> cgi(" + urlS + ") done:\n" + answer);
				}
			}
		} catch (Exception e) {
			System.out.println("! cgi command failed (" + urlS + ").");
		}
		return answer;
	}

	/**
	 * make a cgi request for readFile
	 * answer are ASCII
	 *
	 * @param urlS string for url
	 * @return answer from server
	 */
	protected String cgiFetchText(String urlS) {
		URL url = null;

		BufferedInputStream bIn = null;
		StringBuffer sb = new StringBuffer();
		int b;
		String answer = "!";

		try {
			if (debug) {
				System.out.println(">cgi_ " + urlS);
			}
			url = new URL(urlS);
			bIn = new BufferedInputStream(url.openStream());

			// take text
			while ((b = bIn.read()) >= 0) {
				sb.append((char) b);
			}

			bIn.close();
			answer = new String(sb);

			if (debug) {
				System.out.println("> cgi_(" + urlS + ") done:\n" + answer);
			}

			// Success resets the failure count and failure raises it; cgiOrderValues works on the
			// same pendingCount, so both kinds of requests count one run of failures.
			if (Defines.master != null) {
				Defines.master.pendingCount = 0;
			}
		} catch (Exception e) {
			System.out.println("! cgi_ command failed (" + urlS + ").");

			// The error answer still starts with "!", which callers test for.
			answer = "! " + "Exception, " + e.toString();
			System.out.println(answer);

			if (Defines.master != null) {
				Defines.master.pendingCount++;
			}
		}

		// report when too many requests failed in a row
		if ((Defines.master != null) && (Defines.master.pendingCount >= Defines.master.cgiCallErrorLimit)) {
			// Appended on every call while the count is at or above cgiCallErrorLimit, so each
			// further failure adds another message.
			String errmsg = Defines.CGI_CALL_FAILED_MSG + " [ " + urlS + " ] ( " + Defines.master.pendingCount + " ) ";

			Defines.appendMsgBox(Defines.WEB_SERVER_PROBLEM_MSG, 1);
			Defines.appendMsgBox("  " + errmsg, 1);
		}

		return answer;
	}

	/**
	 * read a plain text file;
	 * taken from a loaded archive if it contains the file, else loaded from the server
	 *
	 * @param name file name
	 * @return file content as string, empty on error
	 */
	public String readPlainTextFile2(String name) {
		URL url = null;

		HttpURLConnection httpConn = null;
		InputStream httpIn = null;
		BufferedInputStream in = null;
		String content = "";
		int l;
		ByteArrayOutputStream inByteArrayOutputwait = null;

		try {
			// check null or 0 length
			if (name == null) {
				return content;
			}

			if (name.length() <= 0) {
				return content;
			}

			// Archives 0 to imageArchiveIndex inclusive are searched with the lower-cased name;
			// the first archive returning bytes wins and the server is not asked.
			if ((Defines.imageArchiveIndex >= 0) && (Defines.imageArchives != null)) {
				for (int i = 0; i <= Defines.imageArchiveIndex; i++) {
					ArchiveEntry ae = (ArchiveEntry) Defines.imageArchives.get(i);
					if (ae != null) {
						if (ae.entryNames.contains(name.toLowerCase())) {
							byte data[] = ae.getUnzippedBytes(name);
							if (data != null) {
								if (Defines.debugEnabled == true) {
									System.out.println("IMaster: unziping " + name);
								}
								// The bytes become text with the platform default charset.
								content = (new String(data));
								return content;
							}
						}
					}
				}
			}

			// Defines.serverHostName, when set, replaces serverHost here as in all other requests.
			String urlS = protocol + "//" + serverHost + "/" + name;

			// standard (or multiserver) host
			if (Defines.serverHostName.length() > 0) {
				urlS = protocol + "//" + Defines.serverHostName + "/" + name;
			}

			url = new java.net.URL(urlS);

			if (url != null) {
				if (Defines.debugEnabled == true) {
					System.out.println("Imaster: Loading " + name);
				}

				httpConn = (HttpURLConnection) url.openConnection();

				if (httpConn != null) {
					httpConn.connect();
					int rcHttpStatusCode = httpConn.getResponseCode();

					// For a status of 400 or more the connection is dropped and nothing is read,
					// so the method returns "".
					if (rcHttpStatusCode >= 400) {
						String errmsg = "IMaster: " + "Loading " + name + "" + "Server returned error code [ " + rcHttpStatusCode + " ]" + " so stops loading that file !";
						System.out.println(errmsg);

						if (httpConn != null) {
							try {
								httpConn.disconnect();
								httpConn = null;  // nothing is read from a failed connection
							} catch (Exception ed) {
							}  // not critical
						}
					}
				}

				if (httpConn != null) {
					try {
						httpIn = httpConn.getInputStream();

						if (httpIn != null) {
							in = new BufferedInputStream(httpIn);

							if (in != null) {
								// available() only sizes the buffer at the start; the buffer grows
								// as the loop reads on.
								l = in.available();

								if (l >= 0) {
									inByteArrayOutputwait = new ByteArrayOutputStream(l);

									int b;

									while ((b = in.read()) >= 0) {
										inByteArrayOutputwait.write(b);
									}

									// content is assigned only after the whole stream has been
									// read, so an error while reading returns "".
									content = inByteArrayOutputwait.toString();
									inByteArrayOutputwait.flush();
									inByteArrayOutputwait.close();
								}
							}
						}
					} catch (Throwable exc) {
						// reading errors leave the content as far as it was read
					}
				}
			}
		} catch (Exception e) {
			System.out.println("readPlainTextFile(" + name + ") failed  " + e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (Exception ednot) {
				}
			}
			if (httpIn != null) {
				try {
					httpIn.close();
					httpIn = null;
				} catch (Exception ednot) {
				}
			}
			if (httpConn != null) {
				try {
					httpConn.disconnect();
					httpConn = null;
				} catch (Exception e) {
				}
			}
		}

		return content;
	}

	/**
	 * hook for derived classes, called before the first refresh; does nothing here
	 */
	public void initialize() {
	}

	/**
	 * refresh the data from the server
	 * either through the instant list request or through the cgi
	 *
	 * @param propsFile properties file
	 * @param now       time parameter to send with the order
	 * @param props     names of the values to order
	 */
	public synchronized void refreshValues(String propsFile, int now, Properties props) {
		// While the instant list request is active, none of the cgi order state below is touched.
		if (InstantListRequest.isActive()) {
			InstantListRequest.updatePpoValues(propsFile, now, props);
		} else {
			// initialize runs once per instance, on the first refresh that does not go through the
			// instant list request.
			if (initPending) {
				initialize();
				initPending = false;
			}
			stripExtension(propsFile);
			String orderPrefix = Defines.defaultText;

			boolean gotNewDevelopedOrder = false;
			// ppoInfos is rebuilt only when the order text changed, so the entries are not
			// destroyed and resolved again on every refresh.
			gotNewDevelopedOrder = prepareOrder(props, orderPrefix, now);
			if (gotNewDevelopedOrder) {
				regenerateOrderList(props);
			}

			boolean forceUpdate = false;

			// The 20 second check only runs when the order text is unchanged; a changed order is
			// sent at once.
			if (gotNewDevelopedOrder == false) {
				forceUpdate = isRefreshDue(now);
			}

			// order only when the order changed or the last order is too old
			if ((gotNewDevelopedOrder) || (forceUpdate)) {
				if (!Defines.ppoInfos.isEmpty()) {
					// order server values
					orderResult = orderValues(orderPrefix, now, Defines.ppoInfos.keys(), Defines.cgiOrderListMaxSize);
					lastOrderTime = System.currentTimeMillis();
				}
			}

			// read splitted files
			if (!Defines.ppoInfos.isEmpty()) {
				// orderResult keeps the count from the last order that was sent, so when no new
				// order goes out the same answer files are read again on every call.
				readSplitFiles(orderPrefix, orderResult);
			}
		}

	}

	/**
	 * check if the last order is older than 20 seconds
	 *
	 * @param now not used
	 * @return true if a new order is due; the order time is then reset
	 */
	protected boolean isRefreshDue(int now) {
		long currentTime = System.currentTimeMillis();
		// An order sent at 1000 ms is due again from 21001 ms on. The time is reset here, so a
		// true result starts the next 20 second period even when nothing is then ordered.
		if (currentTime - lastOrderTime > 20000L) {
			lastOrderTime = currentTime;
			return true;
		}
		return false;
	}

	/**
	 * remove the extension .teq or .itq from a file name
	 */
	public String stripExtension(String name) {
		String stripName = name;
		if ((name.endsWith(".teq")) || (name.endsWith(".itq"))) {
			// Both extensions have four characters, so the length of ".teq" also strips ".itq":
			// "plant.itq" gives "plant".
			stripName = name.substring(0, name.length() - ".teq".length());
		}
		return stripName;
	}

	/**
	 * rebuild the list of ordered values from the given properties,
	 * keyed by the resolved names
	 *
	 * @param props names of the values to order
	 */
	public void regenerateOrderList(Properties props) {
		try {
			if (Defines.ppoInfos != null) {
				// release the entries of the old list
				Enumeration keys = Defines.ppoInfos.keys();
				// Every old entry gets destroy(true) before the table is cleared; the list is then
				// rebuilt from scratch.
				while (keys.hasMoreElements()) {
					String keyName = (String) keys.nextElement();
					if (keyName != null) {
						InfoSourceNDestinationExtended oldPpo = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(keyName);
						if (oldPpo != null) {
							oldPpo.destroy(true);
						}
					}
				}
				Defines.ppoInfos.clear();
			} else {
				Defines.ppoInfos = new Properties();
			}
			Enumeration keys = props.keys();
			while (keys.hasMoreElements()) {
				String keyName = (String) keys.nextElement();
				// Names that cannot be resolved are left out of the list, while prepareOrder still
				// puts them into the order text under their raw name.
				InfoSourceNDestinationExtended ppoInfo = InfoSourceNDestinationExtended.resolveInfo(keyName);
				if (ppoInfo == null) {
					System.out.println("ERROR in DataServ3.RegenerateOrderPPOListResolvedNames can't get its resolved name extended ppo for varName = " + keyName);
					continue;
				}
				// requestedName keeps the name as asked, orderName the resolved name used as key.
				ppoInfo.requestedName = keyName;
				ppoInfo.orderName = ppoInfo.RESOLVED_NAME;
				// Two names resolving to the same name share one key: the earlier entry is
				// destroyed and the last one stays.
				if (Defines.ppoInfos.containsKey(ppoInfo.orderName)) {
					InfoSourceNDestinationExtended replacedPpo = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(ppoInfo.orderName);
					if (replacedPpo != null) {
						replacedPpo.destroy(true);
					}
				}
				Defines.ppoInfos.put(ppoInfo.orderName, ppoInfo);
			}
		} catch (Exception e) {
			System.out.println("Exception in DataServ3.RegenerateOrderPPOListResolvedNames " + e.toString());
		}
	}

	/**
	 * build the order string and compare it with the last one
	 *
	 * @param props       names of the values to order
	 * @param orderPrefix prefix of the order
	 * @param now         time parameter of the order
	 * @return true if the order changed
	 */
	protected boolean prepareOrder(Properties props, String orderPrefix, int now) {
		boolean changed = false;
		try {
			StringBuffer buf = new StringBuffer("");
			buf.append(orderPrefix);
			buf.append('+');
			// now is part of the compared text, e.g. "ord+5+a+b", so a different now alone counts
			// as a change.
			buf.append(Integer.toString(now));
			Enumeration keys = props.keys();
			while (keys.hasMoreElements()) {
				String keyName = (String) keys.nextElement();
				InfoSourceNDestinationExtended ppoInfo = InfoSourceNDestinationExtended.resolveInfo(keyName);
				// An unresolved name goes into the order text as given.
				if (ppoInfo == null) {
					System.out.println("ERROR in DataServ3.prepareOrder can't get its resolved name extended ppo so won't order it for varName = " + keyName);
				} else {
					keyName = ppoInfo.RESOLVED_NAME;
				}
				buf.append('+');
				buf.append(keyName);
			}
			String order = buf.toString();
			changed = !order.equals(lastOrder);
			if (changed) {
				lastOrder = order;
			}
			return changed;
		} catch (Exception e) {
			System.out.println("Exception in DataServ3.prepareOrder( " + orderPrefix + " ) " + e.toString());
		}
		return changed;
	}

	/**
	 * read the files holding the answers of the orders;
	 * the first file has the prefix as name, the further ones get "_" and a counter appended
	 *
	 * @param prefixFileName name of the first file
	 * @param splitCount     number of files to read
	 */
	public void readSplitFiles(String prefixFileName, int splitCount) {
		if (splitCount > 0) {
			String localPrefixFileName = prefixFileName;
			int i = 0;

			Defines.splitFlag = true;

			// For a count of 3 and prefix "ord" the files read are "ord", "ord_1" and "ord_2",
			// matching the order names.
			while (splitCount-- > 0) {
				readSplitFile(localPrefixFileName);
				i++;
				localPrefixFileName = prefixFileName + "_" + i;
			}
		}
	}

	/**
	 * read one answer file and update the values it contains
	 */
	protected void readSplitFile(String servername) {
		try {
			Hashtable ht = readProperties(servername);

			if (ht != null) {
				for (Enumeration keys = ht.keys(); keys.hasMoreElements();) {
					String keyName = (String) keys.nextElement();
					Defines.readFileUpdatePPO(keyName, (String) ht.get(keyName));
				}
				return;
			}
			// When no properties come back, ppoPropsFallback is replaced by an empty set.
			Defines.ppoPropsFallback = new Properties();
		} catch (IOException e) {
			System.out.println("!!! DataServ3.ininet_splittedReadFile(" + servername + ") failed, " + e.toString());
		}
	}

}
