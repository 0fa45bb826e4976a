public interface IMasterAlarm
{
  /**
   * Interface fields are implicitly public static final, so these act as constants for every
   * implementer.
   */
  public String ACK_TEXT = new String("ACK");
  public String NAK_TEXT = new String("NAK");
  public String DASHES_TEXT = new String("--");
  public String WHITE_RGB = new String("255,255,255");
  public String ONE_TEXT = new String("1");
  public String ZERO_TEXT = new String("0");
  public String DEFAULT_SHORT_NAME = new String("");
  public String DEFAULT_DESCRIPTION = new String("");
  // alarm record states (AlarmRecord.state, 2 = no state): active = not acknowledged, inactive = acknowledged
  public int STATE_INACTIVE = 0;
  public int STATE_ACTIVE = 1;

}
