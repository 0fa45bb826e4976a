/*
 * Draws a filled and/or outlined polygon whose vertices are kept in a Vector of Dimension objects,
 * with width holding x and height holding y. loadFrom reads the vertex list from the stream.
 * paint2 copies it into paintPoints, applies position and size offsets and an optional rotation,
 * then hands the result to an AWT Polygon and the outline helper. Without an applet the stored
 * vertices themselves are moved to the paint position; with an applet only the paintPoints copy is
 * shifted and stretched. The min/max helpers give the bounding corners of either list.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class XPolygoneP extends MPainter implements EPainter
   {
     protected EventState settings = new EventState();
     protected Frame frame8 = null;

//////////////////////////////////

private Vector points = new Vector();
private Vector paintPoints = new Vector();

///////////////////////////////////

public XPolygoneP() { }

/////////////////////////////////////

public void loadFrom( DataInputStream stream ) {
  try {
     super.loadFrom(stream);
     settings.conditions = conditions;
     settings.parameters = parameters;
     settings.valueStore = valueStore;

     points = new Vector();
     // The stream holds a vertex count followed by that many points; after an IOException the
     // points read so far remain.
     int vertexNumber = stream.readInt();
     for( int i = 0; i < vertexNumber; i++ ) {
       Dimension point = new Dimension();
       TeqFileReader.readDimensionFrom( stream, point );
       points.addElement( point );
     }
  } catch( IOException e ) {
    System.out.println("ERROR in methode XPolygoneP.loadFrom(): " + e.toString());
  }
}

public void setPoints( Vector theNew ) {
  // Keeps the caller's Vector itself, so a later translate replaces elements in that same Vector.
  points = theNew;
}

////////////////////////////////////////

public Vector getPoints() { return points; }

/**
 * Moves the stored vertices for good, replacing each Dimension with a new one rather than changing
 * it in place.
 */
public void translate( int xOff, int yOff ) {
  try {
    int vnum = points.size();
    for( int i = 0; i < vnum; i++ ) {
      Dimension point = (Dimension)points.elementAt( i );
      int x = point.width + xOff;
      int y = point.height + yOff;
      points.setElementAt( new Dimension( x, y ), i );
    }
  } catch( Exception e ) {
    System.out.println("! Exception in XPolygoneP.translate(), " + e.getMessage() );
  }
}

/**
 * Discards paintPoints and rebuilds it from the stored vertices plus the offset, so any earlier
 * changes to paintPoints are lost.
 */
public void translatePaintPoints( int xOff, int yOff ) {
  try {
    paintPoints.removeAllElements();
    int vnum = points.size();
    for( int i = 0; i < vnum; i++ ) {
      Dimension point = (Dimension)points.elementAt( i );
      int x = point.width + xOff;
      int y = point.height + yOff;
      paintPoints.addElement( new Dimension( x, y ) );
    }
  } catch( Exception e ) {
    System.out.println("! Exception in XPolygoneP.translateNRegeneratePaintPoints(), " + e.getMessage() );
  }
}

/**
 * Stretches paintPoints inside their bounding box. Points on the minimum edge stay put, points on
 * the maximum edge move by the offset, and points in between scale proportionally. For example,
 * minX 0, maxX 100 and xOff 50 map x 40 to 40*(1+50/100)=60. When all points share one x, each
 * takes the first branch, so there is no division by zero.
 */
public void resizePaintPoints( int xOff, int yOff ) {
  try {
   int vnum = paintPoints.size();
   double minX = getPaintMinPoint().x;
   double minY =  getPaintMinPoint().y;
   double maxX = getPaintMaxPoint().x;
   double maxY = getPaintMaxPoint().y;
   for( int i = 0; i < vnum; i++ ) {
     Dimension point = (Dimension)paintPoints.elementAt( i );
     double oldX = point.width;
     double ax;
     if( point.width == minX ) {
       ax = point.width;
     } else if( point.width == maxX ) {
       ax = point.width + xOff;
     } else {
       ax = minX + (point.width - minX)*(1 + xOff/(maxX - minX));
     }
     double oldY = point.height;
     double ay;
     if( point.height == minY ) {
       ay = point.height;
     } else if( point.height == maxY ) {
       ay = point.height + yOff;
     } else {
       ay = minY + (point.height - minY)*(1 + yOff/(maxY - minY));
     }
     paintPoints.setElementAt( new Dimension( (int)ax, (int)ay ), i );
   }
  } catch( Exception e ) {
    System.out.println("! Exception in XPolygoneP.resizePaintPoints(), " + e.getMessage() );
  }
}

////////////////////////////////////////

public int getX() { return super.getX(); }
public int getY() { return super.getY(); }
public int getWidth() { return super.getWidth(); }
public int getHeight() { return super.getHeight(); }

public void repaintAll() {
  super.repaintAll();
}

//////////////////////////////////////////////////
public void rotatePolygon(Polygon p, int cX, int cY, double angle) {
        // Rotates the polygon's own coordinate arrays in place by angle degrees about (cX, cY),
        // truncating each result to int.
        double x, y;

        // compute cos/sin once
        double radAngle = Math.toRadians(angle);
        double cos = Math.cos(radAngle);
        double sin = Math.sin(radAngle);

        for (int i = 0; i < p.npoints; i++) {
          // Rotation about (cX, cY); without useLegend the y axis is flipped
          // before rotating and flipped back afterwards.
            if(useLegend) {
              // Screen y grows downward, so here a positive angle turns points clockwise on
              // screen; the other branch turns them counter-clockwise.
              x = p.xpoints[i] - cX;
              y = p.ypoints[i] - cY;
              p.xpoints[i] = (int)(x * cos - y * sin + cX);
              p.ypoints[i] = (int)(x * sin + y * cos + cY);
            } else {
              x = p.xpoints[i] - cX;
              y = cY - p.ypoints[i];
              p.xpoints[i] = (int)(cX + (x * cos - y * sin));
              p.ypoints[i] = (int)(cY - (x * sin + y * cos));
            }
        }
    }

