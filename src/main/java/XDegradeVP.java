/*
 * Paints a rectangle filled with a linear two-color gradient, running from the painter's interior
 * color to its outline color, either across the width or down the height. loadFrom reads the
 * painter through the superclass and points gradientParams at the conditions, parameters and value
 * store it then holds. paint2 rebuilds the gradient pixel array only when size, direction or
 * colors changed, keeps the result in gradientImage, and draws that cached image on every call.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;

public class XDegradeVP extends MPainter implements EPainter
{
  /**
   * Cached gradient, plus the width, height, pointMode and colors it was built for; paint2
   * compares these to decide whether to rebuild.
   */
  Image gradientImage;
  int cachedWidth, cachedHeight;
  int cachedDirection = 0;
  Color cachedStartColor, cachedEndColor;

  protected EventState gradientParams = new EventState();
  
  protected Frame parentFrame = null;
    
  public XDegradeVP()
  {
  }
  
  public void loadFrom(DataInputStream dis)
  {
    try
    {
      super.loadFrom(dis);
      // Assigned after super.loadFrom, so gradientParams refers to the objects these fields hold
      // once loading is done.
      gradientParams.conditions = conditions;
      gradientParams.parameters = parameters;
      gradientParams.valueStore = valueStore;

    }
    catch (IOException e)
    {
      System.out.println("ERROR in methode XDegradeVP.loadFrom(): "+ e.toString());
    }
  } // ce : loadFrom
    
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
    
  public void paint2(Graphics myGraphics, int x, int y, int w, int h, Color interiorColor, Color outlineColor, boolean interiorVisible, boolean outlineVisible, Component myComp, int xOffset2, int yOffset2, int rotationAngle)
  {
    try
    {
      super.paint2(myGraphics,x,y,w,h,interiorColor,outlineColor,interiorVisible,outlineVisible,myComp,xOffset2,yOffset2,rotationAngle);
      // Drawing uses the position and size plus the inherited offsets, and the painter's own color
      // and visibility fields rather than the arguments of the same names.
      int x2 = x + xOffset; 
      int y2 = y + yOffset;
      int w2 = w + wOffset;
      int h2 = h + hOffset;

      if (hidePaintersFlag) { return; }
      if (hidden) { return; }

      if (this.interiorVisible)
      {
        myGraphics.setColor(this.interiorColor);
        myGraphics.fillRect(x2, y2, w2, h2);
      }      

      // No gradient is built below 2 pixels in either direction, which also keeps the per-pixel
      // steps below from dividing by zero.
      if (w2 < 2 || h2 < 2) { return; }
      
      // rebuild the cached gradient image when size, direction or colors changed
      if (gradientImage == null || 
        pointMode != cachedDirection ||
        w2 != cachedWidth ||
        h2 != cachedHeight ||
        cachedStartColor==null ||
        cachedStartColor.getRGB() != this.interiorColor.getRGB() ||
        cachedEndColor==null ||
        cachedEndColor.getRGB() != this.outlineColor.getRGB())
      {
        // Colors are compared by getRGB, so a new Color object with the same value does not
        // trigger a rebuild.
        int[] pix = new int[w2 * h2];
        // Each channel is held in 16.16 fixed point so fractional steps accumulate. Red 0 to 255
        // over 4 pixels steps by 63.75 and yields 0, 63, 127, 191, so the end color is reached
        // only just past the last pixel.
        int drawstartcolor = this.interiorColor.getRed() << 16;
        int drawstartgreen = this.interiorColor.getGreen() << 16;
        int drawstartblue = this.interiorColor.getBlue() << 16;
        int drawendcolor = this.outlineColor.getRed() << 16;
        int drawendgreen = this.outlineColor.getGreen() << 16;
        int drawendblue = this.outlineColor.getBlue() << 16;
        int conversionKind = pointMode;
        
        int idx=0;
        // pointMode 1 varies the color across x; any other value varies it down y.
        if (conversionKind==1)
        {
          int drawxdiff = (drawendcolor - drawstartcolor) / w2;
          int drawxgreen = (drawendgreen - drawstartgreen) / w2;
          int drawxblue = (drawendblue - drawstartblue) / w2;

          for(int x3 = 0; x3 < w2; x3++)
          {
            // Alpha 0xFF000000 makes every pixel opaque, and the shift back by 16 drops the
            // fraction.
            pix[idx++] = 0xFF000000 | (((drawstartcolor>>16) &0xFF) << 16) |
            (((drawstartgreen>>16) &0xFF) << 8) |
            ((drawstartblue>>16) &0xFF);
            drawstartcolor += drawxdiff;
            drawstartgreen += drawxgreen;
            drawstartblue += drawxblue;
          }
          
          // Once the first row is complete, every further row is copied from it.
          idx = w2;
          for(int y3 = 1; y3 < h2; y3++)
          {
            System.arraycopy(pix, 0, pix, idx, w2);
            idx += w2;
          }
        }
        else
        {
          int drawxdiff = (drawendcolor - drawstartcolor) / h2;
          int drawxgreen = (drawendgreen - drawstartgreen) / h2;
          int drawxblue = (drawendblue - drawstartblue) / h2;

          for(int y3 = 0; y3 < h2; y3++)
          {
            // Only the first pixel of each row is set here; the loop below spreads it across the
            // row.
            pix[y3*w2] = 0xFF000000 | (((drawstartcolor>>16) &0xFF) << 16) |
            (((drawstartgreen>>16) &0xFF) << 8) |
            ((drawstartblue>>16) &0xFF);
            drawstartcolor += drawxdiff;
            drawstartgreen += drawxgreen;
            drawstartblue += drawxblue;
          }
          
          idx = 0;
          for(int y3 = 0; y3 < h2; y3++)
          {
            int val = pix[idx];
            for(int x3 = 1; x3 < w2; x3++)
            {
              pix[idx+x3] = val;
            }
            idx += w2;
          }
        }
        // The scan width w2 matches the row stride used to fill pix.
        gradientImage = myComp.createImage(new MemoryImageSource(w2, h2, pix, 0, w2));     
        cachedWidth = w2;
        cachedHeight = h2;
        cachedStartColor = this.interiorColor;
        cachedEndColor = this.outlineColor;
        cachedDirection = pointMode;
      }
      
      // The opaque image covers the interior fill drawn above, and the outline is drawn last, on
      // top.
      myGraphics.drawImage(gradientImage, x2, y2, myComp);

      if (this.outlineVisible)
      {
        myGraphics.setColor(this.outlineColor);
        myGraphics.drawRect(x2, y2, w2, h2);
      }
    }
    catch (Exception e) 
    {
      System.out.println("Exception in XDegradeVP.paint() "+e.getMessage());
    }
  } // ce : paint
    
} // ce : XDegradeVP
