/*
 * Opens and drives a remote alarm list by building CGI request strings and sending them through
 * Defines.connectionInfo.sendRequest. The list is opened by the name held in namePpo to get a list
 * number, and the configuration and status are read. Pages of current alarm definitions and of
 * history items are loaded in blocks, and acknowledge or delete commands are sent. Every request
 * after the open step embeds alarmListNr, so an open must succeed first; getAlarmDefCount can do
 * that open itself, while the other methods only log and give -1 or an empty result when the
 * number is empty. Page loads take their starting ID from the per-page start IDs behind
 * getPositiveFirstAlarmId and getNegativeFirstAlarmId, and the vectors below collect the IDs of
 * parsed rows to drive follow-up block requests and to store the start IDs of neighbouring pages.
 * checkRequestOK screens every reply, and the two parsers turn reply lines into alarm objects,
 * appended when isForward is set and otherwise placed in front.
 */
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * the Saia alarm list class
 * =========================
 */
public class AlarmListSaia extends AlarmListImplDefault
{
  /*
   * Vector for startID positions for history and default requests
   */
  public  Vector hisStartIds           = new Vector();
  /**
   * Both vectors hold Integer IDs of the rows parsed during the latest page load, in the same
   * order as the rows in the page vector: hisStartIds gets history item IDs and defStartIds gets
   * definition type IDs. Each page load replaces the vector with a new, empty one just before the
   * first parse, so afterwards the last element is the start for the next forward block and the
   * first element the start for the next backward block.
   */
  public  Vector defStartIds           = new Vector();
  
  /*
   * name PPO for list name
   */
  public InfoSourceNDestinationExtended namePpo  = new InfoSourceNDestinationExtended();
  