public void paint2 (Graphics g, int x, int y, int w, int h, Color outlineColor, Color interiorColor, boolean outlineVisible, boolean interiorVisible,
                                      Component component, int mode, int style, int lineWidth) {
  super.paint2(g, x, y, w, h, outlineColor, interiorColor, outlineVisible, interiorVisible, component, mode, style, lineWidth);

  x += xOffset;
  y += yOffset;
  w += wOffset;
  h += hOffset;

  if(hidePaintersFlag || hidden) // Don't paint if hiding painters.
    return;

////// Without an applet, move the stored points to the new painting position.
/////////

  if ( Defines.applet == null ) {   // Regular Paint
    // Shifts the stored vertices so their bounding box's top-left matches the paint position; this
    // changes points for later paints as well.
    int oldX = getMinPoint().x;
    int oldY = getMinPoint().y;
    if ( oldX != x || oldY != y ) {    // Translate only if needed.
      translate (x - oldX, y - oldY);
    }
  }

///// Begin painting the polygon
////////////////////////
  int vnum = points.size();

   ///// Copy the stored points into paintPoints
  paintPoints.removeAllElements();
  for( int i = 0; i < vnum; i++ ) {
    Dimension point = (Dimension)points.elementAt( i );
    paintPoints.addElement( new Dimension( point.width, point.height ) );
  }
  // With an applet the offsets change only the copy. Resizing comes after translating because it
  // measures the translated copy's bounds.
  if( Defines.applet != null ) { ///// apply the offsets to the paint points only
    if( xOffset != 0 || yOffset != 0 ) {
      translatePaintPoints( xOffset, yOffset );
    }
    if( wOffset != 0 || hOffset != 0 ) {
      resizePaintPoints( wOffset, hOffset );
    }
  }

  Polygon poly = new Polygon();
  // points and paintPoints hold the same number of entries here, so either size works as the loop
  // bound.
  for( int i = 0; i < points.size(); i++ ) {
    Dimension point = (Dimension)paintPoints.elementAt( i );
    poly.addPoint( point.width, point.height );
  }

  if(angleOffset!=0) {
    // Rotation is about the centre of the offset box; w >> 1 halves the width.
    rotatePolygon(poly,x + (w >> 1), y + (h >> 1), angleOffset);
    g.setColor(this.outlineColor);
    }

  if (this.interiorVisible)
  {
    g.setColor (this.interiorColor);
    g.fillPolygon (poly);
  }

  if (this.outlineVisible)
  {
    g.setColor (this.outlineColor);
    // The helper receives the offset box as well as the possibly rotated vertex arrays.
    Defines.drawOutlinePolygon (g, x, y, w, h, this.outlineColor, poly.npoints, poly.xpoints, poly.ypoints, style, lineWidth);
  }
 }  // end paint

public Point getMinPoint() {
  // With no vertices the result stays Integer.MAX_VALUE on both axes; getMaxPoint likewise returns
  // Integer.MIN_VALUE.
  int minX = Integer.MAX_VALUE;
  int minY = Integer.MAX_VALUE;
  int vnum = points.size();
  for( int i = 0; i < vnum; i++ ) {
    Dimension point = (Dimension)points.elementAt( i );
    minX = Math.min( minX, point.width );
    minY = Math.min( minY, point.height );
  }
  return( new Point( minX, minY ) );
}

////////////////////////////////////////

public Point getMaxPoint() {
  int maxX = Integer.MIN_VALUE;
  int maxY = Integer.MIN_VALUE;
  int vnum = points.size();
  for( int i = 0; i < vnum; i++ ) {
    Dimension point = (Dimension)points.elementAt( i );
    maxX = Math.max( maxX, point.width );
    maxY = Math.max( maxY, point.height );
  }
  return( new Point( maxX, maxY ) );
}

////////////////////////////////////////

public Point getPaintMinPoint() {
  // Works like getMinPoint but over paintPoints, which is what resizePaintPoints measures.
  int minX = Integer.MAX_VALUE;
  int minY = Integer.MAX_VALUE;
  int vnum = paintPoints.size();
  for( int i = 0; i < vnum; i++ ) {
    Dimension point = (Dimension)paintPoints.elementAt( i );
    minX = Math.min( minX, point.width );
    minY = Math.min( minY, point.height );
  }
  return( new Point( minX, minY ) );
}

//////////////////////////////////////////

public Point getPaintMaxPoint() {
  int maxX = Integer.MIN_VALUE;
  int maxY = Integer.MIN_VALUE;
  int vnum = paintPoints.size();
  for( int i = 0; i < vnum; i++ ) {
    Dimension point = (Dimension)paintPoints.elementAt( i );
    maxX = Math.max( maxX, point.width );
    maxY = Math.max( maxY, point.height );
  }
  return( new Point( maxX, maxY ) );
}

//////////////////////////////////////////

} // End of class XPolygoneP
