/**
A TrendCurve holding a single value.
*/

public class ValueHolder extends TrendCurve{
  
  /**
   * Starts non-null, so getValue returns an object until setValue(null).
   */
  public MoftSaiaObject value = new MoftSaiaObject();
  
  public void setValue(MoftSaiaObject value) {
    this.value = value;
  }
  
  public MoftSaiaObject getValue() {
    return value;
  }
}
