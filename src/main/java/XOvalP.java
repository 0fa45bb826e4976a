/*
 * Draws an ellipse filling the painter's box, with an optional filled interior and an optional
 * outline lineWidth thick. When the outline is shown, the interior is inset by the line width; the
 * outline is either a filled ring or a call to the shared oval-outline helper.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

public class XOvalP extends MPainter implements EPainter
   {
     protected EventState settings = new EventState();
     protected Frame frame7 = null;

///////////////////////////////////

public XOvalP() { }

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
    System.out.println("ERROR in methode XOvalP.loadFrom(): " + e.toString());
  }
}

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
  super.paint2(g, x, y, w, h, outlineColor, interiorColor, outlineVisible, interiorVisible, component, mode, style, lineWidth);
  x += xOffset;
  y += yOffset;
  w += wOffset;
  h += hOffset;

  int inset=0;

  if(hidePaintersFlag || hidden) // Don't paint if hiding painters.
  {
    return;
  }

  if( this.outlineVisible )
  {
    // inset stays 0 without an outline, so the interior then fills the whole box. With w=100 and
    // lineWidth 3, the interior is 94 wide and starts at x+3.
    inset = lineWidth;
  }

  if( this.interiorVisible )
  {
    g.setColor( this.interiorColor );
    g.fillOval( x + inset, y + inset, w - 2 * inset, h - 2 * inset );
  }

  if( this.outlineVisible )
  {
    // With style 0 and a visible interior, the outline is a ring: the full oval is filled in the
    // outline colour, then the inset oval is refilled in the interior colour, painting over the
    // earlier fill.
    if( style==0 && this.interiorVisible )
    {
      g.setColor( this.outlineColor );
      g.fillOval (x, y, w, h);
      g.setColor( this.interiorColor );
      g.fillOval (x + inset, y + inset, w - (2 * inset), h - (2 * inset));
    }
    else
    {
      // Otherwise the helper gets the centre, the two radii and the inset as the line width.
      Defines.drawOutlineOval( g, x + (w/2), y + (h/2), w/2, h/2, this.outlineColor, style, inset );
    }
  }
}
}
