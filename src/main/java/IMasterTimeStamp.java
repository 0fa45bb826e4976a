/*
 * Holds one time value and a type code that says how the value is encoded. TYPE_SECONDS and
 * TYPE_SAIA store whole seconds, and SAIA also carries an offline flag in bit 31. TYPE_NONE and
 * TYPE_SIMPLE store milliseconds. setTimeInMs and getTimeInMs convert between this encoding and
 * milliseconds. toString formats the millisecond value through Defines.
 */
import java.math.BigInteger;
import java.util.Date;

public class IMasterTimeStamp
{
  static public int TYPE_NONE = 0;
  static public int TYPE_SIMPLE = 1;
  static public int TYPE_SAIA = 2;  
  static public int TYPE_SECONDS= 3;
  /**
   * Chooses the encoding used by setTimeInMs, getTimeInMs and toString; any code other than SAIA
   * or SECONDS is treated as plain milliseconds.
   */
  public int type = TYPE_NONE;
  
  public long time = 0; 
  
  //
  // CST
  //
  public static long TIME_MASK = 0x7FFFFFFF;
  /**
   * Bit 31 lies just outside TIME_MASK; setOfflineBit sets it, and getTimeInMs masks it out again
   * for SAIA timestamps.
   */
  public static long OFFLINE_BIT =  0x80000000;
  
  //
  // CTOR
  //
  public IMasterTimeStamp()
  {
    type = TYPE_NONE;
    time = 0L;
  }
  
  public IMasterTimeStamp(int myTimeType)
  {
    type = myTimeType;
    time = 0L;
  }
  
 
  //
  // METHODS
  //
 
  public void setTimeInMs(long myTimeMs)
  {
    try 
    {
      if(type==TYPE_SECONDS)
      {
        // Integer division truncates: 1999 ms is stored as 1 second, which getTimeInMs returns as
        // 1000.
        time = myTimeMs / 1000;
      }
      else if(type==TYPE_SAIA)
      {
      // Compute saia time from ms  
        time = myTimeMs / 1000;
      }
      else
      {
        // compute simple time from ms  
        time = myTimeMs; 
      }
    }
    catch(Exception exce)
    {
      System.out.println("! Exception in "+
        "IMasterTimeStamp.setMyTimeForTimeInMs() " + exce.toString());
    }
  }
  
  /**
   * Creates a timestamp of type TYPE_NONE holding the current time.
   *
   * @return IMasterTimeStamp default
   */
  static public  IMasterTimeStamp createDefault()
  {
    IMasterTimeStamp ts = new IMasterTimeStamp(TYPE_NONE);
    try 
    {
      // Stored as raw milliseconds, which getTimeInMs returns unchanged for TYPE_NONE.
      ts.time = Defines.getCurrentTimeMillis();
    }
    catch(Exception exce)
    {
      System.out.println("! IMasterTimeStamp.generateNewIMasterTimeStampDefault exception "+exce.toString());
    }
    return ts;
  }
  
  
  public void setOfflineBit()
  {
    try 
    {
      // Sets bit 31 whatever the type; only a SAIA read through getTimeInMs strips it out again.
      time|=OFFLINE_BIT;
    }
    catch(Exception exce)
    {
      System.out.println("! Exception in "+
        "IMasterTimeStamp.setStateBitTimeStamp() " + exce.toString());
    }
    
  }
  
  
public boolean isSaiaOfflineBitSet()
{
    boolean bitSet = false;
  try 
  {
    if(type==TYPE_SAIA)
    {
      // Bit 31 is the SAIA offline bit
      BigInteger bi = BigInteger.valueOf(time);
      // Tests bit 31 of the long value, so time 0x80000005 gives true and 0x00000005 gives false.
      bitSet = bi.testBit(31);
    }
    else
    {
      bitSet = false;
    } 
  }
  catch(Exception exce)
  {
    System.out.println("! Exception in "+
      "IMasterTimeStamp.isTimeStampSaiaOfflineBitStateSet() " + exce.toString());
  }
  
  return bitSet;
}
  
public long getTimeInMs()
{
  long timeInMS = -1;
  
  try 
  {
    if(type==TYPE_SAIA)
    {
      // Drops the offline bit before scaling: 0x80000005 becomes 5 seconds and is returned as 5000
      // ms.
      timeInMS = (time & TIME_MASK) * 1000;
    }
    else if(type==TYPE_SECONDS)
    {
      timeInMS = time *1000;
    }
    else
    {
      timeInMS = time;
    }
  }
  catch(Exception exce)
  {
    System.out.println("! Exception in "+
      "IMasterTimeStamp.getTimeStampInMs() " + exce.toString());
  }
  
  return timeInMS;
}
  
  public String toString()
  {
    String info = "";
    try
    {
      info+= "[IMasterTimeStamp  type  = "+Integer.toString(type);
      info+= " myTime    = "+Long.toString(time);
      
      Date d = new Date();
      d.setTime(getTimeInMs());
      
      // TYPE_NONE and unknown codes pass false rather than true as the second formatting argument.
      if(type==TYPE_SAIA || type==TYPE_SECONDS || type==TYPE_SIMPLE)
      {
        info+=
        "("+Defines.formatDisplayDateTime(d,true,Defines.DISPLAY_DATE);
        info+=
          " "+Defines.formatDisplayDateTime(d,true,Defines.DISPLAY_TIME)+")";
      }
      else
      {
        info+= "("+Defines.formatDisplayDateTime(d,false,Defines.DISPLAY_DATE);
        info+=
          " "+Defines.formatDisplayDateTime(d,false,Defines.DISPLAY_TIME)+")";
      }
        
      info+= "]";
    }
    catch(Exception exce)
    {
      System.out.println("! Exception in "+
      "IMasterTimeStamp.toString() " + exce.toString());
    }
    return info;
  }
}
