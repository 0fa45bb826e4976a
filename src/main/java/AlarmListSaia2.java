/*
 * Reads and drives an alarm list through cgi requests to alarm2.exe sent over
 * Defines.connectionInfo, handing every public operation to the parent AlarmListSaia whenever the
 * inherited version is below 2. For version 2 and above, an open request turns the list name
 * received through namePpo into alarmListNr, which every later request needs. A cfg request then
 * fills sizes, modes and blockSize, and the status is read from a separately registered PPO value.
 * Pages of definitive and history alarms are fetched with lbk requests of at most blockSize alarms
 * each, anchored on an alarm id stored per page, with isForward choosing the direction. The
 * parsers fill defStartIds or hisStartIds alongside the records and turn the Pos line into
 * lastLbkSortedPosSize, which the page-count methods read.
 */
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Alarm list for Saia PLCs which are read through the alarm2.exe cgi requests.
 * For a version below 2 the behaviour of AlarmListSaia is used.
 */
public class AlarmListSaia2 extends AlarmListSaia
{
	/** 
	 * The field startIndex.
	 */
	public String startIndex = "";
	/** 
	 * The field endIndex.
	 */
	public String endIndex = "";
	/** 
	 * The field eventSize.
	 */
	public int eventSize = -1;
	/** 
	 * The field eventLevel.
	 */
	public int eventLevel = -1;
	/** 
	 * The field lastLbkSortedPosSize.
	 */
	public int lastLbkSortedPosSize = 0;
	/** 
	 * The field posHead.
	 */
	public int posHead = 0;
	/** 
	 * The field posTail.
	 */
	public int posTail = 0;
	/**
	 * The field statusPpo.
	 */
	public InfoSourceNDestinationExtended statusPpo = new InfoSourceNDestinationExtended();
	/**
	 * Constructor of the class.
	 *
	 */
	public AlarmListSaia2()
	{
		super();
		// Marks the status source as a PPO. Its value stays empty until getAlarmCount builds it
		// from alarmListNr, which is why that method tests for an empty value before reading it.
		statusPpo.type = InfoSourceNDestination.TYPE_PPO;
	}

	//----------------------------------- Calculate Number of Pages etc ------------------------------------
	/**
	* Calculate the highest page number for history that can be displayed on this alarm page.
	* @param maxDisplaySize int number of lines to be displayed on the page.
	* @return int highest page number for history.
	*/
	public int getHisMaxPageNr (int maxDisplaySize) 
	{
		// Stays 0 when no Pos line has been parsed yet (lastLbkSortedPosSize is 0) or
		// maxDisplaySize is not positive. A single page 0 is then reported, and the division below
		// never sees a zero divisor.
		int maxPageNrForNbrOfDisplayableLines = 0;
		try
		{
			// version is inherited; below 2 the parent's own page calculation applies unchanged.
			if ( version < 2 )
			{
				maxPageNrForNbrOfDisplayableLines = super.getHisMaxPageNr (maxDisplaySize);
			}
			else 
			{
				if(this.lastLbkSortedPosSize > 0 && maxDisplaySize > 0)
				{
					// Highest zero-based page index. With 25 known alarms and 10 lines per page,
					// ceil(2.5) is 3 pages, so 2 is returned; with exactly 20 alarms, ceil(2.0)-1
					// gives 1. Both list parsers write lastLbkSortedPosSize, so the result
					// reflects whichever list was parsed last.
					maxPageNrForNbrOfDisplayableLines = (int) Math.ceil ((double)this.lastLbkSortedPosSize/(double)maxDisplaySize) - 1;
				}
			}
		}
		catch (Exception e)
		{
			// Any exception is only logged; the method then returns the value set so far, which is
			// 0 unless the calculation already finished.
			System.out.println ("! Exception in AlarmListSaia2.getHisMaxPageNrForNbrOfDisplayableLines()"+e.toString());
		}
		return maxPageNrForNbrOfDisplayableLines;
	}

	/**
	* Calculate the highest page number for definitive that can be displayed on this alarm page.
	* @param maxDisplaySize int number of lines to be displayed on the page.
	* @return int highest page number for definitive.
	*/
	public int getDefMaxPageNr (int maxDisplaySize) 
	{
		int maxPageNrForNbrOfDisplayableLines = 0;
		try
		{
			// Same version switch as the history count.
			if ( version < 2 )
			{
				maxPageNrForNbrOfDisplayableLines = super.getDefMaxPageNr (maxDisplaySize);
			}
			else 
			{
				if(this.lastLbkSortedPosSize > 0 && maxDisplaySize > 0)
				{
					// Same formula and the same shared lastLbkSortedPosSize as the history count.
					// For example, 7 alarms at 3 lines per page give ceil(2.33), which is 3 pages,
					// so the highest index is 2.
					maxPageNrForNbrOfDisplayableLines = (int) Math.ceil ((double)this.lastLbkSortedPosSize/(double)maxDisplaySize) - 1;
				}
			}
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.getDefMaxPageNrForNbrOfDisplayableLines()"+e.toString());
		}
		return maxPageNrForNbrOfDisplayableLines;
	}

	//------------------------------------------------- User action ------------------------------------
	/**
	* Make an acknowledge, delete, enable or disable request to the server.
	* @param command java.lang.String the action command
	* @param param java.lang.String request parameter for the cgi
	*/
	public void setAlarmListParam (String command, String param)
	{
		try
		{
			// Lists below version 2 keep the parent's request format entirely, including its
			// handling of command and param.
			if ( version < 2 )
				super.setAlarmListParam (command, param);
			else
			{
				// Without an alarmListNr from an earlier open request no cgi can address the list,
				// so the action is only logged as an error and nothing is sent.
				if ( this.alarmListNr.length() > 0 )
				{
					String callExe = "";
					if ( command.equals ("ACKALRSDEFLIST") )
					{
						// The list commands act on the current startIndex,endIndex range, and an
						// empty side is replaced by "0". With both empty the request ends in
						// "&ack&def&list&0,0"; with startIndex "5" and endIndex empty it ends in
						// "&ack&def&list&5,0".
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&ack&def&list&" ;
						if ( startIndex.length()> 0 )
							callExe += startIndex ;
						else
							callExe += "0" ;
						// The comma always separates the two range values, even when both fall
						// back to "0".
						callExe += "," ;
						if ( endIndex.length()> 0 )
							callExe += endIndex ;
						else
							callExe += "0" ;
					}
					else if ( command.equals ("DELALRSDEFLIST") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&del&def&list&" ;
						if ( startIndex.length()> 0 )
							callExe += startIndex ;
						else
							callExe += "0" ;
						callExe += "," ;
						if ( endIndex.length()> 0 )
							callExe += endIndex ;
						else
							callExe += "0" ;
					}
					else if ( command.equals ("ENABLEALRSDEFLIST") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&ena&def&list&" ;
						if ( startIndex.length()> 0 )
							callExe += startIndex ;
						else
							callExe += "0" ;
						callExe += "," ;
						if ( endIndex.length()> 0 )
							callExe += endIndex ;
						else
							callExe += "0" ;
					}
					else if ( command.equals ("DISABLEALRSDEFLIST") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&dis&def&list&" ;
						if ( startIndex.length()> 0 )
							callExe += startIndex ;
						else
							callExe += "0" ;
						callExe += "," ;
						if ( endIndex.length()> 0 )
							callExe += endIndex ;
						else
							callExe += "0" ;
					}
					else if ( command.equals ("ACKALRSHISLIST") )
					{
						// History list commands follow the same range rule as the definitive ones.
						// The history side has acknowledge and delete variants only, without
						// enable or disable.
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&ack&his&list&" ;
						if ( startIndex.length()> 0 )
							callExe += startIndex ;
						else
							callExe += "0" ;
						callExe += "," ;
						if ( endIndex.length()> 0 )
							callExe += endIndex ;
						else
							callExe += "0" ;
					}
					else if ( command.equals ("DELALRSHISLIST") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&del&his&list&" ;
						if ( startIndex.length()> 0 )
							callExe += startIndex ;
						else
							callExe += "0" ;
						callExe += "," ;
						if ( endIndex.length()> 0 )
							callExe += endIndex ;
						else
							callExe += "0" ;
					}
					else if ( command.equals ("ACKALRSDEFTYPES") )
					{
						// Type and item commands append the caller's param unchanged instead of
						// the range, so the caller must supply the selection text that follows
						// "&type&" or "&item&".
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&ack&def&type&" + param;
					}
					else if ( command.equals ("DELALRSDEFTYPES") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&del&def&type&" + param ;
					}
					else if ( command.equals ("ENABLEALRSDEFTYPES") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&ena&def&type&" + param ;
					}
					else if ( command.equals ("DISABLEALRSDEFTYPES") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&dis&def&type&" + param;
					}
					else if ( command.equals ("ACKALRSHISTYPES") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&ack&his&type&" + param ;
					}
					else if ( command.equals ("DELALRSHISTYPES") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&del&his&type&" + param ;
					}
					else if ( command.equals ("ACKALRSHISITEMS") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&ack&his&item&" + param;
					}
					else if ( command.equals ("DELALRSHISITEMS") )
					{
						callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&del&his&item&" + param  ;
					}
					else
					{
						// An unrecognised command is logged and the method returns here, before
						// any request is built or sent.
						System.out.println ("ERROR in AlarmListSaia2.makeAckDelAction() unknow command "+command);
						return;
					}
					// Every recognised command has built a non-empty request by now. The answer of
					// sendRequest is discarded, so the caller gets no result back from this
					// method.
					if (callExe.length()>0)
					{
						// Without an applet or a connection object the request is dropped without
						// a log line.
						if (Defines.applet != null && Defines.connectionInfo != null)
							Defines.connectionInfo.sendRequest (callExe);
					}		
				}
				else
				{
					// An empty alarmListNr means no open request has succeeded yet; this method
					// does not try an open itself.
					System.out.println ("ERROR in AlarmListSaia2.makeAckDelAction() the alarmListNr is empty");
				}
			}
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.makeAckDelAction()"+e.toString());
		}
	}
	
