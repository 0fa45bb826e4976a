public interface IMasterAlarm
{
  public String ACK_TEXT = new String("ACK");
  public String NAK_TEXT = new String("NAK");
  public String DASHES_TEXT = new String("--");
  public String WHITE_RGB = new String("255,255,255");
  public String ONE_TEXT = new String("1");
  public String ZERO_TEXT = new String("0");

}
