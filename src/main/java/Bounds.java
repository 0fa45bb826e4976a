// value range of a drawable chart element

public class Bounds
{

  public double minX;
  public double maxX;
  public double minY;
  public double maxY;

  public Bounds (double minX, double maxX, double minY, double maxY)
  {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

}