	//------------------------------------------ Update of alarm messages at startup --------------------------------
	/**
	 * Do the request to the cgi for an open call 
	 */
	public int readNUpdateAlarmListOpen()
	{
		// -1 is returned unless an open answer was actually parsed, in which case the parse result
		// is returned.
		int retval = -1; 
		try
		{
			if ( version < 2 )
				retval = super.readNUpdateAlarmListOpen();
			else
			{
				// The list name comes from namePpo. It needs a configured name (value) and a
				// non-empty received value (getSourceValue2) that differs from
				// Defines.NO_MESSAGE_TEXT. Each failed check is only logged, and -1 is returned.
				if (namePpo.value.length()>0)
				{
					if (namePpo.getSourceValue2().length()>0)
					{
 						if ( !namePpo.getSourceValue2().equals(Defines.NO_MESSAGE_TEXT) ) //Chek if it is up to date
						{
							// The received list name is appended as it is after "open&". The
							// answer goes to parseNUpdateAlarmListOpenStr, and that parse decides
							// alarmListNr.
							String callExe = "cgi-bin/alarm2.exe?open&"+namePpo.getSourceValue2()+"";
							String retStr = "";
							try
							{
								// With no applet or connection, retStr stays empty but is still
								// parsed on the next line.
								if (Defines.applet != null && Defines.connectionInfo != null)	
									retStr = Defines.connectionInfo.sendRequest (callExe);
								// The parse also runs on an empty answer. Since it starts by
								// clearing alarmListNr, a call that cannot reach the server leaves
								// whatever list number the parent parse makes of an empty string.
								retval = parseNUpdateAlarmListOpenStr(retStr);
							}
							catch (Exception e)
							{
								System.out.println ("! Exception in AlarmListSaia2.readNUpdateAlarmListOpen()"+e.toString());
							}
						}
						else
							System.out.println ("ERROR in AlarmListSaia2.readNUpdateAlarmListOpen() the alarmListNamePPO returned value isnt up to date");
					}
					else
						System.out.println ("ERROR in AlarmListSaia2.readNUpdateAlarmListOpen() the alarmListNamePPO returned value is empty");
				}
				else
					System.out.println ("ERROR in AlarmListSaia2.readNUpdateAlarmListOpen() the alarmListNamePPO has no name");
			}
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.readNUpdateAlarmListOpen()"+e.toString());
		}
		return retval;
	}

	/**
	 * To evaluate the data from an open call from the server
	 */
	public int parseNUpdateAlarmListOpenStr (String retStrOpen)
	{
		// Stays -1 only if an exception escapes before the parent parse returns.
		int retval = -1;
		// Cleared before parsing, so a list number from an earlier open is not carried over. Every
		// later request tests alarmListNr for emptiness to decide whether to open again.
		this.alarmListNr = "";
		try
		{
			// Both version branches hand the answer to the parent parser, so the open answer is
			// read the same way for all versions.
			if ( version < 2 )
				retval = super.parseNUpdateAlarmListOpenStr(retStrOpen);
			else
			{
				retval = super.parseNUpdateAlarmListOpenStr(retStrOpen);
			}
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListOpenStr()"+e.toString());
		}
		return retval;
	}

	/** 
	 * do a cfg request and set the returned parameters to the alarm list
	 */
	public int getAlarmDefCount()
	{
		// The result is that of the last cfg parse performed, or -1 when none could be performed.
		int retval = -1;
		try
		{
			if ( version < 2 )
				retval = super.getAlarmDefCount();
			else
			{
				// A missing list number means no open has succeeded yet, so one open is attempted
				// before the cfg request.
				if ( this.alarmListNr.length() <= 0 )
				{
					System.out.println ("AlarmListSaia2.readNUpdateAlarmListCfg() the alarmListNr not ok first tries open cgi request");
					// After this call alarmListNr may still be empty; the next check then logs and
					// skips the cfg request.
					this.readNUpdateAlarmListOpen();
				}
				if ( this.alarmListNr.length() > 0 )
				{
					// The cfg request is only the list number followed by "&cfg".
					String callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&cfg";
					String retStr = "";
					try
					{
						if (Defines.applet != null && Defines.connectionInfo != null)
							retStr = Defines.connectionInfo.sendRequest (callExe);
						// On an error answer the list number may be outdated, so open is repeated
						// and the cfg request is sent once more. Whatever that second answer is
						// gets parsed below, so an error there makes parseCfgString return -1.
						if(checkRequestOK (retStr.trim()) == -1)
						{
							System.out.println ("! ERROR in AlarmListSaia2.readNUpdateAlarmListCfg() cgi request error string "+retStr+" So tries open cgi request again");	
							this.readNUpdateAlarmListOpen();
							if ( this.alarmListNr.length() > 0 )
							{
								// The request is rebuilt because the open above may have changed
								// alarmListNr.
								callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&cfg";
								retStr = "";
								try
								{
									if (Defines.applet != null && Defines.connectionInfo != null)
										retStr = Defines.connectionInfo.sendRequest (callExe);
								}
								catch (Exception newE)
								{
									System.out.println ("! Exception in AlarmListSaia2.readNUpdateAlarmListCfg()"+newE.toString());
								}
							}
						}
						// parseCfgString sets alarmListName among other fields. The check that
						// follows compares it with the name received through namePpo.
						retval = parseCfgString (retStr);

						// the list name of the cfg differs from the PPO value, so the open request is done again
 						if ( namePpo.value.length() > 0 && namePpo.getSourceValue2().length() > 0
 								&& !namePpo.getSourceValue2().equals(Defines.NO_MESSAGE_TEXT)
 								&& !namePpo.getSourceValue2().equals(alarmListName) )
						{
							System.out.println ("AlarmListSaia2.readNUpdateAlarmListCfg() the SAIAAlarmsListNamePPO.getSourceValue() not ok with cfg one so tries open cgi request again");
							// Opening again under the received name and re-reading cfg makes the
							// stored parameters belong to the list actually named. The result of
							// this second parse replaces retval.
							this.readNUpdateAlarmListOpen();
							if ( this.alarmListNr.length() > 0 )
							{
								callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&cfg";
								retStr = "";
								try
								{
									// If no connection exists, retStr stays empty and its parse
									// reports an error according to checkRequestOK.
									if (Defines.applet != null && Defines.connectionInfo != null)
										retStr = Defines.connectionInfo.sendRequest (callExe);
									retval = parseCfgString (retStr);
								}
								catch (Exception newE)
								{
									System.out.println ("! Exception in AlarmListSaia2.readNUpdateAlarmListCfg()"+newE.toString());
								}
							}
						}
					}
					catch (Exception e)
					{
						// Exceptions from the request or the parses are only logged; retval keeps
						// the last value assigned to it.
						System.out.println ("! Exception in AlarmListSaia2.readNUpdateAlarmListCfg()"+e.toString());
					}
				}
				else 
					System.out.println ("ERROR in AlarmListSaia2.readNUpdateAlarmListCfg() the alarmListNr is empty");
			}
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.readNUpdateAlarmListCfg()"+e.toString());
		}
		// 1 when a cfg answer was parsed, -1 when no list number could be obtained, when the cfg
		// answer was an error, or when an exception occurred first.
		return retval; 
	}

