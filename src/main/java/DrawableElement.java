import java.awt.Color;
import java.awt.Graphics;

// base class for drawable chart elements

public abstract class
    DrawableElement
{

  public int x;
  public int y;
  public int drawOrder;
  public String name;
  public String caption;
  /**
   * -1 means the element belongs to no group.
   */
  public int groupIndex = -1;
  public int slotIndex = -1; // -1 not in Slot  and not -1 then in Slot at this index

  /**
   * Bounds starts as a zero box rather than null.
   */
  public Bounds bounds = new Bounds(0.0, 0.0, 0.0, 0.0);

  /**
   * color is null until setColor is called.
   */
  public Color color;

  // line width and style of the element, -1 when the graph's own are used
  public int lineWidth = -1;
  public int lineStyle = -1;

  /**
   * The placeholder position -1, -1 marks an element that has not been placed.
   */
  public DrawableElement ()
  {
    this(-1, -1, "anElement", "");
  }

  public DrawableElement (int x, int y, String name, String caption)
  {
    this.x = x;
    this.y = y;
    this.name = name;
    this.caption = caption;
  }

  public Bounds getBounds ()
  {
    // This returns the stored instance, so changes the caller makes to it affect the element.
    return bounds;
  }

  public Color getColor ()
  {
    return color;
  }

  public void setColor (Color c)
  {
    this.color = c;
  }

  /** returns the index belonging to the given content */
  public abstract int lookupIndex (String theContent);

  /** draws the element with the given conversion and zoom factors, offsets and raster */
  public abstract void draw (Graphics g, double convZoomFactor,
                             double yConvZoomFactor,
                             int xOfElementToAdd, int yOfElementToAdd,
                             double xZoomFactor, double yZoomFactor,
                             double rasterHeight, double rasterWidth,
                             Color color, int width,
                             int previousWidth, int raster, int shift);

}
