/*
 * Draws a straight line across the painter's bounding box from one corner to the diagonally
 * opposite one, with optional arrowheads. The start corner lives in startX/startY. loadFrom reads
 * it from the stream, and paint2 keeps it on a corner of the box as the box moves or is resized.
 * Callers report which kind of change happened through the public bodyMoved and endpointGrabbed
 * flags, and paint2 clears them. Each paint records the box and start corner in the last and saved
 * fields so the next paint can compare against them, and firstPaint, set by loadFrom, makes the
 * first paint take its baseline from the current box.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

public class XLineP extends MPainter implements EPainter
   {
     public final static String NO_END_STYLE = new String( "LINE_NO_END" );
     public final static String LEFT_ARROW_STYLE = new String( "LINE_LEFTARROW_END" );
     public final static String RIGHT_ARROW_STYLE = new String( "LINE_RIGHTARROW_END" );
     public final static String BOTH_ARROW_STYLE = new String( "LINE_BOTHARROW_END" );

     /**
      * Scratch vertex arrays for the two arrowhead triangles, refilled on every paint; index 0 is
      * the tip, which sits on the line end.
      */
     private int[] startArrowXs = new int[3];
     private int[] startArrowYs = new int[3];
     private int[] endArrowXs = new int[3];
     private int[] endArrowYs = new int[3];

     protected EventState settings = new EventState();
     protected Frame frame5 = null;
     public boolean endpointGrabbed = false;
     public boolean bodyMoved = false;
     public boolean firstPaint = true;
     /**
      * Box corner the line starts from; paint2 snaps it to x or x+w and to y or y+h, and the line
      * ends at the diagonally opposite corner.
      */
     public int startX = 0;
     public int startY = 0;
     private int endX = 0;
     private int endY = 0;
     /**
      * Box and start corner as of the previous paint, compared against the current box to tell
      * which edges moved.
      */
     private int lastX = 0;
     private int lastY = 0;
     private int lastWidth = 0;
     private int lastHeight = 0;
     private int savedStartX = 0;
     private int savedStartY = 0;

///////////////////////////////////

public XLineP() { }

/////////////////////////////////////