	/**
	* Parse the cfg answer of the server into the parameters of the alarm list.
	* @param retStrCfg java.lang.String
	* @return int 1 when parsed, -1 on an exception
	*/
	public int parseCfgString (String retStrCfg)
	{
		int retval = -1;
		// Reused for each field. Reset to "" before every optional field so a missing field is not
		// confused with the previous one.
		String token = "";
		// Reset on every call. In the version 2 path it ends true only for an error answer, which
		// is the one case that returns before any parameter is written.
		this.retryCgiRequest = false;
		try
		{
			if ( version < 2 )
				retval = super.parseCfgString (retStrCfg);
			else
			{
				// checkRequestOK reports -1 for an error answer. The method then returns -1
				// without touching any stored parameter.
				if(checkRequestOK (retStrCfg.trim()) == -1)
				{
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() cgi request error string "+retStrCfg+" so tries open cgi request again");	
					retval = -1;
					this.retryCgiRequest = true;
					return retval;
				}

				// The answer is a ';'-separated list read strictly in this order: version, name,
				// history flag, autoMode, delMode, defSize, defTextBase, histSize, histLevel,
				// eventSize, eventLevel and blockSize. StringTokenizer skips empty fields, so ";;"
				// yields no empty value and shifts every later field one place to the left.
				StringTokenizer stConf = new StringTokenizer (retStrCfg, ";");
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					// Version and name are stored as raw strings, without trimming.
					alarmListVersion = token ;
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read version string found no token in string to parse "+retStrCfg);
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					// alarmListName is what getAlarmDefCount compares with the name from namePpo
					// to decide on a second open.
					alarmListName = token ;
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAlarmListName found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					// Only the exact token "1" enables history, because this token is not trimmed.
					// "0", any other value and "1" with surrounding spaces all set withHistory to
					// false.
					if (token.compareTo("1") == 0)
						this.withHistory = true;
					else
						this.withHistory = false;
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgWithhistory found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					// Numeric fields are trimmed and parsed one at a time. A missing, blank or
					// non-numeric field is only logged and keeps the previous value of that field,
					// so one bad field does not stop the rest from being read.
					if (token.trim().length()>0)	
					{
						try
						{
							autoMode = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgAutoMode token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAutoMode found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAutoMode found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							delMode = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDelMode token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDelMode found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDelMode found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							// defSize later caps lastIndex when definitive pages are read.
							defSize = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefSize token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							// A bad defTextBase is logged like the others and does not change the
							// return value.
							defTextBase = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefTextBase token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefTextBase found no token in string to parse "+retStrCfg);
				}
				else
				{
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefTextBase found no token in string to parse "+retStrCfg);
				}
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							histSize = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistSize token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							// histLevel, not histSize, caps lastIndex when history pages are read.
							histLevel = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistLevel token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							// eventSize and eventLevel keep -1 from their declarations until a cfg
							// answer carrying them has been parsed.
							this.eventSize = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgEvtSize token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgEvtSize found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgEvtSize found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							this.eventLevel = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgEvtLevel token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgEvtLevel found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgEvtLevel found no token in string to parse "+retStrCfg);
				token = "";
				if (stConf.hasMoreTokens())
				{
					token = stConf.nextToken();
					if (token.trim().length()>0)	
					{
						try
						{
							// blockSize limits how many alarms a single lbk request asks for. The
							// readers split larger pages into several requests.
							blockSize = Integer.parseInt(token.trim());
						}
						catch (Exception e)
						{
							System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgBlockSize token in string to parse "+retStrCfg + e.toString());
						}
					}
					else
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse "+retStrCfg);
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse "+retStrCfg);
				// 1 is returned whenever no exception occurred, even if fields were missing, so
				// this value does not tell a partial answer from a full one.
				retval = 1;
			}
		}
		catch (Exception e)
		{
			// Only exceptions outside the per-field parsing reach here, and they leave retval at
			// -1.
			System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListOpenStr()"+e.toString());
		}
		return retval;
	}
	
	//------------------------------------------ Get alarm status --------------------------------------------------------
	/**
	 * Update the alarm status
	 */
	public int getAlarmCount()
	{
		int retval = -1;
		// Defaults to "-1" so that, when no usable status value is available, parseStatusString
		// still runs and stores -1 as alarmListStatus.
		String staStr = "-1";
		try
		{
			if ( version < 2 )
				retval = super.getAlarmCount();
			else
			{
				// The status source is set up only while its value is empty. An open is tried
				// first if needed, then the value is built from the list number.
				if (this.statusPpo.value.length()<=0)
				{
					if (this.alarmListNr.length() <=0)
					{
						System.out.println ("AlarmListSaia2.readNUpdateAlarmListStatus() the alarmListNr not ok first tries open cgi request");
						// The result of the open is not checked here; the following test of
						// alarmListNr decides whether the status key can be built.
						this.readNUpdateAlarmListOpen();
					}
					if (this.alarmListNr.length()>0)
					{
						// The PPO key has the form "NT-Alarm,<alarmListNr>&sta", for example
						// "NT-Alarm,3&sta" for list number 3.
						this.statusPpo.value = "NT-Alarm,"+this.alarmListNr+"&sta";
						String key = this.statusPpo.value;
						InfoSourceNDestinationExtended ppo = null;
						// A PPO already known under this key, first through resolveInfo and then
						// through Defines.ppoNames, only lends its REDIRECT setting. statusPpo
						// itself stays the object whose value is read below.
						ppo = InfoSourceNDestinationExtended.resolveInfo( key );
						if(ppo == null)
						{
							if ((Defines.ppoNames != null) && Defines.ppoNames.containsKey( key ) ) 
							{
								ppo = (InfoSourceNDestinationExtended)(Defines.ppoNames.get( key ));	
							}
						}
						if(ppo != null)
							this.statusPpo.REDIRECT = ppo.REDIRECT;
						// The key is registered with Defines, and Defines.refreshCounter is set to
						// 0 each time a new status key is built.
						Defines.addPPO( key );
						Defines.refreshCounter = 0;
					}
				}
				if(this.statusPpo.value.length()>0)
				{
					// A received value that is empty or equal to Defines.NO_MESSAGE_TEXT is only
					// logged, leaving staStr at "-1".
					if (this.statusPpo.getSourceValue2().length() > 0)
					{
						if ( !this.statusPpo.getSourceValue2().equals(Defines.NO_MESSAGE_TEXT) ) //Chek if it is up to date
							staStr = this.statusPpo.getSourceValue2();
						else
							System.out.println ("ERROR in AlarmListSaia2.readNUpdateAlarmListStatus() the alarmListStaPPO returned value isnt up to date");
					}
					else
						System.out.println ("ERROR in AlarmListSaia2.readNUpdateAlarmListStatus() the alarmListStaPPO returned value is empty");
				}
				else
					System.out.println ("ERROR in AlarmListSaia2.readNUpdateAlarmListStatus() the alarmListStaPPO has no name");
				// Parsed on every path of the version 2 branch, so alarmListStatus is rewritten on
				// each call, either with the status value or with -1.
				retval = parseStatusString(staStr);
			}
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.readNUpdateAlarmListStatus()"+e.toString());
		}
		return retval;
	}

	/**
	 * To evaluate the data from an update request from the server
	 * @param staString a retStr to be parsed by the method.
	 * @return int 1 when done, -1 on an exception.
	 */
	public int parseStatusString(String staString)
	{
		int retval = -1; 
		try
		{
			if ( version < 2 )
				retval = super.parseStatusString (staString);
			else
			{
				// The whole answer is a single integer, trimmed, so " 5 " becomes status 5. A
				// blank or non-numeric answer keeps the previous alarmListStatus and is only
				// logged.
				if (staString.trim().length()>0)	
				{
					try
					{
						alarmListStatus = Integer.parseInt(staString.trim());
					}
					catch (Exception e)
					{
						System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListStaStr() while converting integer status token in string to parse "+staString);
					}
				}
				else
					System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmListStaStr() the alarmListNr is empty ");
				// 1 is returned even when the answer could not be converted; only an exception
				// gives -1.
				retval = 1;
			}
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmListStaStr()"+e.toString());
		}
		return retval;
	}

	/**
	 * To read in the alarms for the definitive list 
	 * @param firstIndex The first index in the alarm list.
	 * @param lastIndex The last index in the alarm list.
	 * @param pageNr int
	 * @return java.util.Vector vector of listRecords.
	 */
	public Vector readAlarmDefOnListV (int firstIndex, int lastIndex, int pageNr)
	{
		// An empty vector is what every early return below hands back.
		Vector alarmDefOnListV = new Vector();
		String retStrDas = "";
		String key = "";
		try
		{
			if ( version < 2 )
			{
				// Older lists return the parent's vector directly, so the change-detection key
				// below is not updated for them.
				alarmDefOnListV = super.readAlarmDefOnListV(firstIndex,lastIndex,pageNr);
				return alarmDefOnListV;
			}
			else if ( this.alarmListNr.length() > 0 )
			{
				try
				{
					// The key joins the request arguments and the filter, sort and range settings,
					// and later every cgi answer. Comparing it with cfgRequestParam at the end
					// sets loadingFlag.
					key = Integer.toString(firstIndex);
					key += Integer.toString(lastIndex);
					key += Integer.toString(pageNr);
					key += filterMode;
					key += sortMode;
					key += startIndex;
					key += endIndex;
					// Negative indexes skip all requests and give an empty vector; the key is
					// still compared below.
					if ( firstIndex >= 0 && lastIndex >= 0 )
					{
						String callExe = "";
						int firstAlarmIndicesNr = 0;
						String firstAlarmId="";
						// The last index is capped to the definitive size. With defSize 50, a
						// requested lastIndex of 59 becomes 49, so the page asks for at most 50
						// minus firstIndex alarms.
						if (lastIndex+1 >= defSize)
							lastIndex = defSize -1;
						// A negative page number has no stored start id, so an empty vector is
						// returned here, before the key comparison.
						if (pageNr < 0)
						{
							System.out.println ("Error in AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" pageNr is negativ so returns ! ");
							return alarmDefOnListV;
						}
						else
						{
							//Handle next and previous 
							callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&lbk&def&";
							// Forward requests start at the id stored for this page by
							// setPositiveFirstAlarmId and read the following alarms. Backward
							// requests use the id from setNegativeFirstAlarmId and a negative
							// count, for example "&lbk&def&17,-10,0,0,0,0" for id 17, ten alarms
							// and all settings empty.
							if (isForward)
							{
								// An empty id means no earlier load stored a start for this page,
								// so no request can be formed and the page stays empty.
								firstAlarmId = getPositiveFirstAlarmId(pageNr);
								if (firstAlarmId.length() > 0)
								{
									callExe += firstAlarmId;
									callExe += ",";
									// The first request asks for the whole page or blockSize,
									// whichever is smaller. firstIndex 0, lastIndex 9 and
									// blockSize 5 ask for 5, and the loop further down fetches the
									// rest.
									if (lastIndex- firstIndex+ 1 < blockSize)
										callExe += Integer.toString(lastIndex- firstIndex+ 1);
									else
										callExe += Integer.toString(blockSize);
									callExe += ",";
									// The four trailing settings are always sent in the order
									// filter, sort, start and end, each as "0" when empty.
									if (filterMode.length()>0)
										callExe += filterMode; 
									else
										callExe +="0";
									callExe += ",";
									if (sortMode.length()>0)
										callExe += sortMode;
									else
										callExe +="0";
									callExe += ",";
									if (startIndex.length()>0)
										callExe += startIndex;
									else
										callExe +="0";
									callExe += ",";
									if (endIndex.length()>0)
										callExe += endIndex;
									else
										callExe +="0";
								}
								else
								{
									System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
									return alarmDefOnListV;
								}
							}
							else
							{
								firstAlarmId = getNegativeFirstAlarmId(pageNr);
								if (firstAlarmId.length() > 0)
								{
									callExe += firstAlarmId;
									// The minus sign before the count is what turns the request
									// into a backward read from the anchor id.
									callExe += ",-";
									if (lastIndex- firstIndex+ 1 < blockSize)
										callExe += Integer.toString(lastIndex- firstIndex+ 1);
									else
										callExe += Integer.toString(blockSize);
									callExe += ",";
									if (filterMode.length()>0)
										callExe += filterMode; 
									else
										callExe +="0";
									callExe += ",";
									if (sortMode.length()>0)
										callExe += sortMode;
									else
										callExe +="0";
									callExe += ",";
									if (startIndex.length()>0)
										callExe += startIndex;
									else
										callExe +="0";
									callExe += ",";
									if (endIndex.length()>0)
										callExe += endIndex;
									else
										callExe +="0";
								}
								else
								{
									System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
									return alarmDefOnListV;
								}
							}
						}
						try
						{
							if (Defines.applet != null && Defines.connectionInfo != null)
							{
								// Every answer is appended to the key, so a change in the received
								// alarms also counts as a change for loadingFlag.
								retStrDas = Defines.connectionInfo.sendRequest (callExe);
								key += retStrDas;
							}

							// On an error answer for page 0, only a log line is written. On other
							// pages, the ids held in defStartIds from the previous load are tried
							// as anchors instead.
							if ( checkRequestOK( retStrDas.trim() ) == -1 ) //say that there may be problems
							{
								if (pageNr == 0) //in this case may be something really wrong
								{
									System.out.println ("ERROR returned cgi load blk error AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )for cgi req callExe = "+callExe);
								}
								else
								{
									// retry with the ids of the last loaded alarms
									for ( int i = 0 ; i < defStartIds.size() && checkRequestOK( retStrDas.trim() ) == -1 ; i++ )
									{
										System.out.println ("ERROR  used startID for Saia Cgi request from last load seems not ok may have beed deleted so tries again with the actual last loaded displayed alarms indexes in AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) last cgi req callExe = "+callExe);
										callExe = "cgi-bin/alarm2.exe?" + alarmListNr + "&lbk&def&";
										if (isForward)
										{
											// Forward retries walk defStartIds from its first
											// entry, and backward retries from its last. They stop
											// at the first answer checkRequestOK accepts or when
											// the ids run out; with ids [4,9,12], a forward retry
											// tries 4, then 9, then 12.
											firstAlarmId = ((Integer)defStartIds.elementAt(i)).toString();
											if (firstAlarmId.length() > 0)
											{
												callExe += firstAlarmId;
												callExe += ",";
												if (lastIndex- firstIndex+ 1 < blockSize)
													callExe += Integer.toString(lastIndex- firstIndex+ 1);
												else
													callExe += Integer.toString(blockSize);
												callExe += ",";
												if (filterMode.length()>0)
													callExe += filterMode; 
												else
													callExe +="0";
												callExe += ",";
												if (sortMode.length()>0)
													callExe += sortMode;
												else
													callExe +="0";
												callExe += ",";
												if (startIndex.length()>0)
													callExe += startIndex;
												else
													callExe +="0";
												callExe += ",";
												if (endIndex.length()>0)
													callExe += endIndex;
												else
													callExe +="0";
											}
											else
											{
												System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returns in AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )  ");
												return alarmDefOnListV;
											}
										}
										else
										{
											firstAlarmId = ((Integer)defStartIds.elementAt(defStartIds.size()-1-i)).toString();
											if (firstAlarmId.length() > 0)
											{
												callExe += firstAlarmId;
												callExe += ",-";
												if (lastIndex- firstIndex+ 1 < blockSize)
													callExe += Integer.toString(lastIndex- firstIndex+ 1);
												else
													callExe += Integer.toString(blockSize);
												callExe += ",";
												if (filterMode.length()>0)
													callExe += filterMode; 
												else
													callExe +="0";
												callExe += ",";
												if (sortMode.length()>0)
													callExe += sortMode;
												else
													callExe +="0";
												callExe += ",";
												if (startIndex.length()>0)
													callExe += startIndex;
												else
													callExe +="0";
												callExe += ",";
												if (endIndex.length()>0)
													callExe += endIndex;
												else
													callExe +="0";
											}
											else
											{
												System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
												return alarmDefOnListV;
											}
										}							
										if (Defines.applet != null && Defines.connectionInfo != null)
										{
											retStrDas = Defines.connectionInfo.sendRequest (callExe);
											key += retStrDas;
											// The id that worked is stored as this page's anchor,
											// so the next load of the same page starts from it
											// directly.
											if ( checkRequestOK( retStrDas.trim() ) == 1 )
											{
												if (isForward)
													this.setPositiveFirstAlarmId(pageNr, ((Integer)defStartIds.elementAt(i)).toString());
												else
													this.setNegativeFirstAlarmId(pageNr, ((Integer)defStartIds.elementAt(defStartIds.size()-1-i)).toString());
											}
										}
									}
								}
							}
							// Replaced just before parsing, so from here on it holds only the type
							// ids of records collected for this page, in display order. The retry
							// loop above is the last reader of the previous page's ids.
							defStartIds = new Vector();
							// Returns the number of records added from this answer, or -1 when the
							// answer is an error, the list end was reported or parsing failed. An
							// error left after all retries therefore yields an empty page.
							firstAlarmIndicesNr = parseNUpdateAlarmDefOnListVStrForIndexes(retStrDas,alarmDefOnListV,firstIndex,lastIndex,filterMode);
							// Further blocks are requested while the last answer added records and
							// the page is not full. With a page of 10 and blockSize 5, a first
							// answer of 5 records leads to one more request for the remaining 5.
							while ((firstAlarmIndicesNr > 0) && alarmDefOnListV.size() < (lastIndex-firstIndex+1))
							{
								try
								{
									callExe = "cgi-bin/alarm2.exe?" + this.alarmListNr + "&lbk&def&";
									if (defStartIds.size() > 0)
									{
										if (isForward)
										{
											// Forward continuation anchors on the last collected
											// id and backward continuation on the first. Each asks
											// only for the still-missing count, capped by
											// blockSize.
											firstAlarmId = ((Integer)defStartIds.elementAt(defStartIds.size()-1)).toString();
											if (firstAlarmId.length() > 0)
											{
												callExe += firstAlarmId;
												callExe += ",";
												if (lastIndex- firstIndex+ 1 - alarmDefOnListV.size() < blockSize)
													callExe += Integer.toString(lastIndex- firstIndex+ 1-alarmDefOnListV.size());
												else
													callExe += Integer.toString(blockSize);
												callExe += ",";
												if (filterMode.length()>0)
													callExe += filterMode; 
												else
													callExe +="0";
												callExe += ",";
												if (sortMode.length()>0)
													callExe += sortMode;
												else
													callExe +="0";
												callExe += ",";
												if (startIndex.length()>0)
													callExe += startIndex;
												else
													callExe +="0";
												callExe += ",";
												if (endIndex.length()>0)
													callExe += endIndex;
												else
													callExe +="0";
											}
											else
											{
												System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
												firstAlarmIndicesNr = -1;
											}
										}
										else
										{
											firstAlarmId = ((Integer)defStartIds.elementAt(0)).toString();
											if (firstAlarmId.length() > 0)
											{
												callExe += firstAlarmId;
												callExe += ",-";
												if (lastIndex- firstIndex+ 1 - alarmDefOnListV.size() < blockSize)
													callExe += Integer.toString(lastIndex- firstIndex+ 1-alarmDefOnListV.size());
												else
												{
													callExe += Integer.toString(blockSize);
													firstAlarmIndicesNr = -1;
												}
												callExe += ",";
												if (filterMode.length()>0)
													callExe += filterMode; 
												else
													callExe +="0";
												callExe += ",";
												if (sortMode.length()>0)
													callExe += sortMode;
												else
													callExe +="0";
												callExe += ",";
												if (startIndex.length()>0)
													callExe += startIndex;
												else
													callExe +="0";
												callExe += ",";
												if (endIndex.length()>0)
													callExe += endIndex;
												else
													callExe +="0";
											}
											else
											{
												System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
												return alarmDefOnListV;
											}
										}
										if (Defines.applet != null && Defines.connectionInfo != null)
										{									
											retStrDas = Defines.connectionInfo.sendRequest (callExe);
											key += retStrDas;
											// Each further answer adds to the same vector and
											// defStartIds, so the anchors for the next pass come
											// from all blocks read so far.
											firstAlarmIndicesNr = parseNUpdateAlarmDefOnListVStrForIndexes(retStrDas,alarmDefOnListV,firstIndex,lastIndex,filterMode);
										}
									}
									else 
										firstAlarmIndicesNr = -1;
								}
								catch (Exception e)
								{
									// A failure in one pass ends the loop but keeps the records
									// gathered before it.
									System.out.println ("Exception in AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
									firstAlarmIndicesNr = -1;
								}
							}
							if (defStartIds.size() > 0)
							{
								// The last collected id becomes the forward anchor of page
								// pageNr+1, and the first one becomes the backward anchor of page
								// pageNr-1. If page 2 shows ids 31 to 40 in order, page 3 forward
								// starts at 40 and page 1 backward starts at 31.
								this.setPositiveFirstAlarmId(pageNr+1, ((Integer)defStartIds.elementAt(defStartIds.size()-1)).toString());
								this.setNegativeFirstAlarmId(pageNr-1, ((Integer)defStartIds.elementAt(0)).toString());
							}
						}
						catch (Exception e)
						{
							System.out.println ("Exception in AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
						}
					}
					else
					{
						System.out.println ("Error in AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel));
					}
				}
				catch (Exception e)
				{
					System.out.println ("Exception in AlarmListSaia2.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
				}
			}
			else
			{
				System.out.println ("ERROR in AlarmListSaia2.readAlarmDefOnListVForIndexes() the alarmListNr is empty");
			}
			// loadingFlag is true only when the key differs from the one of the previous call, and
			// the new key is kept for the next comparison. The same request with the same answers
			// sets it to false.
			if(!cfgRequestParam.equals(key))
			{
				loadingFlag = true;
				cfgRequestParam = key;
			}	
			else
				loadingFlag = false;
		}
		catch (Exception e)
		{
			System.out.println ("! Exception in AlarmListSaia2.readAlarmDefOnListVForIndexes()"+e.toString());
		}
		return alarmDefOnListV;
	}
	
	/**
	 * To parse the alarm one by one
	 * @param alarmDefString java.lang.String a retStr to be parsed by the method.
	 * @param alarmDefOnListV java.util.Vector vector of listRecords.
	 * @param firstIndex The first index in the alarm list.
	 * @param lastIndex The last index in the alarm list.
	 * @param actFilter java.lang.String the filter mode of the request
	 * @return int -1 on a problem or at the end of the list, else the number of parsed alarm lines
	 */
	public int parseNUpdateAlarmDefOnListVStrForIndexes(String alarmDefString, Vector alarmDefOnListV, int firstIndex, int lastIndex, String actFilter) 
	{
		// Counts records added from this answer. It becomes -1 to signal an end or a failure, and
		// for backward answers it also serves as the insert position.
		int numberOfLeftLines = 0;
		String token = "";
		boolean end = false;
		try
		{
			if ( version < 2 )	
				return super.parseNUpdateAlarmDefOnListVStrForIndexes(alarmDefString,alarmDefOnListV,firstIndex,lastIndex,actFilter);
			else
			{
				// An error answer adds nothing and returns -1, which ends the caller's block loop.
				if(checkRequestOK (alarmDefString.trim()) == -1)
					return -1;
				// Lines are split on newline, carriage return and form feed. Every line except a
				// Pos= line holds one alarm.
				StringTokenizer alarmDefTk = new StringTokenizer (alarmDefString, "\n\r\f");
				// Lines are read while no end was seen, the count is not negative, and the vector
				// size is not above lastIndex-firstIndex+1.
				while ( !end && alarmDefTk.hasMoreTokens() && numberOfLeftLines >= 0 && (alarmDefOnListV.size() <= lastIndex -firstIndex +1 ) )
				{
					token = alarmDefTk.nextToken();
					// A line holding only spaces or tabs sets the count to -1. That ends the loop
					// and reports -1 to the caller even if records were added before it.
					if (token.trim().length()>0)
					{
						//set last lbk size
						if( token.trim().toLowerCase().startsWith("Pos=".toLowerCase()) )
						{
							try
							{
								String alarmDefOnLine = token;
								int section1Pos = 0;
								this.lastLbkSortedPosSize = alarmDefOnListV.size(); // records already in the vector count too
								this.posHead = 0;
								this.posTail = 0;
								alarmDefOnLine = alarmDefOnLine.trim().toLowerCase();
								if(alarmDefOnLine.startsWith("Pos=".toLowerCase()))
								{
									alarmDefOnLine = alarmDefOnLine.substring("Pos=".length());
									alarmDefOnLine = alarmDefOnLine.trim();
									section1Pos = alarmDefOnLine.indexOf("/");
									// The Pos line is compared in lower case, so "POS=" matches
									// too. The numbers on either side of '/' are added, when
									// positive, to the records already in the vector: with 5
									// records held and "Pos=3/12", the size becomes 5+3+12=20. A
									// line without '/', or with '/' first, leaves the size at the
									// vector count, and a non-numeric part ends in the catch with
									// that count.
									if(section1Pos > 0)
									{
										String firstAlarmIndicesB = alarmDefOnLine.substring(0, section1Pos);
										String sortedAlarmIndices = alarmDefOnLine.substring(section1Pos+1);
										this.posHead = Integer.parseInt (firstAlarmIndicesB);
										this.posTail = Integer.parseInt (sortedAlarmIndices);
										if (this.posHead > 0)
											this.lastLbkSortedPosSize += this.posHead;
										if (this.posTail > 0)
											this.lastLbkSortedPosSize += this.posTail;
									}
								}
							}
							catch (Exception e)
							{
								System.out.println("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() during alarmListLastLbkSortedPosSize update"+e.toString());
							}
						}

						// A tail of 0, as in "Pos=3/0", ends the list: parsing stops and -1 is
						// returned, so the caller requests no further block. Any other Pos line
						// also stops parsing through the else below, but keeps the count of
						// records added.
						if ( token.trim().toLowerCase().startsWith("Pos=".toLowerCase()) && token.trim().toLowerCase().endsWith("/0".toLowerCase()) )
						{
							end = true;
							numberOfLeftLines = -1;
						}
						if ( !end && !token.trim().toLowerCase().startsWith("Pos=".toLowerCase())  )
						{	
							// Each alarm line is ';'-separated in this fixed order: type id,
							// counter, time on and time off in hexadecimal, acknowledge text,
							// disable, group, priority, autoMode, delMode and history entry.
							// StringTokenizer skips empty fields, so a missing value shifts the
							// later ones. A missing or bad field is logged, and the record keeps
							// its default for it.
							StringTokenizer itemDefTk = new StringTokenizer (token, ";");
							String tmpStr = "";
							AlarmDefRecord alarmDefR = new AlarmDefRecord();
							// Timestamps are marked TYPE_SAIA only when a master object exists and
							// is the local master or the local backup. Otherwise they keep the
							// type AlarmDefRecord gives them.
							if ( Defines.master != null && (Defines.master.isLocalMaster || Defines.master.isLocalBackup) )
							{
								alarmDefR.timeOn.type = IMasterTimeStamp.TYPE_SAIA;
								alarmDefR.timeOff.type = IMasterTimeStamp.TYPE_SAIA;
							}
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										// The type id is what defStartIds records, so it becomes
										// the anchor for later lbk requests.
										alarmDefR.alarmTypeId = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.alarmCounter = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmCounter token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										// Times are read as base-16 numbers, so "1A" becomes 26.
										alarmDefR.timeOn.time= Long.valueOf(tmpStr.trim(),16).longValue();
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.timeOff.time= Long.valueOf(tmpStr.trim(),16).longValue();
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei "+token); 
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									// An empty acknowledge field leaves the record's default
									// state. ACK_TEXT gives STATE_INACTIVE and NAK_TEXT gives
									// STATE_ACTIVE.
									if (tmpStr.trim().equals (IMasterAlarm.ACK_TEXT))
										alarmDefR.state = IMasterAlarm.STATE_INACTIVE;
									else if (tmpStr.trim().equals (IMasterAlarm.NAK_TEXT))
										alarmDefR.state = IMasterAlarm.STATE_ACTIVE;
									else 
									{
										alarmDefR.state = IMasterAlarm.STATE_ACTIVE; // unknown token, taken as not acknowledged
										System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+tmpStr);
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.disable = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer disable token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStr() should read disable found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read disable found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.group = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer group token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStr() should read group found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read group found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.prio = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer prio token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStr() should read prio found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read prio found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.autoMode = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer autoMode token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStr() should read autoMode found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read autoMode found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.delMode = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer delMode token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStr() should read delMode found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read delMode found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										alarmDefR.historyEntry = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer historyEntry token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStr() should read historyEntry found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes() should read historyEntry found no token in alarmListDefOnLinei "+token);
							// The text is looked up by type id. updateAlarmState then receives
							// this list as its argument, after all fields are set.
							alarmDefR.description = getAlarmDefText(alarmDefR.alarmTypeId);
							alarmDefR.updateAlarmState(this);
							// Forward answers are appended. Backward answers are inserted at the
							// running count, which keeps the answer's order but puts the whole
							// block in front of the records already held: with [C,D] held and
							// lines A,B, the vector becomes [A,C,D], then [A,B,C,D]. defStartIds
							// changes the same way, so it stays parallel to the vector.
							if (this.isForward)
							{
								alarmDefOnListV.addElement (alarmDefR);
								defStartIds.addElement(new Integer(alarmDefR.alarmTypeId));
							}
							else
							{
								alarmDefOnListV.insertElementAt (alarmDefR,numberOfLeftLines);
								defStartIds.insertElementAt(new Integer(alarmDefR.alarmTypeId),numberOfLeftLines);
							}
							// One more record added; in backward mode this also moves the next
							// insert position.
							numberOfLeftLines++;
						}
						else
							end = true;
					}
					else
						numberOfLeftLines = -1;
				}
			}
		}
		catch (Exception e)
		{
			// Any exception reports -1, while records already added stay in the caller's vector.
			numberOfLeftLines = -1;
			System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmDefOnListVStrForIndexes()"+e.toString());
		}
		return numberOfLeftLines;
	}
 	
	/**
	 * To read in the alarms for history 
	 * @param firstIndex The first index in the alarm list.
	 * @param lastIndex The last index in the alarm list.
	 * @param pageNr int
	 * @return java.util.Vector vector of listRecords.
	 */
	public Vector readAlarmHisOnListV (int firstIndex, int lastIndex, int pageNr)
	{
		Vector alarmHistOnListV = new Vector();
		String retStrHis = "";
		String key = "";
		try
		{
			if ( version < 2 )
			{
				// As for definitive lists, older versions return before the key comparison.
				alarmHistOnListV = super.readAlarmHisOnListV(firstIndex,lastIndex, pageNr);
				return alarmHistOnListV;
			}
			else if ( this.alarmListNr.length() > 0 )
			{
				// The key starts with the page number and the settings only, without firstIndex
				// and lastIndex, and collects the answers of numbered pages below. It is compared
				// with hisRequestParam to set reloadFlag.
				key = Integer.toString(pageNr);
				key += filterMode;
				key += sortMode;
				key += startIndex;
				key += endIndex;
				if ( firstIndex >= 0 && lastIndex >= 0 )
				{
					String callExe = "";
					int firstAlarmIndicesNr = 0;
					// The history page is capped by histLevel. With histLevel 100, a lastIndex of
					// 149 becomes 99.
					if (lastIndex+1 >= histLevel)
						lastIndex = histLevel -1;
					if (pageNr == -1) // load forward from the beginning of the history
					{
						try
						{
							// With no rows in alarmRows the request starts at id 0. Otherwise it
							// starts from the last id in hisStartIds, or at "0" if that vector is
							// empty.
							if (this.alarmRows.size() <= 0)
							{
								callExe = "cgi-bin/alarm2.exe?" + this.alarmListNr + "&lbk&his&";
								callExe += 0 ;
								callExe += ",";
								if (lastIndex- firstIndex+ 1 < blockSize)
									callExe += Integer.toString(lastIndex- firstIndex+ 1);
								else
									callExe += Integer.toString(blockSize);
							}
							else
							{
								callExe = "cgi-bin/alarm2.exe?" + this.alarmListNr + "&lbk&his&";
								String firstAlarmId = "0"; 
								if(this.hisStartIds.size() > 0)
									firstAlarmId = ((Integer)hisStartIds.elementAt(hisStartIds.size()-1)).toString();
								if (firstAlarmId.length() > 0)
								{
									callExe += firstAlarmId;
									callExe += ",";
									if (lastIndex- firstIndex+ 1 < blockSize)
										callExe += Integer.toString(lastIndex- firstIndex+ 1);
									else
										callExe += Integer.toString(blockSize);
								}
								else
								{
									System.out.println ("ERROR  in hisOff load part can't find the needed startID for Saia Cgi request from last load so returns in AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )    ");
									return alarmHistOnListV;
								}
							}
							// History requests carry an extra 0 between the count and the filter,
							// as in "&lbk&his&0,10,0,0,0,0,0" for start 0, ten alarms and all
							// settings empty.
							callExe += ",";
							callExe += 0 ;
							callExe += ",";
							if (filterMode.length()>0)
								callExe += filterMode;
							else
								callExe +="0";
							callExe += ",";
							if (sortMode.length()>0)
								callExe += sortMode;
							else
								callExe +="0";
							callExe += ",";
							if (startIndex.length()>0)
								callExe += startIndex;
							else
								callExe +="0";
							callExe += ",";
							if (endIndex.length()>0)
								callExe += endIndex;
							else
								callExe +="0";
							if (Defines.applet != null && Defines.connectionInfo != null)
								retStrHis = Defines.connectionInfo.sendRequest (callExe);
							// This path always reads forward and leaves isForward true for later
							// calls. hisStartIds is not cleared here, so the ids parsed now are
							// appended after those already held.
							this.isForward = true;
							firstAlarmIndicesNr = parseNUpdateAlarmHisOnListVStrForIndexes(retStrHis,alarmHistOnListV,firstIndex,lastIndex);
						}
						catch (Exception e)
						{
							System.out.println ("Exception in hisOff load part AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
						}
						// Returns before the key comparison, so reloadFlag and hisRequestParam are
						// left unchanged by page -1 loads, and the answer is not added to the key.
						return alarmHistOnListV;
					}

					callExe = "cgi-bin/alarm2.exe?" + this.alarmListNr + "&lbk&his&";
					String firstAlarmId="";
					if (isForward)
					{
						// Numbered pages anchor on the stored page id exactly as the definitive
						// reader does, with a negative count for backward reads.
						firstAlarmId = getPositiveFirstAlarmId(pageNr);
						if (firstAlarmId.length() > 0)
						{
							callExe += firstAlarmId;
							callExe += ",";
							if (lastIndex- firstIndex+ 1 < blockSize)
								callExe += Integer.toString(lastIndex- firstIndex+ 1);
							else
								callExe += Integer.toString(blockSize);
							callExe += ",";
						}
						else
						{
							System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
							return alarmHistOnListV;
						}
					}
					else
					{
						firstAlarmId = getNegativeFirstAlarmId(pageNr);
						if (firstAlarmId.length() > 0)
						{
							callExe += firstAlarmId;
							callExe += ",-";
							if (lastIndex- firstIndex+ 1 < blockSize)
								callExe += Integer.toString(lastIndex- firstIndex+ 1);
							else
								callExe += Integer.toString(blockSize);
							callExe += ",";
						}
						else
						{
							System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
							return alarmHistOnListV;
						}
					}
					// The extra 0 comes here because both direction branches already ended the
					// count with a comma.
					callExe += 0 ;
					callExe += ",";
					if (filterMode.length()>0)
						callExe += filterMode; 
					else
						callExe +="0";
					callExe += ",";
					if (sortMode.length()>0)
						callExe += sortMode;
					else
						callExe +="0";
					callExe += ",";
					if (startIndex.length()>0)
						callExe += startIndex;
					else
						callExe +="0";
					callExe += ",";
					if (endIndex.length()>0)
						callExe += endIndex;
					else
						callExe +="0";
					
					try
					{
						if (Defines.applet != null && Defines.connectionInfo != null)
						{								
							retStrHis = Defines.connectionInfo.sendRequest (callExe);
							key += retStrHis;
						}
						// Error handling mirrors the definitive reader. Page 0 only logs; other
						// pages retry with the previous hisStartIds, forward from the first id and
						// backward from the last, and store the first id that is accepted.
						if (checkRequestOK(retStrHis.trim()) == -1) //say that there may be problems
						{
							if (pageNr == 0) //in this case may be something really wrong
							{
								System.out.println ("ERROR returned cgi load blk error AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )for cgi req callExe = "+callExe);
							}
							else
							{
								// retry with the ids of the last loaded alarms
								for ( int i = 0 ; i < hisStartIds.size() && checkRequestOK(retStrHis.trim()) == -1 ; i++ )
								{
									System.out.println ("ERROR  used startID for Saia Cgi request from last load seems not ok may have beed deleted so tries again with the actual last loaded displayed alarms indexes in AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) last cgi req callExe = "+callExe);
									callExe = "cgi-bin/alarm2.exe?" + this.alarmListNr + "&lbk&his&";
									if (isForward)
									{
										firstAlarmId = ((Integer)hisStartIds.elementAt(i)).toString();
										if (firstAlarmId.length() > 0)
										{
											callExe += firstAlarmId;
											callExe += ",";
											if (lastIndex- firstIndex+ 1 < blockSize)
												callExe += Integer.toString(lastIndex- firstIndex+ 1);
											else
												callExe += Integer.toString(blockSize);
										}
										else
										{
											System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returns in AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )  ");
											return alarmHistOnListV;
										}
									}
									else
									{
										firstAlarmId = ((Integer)hisStartIds.elementAt(hisStartIds.size()-1-i)).toString();
										if (firstAlarmId.length() > 0)
										{
											callExe += firstAlarmId;
											callExe += ",-";
											if (lastIndex- firstIndex+ 1 < blockSize)
												callExe += Integer.toString(lastIndex- firstIndex+ 1);
											else
												callExe += Integer.toString(blockSize);
										}
										else
										{
											System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
											return alarmHistOnListV;
										}
									}
									// Retry requests are rebuilt with the same extra 0 and the
									// four settings, so their format matches the first request.
									callExe += ",";
									callExe += 0 ;
									callExe += ",";
									if (filterMode.length()>0)
										callExe += filterMode;
									else
										callExe +="0";
									callExe += ",";
									if (sortMode.length()>0)
										callExe += sortMode;
									else
										callExe +="0";
									callExe += ",";
									if (startIndex.length()>0)
										callExe += startIndex;
									else
										callExe +="0";
									callExe += ",";
									if (endIndex.length()>0)
										callExe += endIndex;
									else
										callExe +="0";
									if (Defines.applet != null && Defines.connectionInfo != null)
									{								
										retStrHis = Defines.connectionInfo.sendRequest (callExe);
										key += retStrHis;
										if(checkRequestOK(retStrHis.trim()) == 1)
										{	
											if (isForward)
												this.setPositiveFirstAlarmId(pageNr, ((Integer)hisStartIds.elementAt(i)).toString());
											else
												this.setNegativeFirstAlarmId(pageNr, ((Integer)hisStartIds.elementAt(hisStartIds.size()-1-i)).toString());
										}
									}
								}
							}
						}
						// hisStartIds restarts for this page. It will hold history item ids, not
						// type ids as defStartIds does, in display order.
						this.hisStartIds = new Vector();
						firstAlarmIndicesNr = parseNUpdateAlarmHisOnListVStrForIndexes(retStrHis,alarmHistOnListV,firstIndex,lastIndex);
						// Same block loop as for definitive lists: each pass is capped by
						// blockSize and the still-missing count, and anchored on the last id when
						// forward or the first id when backward.
						while ((firstAlarmIndicesNr > 0) && alarmHistOnListV.size() < (lastIndex-firstIndex+1))
						{
							try
							{
								callExe = "cgi-bin/alarm2.exe?" + this.alarmListNr + "&lbk&his&";
								if (this.hisStartIds.size() > 0)
								{
									if (isForward)
									{
										firstAlarmId = ((Integer)hisStartIds.elementAt(hisStartIds.size()-1)).toString();
										if (firstAlarmId.length() > 0)
										{
											callExe += firstAlarmId;
											callExe += ",";
											if (lastIndex- firstIndex+ 1 - alarmHistOnListV.size() < blockSize)
												callExe += Integer.toString(lastIndex- firstIndex+ 1-alarmHistOnListV.size());
											else
												callExe += Integer.toString(blockSize);
										}
										else
										{
											System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
											firstAlarmIndicesNr = -1;
										}
									}
									else
									{
										firstAlarmId = ((Integer)hisStartIds.elementAt(0)).toString();
										if (firstAlarmId.length() > 0)
										{
											callExe += firstAlarmId;
											callExe += ",-";
											if (lastIndex- firstIndex+ 1 - alarmHistOnListV.size() < blockSize)
												callExe += Integer.toString(lastIndex- firstIndex+ 1-alarmHistOnListV.size());
											else
											{
												callExe += Integer.toString(blockSize);
												firstAlarmIndicesNr = -1;
											}
										}
										else
										{
											System.out.println ("ERROR  can't find the needed startID for Saia Cgi request from last load so returnsin AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
											return alarmHistOnListV;
										}
									}
									callExe += ",";
									callExe += 0 ;
									callExe += ",";
									if (filterMode.length()>0)
										callExe += filterMode; 
									else
										callExe +="0";
									callExe += ",";
									if (sortMode.length()>0)
										callExe += sortMode;
									else
										callExe +="0";
									callExe += ",";
									if (startIndex.length()>0)
										callExe += startIndex;
									else
										callExe +="0";
									callExe += ",";
									if (endIndex.length()>0)
										callExe += endIndex;
									else
										callExe +="0";
									if (Defines.applet != null && Defines.connectionInfo != null)
									{
										retStrHis = Defines.connectionInfo.sendRequest (callExe);
										key += retStrHis;
										// Each block adds to the same vector and hisStartIds, so
										// later passes anchor on all records collected so far.
										firstAlarmIndicesNr = parseNUpdateAlarmHisOnListVStrForIndexes(retStrHis,alarmHistOnListV,firstIndex,lastIndex);
									}
								}
								else
									firstAlarmIndicesNr = -1;
							}
							catch (Exception e)
							{
								System.out.println ("Exception in AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
								firstAlarmIndicesNr = -1;
							}
						}
						if (hisStartIds.size() > 0)
						{
							// As in the definitive reader, the edge item ids become the anchors of
							// the neighbouring pages: the last id for pageNr+1 and the first for
							// pageNr-1.
							this.setPositiveFirstAlarmId(pageNr+1, ((Integer)hisStartIds.elementAt(hisStartIds.size()-1)).toString());
							this.setNegativeFirstAlarmId(pageNr-1, ((Integer)hisStartIds.elementAt(0)).toString());
						}
					}
					catch (Exception e)
					{
						System.out.println ("Exception in AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
					}
				}
				else
					System.out.println ("Error in AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel));
			}
			else 
				System.out.println ("ERROR in AlarmListSaia2.readAlarmHisOnListVForIndexes() the alarmListNr is empty");
			// reloadFlag is true only when the page number, the settings or any received answer
			// differ from the previous numbered-page call.
			if(!hisRequestParam.equals(key))
			{
				reloadFlag = true;
				hisRequestParam = key;
			}	
			else
				reloadFlag = false;
		}
		catch (Exception e)
		{
			System.out.println ("Exception in AlarmListSaia2.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
		}
		return alarmHistOnListV;
	}
	
	/**
	 * To parse the alarm one by one
	 * @param alarmHisString java.lang.String a retStr to be parsed by the method.
	 * @param alarmHistOnListV java.util.Vector vector of listRecords.
	 * @param firstIndex The first index in the alarm list.
	 * @param lastIndex The last index in the alarm list.
	 * @return int -1 on a problem or at the end of the list, else the number of parsed alarm lines
	 */
	public int parseNUpdateAlarmHisOnListVStrForIndexes(String alarmHisString, Vector alarmHistOnListV, int firstIndex, int lastIndex) 
	{
		int numberOfLeftLines = 0;
		String token = "";
		boolean end = false;
		try
		{
			if ( version < 2 )	
				return super.parseNUpdateAlarmHisOnListVStrForIndexes(alarmHisString,alarmHistOnListV,firstIndex,lastIndex);
			else
			{
				// Same line handling as the definitive parser: an error answer returns -1 at once,
				// a Pos line updates lastLbkSortedPosSize and ends parsing, and a tail of 0 or a
				// blank line returns -1.
				if(checkRequestOK (alarmHisString.trim()) == -1)
					return -1;
				StringTokenizer alarmHisTk = new StringTokenizer (alarmHisString, "\n\r\f");
				while ( !end && alarmHisTk.hasMoreTokens() && numberOfLeftLines >= 0 && (alarmHistOnListV.size() <= lastIndex -firstIndex +1) ) 
				{
					token = alarmHisTk.nextToken();
					if (token.trim().length()>0)
					{
						//set last lbk size
						if( token.trim().toLowerCase().startsWith("Pos=".toLowerCase()) )
						{
							try
							{
								String alarmDefOnLine = token;
								int section1Pos = 0;
								this.lastLbkSortedPosSize = alarmHistOnListV.size(); // records already in the vector count too
								this.posHead = 0;
								this.posTail = 0;
								alarmDefOnLine = alarmDefOnLine.trim().toLowerCase();
								if(alarmDefOnLine.startsWith("Pos=".toLowerCase()))
								{
									alarmDefOnLine = alarmDefOnLine.substring("Pos=".length());
									alarmDefOnLine = alarmDefOnLine.trim();
									section1Pos = alarmDefOnLine.indexOf("/");
									if(section1Pos > 0)
									{
										String firstAlarmIndicesB = alarmDefOnLine.substring(0, section1Pos);
										String sortedAlarmIndices = alarmDefOnLine.substring(section1Pos+1);
										// Same Pos arithmetic as the definitive parser. With
										// nothing held and "Pos=0/25", the size is 25, which
										// getHisMaxPageNr at 10 lines per page turns into highest
										// page 2.
										this.posHead = Integer.parseInt (firstAlarmIndicesB);
										this.posTail = Integer.parseInt (sortedAlarmIndices);
										if (this.posHead > 0)
											this.lastLbkSortedPosSize += this.posHead;
										if (this.posTail > 0)
											this.lastLbkSortedPosSize += this.posTail;
									}
								}
							}
							catch (Exception e)
							{
								System.out.println("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() during alarmListLastLbkSortedPosSize update"+e.toString());
							}
						}

						if ( token.trim().toLowerCase().startsWith("Pos=".toLowerCase()) && token.trim().toLowerCase().endsWith("/0".toLowerCase()) )
						{
							end = true;
							numberOfLeftLines = -1;
						}
						if ( !end && !token.trim().toLowerCase().startsWith("Pos=".toLowerCase()) )
						{
							// History lines hold, separated by ';', the item id, type id, time on
							// and time off in hexadecimal, acknowledge text, group and priority.
							// Empty fields are skipped, so a missing value shifts the later ones.
							StringTokenizer itemDefTk = new StringTokenizer (token, ";");
							String tmpStr = "";
							// Records are AlarmHistSaia2 objects. Their itemId identifies the
							// single history entry and is what hisStartIds stores.
							AlarmHistSaia2 histR = new AlarmHistSaia2 ();
							if ( Defines.master != null && (Defines.master.isLocalMaster || Defines.master.isLocalBackup) )
							{
								histR.timeOn.type = IMasterTimeStamp.TYPE_SAIA;
								histR.timeOff.type = IMasterTimeStamp.TYPE_SAIA;
							}
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										histR.itemId = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmItemID token in alarmListHisOnLinei "+token+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										histR.alarmTypeId = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListHisOnLinei "+token+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										// Hexadecimal like the definitive times, so "FF" becomes
										// 255.
										histR.timeOn.time= Long.valueOf(tmpStr.trim(),16).longValue();
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON token in alarmListHisOnLinei "+token+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei "+token); 
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										histR.timeOff.time= Long.valueOf(tmpStr.trim(),16).longValue();
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF token in alarmListHisOnLinei "+token+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLineie "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLinei "+token); 
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									// An empty acknowledge field leaves the default state; the
									// known texts map exactly as for definitive records.
									if (tmpStr.trim().equals (IMasterAlarm.ACK_TEXT))
										histR.state = IMasterAlarm.STATE_INACTIVE;
									else if (tmpStr.trim().equals (IMasterAlarm.NAK_TEXT))
										histR.state = IMasterAlarm.STATE_ACTIVE;
									else
									{
										histR.state = IMasterAlarm.STATE_ACTIVE; // unknown token, taken as not acknowledged
										System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+tmpStr);
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										histR.alarmGroup = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer group token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read group found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read group found no token in alarmListDefOnLinei "+token);
							tmpStr = "";
							if (itemDefTk.hasMoreTokens())
							{
								tmpStr = itemDefTk.nextToken();
								if (tmpStr.trim().length()>0)	
								{
									try
									{
										histR.alarmPrio = Integer.parseInt(tmpStr.trim());
									}
									catch (Exception e)
									{
										System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer prio token in alarmListDefOnLinei "+token+" "+e.toString());
									}
								}
								else
									System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read prio found no token in alarmListDefOnLinei "+token);
							}
							else
								System.out.println ("! ERROR in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes() should read prio found no token in alarmListDefOnLinei "+token);
							// The description comes from the definitive text of the alarm type, so
							// history entries of the same type share one text.
							histR.description = getAlarmDefText(histR.alarmTypeId);
							histR.updateAlarmState(this);

							// Forward and backward placement work as in the definitive parser, and
							// hisStartIds receives the item id in the same position as the record.
							if (this.isForward)
							{
								alarmHistOnListV.addElement (histR);
								hisStartIds.addElement(new Integer(histR.itemId));
							}
							else
							{
								alarmHistOnListV.insertElementAt (histR,numberOfLeftLines);
								hisStartIds.insertElementAt(new Integer(histR.itemId),numberOfLeftLines);
							}
							numberOfLeftLines++;
						}
						else
							end = true;
					}
					else
						numberOfLeftLines = -1;
				}
			}
		}
		catch (Exception e)
		{
			// On an exception -1 is returned, and records already added stay in the vector.
			numberOfLeftLines = -1;
			System.out.println ("! Exception in AlarmListSaia2.parseNUpdateAlarmHisOnListVStrForIndexes()"+e.toString());
		}
		return numberOfLeftLines;
	}
}
