/*
 * Stores a polyline's vertices as Dimension pairs, with width as x and height as y, and draws
 * consecutive vertices as connected segments. loadFrom reads the base-class data and then a
 * counted list of vertices from the stream. loadFrom, setPoints and translate keep lastX/lastY
 * equal to the final vertex; setLastPoint can move that end point, and paintEndPoint draws a
 * segment to it. On each paint2 call the vertices are copied into paintPoints. Outside applet mode
 * the stored points are first moved so their bounding corner sits at the painter's position. In
 * applet mode the copy is shifted and scaled by the painter offsets before the segments, fill and
 * bounding outline are drawn.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
*  Painter for a polyline, a figure that consists of one or more
*  connected straight-line segments.
*/
@SuppressWarnings("rawtypes")
public class XPolylineP extends MPainter implements EPainter
{
   /**
    * After loadFrom this holds the same conditions, parameters and valueStore references as the
    * base painter.
    */
   protected EventState settings=new EventState();
   protected Frame parentFrame=null;

   public int lineWidth=2;
   // Polyline vertices (Dimension: width=x, height=y) and the copy of them used for painting.
   private Vector points=new Vector();
   /**
    * Cleared and refilled on every paint2 call, so changes made to it do not survive to the next
    * paint.
    */
   private Vector paintPoints=new Vector();
   /**
    * End point for paintEndPoint, starting at (0,0); with an empty vertex list none of the
    * updaters touch it.
    */
   private int lastX=0;
   private int lastY=0;

   /** Read data object from stream */
   public void loadFrom(DataInputStream stream)
   {
      int i;
      try
      {
          // The base-class part comes first in the stream; it also supplies the conditions,
          // parameters and valueStore copied next.
          super.loadFrom(stream);
          settings.conditions=conditions;
          settings.parameters=parameters;
          settings.valueStore=valueStore;
          
          // A fresh Vector is used, so a vector handed in earlier through setPoints is not
          // appended to.
          points=new Vector();
          Dimension d;
          // Format: an int count followed by that many dimensions; a count of zero or less leaves
          // points empty and lastX/lastY unchanged.
          int points_size = stream.readInt();
          for (i=0;i<points_size;i++)
          {
        	 d=new Dimension();
        	 TeqFileReader.readDimensionFrom(stream,d);
          	 points.addElement(d);
          }
          if (points_size>=1)
          {
              d=(Dimension)points.elementAt(points_size-1);
              lastX=d.width;
              lastY=d.height;
          }
      }
      catch (IOException e)
      {
         // If reading fails part way, points keeps the vertices read so far and lastX/lastY keep
         // their old values, because the update below is never reached.
         System.out.println("ERROR in methode XPolylineP.loadFrom(): "+e.toString());
      }
   }


   /**
    *  Store polyline parameter points.
    */
   public void setPoints(Vector p)
   {
       // The caller's Vector itself is kept, so a later translate replaces elements inside the
       // caller's vector too.
       points=p;
       
       int size=points.size();
       if (size>=1)
       {
          lastX=((Dimension)points.elementAt(size-1)).width;
          lastY=((Dimension)points.elementAt(size-1)).height;
       }
   }

   /**
    *  Return polyline parameter points.
    */
   public Vector getPoints()
   {
      return points;
   }
   
   /**
    * Moves the end point independently of the vertices; the next loadFrom, setPoints or translate
    * over a non-empty list resets it to the last vertex.
    */
   public void setLastPoint(int x,int y)
   {
       lastX=x;
       lastY=y;
   }

   /**
    *  Translate x,y coordinates of all points parameters.
    */
   public void translate(int dx,int dy)
   {
      try
      {
         // Each element is replaced by a new Dimension rather than changed in place, e.g. (10,5)
         // with dx=3, dy=-2 becomes (13,3).
         int size=points.size();
         for (int i=0;i<size;i++)
         {
            Dimension d=((Dimension)points.elementAt(i));
            int x=d.width+dx;
            int y=d.height+dy;
            points.setElementAt(new Dimension(x,y),i);
         }
          // Resyncing here discards any end point set earlier through setLastPoint.
          if (size>=1)
          {
              lastX=((Dimension)points.elementAt(size-1)).width;
              lastY=((Dimension)points.elementAt(size-1)).height;
          }
      }
      catch (Exception e)
      {
         System.out.println("! Exception in XPolylineP.translate(), "+e.getMessage());
      }
   }

   /**
    *  Translate x,y coordinates of all paintPoints.
    */
   public void translateAndRegeneratePaintPoints(int dx,int dy)
   {
      try
      {
          // Rebuilt from points rather than from the current copy, so any earlier resize of
          // paintPoints is lost; points itself is not changed.
          paintPoints.removeAllElements();

          int size=points.size();

          for (int i=0;i<size;i++)
          {
            Dimension d=((Dimension)points.elementAt(i));
              
            int x=d.width+dx;
            int y=d.height+dy;
             
            paintPoints.addElement(new Dimension(x,y));
          }
      }
      catch (Exception e)
      {
          System.out.println(
              new StringBuffer("! Exception in XPolylineP.translateNRegeneratePaintPoints(), ")
                 .append(e.getMessage()).toString());
      }
   }
   
