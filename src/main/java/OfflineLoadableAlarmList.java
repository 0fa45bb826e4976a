/*
 * Loads an alarm list into its payload block by block, driven by repeated calls to
 * checkNLoadOfflineDatas. The inherited progress field works as a state: 1 clears the buffers,
 * resets the paging counters and fixes the target count, then moves to 2. In state 2 each call
 * loads one block, moving to 3 when the count is reached or a step reports nothing more. Counts
 * and block sizes come from AlarmListImplDefault fields, so other payload types count as 0. Every
 * method prints and swallows exceptions.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OfflineLoadableAlarmList
    extends OfflineLoadableDataBase
{

  /**
   * The arguments are ignored, and only an IMasterAlarmList payload is processed.
   */
  public int checkNLoadOfflineDatas (Object theObj1, Object theObj2)
  {
    int ret = 0;
    try
    {
      if ( (payload != null) && (payload instanceof IMasterAlarmList))
      {
        ret = checkNLoadOfflineAlarmList();
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.checkNLoadOfflineDatas() " +
          ex.getMessage());
    }
    return ret;
  }

  /**
   * Emptying both buffers makes getCurrentCount restart at 0.
   */
  public void clearLoadDatasDestinationBuffer ()
  {
    try
    {
      if ( (payload != null) &&
          (payload instanceof AlarmListImplDefault))
      {
        AlarmListImplDefault tmp = (AlarmListImplDefault) payload;
        if (tmp.extraProps != null)
        {
          tmp.extraProps.clear();
        }
        if (tmp.alarmRows != null)
        {
          tmp.alarmRows.removeAllElements();
        }
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.clearsLoadDatasDestinationBuffer() " +
          ex.getMessage());
    }
  }

  /**
   * A lastPageIndex of -1 never equals a computed end index, which is at least 0, so the next load
   * starts a fresh repeat count.
   */
  public void reinitLastLoadDatasNr ()
  {
    try
    {
      if ( (payload != null) &&
          (payload instanceof AlarmListImplDefault))
      {
        AlarmListImplDefault tmp = (AlarmListImplDefault) payload;
        tmp.lastPageIndex = -1;
        tmp.sameEndIndexCount = 0;
        tmp.lastAlarmHisText = "";
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.reinitsLastLoadDatasNr() " +
          ex.getMessage());
    }
  }

  /**
   * A non-null extraProps is counted even when empty, and alarmRows counts only when extraProps is
   * null.
   */
  public int getCurrentCount ()
  {
    int ret = 0;
    try
    {
      if ( (payload != null) &&
          (payload instanceof AlarmListImplDefault))
      {
        AlarmListImplDefault tmp = (AlarmListImplDefault) payload;
        if (tmp.extraProps != null)
        {
          ret = tmp.extraProps.size();
        }
        else if (tmp.alarmRows != null)
        {
          ret = tmp.alarmRows.size();
        }
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.getYetLoadedDatas() " +
          ex.getMessage());
    }
    return ret;
  }

  /**
   * Loads from the highest missing index downward. For example, max 100, current 0 and block 20
   * give indices 80 to 99, then 60 to 79. Returns 1 while the count is still below the max.
   */
  public int loadNextPossibleDatas ()
  {
    int ret = 0;
    try
    {
      if ( (payload != null) &&
          (payload instanceof AlarmListImplDefault))
      {
        AlarmListImplDefault tmp = (AlarmListImplDefault) payload;
        tmp.autoRefresh = true;
        int nextToLoadEndIndex = getMaxCount() - 1 -
            getCurrentCount();
        if (nextToLoadEndIndex < 0)
        {
          // A negative end means the current count already reached the max.
          return 0;
        }
        int nextToLoadStartIndex = nextToLoadEndIndex -
            getMaxPossibleDatasInLoadStep() + 1;
        if (nextToLoadStartIndex < 0)
        {
          // For example, end 9 with block 20 clamps the start to 0.
          nextToLoadStartIndex = 0;
        }
        // If a step adds nothing, the next end index repeats. After the same end has come back
        // five times beyond the first, the counters are reset and 0 is returned, which moves the
        // state to 3.
        if (nextToLoadEndIndex == tmp.lastPageIndex)
        {
          tmp.sameEndIndexCount++;
          if (tmp.sameEndIndexCount >= 5)
          {
            System.out.println(
                "Error OfflineLoadableAlarmList.loadNextPossibleDatas() 5th consecutive request with same end Index so exits to avoid indefinit loops! for nextToLoadEndIndex = " +
                nextToLoadEndIndex);
            tmp.lastPageIndex = -1; // for next call with other params
            tmp.sameEndIndexCount = 0;
            return 0;
          }
        }
        else
        {
          tmp.sameEndIndexCount = 0;
          tmp.lastPageIndex = nextToLoadEndIndex;
        }

        // Properties take priority, and alarm rows are read only when no property table comes
        // back.
        Hashtable ht = tmp.readAlarmListProps(nextToLoadStartIndex,
                                              nextToLoadEndIndex);
        if (ht != null)
        {
          Enumeration en = ht.keys();
          String propkey;
          while (en.hasMoreElements())
          {
            propkey = (String) en.nextElement();
            if (ht.get(propkey) != null)
            {
              // put overwrites an existing key, so repeated keys do not raise the count and can
              // trip the repeat guard.
              tmp.extraProps.put(propkey, ht.get(propkey));
            }
          }
        }
        else
        { // no properties, so load the alarm rows
          Vector v = tmp.readAlarmHisOnListV(nextToLoadStartIndex,
                                             nextToLoadEndIndex, -1);
          if (v != null)
          {
            for (int i = 0; i < v.size(); i++)
            {
              tmp.alarmRows.addElement(v.elementAt(i));
            }
          }

        }

        if (getCurrentCount() < getMaxCount())
        {
          ret = 1;
        }

      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.loadNextPossibleDatas() " +
          ex.getMessage());
    }

    return ret;
  }

  public int getMaxPossibleDatasInLoadStep ()
  {
    int ret = 0;
    try
    {
      if ( (payload != null) &&
          (payload instanceof AlarmListImplDefault))
      {
        AlarmListImplDefault tmp = (AlarmListImplDefault) payload;
        // Returns 0 when the payload is not an AlarmListImplDefault.
        ret = tmp.blockSize;
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.getMaxPossibleDatasInLoadStep() " +
          ex.getMessage());
    }
    return ret;
  }

  /**
   * fixes the maximum count of datas to load
   */
  public void fixMaxToLoadDatas ()
  {
    try
    {
      if ( (payload != null) &&
          (payload instanceof AlarmListImplDefault))
      {
        AlarmListImplDefault tmp = (AlarmListImplDefault) payload;
        // getMaxCount returns errorCount, so this sets the load target to histLevel.
        tmp.errorCount = tmp.histLevel;
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.fixMaxToLoadDatas() " +
          ex.getMessage());
    }
  }

  public int getMaxCount ()
  {
    int ret = 0;
    try
    {
      if ( (payload != null) &&
          (payload instanceof AlarmListImplDefault))
      {
        AlarmListImplDefault tmp = (AlarmListImplDefault) payload;
        ret = tmp.errorCount;
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.getMaxDatasToLoad() " +
          ex.getMessage());
    }
    return ret;
  }

  /**
   * Within one call, the state-2 block runs before the state-1 block, so a reset moves to 2 but
   * its first block loads on the next call. A missing or foreign payload sets the state to 0.
   */
  public int checkNLoadOfflineAlarmList ()
  {
    int nextState = 0;
    try
    {
      if (payload != null)
      {
        if (payload instanceof IMasterAlarmList)
        {
          // 2: loading step by step, 3 when everything is loaded
          if (progress == 2)
          {
            // A max of 0 skips loading, and because nextState stays 0, the check below moves
            // straight to state 3.
            if ( (getMaxCount() > 0) &&
                (getCurrentCount() < getMaxCount()))
            {
              nextState = loadNextPossibleDatas();
              updateBarGraph();
            }

            if (getCurrentCount() >= getMaxCount() ||
                (nextState <= 0))
            { //if loadMax ok
              progress = 3;
              return nextState;
            }
          }
          // 1: datas changed, so reset and start loading
          if (progress == 1)
          {
            clearLoadDatasDestinationBuffer();
            reinitLastLoadDatasNr();
            // The target is fixed after the buffers are cleared, so the first load step works
            // against the new max and an empty count.
            fixMaxToLoadDatas();
            updateBarGraph();
            progress = 2;
          }
          // 4 -> 5
          if (progress == 4)
          {
            reinitLastLoadDatasNr();
            progress = 5;
          }
        }
        else
        {
          progress = 0;
        }
      }
      else
      {
        progress = 0;
      }
    }
    catch (Exception ex)
    {
      System.out.println(
          "! Exception OfflineLoadableAlarmList.checkNLoadOfflineAlarmList() " +
          ex.getMessage());
    }

    return nextState;
  }
}
