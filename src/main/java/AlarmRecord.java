/*
 * Holds one alarm's state, on and off timestamps, message, short name and description as public
 * fields, starting from defaults.
 */
import java.util.Date;

public class AlarmRecord
    implements  IMasterAlarm
{

  public int state = 2;
  public IMasterTimeStamp timeOn = new IMasterTimeStamp();
  public IMasterTimeStamp timeOff = new IMasterTimeStamp();
  public String message = "";
  public String shortName = IMasterAlarm.DEFAULT_SHORT_NAME;
  public String description = IMasterAlarm.DEFAULT_DESCRIPTION;
  Date timeBuffer = new Date();


}