   /**
    *  Resize paintPoints.
    */
   public void resizePaintPoints(int dx,int dy)
   // Add the width offset dx in x-direction
   // Add the height offset dy in y-direction
   {
      try
      {
         double x;
         double y;
         
         int size=paintPoints.size();

         // Bounds are taken once before the loop, because the loop overwrites paintPoints and
         // would otherwise shift them mid-pass.
         double min_x=getMinPaintPoint().x;
         double min_y=getMinPaintPoint().y;
         double max_x=getMaxPaintPoint().x;
         double max_y=getMaxPaintPoint().y;
         for (int i=0;i<size;i++)
         {
            Dimension d=((Dimension)paintPoints.elementAt(i));
            
            // Translate proportionally in x-direction
            if (d.width==min_x)
            {
               x=d.width;
            }
            else
            if (d.width==max_x)
            {
                x=d.width+dx;
            }
            else
            {
               // Interior points scale about the minimum so the maximum moves by exactly dx, e.g.
               // min 0, max 100, dx 50: x=40 becomes 40*1.5=60 and x=100 becomes 150. When all x
               // are equal, min equals max and the first branch applies, so this division is never
               // reached.
               x=min_x+(d.width-min_x)*(1+(double)dx/(max_x-min_x));
            }
            
            // Translate proportionally in y-direction
            if (d.height==min_y)
            {
                y=d.height;
            }
            else
            if (d.height==max_y)
            {
                y=d.height+dy;
            }
            else
            {
               y=min_y+(d.height-min_y)*(1+(double)dy/(max_y-min_y));
            }

            // The (int) cast truncates toward zero.
            paintPoints.setElementAt(new Dimension((int)x,(int)y),i);
         }
      }
      catch (Exception e)
      {
          System.out.println("! Exception in XPolylineP.resizePaintPoints(), "+e.getMessage());
      }
   }


    public int getX()
    {
        return super.getX();
    }

    public int getY()
    {
        return super.getY();
    }

    public int getWidth()
    {
        return super.getWidth();
    }
 
    public int getHeight()
    {
        return super.getHeight();
    }
   
    public void repaintAll()
    {
        super.repaintAll();
    }
    
   /**
    *  Paint polyline.
    */
   public void paint2(Graphics g,int x,int y,int w,int h,Color outlineColor,Color interiorColor,boolean outlineVisible,boolean interiorVisible,Component comp,int zoom,int workflow_paintmode,int offset)
   {
          // Drawing below reads the fields interiorColor, outlineColor, interiorVisible and
          // outlineVisible, not the parameters of the same names.
          super.paint2(g,x,y,w,h,outlineColor,interiorColor,outlineVisible,interiorVisible,comp,zoom,workflow_paintmode,offset);
         
          int x1=x+xOffset;
          int y1=y+yOffset;
          int width=w+wOffset;
          int height=h+hOffset;

         if (!hidePaintersFlag && !hidden)
         {
            // Move the points so that their minimum lies on the painter's position
            if (Defines.applet == null)
            {
                // This step changes the stored points for good. For example, minimum (20,30) with
                // x1,y1 at (50,40) calls translate(30,10). With no points the minimum is
                // Integer.MAX_VALUE, and translate then does nothing.
                int min_x=getMinPoint().x;
                int min_y=getMinPoint().y;
                if (min_x!=x1 || min_y!=y1)
                {
                    translate(x1-min_x,y1-min_y);
                }
            }
            
            int size=points.size();

            // New Dimension objects are copied, so later resizing of the copy cannot change
            // points.
            paintPoints.removeAllElements();
            
            for (int i=0;i<size;i++)
            {
                Dimension d=(Dimension)points.elementAt(i);
                paintPoints.addElement(new Dimension(d.width,d.height));
            }
               
            if (Defines.applet!=null)
            {
               // Shifting must come before resizing, because resizePaintPoints scales about the
               // bounding box of the already shifted copy.
               if (xOffset!=0 || yOffset!=0) translateAndRegeneratePaintPoints(xOffset,yOffset);
               if (wOffset!=0 || hOffset!=0) resizePaintPoints(wOffset,hOffset);
            }
         
            if (this.interiorVisible)
            {
               g.setColor(this.interiorColor);
               // The fill covers the whole bounding box, not the area enclosed by the line.
               g.fillRect(x1,y1,width,height);
            }
            
            size=paintPoints.size();

            g.setColor(this.outlineColor);
            // Each segment stops one pixel short of its next vertex on every axis that changes,
            // e.g. (0,0) to (10,5) is drawn to (9,4).
            for (int i=0;i<size-1;i++)
            {
               Dimension d1=(Dimension)paintPoints.elementAt(i);
               Dimension d2=(Dimension)paintPoints.elementAt(i+1);
               if (d1.width<d2.width)
               {
            	  if (d1.height<d2.height) Defines.drawOutlineLine(g,d1.width,d1.height,d2.width-1,d2.height-1,this.outlineColor,workflow_paintmode,offset);
            	  if (d1.height>d2.height) Defines.drawOutlineLine(g,d1.width,d1.height,d2.width-1,d2.height+1,this.outlineColor,workflow_paintmode,offset);
               }
               if (d1.width>d2.width)
               {
               	  if (d1.height<d2.height) Defines.drawOutlineLine(g,d1.width,d1.height,d2.width+1,d2.height-1,this.outlineColor,workflow_paintmode,offset);
               	  if (d1.height>d2.height) Defines.drawOutlineLine(g,d1.width,d1.height,d2.width+1,d2.height+1,this.outlineColor,workflow_paintmode,offset);
               }
               // The XOR picks purely horizontal or vertical segments: (0,0) to (0,-8) ends at
               // (0,-7). Consecutive identical vertices draw nothing.
               if ((d1.width==d2.width)!=(d1.height==d2.height)) Defines.drawOutlineLine(g,d1.width,d1.height,d2.width-Integer.signum(d2.width-d1.width),d2.height-Integer.signum(d2.height-d1.height),this.outlineColor,workflow_paintmode,offset);
            }

            g.setColor(Color.red);
      
            // Works on points, not paintPoints, so applet-mode offsets do not apply to this
            // segment.
            paintEndPoint(g,this.outlineColor,workflow_paintmode,offset);
            if (this.outlineVisible)
            {
               g.setColor(this.outlineColor);
               // Skipped when width or height is 1 or less.
               if (width>1 && height>1) g.drawRect(x1,y1,width-1,height-1);
            }
         }
   }
   
