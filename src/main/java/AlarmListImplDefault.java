import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract base for one alarm list: it keeps config, status and paging state and derives read
 * ranges from them, while subclasses do the actual reading through the abstract methods below.
 */
public abstract class AlarmListImplDefault implements IMasterAlarmList {

  public int alarmListVersionCode = 2;
  public String alarmListNr = "";
  public String defTextParamPrefix = "";
  public int version = 0;
  public String sortMode   = AlarmingMacroExt.defaultRequestPrefix;
  public String filterMode   = AlarmingMacroExt.defaultRequestSuffix;
  public boolean requestParamsChanged = false;
  public boolean useCsvAlarmText = false;
  public int requestSeq = 0;
  public String noStateColor		= Defines.COLOR_WHITE;
  public String onNackedColor 		= Defines.COLOR_RED;
  public String onAckedColor		= Defines.COLOR_ORANGE;
  public String offNackedColor 		= Defines.COLOR_BROWN;
  public String offAckedColor = Defines.COLOR_CYAN;
  public int previousStatus 			= -1;
  public int alarmListStatus 			= -1;
  public String alarmListVersion	= "";
  public String alarmListName = "";
  public boolean withHistory = false;
  public int autoMode = -1;
  public int delMode = -1;
  public int defSize = -1;
  public int defTextBase = -1;
  public int histSize = -1;
  public int histLevel = -1;
  public int blockSize = -1;
  public int alarmBlockIndex = -1;
  public boolean retryCgiRequest = false;
  public int defReadFrom = -1;
  public int defReadTo = -1;
  public int hisReadFrom = -1;
  public int hisReadTo = -1;
  public String lastAlarmDefText = "";
  public String lastAlarmHisText = "";
  /**
   * Starts at -1 so the first request, even with sequence 0, counts as a page change.
   */
  public int lastRequestSeq = -1;
  public boolean isForward = true;

	// create some containers
  public Properties defTextCache = new Properties();
  /**
   * Keyed by Integer page number, so entries must be read with get(), not getProperty(), which
   * only returns String keys and values.
   */
  public Properties positiveFirstAlarmIds = new Properties();
  public Properties negativeFirstAlarmIds = new Properties();
  public Properties extraProps = new Properties();
  public Vector alarmRows = new Vector();
	// some state info
  public boolean autoRefresh = true;
  public int lastPageIndex = -1;
  public int sameEndIndexCount = 0;
  public int errorCount = 0;
  public int lastOpCode = -1;
  public boolean loadingFlag = false;
  public boolean reloadFlag = false;

  public String cfgRequestParam = "";
  public String hisRequestParam = "";

	// fkt to check CGI request response
  public int checkRequestOK (String requestParamType) {
    // Stays 1 if the check throws, so an exception counts as an OK response and parsing goes on.
    int rc = 1;
    try {
      rc = Defines.checkCGIReqResponseOK (requestParamType);
    } catch (Exception e) {
      System.out.println ("Exception in AlarmListImplDefault.checkAlarmingReqResponseOK( " + requestParamType + " ) " + e.toString());
    }
    return rc;
  } // fkt to check CGI request response