public void loadFrom( DataInputStream stream )
{
  try
  {
    super.loadFrom(stream);
    settings.conditions = conditions;
    settings.parameters = parameters;
    settings.valueStore = valueStore;
    // Stored coordinates are scaled by the display factor and truncated to int.
    startX = (int)(stream.readInt() * Defines.teqDisplayFactor);
    startY = (int)(stream.readInt() * Defines.teqDisplayFactor);
  }
  catch( IOException e )
  {
    System.out.println("ERROR in methode XLineP.loadFrom(): " + e.toString());

  }

  // Runs even after a read error, so the next paint always re-takes its baseline from the box it
  // is given.
  firstPaint = true;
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
    double angle;
    double arrowAngle = Math.PI/6;
    super.paint2(g, x, y, w, h, outlineColor, interiorColor, outlineVisible, interiorVisible, component,  mode, style, lineWidth);

    x += xOffset;
    y += yOffset;
    // Size offsets apply only to extents above 1, so a zero- or one-pixel extent, as for a purely
    // horizontal or vertical line, is left as it is.
    if(w > 1) w += wOffset;
    if(h > 1) h += hOffset;

    if(hidePaintersFlag || hidden) // Don't paint if hiding painters.
    {
      return;
    }

    if (this.interiorVisible)
    {
      g.setColor(this.interiorColor);
      g.fillRect (x, y, w, h);
    }

    // On the first paint after loading, the current box becomes the previous one, so no movement
    // or resize is detected, and for this paint only the arrow half-angle is 20 degrees instead of
    // 30.
    if(firstPaint)
    {
      firstPaint = false;
      lastX = x;
      lastY = y;
      lastWidth = w;
      lastHeight = h;

      savedStartX = startX;
      savedStartY = startY;

      arrowAngle = Math.PI/9;
    }

    // The whole box was dragged, so the start corner shifts by the same delta as the box origin: a
    // start at x 10 with the box moving from 10 to 30 becomes 30.
    if(bodyMoved)
    {
      bodyMoved = false;
      startX = savedStartX + x - lastX;
      startY = savedStartY + y - lastY;
    }

    // The box was resized. On each axis the start keeps its side, left/top or right/bottom, when
    // at least one of the old edges is unchanged, and switches to the opposite side when both
    // moved. For example, a start at lastX=10 with lastWidth=20, in a box that becomes x=40, w=5,
    // goes to 45.
    if(endpointGrabbed)
    {
      endpointGrabbed = false;
      if(savedStartX == lastX)
      {

        if(((lastX+lastWidth)==(x+w)))
        {
          startX = x;
        }
        else if(x==lastX)
        {
          startX = x;
        }
        else
        {
          startX = x + w;
        }
      }
      if(savedStartX == (lastX + lastWidth))
      {
        if(lastX == x)
        {
          startX = x+w;
        }
        else if((x+w) == (lastX+lastWidth))
        {
          startX = x+w;
        }
        else
        {
          startX = x;
        }
      }
      if(savedStartY == lastY)
      {
        if(((lastY+lastHeight)==(y+h)))
        {
          startY = y;
        }
        else if(y==lastY)
        {
          startY = y;
        }
        else
        {
          startY = y + h;
        }
      }
      if(savedStartY == (lastY + lastHeight))
      {
        if(lastY == y)
        {
          startY = y+h;
        }
        else if((y+h)== (lastY+lastHeight))
        {
          startY = y+h;
        }
        else
        {
          startY = y;
        }
      }
    }

    // startX/startY may sit off the box after the previous paint's arrow shortening or after a box
    // change; this snaps each back to the side recorded in savedStartX/savedStartY.
    if(startX!=x && startX!=x+w)
    {
      if(savedStartX==lastX)
      {
        startX = x;
      }
      else
      {
        startX = x + w;
      }
    }
    if(startY!=y && startY!=y+h)
    {
      if(savedStartY==lastY)
      {
        startY = y;
      }
      else
      {
        startY = y + h;
      }
    }

    // The end is the opposite corner. Since the start now sits on a corner, one of the four
    // branches always applies; with w or h of 0, two corners coincide.
    if((startX==x) && (startY==y))
    {
      endX = x+w;
      endY = y+h;
    }
    else if((startX==x+w) && (startY==y))
    {
      endX = x;
      endY = y+h;
    }
    else if((startX==x+w) && (startY==y+h))
    {
      endX = x;
      endY = y;
    }
    else if((startX==x) && (startY==y+h))
    {
      endX = x+w;
      endY = y;
    }

    lastX = x;
    lastY = y;
    lastWidth = w;
    lastHeight = h;
    // Saved before the drawing code swaps and shortens startX/startY, so the next paint can
    // recover the start corner from these.
    savedStartX = startX;
    savedStartY = startY;


    g.setColor(this.outlineColor);
    int temp;
    // Ordering the endpoints left to right keeps the direction angle in the right half-plane, or
    // at PI/2 or 3PI/2 for a vertical line.
    if(endX < startX)
    {
      temp = startX;
      startX = endX;
      endX = temp;
      temp = startY;
      startY = endY;
      endY = temp;
    }


    if(endX == startX)
    {
      if(endY > startY)
      {
        angle = Math.PI/2;
      }
      else
      {
        angle = 3*Math.PI/2;
      }
    }
    else
    {
      double slope = endY - startY;
      double rise = endX - startX;

      if(endY == startY)
      {
        if(endX>startX)
        {
          angle = 0;
        }
        else
        {
          angle = Math.PI;
        }
      }
      else
      {
        // atan2 of the vertical difference, then the horizontal one, gives the direction from
        // start to end in screen coordinates, where y grows downward.
        angle = Math.atan2(slope,rise);
      }
    }
    // Each arrowhead is a triangle with its tip on a line end and two barbs of length
    // 4*max(lineWidth,4) at plus and minus arrowAngle from the line. For example, lineWidth 2,
    // angle 0 and a 30-degree half-angle put the start barbs at (startX+13, startY-8) and
    // (startX+13, startY+8).
    startArrowXs[0] = startX;
    startArrowXs[1] = startX+(int)(4*Math.max(lineWidth,4)*Math.cos(angle-arrowAngle));
    startArrowXs[2] = startX+(int)(4*Math.max(lineWidth,4)*Math.cos(angle+arrowAngle));
    startArrowYs[0] = startY;
    startArrowYs[1] = startY+(int)(4*Math.max(lineWidth,4)*Math.sin(angle-arrowAngle));
    startArrowYs[2] = startY+(int)(4*Math.max(lineWidth,4)*Math.sin(angle+arrowAngle));
    endArrowXs[0] = endX;
    endArrowXs[1] = endX-(int)(4*Math.max(lineWidth,4)*Math.cos(angle+arrowAngle));
    endArrowXs[2] = endX-(int)(4*Math.max(lineWidth,4)*Math.cos(angle-arrowAngle));
    endArrowYs[0] = endY;
    endArrowYs[1] = endY-(int)(4*Math.max(lineWidth,4)*Math.sin(angle+arrowAngle));
    endArrowYs[2] = endY-(int)(4*Math.max(lineWidth,4)*Math.sin(angle-arrowAngle));



    // reloadPeriod chooses the ends: 1 is the start arrow, 2 the end arrow, 3 both, and any other
    // value neither. Each drawn arrow pulls its line end inward by 3*lineWidth along the line, so
    // the stroke stops inside the arrowhead.
    switch( reloadPeriod )
    {
      case 1://Start arrow only
        g.fillPolygon(startArrowXs, startArrowYs, 3);
        g.drawPolygon(startArrowXs, startArrowYs, 3);
        startX += (int)(3*lineWidth*Math.cos(angle));
        startY += (int)(3*lineWidth*Math.sin(angle));
        break;
      case 2://End arrow only
        g.drawPolygon(endArrowXs, endArrowYs, 3);
        g.fillPolygon(endArrowXs, endArrowYs, 3);
        endX -= (int)(3*lineWidth*Math.cos(angle));
        endY -= (int)(3*lineWidth*Math.sin(angle));
        break;
      case 3://Start and Ends
        g.fillPolygon(startArrowXs, startArrowYs, 3);
        g.fillPolygon(endArrowXs, endArrowYs, 3);
        g.drawPolygon(startArrowXs, startArrowYs, 3);
        g.drawPolygon(endArrowXs, endArrowYs, 3);
        startX += (int)(3*lineWidth*Math.cos(angle));
        startY += (int)(3*lineWidth*Math.sin(angle));
        endX -= (int)(3*lineWidth*Math.cos(angle));
        endY -= (int)(3*lineWidth*Math.sin(angle));
        break;
    }
    g.setColor(this.outlineColor);

    // The far end is pulled one pixel back toward the start on each axis that changes; a line
    // whose two ends coincide is not drawn at all.
    if( startX < endX )
    {
      if( startY < endY )
      {
        Defines.drawOutlineLine(g, startX, startY, endX - 1, endY - 1, this.outlineColor, style, lineWidth);
      }
      if( startY > endY )
      {
        Defines.drawOutlineLine(g, startX, startY, endX - 1, endY + 1, this.outlineColor, style, lineWidth);
      }
    }
    if( startX > endX )
    {
      if( startY < endY )
        Defines.drawOutlineLine(g, startX, startY, endX + 1, endY - 1, this.outlineColor, style, lineWidth);
      if( startY > endY )
        Defines.drawOutlineLine(g, startX, startY, endX + 1, endY + 1, this.outlineColor, style, lineWidth);
    }
    // This holds when exactly one axis is constant, i.e. a horizontal or vertical line; signum
    // then steps the end back one pixel along the other axis only.
    if( (startX == endX) != (startY == endY) )
      Defines.drawOutlineLine(g, startX, startY, endX - Integer.signum(endX - startX), endY - Integer.signum(endY - startY), this.outlineColor, style, lineWidth);


    if( this.outlineVisible )
    {
      g.setColor(this.outlineColor);
      // The box frame is drawn only when both dimensions exceed 1, so a flat line gets no frame.
      if(w > 1 && h > 1)
      {
        g.drawRect (x, y, w - 1, h - 1);
      }
    }
  }
}