   /**
    * Draws from the last vertex toward (lastX,lastY), one pixel short on both axes. It draws only
    * when both coordinates differ, so a shared x or y draws nothing, and so does an end point
    * still equal to the last vertex.
    */
   public void paintEndPoint(Graphics g,Color outlineColor,int workflow_paintmode,int offset)
   {
      int size=points.size();
      if (size>=1)
      {
        Dimension d=(Dimension)points.elementAt(size-1);
        if (d.width<lastX) 
        {
            if (d.height<lastY) Defines.drawOutlineLine(g,d.width,d.height,lastX-1,lastY-1,outlineColor,workflow_paintmode,offset);
            if (d.height>lastY) Defines.drawOutlineLine(g,d.width,d.height,lastX-1,lastY+1,outlineColor,workflow_paintmode,offset);
         }
         if (d.width>lastX)
         {
            if (d.height<lastY) Defines.drawOutlineLine(g,d.width,d.height,lastX+1,lastY-1,outlineColor,workflow_paintmode,offset);
            if (d.height>lastY) Defines.drawOutlineLine(g,d.width,d.height,lastX+1,lastY+1,outlineColor,workflow_paintmode,offset);
         }
      }
   }


   /**
    * Component-wise minimum that need not be a vertex, e.g. (5,9) and (7,2) give (5,2); an empty
    * list yields (Integer.MAX_VALUE, Integer.MAX_VALUE).
    */
   public Point getMinPoint()
   {
      int minX=Integer.MAX_VALUE;
      int minY=Integer.MAX_VALUE;
      int size=points.size();
      for (int i=0;i<size;i++)
      {
         Dimension d=(Dimension)points.elementAt(i);
         minX=Math.min(minX,d.width);
         minY=Math.min(minY,d.height);
      }
      return new Point(minX,minY);
   }

   /**
    * An empty list yields (Integer.MIN_VALUE, Integer.MIN_VALUE).
    */
   public Point getMaxPoint()
   {
      int maxX=Integer.MIN_VALUE;
      int maxY=Integer.MIN_VALUE;
      int size=points.size();
      for (int i=0;i<size;i++)
      {
         Dimension d=(Dimension)points.elementAt(i);
         maxX=Math.max(maxX,d.width);
         maxY=Math.max(maxY,d.height);
      }
      return new Point(maxX,maxY);
   }

   /**
    * Same as getMinPoint but over paintPoints; resizePaintPoints relies on it.
    */
   public Point getMinPaintPoint()
   {
      int minX=Integer.MAX_VALUE;
      int minY=Integer.MAX_VALUE;
      int size=paintPoints.size();
      for (int i=0;i<size;i++)
      {
         Dimension d=(Dimension)paintPoints.elementAt(i);
            
         minX=Math.min(minX,d.width);
         minY=Math.min(minY,d.height);
      }
      return new Point(minX,minY);
   }

   public Point getMaxPaintPoint()
   {
      int maxX=Integer.MIN_VALUE;
      int maxY=Integer.MIN_VALUE;
      int size=paintPoints.size();
      for (int i=0;i<size;i++)
      {
         Dimension d=(Dimension)paintPoints.elementAt(i);
            
         maxX=Math.max(maxX,d.width);
         maxY=Math.max(maxY,d.height);
      }
      return new Point(maxX,maxY);
   }

}