	// fkt to save the first AlarmId used as call param for a pagenr when navigating positive forward
  public void setPositiveFirstAlarmId(int pageNr, String firstAlarmId) {
    try {
      positiveFirstAlarmIds.put(new Integer (pageNr),firstAlarmId);
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.setFirstAlarmIdStrCallForPageNrForPositivRequest()" + e.toString());}
  }

		// fkt to get saved  first AlarmId used as call param for a pagenr when navigating positive forward
  public String getPositiveFirstAlarmId(int pageNr) {
    String rc = "";
    try {
      // Page 0 always yields "0", whatever was stored for it; pages never stored yield "".
      if (pageNr == 0) rc = "0"; // always read from first alarm on page 0
      else if (positiveFirstAlarmIds.containsKey(new Integer (pageNr))) rc = (String)positiveFirstAlarmIds.get(new Integer (pageNr));
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.getFirstAlarmIdStrCallForPageNrForPositivRequest()" + e.toString());}
    return rc;
  }

	// fkt to save the first AlarmId used as call param for a pagenr when looking at history navigate back
  public void setNegativeFirstAlarmId(int pageNr, String firstAlarmId) {
    try {
      negativeFirstAlarmIds.put(new Integer (pageNr),firstAlarmId);
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.setFirstAlarmIdStrCallForPageNrForNegativRequest()" + e.toString());}
  }

		// fkt to get saved  first AlarmId used as call param for a pagenr when looking at history navigate back
  public String getNegativeFirstAlarmId(int pageNr) {
    String rc = "";
    try {
      // Page 0 always yields "0", whatever was stored for it; pages never stored yield "".
      if (pageNr == 0) rc = "0"; // always read from first alarm on page 0
      else if (negativeFirstAlarmIds.containsKey(new Integer (pageNr))) rc = (String)negativeFirstAlarmIds.get(new Integer (pageNr));
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.getFirstAlarmIdStrCallForPageNrForNegativRequest()" + e.toString());}
    return rc;
  }


	// fkts for default def alarm list
	// 1. to update read indexes for pagenr and nbr of displayable lines
  public void updateDefReadIndexes (int pageNr, int displayedLines) {
    try {
      defReadFrom = -1;
      defReadTo = -1;
			// calculate sizes
      defReadTo = ((1+ pageNr) * displayedLines)-1;
      if (defReadTo >= defSize)
        defReadTo = defSize-1;
      // With defSize 0 or still -1 the end index drops below 0 and is held at 0, so an empty list
      // still gives the range 0..0.
      if (defReadTo < 0) defReadTo=0;
      defReadFrom = pageNr * displayedLines;
      if (defReadFrom < 0) defReadFrom=0;
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.updateDefReadIndexesForPageNrAndNbrOfDisplayableLines()" + e.toString());}
  }

	// 2. to get maximal nr of pages for given nr of displayable lines
  public int getDefMaxPageNr(int displayedLines) {
    int rc = 0;
    double maxNbrOfPages = 0;
    try {
      if (defSize > 0 && displayedLines > 0) {
        // Example: defSize 25 and 10 lines give ceil(2.5) = 3 pages, so the last page nr is 2;
        // defSize 20 gives 1. An empty list or zero lines gives 0, the same as a single page.
        maxNbrOfPages = (double)defSize / (double) displayedLines;
        rc = (int)Math.ceil(maxNbrOfPages);
				rc = rc-1; // reduce nr of pages by 1 because start is always at page nr 0
      }
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.getDefMaxPageNrForNbrOfDisplayableLines()" + e.toString());}
    return rc;
  }

	// fkts for history
	// 3. to update read indexes for pagenr and nbr of displayable lines
  public void updateHisReadIndexes (int pageNr, int displayedLines) {
    try {
      hisReadFrom = -1;
      hisReadTo = -1;
			// calculate sizes
      hisReadTo = ((1+ pageNr) * displayedLines)-1;
      if (hisReadTo >= histLevel)
        hisReadTo = histLevel-1;
      if (hisReadTo < 0) hisReadTo=0;
      hisReadFrom = pageNr * displayedLines;
      if (hisReadFrom < 0) hisReadFrom=0;
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.updateHisReadIndexesForPageNrAndNbrOfDisplayableLines()" + e.toString());}
  }

	// 4. to get maximal nr of pages for given nr of displayable lines
  public int getHisMaxPageNr(int displayedLines) {
    int rc = 0;
    double maxNbrOfPages = 0;
    try {
      if (histLevel > 0 && displayedLines > 0) {
        // Counts pages over histLevel, not histSize. Example: histLevel 15 and 10 lines give
        // ceil(1.5) = 2, so the last page nr is 1.
        maxNbrOfPages = (double)histLevel / (double) displayedLines;
        rc = (int)Math.ceil(maxNbrOfPages);
				rc = rc-1; // reduce nr of pages by 1 because start is always at page nr 0
      }
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.getHisMaxPageNrForNbrOfDisplayableLines()" + e.toString());}
    return rc;
  }



	// fkt to check if some thing changed because of plus / minus one navigation, new status or new page nr read occured
  public boolean checkNUpdateStatusOrPageNrChanged(int newRequestSeq) {
    boolean rc = false;

		// do some housekeeping
    if (lastRequestSeq != newRequestSeq) { // a change of page nr occured
      // Direction comes only from comparing sequence numbers: a higher sequence means forward, a
      // lower one means backward.
      isForward = false;
      if (newRequestSeq > lastRequestSeq) { // means ascending pagenr
        isForward = true;
      }
      lastRequestSeq = newRequestSeq;
      rc = true;
    }

		// first refresh the status to check for update
    if (alarmListNr.length() > 0) {
      // Status is compared after this refresh. previousStatus is updated only after the
      // comparison, so the next call compares against this one.
      getAlarmCount ();
      rc = rc || (previousStatus != alarmListStatus);
      previousStatus = alarmListStatus;
    } else {
      System.out.println ("ERROR in AlarmListImplDefault.CheckNUpdateStatusOrPageNrChanged() the alarmListNr is empty");
    }

		// handle reset case if seq nbr was started again
    if (newRequestSeq == 0) { // means reset, to always correct reread all lines
      isForward = true;
    }

    return rc;
  } // fkt to check if some thing changed because of plus / minus one navigation

	// fkt method to update status string
  public int parseStatusString(String alarmListReadStaStr) {
    int rc = -1;

    try {
			// parse string
      if (alarmListReadStaStr.trim().length() > 0) {
        try {
          // On empty or non-numeric input alarmListStatus keeps its previous value, yet the method
          // still returns 1. Only an exception outside the inner parse, such as a null string,
          // leaves rc at -1.
          alarmListStatus = Integer.parseInt (alarmListReadStaStr.trim());
        } catch (Exception e1) {System.out.println ("! ERROR in AlarmList.parseNUpdateAlarmListStaStr() while converting integer status token in string to parse " + alarmListReadStaStr);}
      } else {
        System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListStaStr() the alarmListNr is empty ");
      }
      rc = 1;
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListStaStr()" + e.toString());}
    return rc;
  }

	// fkt to get alarm text
  public String getAlarmDefText(int alarmId) {
    String rc = "";
    try {
      // CSV texts come from applet parameters and bypass defTextCache entirely.
      if (useCsvAlarmText) {
        rc = getAlarmDefTextFromCsv (alarmId);
      } else {
				// else use the cache filled by the sub classes
        if (!defTextCache.containsKey(new Integer (alarmId))) {
          loadAlarmBlock(alarmId);
        }
        if (defTextCache.containsKey(new Integer (alarmId))) {
          rc = (String)defTextCache.get(new Integer (alarmId));
        }

      }
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.getAlarmDefTextInt()" + e.toString());}
    return rc;
  }  // fkt to get alarm text

  public String getAlarmDefTextFromCsv(int alarmId) {
    String rc = "";
    try {
			// the parameter name is used as text if no such applet parameter exists
      rc = defTextParamPrefix + Defines.UNDERSCORE + Integer.toString(alarmId);
      if (Defines.applet.getParameter (rc) != null)
        rc = Defines.applet.getParameter (rc);
    } catch (Exception e) {System.out.println ("! Exception in AlarmListImplDefault.getAlarmDefTextIntFromCSV(" + alarmId + ")" + e.toString());}
    return rc;
  } // fkt to get alarm text from the applet parameters

	// method to read alarm history on list
  public Vector readAlarmHisOnList(int pageIndex) {
    Vector rc = new Vector();
    if (alarmListNr.length() > 0) {
      try {
        // Uses the indexes set by the last updateHisReadIndexes, so that must run first. An empty
        // alarmListNr or an exception gives an empty Vector.
        rc = readAlarmHisOnListV(hisReadFrom, hisReadTo, pageIndex);
      } catch (Exception e) {System.out.println ("Exception in AlarmListImplDefault.readAlarmHisOnListVForHisToReadIndexes " + e.toString());}
    }
    return rc;
  }

	// method to read current alarm list on list
  public Vector readAlarmDefOnList(int pageIndex) {
    Vector rc = new Vector();
    if (alarmListNr.length() > 0) {
      try {
        // Uses the indexes set by the last updateDefReadIndexes, so that must run first. An empty
        // alarmListNr or an exception gives an empty Vector.
        rc = readAlarmDefOnListV(defReadFrom, defReadTo, pageIndex);
      } catch (Exception e) {System.out.println ("Exception in AlarmListImplDefault.readAlarmDefOnListVForDefToReadIndexes " + e.toString());}
    }
    return rc;
  }

	// method to update cfg information from cfg string
  public int parseCfgString (String alarmListReadCfgStr) {
    int rc = -1;
    String alarmListReadCfgStrToken="";
    // Cleared on every call so that only the current response can request a retry.
    retryCgiRequest = false;

		// do parse and update local
    try {
      StringTokenizer stringToken;

			// check if cgi request reponse error
      if (checkRequestOK(alarmListReadCfgStr.trim()) == -1) {
        System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() cgi request error string " + alarmListReadCfgStr + " so tries open cgi request again");
        retryCgiRequest = true;
        rc = -1;
        return rc;
      }

			// parse string tokens
      stringToken = new StringTokenizer(alarmListReadCfgStr,";");

//// version
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = stringToken.nextToken();
        alarmListVersion = alarmListReadCfgStrToken;
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read version string found no token in string to parse " + alarmListReadCfgStr);

//// name
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = stringToken.nextToken();
        alarmListName = alarmListReadCfgStrToken;
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAlarmListName found no token in string to parse " + alarmListReadCfgStr);

//// with his
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = stringToken.nextToken();
        // Only the exact token "1" enables history. The token is not trimmed, so " 1" means false.
        if (alarmListReadCfgStrToken.compareTo("1") == 0) {
          withHistory = true;
        } else {
          withHistory = false;
        }
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgWithhistory found no token in string to parse " + alarmListReadCfgStr);

//// auto mode
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = "";
        alarmListReadCfgStrToken = stringToken.nextToken();
				// parse string
        if (alarmListReadCfgStrToken.trim().length() > 0) {
          try {
            // A missing or non-numeric field logs and keeps the previous value; later fields are
            // still parsed.
            autoMode = Integer.parseInt (alarmListReadCfgStrToken.trim());
          } catch (Exception e1) {System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgAutoMode token in string to parse " + alarmListReadCfgStr + e1.toString());}
        } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAutoMode found no token in string to parse " + alarmListReadCfgStr);
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAutoMode found no token in string to parse " + alarmListReadCfgStr);

//// del mode
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = "";
        alarmListReadCfgStrToken = stringToken.nextToken();
				// parse string
        if (alarmListReadCfgStrToken.trim().length() > 0) {
          try {
            delMode = Integer.parseInt (alarmListReadCfgStrToken.trim());
          } catch (Exception e1) {System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDelMode token in string to parse " + alarmListReadCfgStr + e1.toString());}
        } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDelMode found no token in string to parse " + alarmListReadCfgStr);
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDelMode found no token in string to parse " + alarmListReadCfgStr);
//// def size
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = "";
        alarmListReadCfgStrToken = stringToken.nextToken();
				// parse string
        if (alarmListReadCfgStrToken.trim().length() > 0) {
          try {
            // defSize bounds the current-list paging in updateDefReadIndexes and getDefMaxPageNr.
            defSize = Integer.parseInt (alarmListReadCfgStrToken.trim());
          } catch (Exception e1) {System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefSize token in string to parse " + alarmListReadCfgStr + e1.toString());}
        } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse " + alarmListReadCfgStr);
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse " + alarmListReadCfgStr);

//// def text base
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = "";
        alarmListReadCfgStrToken = stringToken.nextToken();
				// parse string
        if (alarmListReadCfgStrToken.trim().length() > 0) {
          try {
            defTextBase = Integer.parseInt (alarmListReadCfgStrToken.trim());
          } catch (Exception e1) {
            System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefTextBase token in string to parse " + alarmListReadCfgStr + e1.toString());
          }
        } else {
          System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefTextBase found no token in string to parse " + alarmListReadCfgStr);
        }
      } else {
        System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefTextBase found no token in string to parse " + alarmListReadCfgStr);
      }

//// hist size
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = "";
        alarmListReadCfgStrToken = stringToken.nextToken();
				// parse string
        if (alarmListReadCfgStrToken.trim().length() > 0) {
          try {
            histSize = Integer.parseInt (alarmListReadCfgStrToken.trim());
          } catch (Exception e1) {System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistSize token in string to parse " + alarmListReadCfgStr + e1.toString());}
        } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse " + alarmListReadCfgStr);
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse " + alarmListReadCfgStr);
//// hist level
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = "";
        alarmListReadCfgStrToken = stringToken.nextToken();
				// parse string
        if (alarmListReadCfgStrToken.trim().length() > 0) {
          try {
            // histLevel, not histSize, bounds history paging.
            histLevel = Integer.parseInt (alarmListReadCfgStrToken.trim());
          } catch (Exception e1) {System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistLevel token in string to parse " + alarmListReadCfgStr + e1.toString());}
        } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse " + alarmListReadCfgStr);
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse " + alarmListReadCfgStr);
//// block size
      alarmListReadCfgStrToken = "";
      if (stringToken.hasMoreTokens()) {
        alarmListReadCfgStrToken = "";
        alarmListReadCfgStrToken = stringToken.nextToken();
				// parse string
        if (alarmListReadCfgStrToken.trim().length() > 0) {
          try {
            blockSize = Integer.parseInt (alarmListReadCfgStrToken.trim());
          } catch (Exception e1) {System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgBlockSize token in string to parse " + alarmListReadCfgStr + e1.toString());}
        } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse " + alarmListReadCfgStr);
      } else System.out.println ("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse " + alarmListReadCfgStr);

      // Returns 1 even when some fields were missing or invalid. Only the response check or an
      // unexpected exception gives -1.
      rc = 1;
    } catch (Exception e) {
      System.out.println ("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr()" + e.toString());
    }

    return rc;
  }


	// to read alarm list props
  public abstract Properties readAlarmListProps (int wantedPageNbr, int nbrOfDisplayableLines);

	// to trigger read of current alarm history list within given from to indexes
  public abstract Vector readAlarmHisOnListV (int hisReadFrom, int hisReadTo, int pageNr);

	// to trigger read of current alarm list within given from to indexes
  public abstract Vector readAlarmDefOnListV (int defReadFrom, int defReadTo, int pageNr);

	// to read alarm blocks for an given alarm id
  public abstract int loadAlarmBlock(int wantedAlarmId);

	// to refresh the alarm list status
  public abstract int getAlarmCount();

  /**
   * Not used by the paging here, which relies on defSize from the config string.
   */
  public abstract int getAlarmDefCount();

	// to set additional alarm list param
  public abstract void setAlarmListParam(String paramName, String paramValue);

} // end of class