  /*
   * Constructor for alarm list class, sets the name PPO type
   */
  public AlarmListSaia( )
  {
    
    // The inherited extraProps is left null for this list type, and readAlarmListProps below
    // returns null as well.
    extraProps=null;
    
    // Marks the name source as a PPO; readNUpdateAlarmListOpen and getAlarmDefCount read its value
    // and getSourceValue2() to get the list name that is opened and compared with the
    // configuration.
    namePpo.type=InfoSourceNDestination.TYPE_PPO;
    
  }
  /*
   * checkRequestOK method
   * parses the return string and looks for alarm request error codes
   * returns -1 on an error code, else 1
   */
  public int checkRequestOK(String resp)
  {
    // Starts as success; only an exact match against one of the listed reply strings turns it into
    // -1, so callers pass resp.trim(). A reply such as "-8", "0" or "12" is not listed and counts
    // as success. A null reply throws a NullPointerException at the first equals, which the catch
    // logs, and the method then returns 1.
    int retVal=1;
    
    try
    {
      // Each branch logs and returns -1 at once; "-53" to "-50", "-7" to "-1" and "!" are all
      // handled the same way, and their order does not matter because the matches are exact.
      if(resp.equals("-53"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-52"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-51"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-50"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-7"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-6"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-5"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-4"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-3"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-2"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("!"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      else if (resp.equals("-1"))
      {
        System.out.println("AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) found and error resp return -1");
        retVal=-1;
        return retVal;
      }
      
    }
    catch(Exception e)
    {
      // Only reached for a null reply or a similar failure; the result then stays 1, so an
      // exception is treated like an accepted reply.
      System.out.println("Exception in AlarmListSaia.checkAlarmingReqResponseOK( "+resp+" ) "+e.toString());
    }
    return retVal;
  }
  
  /*
   * setAlarmListParam method
   * sends an ack or delete command for the alarm list
   *  : whole default/history list
   *  : types or history items given by value
   */
  public void setAlarmListParam(String command,String value)
  {
    
    try
    {
      // Every command needs an open list, because the list number is the first part of each query
      // string.
      if(alarmListNr.length()>0)
      {
        StringBuffer url      = null;
        
        // The four *LIST commands act on a whole list and ignore value. The *TYPES and *ITEMS
        // commands append value unchanged after the final '&', e.g. command DELALRSHISITEMS with
        // value "12" on list number 3 gives cgi-bin/alarm.exe?3&del&his&item&12.
        if(command.equals("ACKALRSDEFLIST"))//ack all defaults
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&ack&def&list");
        }
        else if(command.equals("DELALRSDEFLIST"))//delete all defaults
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&del&def&list");
        }
        else if(command.equals("ACKALRSHISLIST"))//ack all history
        {     
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&ack&his&list");
        }
        else if(command.equals("DELALRSHISLIST"))//delete all history
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&del&his&list");
        }
        else if(command.equals("ACKALRSDEFTYPES"))
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&ack&def&type&");
          url.append(value);
        }
        else if(command.equals("DELALRSDEFTYPES"))
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&del&def&type&");
          url.append(value);
        }
        else if(command.equals("ACKALRSHISTYPES"))
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&ack&his&type&");
          url.append(value);
        }
        else if(command.equals("DELALRSHISTYPES"))
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&del&his&type&");
          url.append(value);
        }
        else if(command.equals("ACKALRSHISITEMS"))
        {
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&ack&his&item&");
          url.append(value);
        }
        else if(command.equals("DELALRSHISITEMS"))
        {         
          url = new StringBuffer();        
          url.append("cgi-bin/alarm.exe?");
          url.append(alarmListNr);
          url.append("&del&his&item&");
          url.append(value);
        }
        else
        {
          // An unknown command returns before any request, so url is never null when its length is
          // checked below.
          System.out.println("ERROR in AlarmListSaia.makeAckDelAction() unknow command "+command);
          return;
        }         
     
        // Every known command appends text, so this length check always passes once a branch has
        // run.
        if(url.length()>0)
        {
          // The request only goes out when both the applet and the connection exist; otherwise the
          // method ends silently. The reply of sendRequest is not checked.
          if(Defines.applet!=null && Defines.connectionInfo!=null)
            Defines.connectionInfo.sendRequest(url.toString());
        }
      }
      else
      {
        System.out.println("ERROR in AlarmListSaia.makeAckDelAction() the alarmListNr is empty");
      }
    
    }
    catch(Exception e)
    {
      System.out.println("! Exception in AlarmListSaia.makeAckDelAction()"+e.toString());
    }
    
  }
  /*
   *  readNUpdateAlarmListOpen method
   *  opens alarm list on saia
   *  cgi request: cgi-bin/alarm.exe?open&<ppo>
   *  returned string: alarm list nr
   */
  public int readNUpdateAlarmListOpen()
  {
    // Stays -1 unless the open request runs; the nested checks need a named PPO, a non-empty read
    // value, and a value other than Defines.NO_MESSAGE_TEXT, which the log text treats as not yet
    // up to date.
    int retVal=-1;//fail
    
    if(namePpo.value.length()>0)
    {
      if(namePpo.getSourceValue2().length()>0)
      {
        if(!namePpo.getSourceValue2().equals(Defines.NO_MESSAGE_TEXT))
        {
          String callAlarmExe="";
          String response="";
          
          // The list name read from the PPO is appended as it stands, e.g. a name value of "List1"
          // gives cgi-bin/alarm.exe?open&List1.
          callAlarmExe="cgi-bin/alarm.exe?open&"+namePpo.getSourceValue2()+"";
          
          try
          {
            
            // With no connection the reply stays empty, and parsing "" in
            // parseNUpdateAlarmListOpenStr throws inside its own catch, so alarmListNr is left
            // empty and -1 is returned.
            if(Defines.applet!=null && Defines.connectionInfo!=null)
              response=Defines.connectionInfo.sendRequest(callAlarmExe);
            
            // The result and the new list number both come from the parser, which also clears
            // alarmListNr first, so a failed open always closes any list opened earlier.
            retVal=parseNUpdateAlarmListOpenStr(response);
            
          }
          catch(Exception e)
          {
            System.out.println("! Exception in AlarmListSaia.readNUpdateAlarmListOpen()"+e.toString());
          }
        }
        else
        {
          System.out.println("ERROR in AlarmListSaia.readNUpdateAlarmListOpen() the alarmListNamePPO returned value isnt up to date");
        }
      }
      else
      {
        System.out.println("ERROR in AlarmListSaia.readNUpdateAlarmListOpen() the alarmListNamePPO returned value is empty");
      }
          
    }
    else
    {
      System.out.println("ERROR in AlarmListSaia.readNUpdateAlarmListOpen() the alarmListNamePPO has no name");
    }
    
    return retVal;
  }

  /*
   *  parseNUpdateAlarmListOpenStr method
   *  parses the open string alarm list on saia
   */
  public int parseNUpdateAlarmListOpenStr(String resp)
  {
    int retVal=-1;//fail
    // The list number is cleared before parsing, so any failure below leaves the list closed;
    // later calls then skip their requests or, in getAlarmDefCount, try to reopen.
    alarmListNr="";
    try
    {
      // Error replies are recognised before number parsing, so a reply of "-51" returns -1 without
      // reaching the negative-number branch.
      if(checkRequestOK(resp.trim())==-1)
      {
        System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmListOpenStr() cgi request error string "+resp);
        return retVal;
      }
  
      // Only a non-negative integer is kept as the list number, e.g. " 4\n" trims to "4". A
      // negative value that is not an error string, such as "-9", is logged and leaves alarmListNr
      // empty. Text that is not a number, such as "abc", throws, and the method returns -1.
      if(Integer.parseInt(resp.trim())>=0)
        alarmListNr=resp.trim();
      else
        System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmListOpenStr() should read alamr number positiv in string to parse "+resp);
      
      // Reached after any successful integer parse, including the negative case, so a return of 1
      // does not by itself mean that alarmListNr was set.
      retVal=1;
    }
    catch(Exception e)
    {
      System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmListOpenStr()"+e.toString());
    }  
    return retVal;
  }

  /*
   * getAlarmDefCount method
   * reads and parses the alarm list configuration,
   * reopens the list if the request fails or the name does not match
   */
  public int getAlarmDefCount()
  {
    // Returns what parseCfgString gives for the last configuration reply it parsed, or -1 when no
    // list number can be obtained or an exception occurs before parsing.
    int retVal=-1;
    
    //only if list is open and got a number
    if(alarmListNr.length()<=0)
    {
      // An unopened list is opened here first, so this method can be the first call on a new
      // object; the open result is not used, and the list number is checked again below.
      System.out.println("AlarmListSaia.readNUpdateAlarmListCfg() the alarmListNr not ok first tries open cgi request");
      //open first the list
      readNUpdateAlarmListOpen();
    } 
    // Checked again after the open attempt; if opening failed the method logs and returns -1
    // without any request.
    if(alarmListNr.length()>0)
    {
      String callAlarmExe="";
      String response="";
      
      //configuration string
      callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&cfg";
      
      try
      {
        // For list number 3 the request sent is cgi-bin/alarm.exe?3&cfg.
        if(Defines.applet!=null && Defines.connectionInfo!=null)
          response=Defines.connectionInfo.sendRequest(callAlarmExe);
        
        //check if response string is ok
        if(checkRequestOK(response.trim())==-1)
        {
          // An error reply is handled by reopening the list and requesting cfg once more. The
          // second reply is parsed without being checked, and if the reopen leaves alarmListNr
          // empty, the first error reply is what gets parsed.
          System.out.println("! ERROR in AlarmListSaia.readNUpdateAlarmListCfg() cgi request error string "+response+" So tries open cgi request again");
          //open first the list
          readNUpdateAlarmListOpen();
          //if opened try reload
          if(alarmListNr.length()>0)
          {
            callAlarmExe="";
            response="";
            
            //configuration string
            callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&cfg";
          
            try
            {
              if(Defines.applet!=null && Defines.connectionInfo!=null)
                response=Defines.connectionInfo.sendRequest(callAlarmExe);
            }
            catch(Exception e)
            {
              System.out.println("! Exception in AlarmListSaia.readNUpdateAlarmListCfg()"+e.toString());
            }
          }
        }
        
        //parse response
        retVal=parseCfgString(response);
  
  
        //namePpo value differs from the list name of the cfg
        if(namePpo.value.length()>0 && namePpo.getSourceValue2().length()>0 && !namePpo.getSourceValue2().equals(Defines.NO_MESSAGE_TEXT) && !namePpo.getSourceValue2().equals(alarmListName))
        {
          // When the PPO holds a usable name that differs from alarmListName after the first
          // parse, the list is reopened by the PPO name and the configuration is read and parsed
          // again, so retVal then comes from the second parse. If the reopen fails, the first
          // result is kept.
          System.out.println("AlarmListSaia.readNUpdateAlarmListCfg() the SAIAAlarmsListNamePPO.getSourceValue() not ok with cfg one so tries open cgi request again");
          
          //open the list again
          readNUpdateAlarmListOpen();
          
          //if opened try reload
          if(alarmListNr.length()>0)
          {
            callAlarmExe="";
            response="";
            
            //configuration string
            callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&cfg";
          
            try
            {
              // Here the reply is parsed directly, with no error-reply check and no further retry.
              if(Defines.applet!=null && Defines.connectionInfo!=null)
                response=Defines.connectionInfo.sendRequest(callAlarmExe);
              
              //parse response
              retVal=parseCfgString(response);
            }
            catch(Exception e)
            {
              System.out.println("! Exception in AlarmListSaia.readNUpdateAlarmListCfg()"+e.toString());
            }
          }
        }
      }
      catch(Exception e)
      {
        System.out.println("! Exception in AlarmListSaia.readNUpdateAlarmListCfg()"+e.toString());
      }
    }
    else
    {
      System.out.println("ERROR in AlarmListSaia.readNUpdateAlarmListCfg() the alarmListNr is empty");
    }
    
    return retVal;
  }
  
  /*
   * getAlarmCount
   * reads and parses the alarm list status
   * call exe: cgi-bin/alarm.exe?<alarm list no>&sta
   */
  public int getAlarmCount()
  {
    // Unlike getAlarmDefCount, this method never reopens the list; without a list number it logs
    // and returns -1.
    int retVal=-1;
    
    //only if list is open and got a number
    if(alarmListNr.length()>0)
    {
      String callAlarmExe="";
      String response="";
      
      // For list number 3 the request is cgi-bin/alarm.exe?3&sta; the reply goes to
      // parseStatusString unchecked, and without a connection an empty string is parsed.
      callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&sta";
      
      try
      {
        if(Defines.applet!=null && Defines.connectionInfo!=null)
          response=Defines.connectionInfo.sendRequest(callAlarmExe);
        
        //parse response
        retVal=parseStatusString(response);
        
      }
      catch(Exception e)
      {
        System.out.println("! Exception in AlarmListSaia.readNUpdateAlarmListStatus()"+e.toString());
      }
    }
    else
    {
      System.out.println("ERROR in AlarmListSaia.readNUpdateAlarmListStatus() the alarmListNr is empty");
    }
    
    return retVal;
  }

  /*
   * loadAlarmBlock method
   * reads the text of an alarm definition and caches it
   */
  public int loadAlarmBlock(int index)
  {
    
    // Returns 1 once the index passes the range check, even if no request could be sent; it
    // returns -1 when the index is too large or an exception occurs.
    int retVal=-1;
    
    try
    {
      // The bound includes defSize itself, and no lower bound is tested.
      if(index<=defSize)
      {
        // Text registers are numbered from defTextBase, with index 1 mapping to defTextBase
        // itself, e.g. defTextBase 100 and index 5 give register 104.
        int iIndex = defTextBase - 1 + index;
        
        // With register 104 the request is cgi-bin/readVal.exe?PDP,,TEXT104,s.
        String callExe="cgi-bin/readVal.exe?PDP,,TEXT"+Integer.toString(iIndex)+",s";
        String response    = "";
        
        if(Defines.applet!=null && Defines.connectionInfo!=null)
        {
          //read the text out of saia pcd
          response    = Defines.connectionInfo.sendRequest(callExe.toString());
          
          // The raw reply, including any error text, is cached under the Integer index and
          // replaces any earlier entry for that index.
          defTextCache.put(new Integer(index),response);
        }
        retVal=1;
      }
      else
      {
        System.out.println("ERROR in AlarmListSaia.readNUpdateAlarmDefTextInt() alarmID("+Integer.toString(index)+") > alarmListReadCfgDefSize("+Integer.toString(defSize)+")");
      }
    }
    catch(Exception e)
    {
      System.out.println("! Exception in AlarmListSaia.readNUpdateAlarmDefTextInt()"+e.toString());
    }
    
    return retVal;
    
  }
  
  /*
   * readAlarmDefOnListV method
   * tryes to loads default alarms from a displayed list of alarms
   */
  public Vector readAlarmDefOnListV(int firstIndex,int lastIndex,int pageIndex)
  {
    // Page of alarm definitions for the caller; it is returned empty or partly filled on every
    // early exit or exception.
    Vector retVal=new Vector();
    
    String response="";
    
    // Collects the page parameters, modes and every raw reply. At the end it is compared with
    // cfgRequestParam, so loadingFlag is true only when some parameter or returned text differs
    // from the previous call.
    String alarmListDefPathLoc="";
    
    //only if list is open and got a number
    if(alarmListNr.length()>0)
    {
      try
      {
        // e.g. firstIndex 0, lastIndex 9, pageIndex 0, filterMode "1" and sortMode "2" give
        // "09012" before any replies are appended.
        alarmListDefPathLoc=Integer.toString(firstIndex);
        alarmListDefPathLoc+=Integer.toString(lastIndex);
        alarmListDefPathLoc+=Integer.toString(pageIndex);
        alarmListDefPathLoc+=filterMode;
        alarmListDefPathLoc+=sortMode;
        
        // Both indexes must be non-negative. lastIndex is then clamped to the last definition,
        // e.g. defSize 25 with firstIndex 20 and lastIndex 29 clamps lastIndex to 24, so the page
        // size lastIndex-firstIndex+1 becomes 5.
        if(firstIndex>=0 && lastIndex>=0)
        {
          String callAlarmExe="";
          int pageNr=0;
          
          //if (we reach the end) with last alarm index
          if(lastIndex+1>=defSize)
            lastIndex=defSize-1;
          
          pageNr=pageIndex;
          
          // Negative page numbers are rejected before any request, so retVal is returned empty and
          // the change flag is still updated below.
          if(pageNr<0)
          {
            System.out.println("Error in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" pageNr is negativ so returns ! ");
            return retVal;
          }
          
          //read startID of the page
          callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&def&";
          // Forward paging starts from the stored positive start ID of this page with a positive
          // count. The count is the page size capped at blockSize, and an empty filter or sort
          // mode is sent as 0, e.g. list 3, start ID 17, page size 10, blockSize 8 and no modes
          // give cgi-bin/alarm.exe?3&lbk&def&17,8,0,0.
          if(isForward)
          {
            String sID="";
            sID=getPositiveFirstAlarmId(pageNr);
            
            // An empty start ID means no position was stored for this page, so nothing is loaded.
            if(sID.length()>0)
            {
              callAlarmExe=callAlarmExe+sID;
              callAlarmExe=callAlarmExe + ",";
              //number of alarms in block
              if(lastIndex-firstIndex+1<blockSize)
                callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
              else
                callAlarmExe=callAlarmExe+Integer.toString(blockSize);
              callAlarmExe=callAlarmExe + ",";
              if(filterMode.length()>0)
                callAlarmExe=callAlarmExe+filterMode;
              else
                callAlarmExe=callAlarmExe+"0";
              callAlarmExe=callAlarmExe + ",";
              if(sortMode.length()>0)
                callAlarmExe=callAlarmExe+sortMode;
              else
                callAlarmExe=callAlarmExe+"0";
            }
            else
            {
              System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
              return retVal;
            }
          }
          else
          {
            String sID="";
            sID=getNegativeFirstAlarmId(pageNr);
            if(sID.length()>0)
            {             
              callAlarmExe=callAlarmExe+sID;
              // Backward paging starts from the stored negative start ID and prefixes the count
              // with '-', e.g. the values above give cgi-bin/alarm.exe?3&lbk&def&17,-8,0,0.
              callAlarmExe=callAlarmExe + ",-";
              //number of alarms in block
              if(lastIndex-firstIndex+1<blockSize)
              callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
              else
                callAlarmExe=callAlarmExe+Integer.toString(blockSize);
              callAlarmExe=callAlarmExe + ",";
              if(filterMode.length()>0)
                callAlarmExe=callAlarmExe+filterMode;
              else
                callAlarmExe=callAlarmExe+"0";
              callAlarmExe=callAlarmExe + ",";
              if(sortMode.length()>0)
                callAlarmExe=callAlarmExe+sortMode;
              else
                callAlarmExe=callAlarmExe+"0";
            }
            else
            {
              System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
              return retVal;
            }
          }
          
          try
          {
             
            if(Defines.applet!=null && Defines.connectionInfo!=null)
              response=Defines.connectionInfo.sendRequest(callAlarmExe.toString());
            
            // Every raw reply is added to the change-detection string, including error replies and
            // retries.
            alarmListDefPathLoc=alarmListDefPathLoc+response;
            
            // An error reply on page 0 is only logged. On any other page, the request is retried
            // from the IDs of the previous load, and the reply that is left over, good or not, is
            // the one parsed afterwards.
            if(checkRequestOK(response.trim())==-1)
            {
              //retry with the start ids of the last load
              if(pageIndex==0)
              {
                System.out.println("ERROR returned cgi load blk error AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )for cgi req callExe = "+callAlarmExe);
              }
              else
              {
                
                // The condition rechecks the latest reply, so retries stop at the first accepted
                // reply or when the previous IDs run out; forward retries use the IDs from first
                // to last.
                for(int i=0;(i<defStartIds.size() && checkRequestOK(response.trim())==-1);i++)
                {
                  System.out.println("ERROR  used startID for Saia Cgi request from last load seems not ok may have beed deleted"+" so tries again with the actual last loaded displayed alarms indexes in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) last cgi req callExe = "+callAlarmExe);
                  
                  callAlarmExe="";
                  
                  callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&def&";
                  if(isForward)
                  {
                    String lastStartID=((Integer)defStartIds.elementAt(i)).toString();
                    
                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",";
                      //number of alarms in block
                      if(lastIndex-firstIndex+1<blockSize)
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
                      else
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                      callAlarmExe=callAlarmExe + ",";
                      if(filterMode.length()>0)
                        callAlarmExe=callAlarmExe+filterMode;
                      else
                        callAlarmExe=callAlarmExe+"0";
                      callAlarmExe=callAlarmExe + ",";
                      if(sortMode.length()>0)
                        callAlarmExe=callAlarmExe+sortMode;
                      else
                        callAlarmExe=callAlarmExe+"0";
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+" in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )  ");
                      return retVal;
                    }
                  
                  }
                  else
                  {
                    // Backward retries walk defStartIds from the end, e.g. with IDs [5, 6, 7] the
                    // attempts start from 7, then 6, then 5.
                    String lastStartID=((Integer)defStartIds.elementAt(defStartIds.size()-1-i)).toString();

                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",-";
                      //number of alarms in block
                      if(lastIndex-firstIndex+1<blockSize)
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
                      else
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                      callAlarmExe=callAlarmExe + ",";
                      if(filterMode.length()>0)
                        callAlarmExe=callAlarmExe+filterMode;
                      else
                        callAlarmExe=callAlarmExe+"0";
                      callAlarmExe=callAlarmExe + ",";
                      if(sortMode.length()>0)
                        callAlarmExe=callAlarmExe+sortMode;
                      else
                        callAlarmExe=callAlarmExe+"0";
                      
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
                      return retVal;
                    }
                    
                  }
                  if(Defines.applet!=null && Defines.connectionInfo!=null)
                  {
                    response=Defines.connectionInfo.sendRequest(callAlarmExe.toString());
                    
                    alarmListDefPathLoc=alarmListDefPathLoc+response;
                    
                    if(checkRequestOK(response.trim())==1)
                    {
                      
                      // Only an accepted retry overwrites the start ID stored for pageNr, so the
                      // next visit to this page begins from the ID that worked.
                      if(isForward)
                        setPositiveFirstAlarmId(pageNr,((Integer)defStartIds.elementAt(i)).toString());
                      else
                        setNegativeFirstAlarmId(pageNr,((Integer)defStartIds.elementAt(defStartIds.size()-1-i)).toString());
                      
                    }
                  }
                }
                
              }
            }
            
            //clear the start ids
            defStartIds=new Vector();
            
            //parse loaded alarms
            int protBlockSize=parseNUpdateAlarmDefOnListVStrForIndexes(response,retVal,firstIndex,lastIndex,filterMode);
            //load further blocks until the page is full
            while(protBlockSize>0 && retVal.size()<(lastIndex-firstIndex+1))
            {
              // Before the first parse, defStartIds was replaced with a new vector, so it now
              // holds only IDs from this load. More blocks are fetched while the last parse added
              // rows and the page is not full. Each request asks only for the missing rows, capped
              // at blockSize, e.g. a page of 10 with 8 rows loaded and blockSize 8 requests 2.
              try
              {
                callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&def&";
                // With no IDs collected there is no position to continue from, so the loop ends.
                if(defStartIds.size()>0)
                {
                  if(isForward)
                  {
                    // Forward continuation starts from the last collected ID, which belongs to the
                    // bottom row of the page so far.
                    String lastStartID=((Integer)defStartIds.elementAt(defStartIds.size()-1)).toString();
                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",";
                      if(lastIndex-firstIndex+1-retVal.size()<blockSize)
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1-retVal.size());
                      else
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
                      protBlockSize=-1;
                    }
                    callAlarmExe=callAlarmExe + ",";
                    if(filterMode.length()>0)
                      callAlarmExe=callAlarmExe+filterMode;
                    else
                      callAlarmExe=callAlarmExe+"0";
                    callAlarmExe=callAlarmExe + ",";
                    if(sortMode.length()>0)
                      callAlarmExe=callAlarmExe+sortMode;
                    else
                      callAlarmExe=callAlarmExe+"0";
                  }
                  else
                  {
                    // Backward continuation starts from the first ID, because backward blocks are
                    // inserted in front of earlier rows, so index 0 holds the top row.
                    String lastStartID=((Integer)defStartIds.elementAt(0)).toString();
                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",-";
                      if(lastIndex-firstIndex+1-retVal.size()<blockSize)
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1-retVal.size());
                      else
                      {
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                        protBlockSize=-1;
                      }
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
                      return retVal;
                    }
                    callAlarmExe=callAlarmExe + ",";
                    if(filterMode.length()>0)
                      callAlarmExe=callAlarmExe+filterMode;
                    else
                      callAlarmExe=callAlarmExe+"0";
                    callAlarmExe=callAlarmExe + ",";
                    if(sortMode.length()>0)
                      callAlarmExe=callAlarmExe+sortMode;
                    else
                      callAlarmExe=callAlarmExe+"0";
                  }
                  
                  if(Defines.applet!=null && Defines.connectionInfo!=null)
                  {
                    response=Defines.connectionInfo.sendRequest(callAlarmExe.toString());
                    
                    alarmListDefPathLoc=alarmListDefPathLoc+response;
                    
                    protBlockSize=parseNUpdateAlarmDefOnListVStrForIndexes(response,retVal,firstIndex,lastIndex,filterMode);
                  }
                }
                else
                  protBlockSize=-1;
              }
              catch(Exception e)
              {
                // A failure while fetching a follow-up block ends the loop but keeps the rows
                // already parsed.
                protBlockSize=-1;
                System.out.println("Exception in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
              }
            }
            
            // The last ID becomes the forward start of the next page and the first ID the backward
            // start of the previous page, e.g. rows with IDs 12 to 21 on page 2 store 21 for page
            // 3 and 12 for page 1.
            if(defStartIds.size()>0)
            {
              setPositiveFirstAlarmId(pageNr+1,((Integer)defStartIds.elementAt(defStartIds.size()-1)).toString());
              setNegativeFirstAlarmId(pageNr-1,((Integer)defStartIds.elementAt(0)).toString());
            }
          }
          catch(Exception e)
          {
            System.out.println("Exception in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
          }
        }
        else
        {
          System.out.println("Error in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel));
        }
      }
      catch(Exception e)
      {
        System.out.println("Exception in AlarmListSaia.readAlarmDefOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
      }
    }
    else
    {
      System.out.println("ERROR in AlarmListSaia.readAlarmDefOnListVForIndexes() the alarmListNr is empty");
    }
    
    // Stores the new string for the next comparison, so two identical calls in a row give
    // loadingFlag true and then false.
    if(!cfgRequestParam.equals(alarmListDefPathLoc))
    {
      loadingFlag=true;
      cfgRequestParam=alarmListDefPathLoc;
    }
    else
      loadingFlag=false;
    
    
    return retVal;
  }
  
  /*
   * parseNUpdateAlarmDefOnListVStrForIndexes method
   * parses answer string from loading request
   */
  public int parseNUpdateAlarmDefOnListVStrForIndexes(String resp,Vector dAlarmList,int firstIndex,int lastIndex,String altRequestSufix)
  {
    // Returns the number of rows added by this call. It returns -1 after an error reply, an
    // exception, a whitespace-only line or an "End" line, which ends the caller's block loop. A
    // "Done" line stops parsing but keeps the positive count.
    int retVal=0;
    String token     = "";
    boolean lastItem = false;
    
    try
    {
      if(checkRequestOK(resp.trim())==-1)
        return-1;
      
      // StringTokenizer drops empty tokens between newline, carriage return and form feed, so only
      // lines made of spaces or tabs reach the blank-line branch.
      StringTokenizer st = new StringTokenizer(resp, "\n\r\f");
      
      String p = "";
      
      // Parsing stops at an end marker, on failure, or as soon as the target vector holds
      // lastIndex-firstIndex+1 rows, counting rows added by earlier calls as well.
      while(!lastItem && st.hasMoreTokens() && retVal>=0 && dAlarmList.size()<(lastIndex-firstIndex+1))
      {
        // reads a complete line
        p = st.nextToken();
        if(p.trim().length()>0)
        {
          // "End" gives -1 even after rows were added in this call, e.g. 3 rows followed by "End"
          // return -1, which stops further block requests.
          if(p.trim().equals("End"))
          {
            lastItem=true;
            retVal=-1;
          }
          // "Done" is compared without regard to case, so "DONE" also ends parsing, e.g. 8 rows
          // followed by "Done" return 8.
          if(lastItem || p.trim().toLowerCase().compareTo("Done".toLowerCase()) == 0)
          lastItem=true;
          else
          {
            // ------------------------------------
            // create a new parser for the complete line and get the data
            // ------------------------------------
            StringTokenizer ad = new StringTokenizer(p, ";");
            
            // Each data line has up to six ';' fields: type ID, counter, hexadecimal on time,
            // hexadecimal off time, acknowledge text and history entry. A missing or malformed
            // field is logged and left as the new object sets it, and the row is still added.
            AlarmDefSaia alarm = new AlarmDefSaia();
            
            // Both time stamps switch to the IMasterTimeStamp type constant when either time stamp
            // flag on Defines.master is set; otherwise they keep their default type.
            if(Defines.master!=null && (Defines.master.useSaiaTimeStamps||Defines.master.forceSaiaTimeStamps))
            {
              alarm.timeOn.type=IMasterTimeStamp.TYPE_SAIA;
              alarm.timeOff.type=IMasterTimeStamp.TYPE_SAIA;
              
            }
            
//          Alarm Definition own Text Index
              token  = "";
            
            if(ad.hasMoreTokens())
            {
              token  = ad.nextToken();
              if(token.trim().length()>0)
              {
              
                try
                {
                  alarm.alarmTypeId=Integer.parseInt(token.trim());
                }
                catch(Exception ee)
                {
                  System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListDefOnLine"+"i "+p+" "+ee.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLine"+"i "+p);
            
              token = "";
            
//          Alarm Definition current counter value
            if(ad.hasMoreTokens())
            {
              token  = ad.nextToken();
              if(token.trim().length()>0)
              {
                try
                {
                  alarm.alarmCounter=Integer.parseInt(token.trim());
                }
                catch(Exception ee)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmCounter token in alarmListDefOnLine"+"i "+p+" "+ee.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLine"+"i "+p);
            
              token = "";
              
//          TimeON of alarm, in hexadecimal ASCII representation
            if(ad.hasMoreTokens())
            {
              // Times arrive as hexadecimal text, e.g. "1A" is read as 26.
              token  = ad.nextToken();
              if(token.trim().length()>0)
              {
                try
                {
                  alarm.timeOn.time=Long.valueOf(token.trim(),16);
                }
                catch(Exception ee)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON token in alarmListDefOnLine"+"i "+p+" "+ee.toString());
                  
                }
              }
              else
              {
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLine"+"i "+p);
              }
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLine"+"i "+p);
            
              token = "";
              
//          TimeOFF of alarm, in hexadecimal ASCII representation
            if(ad.hasMoreTokens())
            {
              token  = ad.nextToken();
              if(token.trim().length()>0)
              {
                try
                {
                  alarm.timeOff.time=Long.valueOf(token.trim(),16);
                }
                catch(Exception ee)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF token in alarmListDefOnLine"+"i "+p+" "+ee.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmList.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLine"+"i "+p);
            
              token = "";
              
//          alarm acknowledge state
            if(ad.hasMoreTokens())
            {
              token = ad.nextToken();
              if(token.trim().length()>0)
              {
                
                // NAK_TEXT maps to STATE_ACTIVE and ACK_TEXT to STATE_INACTIVE; any other text is
                // logged and also gives STATE_INACTIVE.
                if(token.trim().equals(IMasterAlarm.NAK_TEXT))
                {
                  alarm.state=IMasterAlarm.STATE_ACTIVE;
                }
                else if(token.trim().equals(IMasterAlarm.ACK_TEXT))
                {
                  alarm.state=IMasterAlarm.STATE_INACTIVE;
                }
                else
                {
                  alarm.state=IMasterAlarm.STATE_INACTIVE;
                  System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+token);
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLine"+"i "+p);
              
              token="";
          // alarm history entry number
            if(ad.hasMoreTokens())
            {
              token  = ad.nextToken();
              if(token.trim().length()>0)
              {
                try
                {
                  alarm.historyEntry=Integer.parseInt(token.trim());
                }
                catch(Exception ee)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer historyEntry token in alarmListDefOnLine"+"i "+p+" "+ee.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStr() should read historyEntry found no token in alarmListDefOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes() should read historyEntry found no token in alarmListDefOnLine"+"i "+p);
          
              // The description is looked up by the parsed type ID, and updateAlarmState is then
              // called with this list.
              alarm.description=getAlarmDefText(alarm.alarmTypeId);
            
            alarm.updateAlarmState(this);
            
            // Forward rows are appended. Backward rows go in at position retVal, the count added
            // in this call, so each block keeps its line order while landing in front of rows from
            // earlier blocks, e.g. an earlier [C, D] and a new block A, B give [A, B, C, D]. The
            // IDs are placed in defStartIds at the same positions.
            if(isForward)
            {
              dAlarmList.addElement(alarm);
              defStartIds.addElement(new Integer(alarm.alarmTypeId));
            }
        		else
            {
              dAlarmList.insertElementAt(alarm,retVal);
              defStartIds.insertElementAt(new Integer(alarm.alarmTypeId),retVal);
            }
              
            retVal++;
              
          }
        }
        else
          retVal=-1;
      }

    }
    catch(Exception e)
    {
      // Rows added before the exception stay in the vector, but -1 stops the caller's loop.
      retVal=-1;
      System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmDefOnListVStrForIndexes()"+e.toString());
    }
    return retVal;
  
  }
  
  /*
   * readAlarmListProps method
   */
  public Properties readAlarmListProps(int firstIndex,int lastIndex)
  {
    // This list type offers no properties for any index range, so callers always get null.
    return null;
  }
  
  /*
   * method: readAlarmHisOnListV
   * read all alarm history items on currently displayed page
   */
  public Vector readAlarmHisOnListV(int firstIndex,int lastIndex,int pageIndex)
  {
    // Uses the same paging scheme as readAlarmDefOnListV, applied to history items. Requests use
    // &lbk&his& with no filter or sort fields, start IDs are item IDs kept in hisStartIds, the
    // page is clamped by histLevel, and reloadFlag and hisRequestParam serve as the change flag.
    Vector buffPart=new Vector();

    String response="";

    String alarmListHisPathLoc="";
    
    if(alarmListNr.length()>0)
    {
      try
      {
        // The change-detection string starts from the page parameters and collects every raw
        // reply; it is compared with hisRequestParam at the end.
        alarmListHisPathLoc=Integer.toString(firstIndex);
        alarmListHisPathLoc+=Integer.toString(lastIndex);
        alarmListHisPathLoc=Integer.toString(pageIndex);
        
        // Both indexes must be non-negative, and lastIndex is clamped to histLevel-1, e.g.
        // histLevel 50 with lastIndex 59 becomes 49.
        if(firstIndex>=0 && lastIndex >=0)
        {
          String callAlarmExe="";
          int protBlockSize = 0;
          int pageNr = 0;
          
          //if (we reach the end) with last alarm index
          if(lastIndex+1>=histLevel)
            lastIndex=histLevel-1;
          
          pageNr=pageIndex;
          
          //initial load
          if(pageNr==-1)
          {
            // Page -1 is a direct load that ignores the per-page start IDs. When alarmRows is
            // empty it starts from item 0, e.g. list 3, page size 10 and blockSize 8 give
            // cgi-bin/alarm.exe?3&lbk&his&0,8. Otherwise it starts from the last item ID of the
            // previous load, or 0 if none.
            try
            {
              if(alarmRows.size()<=0)
              {
                callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&his&0"+",";
                if(lastIndex-firstIndex+1<blockSize)
                  callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
                else
                  callAlarmExe=callAlarmExe+Integer.toString(blockSize);
              }
              else
              {
                callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&his&";
                String lastStartID="0";
                if(hisStartIds.size()>0)
                  lastStartID=((Integer)hisStartIds.elementAt(hisStartIds.size()-1)).toString();
                if(lastStartID.length()>0)
                {
                  callAlarmExe=callAlarmExe+lastStartID;
                  callAlarmExe=callAlarmExe + ",";
                  //number of alarms in block
                  if(lastIndex-firstIndex+1<blockSize)
                  {
                    protBlockSize=lastIndex-firstIndex+1;
                    callAlarmExe=callAlarmExe+Integer.toString(protBlockSize);
                  }
                  else
                  {
                    protBlockSize=blockSize;
                    callAlarmExe=callAlarmExe+Integer.toString(protBlockSize);
                  }
                }
                else
                {
                  System.out.println("ERROR  in offline load part can't find the needed startID for Saia Cgi request from last load so returns"+" in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )    ");
                  return buffPart;
                }
              }
              
              if(Defines.applet!=null && Defines.connectionInfo!=null)
                response=Defines.connectionInfo.sendRequest(callAlarmExe.toString());
              
              // Forward direction is forced so the rows are appended. It stays set after this
              // call, and only this single block is parsed, with no retries, follow-up blocks or
              // change-flag update before the return.
              isForward = true;
              protBlockSize=parseNUpdateAlarmHisOnListVStrForIndexes(response,buffPart,firstIndex,lastIndex);
            }
            catch(Exception e)
            {
              System.out.println("Exception in offline load part AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
            }
  
            return buffPart;
          }
          
          // e.g. start ID 40, page size 10 and blockSize 8 give ...&lbk&his&40,8 forward, and
          // ...&lbk&his&40,-8 backward from the negative start ID.
          callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&his&";
          if(isForward)
          {
            String sID="";
            
            sID=getPositiveFirstAlarmId(pageNr);
            
            if(sID.length()>0)
            {
              callAlarmExe=callAlarmExe+sID;
              callAlarmExe=callAlarmExe + ",";
              //number of alarms in block
              if(lastIndex-firstIndex+1<blockSize)
                callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
              else
                callAlarmExe=callAlarmExe+Integer.toString(blockSize);
            }
            else
            {
              System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
              return buffPart;
            }
            
          }
          else
          {
            String sID="";
            
            sID=getNegativeFirstAlarmId(pageNr);
            
            if(sID.length()>0)
            {
              callAlarmExe=callAlarmExe+sID;
              callAlarmExe=callAlarmExe + ",-";
              //number of alarms in block
              if(lastIndex-firstIndex+1<blockSize)
                callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
              else
                callAlarmExe=callAlarmExe+Integer.toString(blockSize);
            }
            else
            {
              System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
              return buffPart;
            }
          }
          
          try
          {
             
            if(Defines.applet!=null && Defines.connectionInfo!=null)
            {  
              response = Defines.connectionInfo.sendRequest(callAlarmExe.toString());
              
              alarmListHisPathLoc=alarmListHisPathLoc+response;
              
            }
            // Same recovery as for definitions: page 0 only logs, and other pages retry from the
            // previous item IDs until a reply is accepted, storing the working ID as this page's
            // start.
            if(checkRequestOK(response.trim())==-1)
            {
              //retry with the start ids of the last load
              if(pageIndex==0)
              {
                System.out.println("ERROR returned cgi load blk error AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )for cgi req callExe = "+callAlarmExe);
              }
              else
              {
                
                for(int i=0;(i<hisStartIds.size() && checkRequestOK(response.trim())==-1);i++)
                {
                  System.out.println("ERROR  used startID for Saia Cgi request from last load seems not ok may have beed deleted"+" so tries again with the actual last loaded displayed alarms indexes in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) last cgi req callExe = "+callAlarmExe);
                  
                  callAlarmExe="";
                  callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&his&";
                  if(isForward)
                  {
                    String lastStartID=((Integer)hisStartIds.elementAt(i)).toString();
                    
                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",";
                      //number of alarms in block
                      if(lastIndex-firstIndex+1<blockSize)
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
                      else
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+" in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )  ");
                      return buffPart;
                    }
                  
                  }
                  else
                  {
                    // Backward retries take the item IDs from the end of hisStartIds first.
                    String lastStartID=((Integer)hisStartIds.elementAt(hisStartIds.size()-1-i)).toString();
                    
                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",-";
                      //number of alarms in block
                      if(lastIndex-firstIndex+1<blockSize)
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1);
                      else
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
                      return buffPart;
                    }
                    
                  }
                  if(Defines.applet!=null && Defines.connectionInfo!=null)
                  {
                    response=Defines.connectionInfo.sendRequest(callAlarmExe.toString());
                    alarmListHisPathLoc=alarmListHisPathLoc+response;
                    
                    if(checkRequestOK(response.trim())==1)
                    {
                      
                      if(isForward)
                        setPositiveFirstAlarmId(pageNr,((Integer)hisStartIds.elementAt(i)).toString());
                      else
                        setNegativeFirstAlarmId(pageNr,((Integer)hisStartIds.elementAt(hisStartIds.size()-1-i)).toString());
                      
                    }
                  }
                }
                
              }
            }
            
            //clear the start ids
            hisStartIds=new Vector();
            
            // hisStartIds was replaced with a new vector just before this parse, so afterwards it
            // holds only item IDs from this page's load.
            protBlockSize=parseNUpdateAlarmHisOnListVStrForIndexes(response,buffPart,firstIndex,lastIndex);
            
            //load further blocks until the page is full
            while(protBlockSize>0&& buffPart.size()<(lastIndex-firstIndex+1))
            {
              // Follow-up blocks request only the missing rows, capped at blockSize, starting from
              // the last item ID when forward or the first when backward, until a parse adds
              // nothing or the page is full.
              try
              {
                callAlarmExe="cgi-bin/alarm.exe?"+alarmListNr+"&lbk&his&";
                if(hisStartIds.size()>0)
                {
                  if(isForward)
                  {
                    String lastStartID=((Integer)hisStartIds.elementAt(hisStartIds.size()-1)).toString();
                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",";
                      if(lastIndex-firstIndex+1-buffPart.size()<blockSize)
                      {
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1-buffPart.size());
                      }
                      else
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" )");
                      protBlockSize=-1;
                    }
                  }
                  else
                  {
                    String lastStartID=((Integer)hisStartIds.elementAt(0)).toString();
                    
                    if(lastStartID.length()>0)
                    {
                      callAlarmExe=callAlarmExe+lastStartID;
                      callAlarmExe=callAlarmExe + ",-";
                      if(lastIndex-firstIndex+1-buffPart.size()<blockSize)
                      {
                        callAlarmExe=callAlarmExe+Integer.toString(lastIndex-firstIndex+1-buffPart.size());
                      }
                      else
                      {
                        callAlarmExe=callAlarmExe+Integer.toString(blockSize);
                        protBlockSize=-1;
                      }
                    }
                    else
                    {
                      System.out.println("ERROR  can't find the needed startID for Saia Cgi request from last load so returns"+"in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) ");
                      return buffPart;
                    }
                  }
                  if(Defines.applet!=null && Defines.connectionInfo!=null)
                  {
                    response=Defines.connectionInfo.sendRequest(callAlarmExe.toString());
                    alarmListHisPathLoc=alarmListHisPathLoc+response;
                    
                    protBlockSize=parseNUpdateAlarmHisOnListVStrForIndexes(response,buffPart,firstIndex,lastIndex);
                  }
                }
                else
                  protBlockSize=-1;
              }
              catch(Exception e)
              {
                protBlockSize=-1;
                System.out.println("Exception in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
              }
            }  
              
            // Stores the last item ID as the forward start of page pageNr+1 and the first as the
            // backward start of page pageNr-1.
            if(hisStartIds.size()>0)
            {
              setPositiveFirstAlarmId(pageNr+1,((Integer)hisStartIds.elementAt(hisStartIds.size()-1)).toString());
              setNegativeFirstAlarmId(pageNr-1,((Integer)hisStartIds.elementAt(0)).toString());
            }
          }
          catch(Exception e)
          {
            System.out.println("Exception in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
          }
        }
        else
        {
          System.out.println("Error in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel));
        }
      }
      catch(Exception e)
      {
        System.out.println("Exception in AlarmListSaia.readAlarmHisOnListVForIndexes( "+Integer.toString(firstIndex)+" , "+Integer.toString(lastIndex)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(histLevel)+e.toString());
      }
    }
    else
    {
      System.out.println("ERROR in AlarmListSaia.readAlarmHisOnListVForIndexes() the alarmListNr is empty");
    }
    
    // reloadFlag is true only when the collected string differs from the previous call's, and the
    // new string is kept for the next comparison.
    if(!hisRequestParam.equals(alarmListHisPathLoc))
    {
      reloadFlag=true;
      hisRequestParam=alarmListHisPathLoc;
    }
    else
      reloadFlag=false;  
    
    return buffPart;
  }

  /*
   * parseNUpdateAlarmHisOnListVStrForIndexes method
   * parses answer string from loading request
   */
  public int parseNUpdateAlarmHisOnListVStrForIndexes(String resp,Vector dAlarmList,int firstIndex,int lastIndex)
  {
    // Follows the same return rules as the definition parser: the count of rows added, or -1 after
    // an error reply, an exception, a whitespace-only line or "End", while "Done" keeps the count.
    int retVal=0;
    boolean lastItem = false;
    String token     = "";
    
    try
    {
      
      if(checkRequestOK(resp.trim())==-1)
        return-1;
      
      StringTokenizer st = new StringTokenizer(resp, "\n\r\f");
      String p = "";
      
      // Stops once the target vector holds a full page, counting rows from earlier blocks of the
      // same page load.
      while(!lastItem && st.hasMoreTokens() && retVal>=0 && dAlarmList.size()<(lastIndex-firstIndex+1)) 
      {
// reads a complete line
        p = st.nextToken();
        if(p.trim().length()>0)
        {
          if(p.trim().equals("End"))
          {
            lastItem=true;
            retVal=-1;
          }
            
          if(lastItem || p.trim().toLowerCase().compareTo("Done".toLowerCase()) == 0)
            lastItem=true;
          else
          {
// ------------------------------------
// create a new parser for the complete line and get the data
// ------------------------------------
            StringTokenizer ad = new StringTokenizer(p, ";");
            
            // History lines have up to six ';' fields: block sequence number, item ID, type ID,
            // hexadecimal on time, hexadecimal off time and acknowledge text. A missing or
            // malformed field is logged, and the row is still added.
            AlarmHistSaia alarm = new AlarmHistSaia();
            if(Defines.master!=null && (Defines.master.useSaiaTimeStamps||Defines.master.forceSaiaTimeStamps))
            {
              alarm.timeOn.type=IMasterTimeStamp.TYPE_SAIA;
              alarm.timeOff.type=IMasterTimeStamp.TYPE_SAIA;
            }
            
            if(ad.hasMoreTokens())
            {
              token = ad.nextToken();
              if(token.trim().length()>0)
              {
                
                try
                {
                  alarm.blockSeqNr=Integer.parseInt((token.trim()));
                }
                catch(Exception e)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmBlockSeqNr token in alarmListHisOnLine"+"i "+p+e.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmBlockSeqNr found no token in alarmListHisOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmBlockSeqNr found no token in alarmListHisOnLine"+"i "+p);
            
            token = "";
            
// Alarm History item index
            if(ad.hasMoreTokens())
            {
              token = ad.nextToken();
              
              if(token.trim().length()>0)
              {
                try
                {
                  // The item ID, not the type ID, is what gets recorded in hisStartIds below and
                  // so drives the paging requests.
                  alarm.itemId=Integer.parseInt((token.trim()));
                }
                catch(Exception e)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmItemID token in alarmListHisOnLine"+"i "+p+e.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLine"+"i "+p);
            
            token = "";
           
            
//         Alarm Definition own Text Index
            if(ad.hasMoreTokens())
            {
              token = ad.nextToken();
              if(token.trim().length()>0)
              {
                try
                {
                  alarm.alarmTypeId=Integer.parseInt(token.trim());
                }
                catch(Exception e)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListHisOnLine"+"i "+p+e.toString());
                }
              }    
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLine"+"i "+p);
            
            token = "";
            
            
//         TimeON of alarm, in hexadecimal ASCII representation
            if(ad.hasMoreTokens())
            {
              token = ad.nextToken();
              if(token.trim().length()>0)
              {
                try
                {
                  alarm.timeOn.time=Long.valueOf(token.trim(),16);
                  
                }
                catch(Exception e)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON token in alarmListHisOnLine"+"i "+p+e.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLine"+"i "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLine"+"i "+p);
            
            token = "";
// TimeOFF of alarm, in hexadecimal ASCII representation
            if(ad.hasMoreTokens())
            {
              token = ad.nextToken();
              
              if(token.trim().length()>0)
              {
                try
                {
                  alarm.timeOff.time = Long.valueOf(token.trim(),16);
                }
                catch(Exception e)
                {
                  System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF token in alarmListHisOnLine"+"i "+p+e.toString());
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLineie "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLine"+"i "+p);
            
            token = "";
            
//          alarm acknowledge state
            if(ad.hasMoreTokens())
            {
              token = ad.nextToken();
              if(token.trim().length()>0)
              {
                // NAK_TEXT gives STATE_ACTIVE; ACK_TEXT and any unrecognised text give
                // STATE_INACTIVE, and unrecognised text is also logged.
                if(token.trim().equals(IMasterAlarm.NAK_TEXT))
                  alarm.state=IMasterAlarm.STATE_ACTIVE;
                else if(token.trim().equals(IMasterAlarm.ACK_TEXT))
                  alarm.state=IMasterAlarm.STATE_INACTIVE;
                else
                {
                  alarm.state=IMasterAlarm.STATE_INACTIVE;
                  System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+token);
                }
              }
              else
                System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+p);
            }
            else
              System.out.println("! ERROR in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+p);
              
            // History rows take their description from the definition text for their type ID, so
            // they show the same text as the matching definition.
            alarm.description=getAlarmDefText(alarm.alarmTypeId);
            
            alarm.updateAlarmState(this);
            
            // Forward rows are appended; backward rows are inserted at position retVal so each
            // block keeps its line order in front of earlier blocks, with the item IDs placed at
            // matching positions.
            if(isForward)
            {
              dAlarmList.addElement(alarm);
              hisStartIds.addElement(new Integer(alarm.itemId));
            }
        		else
            {              
              dAlarmList.insertElementAt(alarm,retVal);
              hisStartIds.insertElementAt(new Integer(alarm.itemId),retVal);
              
            }
            
            retVal++;
            
          }
        }
        else
          retVal=-1;
      }

    }
    catch(Exception e)
    {
      retVal=-1;
      System.out.println("! Exception in AlarmListSaia.parseNUpdateAlarmHisOnListVStrForIndexes()"+e.toString());
    }
    return retVal;
    
  }
  
}
