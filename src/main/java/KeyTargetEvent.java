/*
 * Holds a type code, key and value; loadFrom reads one byte into type and a UTF string into value,
 * keeps key, and only logs read failures.
 */
import java.io.DataInputStream;

public class KeyTargetEvent
{
  public int type = 2;
  public String key = "";
  public String value = "";   

  public KeyTargetEvent()
  {
  }

  public KeyTargetEvent(String key, String msg)
  {
    this.key = key;
    this.value = msg;
  }

  public void loadFrom(DataInputStream dis)
  {
    try
    {
      byte b = dis.readByte();
      type = b;
      value = dis.readUTF();
    }
    catch(Exception e)
    {
      System.out.println("Exception in FKeyTargetEvent loadFrom "+e.getMessage());
    }
  }
  
}
// class : KeyTargetEvent
