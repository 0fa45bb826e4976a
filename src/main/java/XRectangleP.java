/*
 * Draws a rectangle in the painter box, after the box is shifted and grown by the base-class
 * offsets. When the outline is visible the interior is filled inset by the outline width, and
 * corners are rounded when useLimits is set. loadFrom reads only base-class data and links
 * settings to its conditions, parameters and valueStore.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

/**
*  Painter for a (optionally rounded) rectangle.
*/
@SuppressWarnings("rawtypes")
public class XRectangleP extends MPainter implements EPainter
{
    protected EventState settings=new EventState();
    protected Frame parentFrame=null;

   /** Read data object from stream */
   public void loadFrom(DataInputStream stream)
   {
      try
      {
          super.loadFrom(stream);
          settings.conditions=conditions;
          settings.parameters=parameters;
          settings.valueStore=valueStore;
      }
      catch (IOException e)
      {
         System.out.println("ERROR in methode XRectangleP.loadFrom(): "+e.toString());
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


   public void paint2(Graphics g,int x,int y,int w,int h,Color outlineColor,Color interiorColor,boolean outlineVisible,boolean interiorVisible,Component comp,int zoom,int workflow_paintmode,int offset)
   {
      super.paint2(g,x,y,w,h,outlineColor,interiorColor,outlineVisible,interiorVisible,comp,zoom,workflow_paintmode,offset);

      // The incoming box is adjusted in place, so all drawing below uses the offset geometry.
      x+=xOffset;
      y+=yOffset;
      w+=wOffset;
      h+=hOffset;

      if (!hidePaintersFlag && !hidden)
      {
         // The inset d is the outline width only when the outline is shown; otherwise the fill
         // covers the full box.
         int d=0;
         if (this.outlineVisible) d=offset;
         // Arc sizes are a quarter of the inset box, e.g. w=100 and d=2 give arcW=(100-4)/4=24;
         // the same values are passed to the rounded outline so the corners match.
         int arcW=(w-2*d)/4;
         int arcH=(h-2*d)/4;
         if (this.interiorVisible)
         {
            g.setColor(this.interiorColor);
            if (useLimits)
            {
               // Fill with 'fillColor', inset by the outline width so the outline keeps its color.
               g.fillRoundRect(x+d,y+d,w-2*d,h-2*d,arcW,arcH);
            }
            else
            {
               // Fill with 'fillColor', inset by the outline width so the outline keeps its color.
               g.fillRect(x+d,y+d,w-2*d,h-2*d);
            }
         }
         // Drawn after the fill, so the outline lies on top of the fill.
         if (this.outlineVisible)
         {
            g.setColor(this.outlineColor);
            if (useLimits)
            {
               Defines.drawOutlineRoundRect(g,x,y,w,h,this.outlineColor,workflow_paintmode,offset,arcW,arcH);
            }
            else
            {
               Defines.drawOutlineRect(g,x,y,w,h,this.outlineColor,workflow_paintmode,offset);
            }
         }
      }
   }

}
