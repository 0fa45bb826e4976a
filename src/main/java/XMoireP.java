/*
 * Fills the painter's box with a moiré pattern: lines fanned from the box centre to every border
 * pixel, alternating between the interior and outline colours. The pattern is drawn into an
 * off-screen image owned by this object and copied to the screen on each paint. A new image is
 * created only when the box size changes. The pattern is redrawn only when the size changes or
 * either colour's RGB value differs from the cached one.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;

public class XMoireP extends MPainter implements EPainter
   {
     protected EventState settings = new EventState();
     protected Frame frame6 = null;

     /**
      * Off-screen buffer and its Graphics, created by paint2 at the current box size and reused
      * while that size stays the same.
      */
     Image offscreenImage;
     Graphics offscreenGraphics;
     /**
      * Size and colours the buffer was last drawn with. Colours are compared by RGB value, so an
      * equal colour held in a different object does not force a redraw.
      */
     int cachedWidth, cachedHeight;
     Color cachedFillColor, cachedLineColor;

///////////////////////////////////

public XMoireP()
{
}

/////////////////////////////////////

public void loadFrom( DataInputStream stream )
{
  try
  {
    super.loadFrom(stream);
    settings.conditions = conditions;
    settings.parameters = parameters;
    settings.valueStore = valueStore;
  }
  catch( IOException e )
  {
    System.out.println("ERROR in methode XMoireP.loadFrom(): " + e.toString());
  }
}

////////////////////////////////////////

////////////////////////////////////////

public int getX() { return super.getX(); }
public int getY() { return super.getY(); }
public int getWidth() { return super.getWidth(); }
public int getHeight() { return super.getHeight(); }

public void repaintAll()
{
  super.repaintAll();
}

//////////////////////////////////////////////////

public void paint2 (Graphics g, int x, int y, int w, int h, Color outlineColor, Color interiorColor, boolean outlineVisible, boolean interiorVisible,
                    Component component, int mode, int style, int lineWidth)
{
  int i;

  try
  {
    super.paint2(g, x, y, w, h, outlineColor, interiorColor, outlineVisible, interiorVisible, component, mode, style, lineWidth);

    x += xOffset;
    y += yOffset;
    w += wOffset;
    h += hOffset;

    if (hidePaintersFlag || hidden) // Don't paint if hiding painters.
      return;

    if ( this.interiorVisible )
    {
      g.setColor( this.interiorColor );
      g.fillRect (x, y, w, h);
    }

    //-----------------

    boolean regenImg = false;

    // Checked after the interior fill, so a box under 2 pixels in either direction still gets its
    // fill but no pattern and no frame.
    if (w < 2 || h < 2) return;

    //----------------- Do I have to regenerate image?

    if (offscreenImage == null || w != cachedWidth || h != cachedHeight)
    {
      offscreenImage = component.createImage (w, h);
      offscreenGraphics = offscreenImage.getGraphics();
      cachedWidth = w;
      cachedHeight = h;
      regenImg = true;
    }

    // A freshly created buffer always needs drawing; otherwise the pattern is redrawn only when a
    // colour changed.
    if (regenImg ||
        (cachedFillColor == null || cachedFillColor.getRGB() != this.interiorColor.getRGB()) ||
        (cachedLineColor == null || cachedLineColor.getRGB() != this.outlineColor.getRGB()))
    {
      //----------------- Generate the moiré pattern.

      int cx = w/2, cy = h/2;

      // The four loops walk the border clockwise from the top-left, switching colour after every
      // spoke, so neighbouring spokes alternate. For example, w=4 and h=2 give 4 top, 2 right, 3
      // bottom and 1 left spoke.
      Color drawThis = this.interiorColor;

      //--------- Top

      for (i = 0; i < w; i++)
      {
        offscreenGraphics.setColor( drawThis );
        offscreenGraphics.drawLine (cx, cy, i, 0);
        drawThis = (drawThis == this.interiorColor)? this.outlineColor : this.interiorColor;
      }

      //--------- Right

      for (i = 0; i < h; i++)
      {
        offscreenGraphics.setColor( drawThis );
        offscreenGraphics.drawLine (cx, cy, w, i);
        drawThis = (drawThis == this.interiorColor)? this.outlineColor : this.interiorColor;
      }

      //--------- Bottom

      for (i = w-1; i > 0; i--)
      {
        offscreenGraphics.setColor( drawThis );
        offscreenGraphics.drawLine (cx, cy, i, h);
        drawThis = (drawThis == this.interiorColor)? this.outlineColor : this.interiorColor;
      }

      //--------- Left

      for (i = h-1; i > 0; i--)
      {
        offscreenGraphics.setColor( drawThis );
        offscreenGraphics.drawLine (cx, cy, 0, i);
        drawThis = (drawThis == this.interiorColor)? this.outlineColor : this.interiorColor;
      }

      // Keeps the colour objects themselves; later checks compare their RGB values.
      cachedFillColor = this.interiorColor;
      cachedLineColor = this.outlineColor;
    }

    //----------------- Display the image statically.

    g.drawImage (offscreenImage, x, y, component);

    //----------------- Draw frame rect.

    if ( this.outlineVisible )
    {
      g.setColor( this.outlineColor );
      g.drawRect (x, y, w - 1, h - 1);
    }
  }

  catch (Exception e)
  {
    // Any exception during painting only prints a message, and the paint ends at that point.
    System.out.println("Exception in XMoireP.paint() " + e.getMessage());
  }
}

} // End of class XMoireP
