import java.util.Date;

public class AlarmRecord
    implements  IMasterAlarm
{

  public int state = 2;
  public IMasterTimeStamp lowLimitValue = new IMasterTimeStamp();
  public IMasterTimeStamp highLimitValue = new IMasterTimeStamp();
  public String message = "";
  public String shortName = IMasterAlarm.DEFAULT_SHORT_NAME;
  public String description = IMasterAlarm.DEFAULT_DESCRIPTION;
  Date timestamp = new Date();


}
