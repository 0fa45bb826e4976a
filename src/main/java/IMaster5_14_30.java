/**
 * Subclass of IMaster whose init only calls the inherited init.
 */
public class IMaster5_14_30 extends IMaster
{
  public void init()
  {
    super.init();
  }
}
