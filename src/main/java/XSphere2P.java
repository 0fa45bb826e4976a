/*
 * Draws a shaded sphere by building an offscreen image pixel by pixel and caching it until the
 * size, mode or relevant colors change. showGrid2 picks one of two shadings. One mode blends from
 * the interior to the outline color through a 256-step ramp indexed by a sine pattern and dimmed
 * by a lighting term. The other scales the interior color by the lighting term alone. A filled box
 * is drawn under the image and an optional outline rectangle after it; boxes under 5 pixels in
 * either direction get only the fill.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;

/**
*  Painter for a shaded sphere.
*/
@SuppressWarnings("rawtypes")
public class XSphere2P extends MPainter implements EPainter
{
   // Cached sphere image and the state it was rendered for
   Image sphereImage;
   /**
    * Inputs the cached image was built from; cachedLineColor is compared only in showGrid2 mode.
    */
   int imageWidth,imageHeight;
   Color cachedFillColor,cachedLineColor;
   boolean cachedMode=false;
   /**
    * 512 entries read with a +256 offset: the lower half is a constant, the upper half a ramp of
    * the interior color.
    */
   int colorLookup[];
   /**
    * Per-instance ramp, refilled each time the showGrid2 image is rebuilt.
    */
   int redTable[]=new int[256];
   int greenTable[]=new int[256];
   int blueTable[]=new int[256];
   /**
    * Shared by all instances; filled once by the static block below.
    */
   static int sinTable[]=new int[256];
   protected EventState settings=new EventState();
   protected Frame parentFrame=null;
   
   static {
      double v=0;
      for (int i=0;i<256;i++) {
         // Values stay within 1..255, since (int) truncates sin*127 to -127..127.
         sinTable[i]=(int)(Math.sin(v)*127)+128;
         v+=0.02454369260617026;  // 2*Pi/256
      }
   }
   
   static final int shadeIndex(int v1,int v2,double v3) {
      // The & 0xff keeps any sum, including a negative one, in 0..255. v3 is truncated before the
      // multiply, e.g. (2,1,3.7) gives 6+5+21=32.
      return sinTable[(v1*3+v2*5+(int)v3*7) & 0xff];
   }
   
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
         System.out.println("ERROR in methode XSphere2P.loadFrom(): "+e.toString());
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


   public void paint2(Graphics g,int x0,int y0,int w,int h,Color outlineColor,Color interiorColor,boolean outlineVisible,boolean interiorVisible,Component comp,int zoom,int workflow_paintmode,int offset)
   {
      try
      {
         // Everything runs inside the try, so an exception prints a message and skips the rest of
         // this paint.
         super.paint2(g,x0,y0,w,h,outlineColor,interiorColor,outlineVisible,interiorVisible,comp,zoom,workflow_paintmode,offset);

         int x1=x0+xOffset;
         int y1=y0+yOffset;
         int w1=w+wOffset;
         int h1=h+hOffset;

         if (!hidePaintersFlag && !hidden) 
         {
            if (this.interiorVisible) {
               g.setColor(this.interiorColor);
               g.fillRect(x1,y1,w1,h1);
            }
         
            // Returning here also skips the outline.
            if (w1<5 || h1<5) return;
         
            if (showGrid2) {
               // Colors are compared by getRGB, so distinct Color objects with equal values reuse
               // the cached image.
               if (sphereImage==null || cachedMode!=showGrid2 || w1!=imageWidth || h1!=imageHeight ||
                   cachedFillColor==null ||
                   cachedFillColor.getRGB()!=this.interiorColor.getRGB() ||
                   cachedLineColor==null ||
                   cachedLineColor.getRGB()!=this.outlineColor.getRGB()) {
                   int[] pixels = new int[w1*h1];         
                   int fillR=  this.interiorColor.getRed();
                   int fillG=this.interiorColor.getGreen();
                   int fillB= this.interiorColor.getBlue();
        
                   int lineR=  this.outlineColor.getRed();
                   int lineG=this.outlineColor.getGreen();
                   int lineB= this.outlineColor.getBlue();
                   
                   // Color ramp from the fill color to the line color in 16.16 fixed point
                   fillR<<=16;
                   fillG<<=16;
                   fillB<<=16;
                   // Step per ramp entry in 16.16 fixed point. Entry 0 is the exact fill color,
                   // and the last entry stops just short of the line color, e.g. fill red 0 and
                   // line red 255 give a delta of 65280 and entry 255 = (255*65280)>>16 = 254.
                   int fillRDelta=((lineR<<16)-fillR)/256;
                   int fillGDelta=((lineG<<16)-fillG)/256;
                   int fillBDelta=((lineB<<16)-fillB)/256;
                   
                   for (int ii=0; ii<256; ii++) {
                     redTable[ii]=fillR>>16;
                     greenTable[ii]=fillG>>16;
                     blueTable[ii]=fillB>>16;
                     fillR+=fillRDelta;
                     fillG+=fillGDelta;
                     fillB+=fillBDelta;
                   }
                   
                   int w2, h2, a2;
                   int px0, py0;
                   // A 2-pixel margin on each side and the smaller half-extent sets the radius,
                   // e.g. w1=h1=44 gives radius 20, centre (22,22) and a2=400.
                   w2=(w1-4)/2;
                   h2=(h1-4)/2;
                   px0=w1/2;
                   py0=h1/2;
                   
                   double fscl;
                   if (w2<h2) {
                    a2=w2*w2;
                    fscl=w2*Math.sqrt(3);
                   } else {
                    a2=h2*h2;
                    fscl=h2*Math.sqrt(3);
                   }
                   
                   // Compute one octant and mirror it into the other seven
                   for (int y=0; y<h2+1; y++)
                    for (int x=0; x<y+1; x++) {
                      int l=x*x+y*y;
                      // Pixels outside the circle are never written and stay 0, which is fully
                      // transparent in the default ARGB model of MemoryImageSource, so the fill
                      // rectangle shows there.
                      if (l<=a2) {
                       double dz3=Math.sqrt(a2-l);
                       
                       double vx, vl;
         
                       vx=x-y;
                       // The sum is clamped at 0 and divided by fscl. Because |±x±y|+dz3 cannot
                       // exceed radius·√3, vl stays within 0..1, so each scaled ramp channel stays
                       // within 0..255.
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       int shadeidx=shadeIndex(x, y, dz3);
                       // Row-major index: row py0+y, column px0+x, packed as opaque ARGB.
                       pixels[(py0+y)*w1+px0+x]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
         
                       vx=-x-y;
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       shadeidx=shadeIndex(-x, y, dz3);
                       pixels[(py0+y)*w1+px0-x]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
         
                       vx=x+y;
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       shadeidx=shadeIndex(x, -y, dz3);
                       pixels[(py0-y)*w1+px0+x]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
                       
                       vx=-x+y;
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       shadeidx=shadeIndex(-x, -y, dz3);
                       pixels[(py0-y)*w1+px0-x]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
         
                       vx=y-x;
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       shadeidx=shadeIndex(y, x, dz3);
                       pixels[(py0+x)*w1+px0+y]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
                       
                       vx=-y-x;
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       shadeidx=shadeIndex(-y, x, dz3);
                       pixels[(py0+x)*w1+px0-y]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
         
                       vx=y+x;
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       shadeidx=shadeIndex(y, -x, dz3);
                       pixels[(py0-x)*w1+px0+y]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
                       
                       vx=x-y;
                       if (dz3+vx<0) vl=0; else vl=dz3+vx;
                       vl/=fscl;
                       shadeidx=shadeIndex(-y, -x, dz3);
                       pixels[(py0-x)*w1+px0-y]=0xff000000 | ((int)(redTable[shadeidx]*vl)<<16) | ((int)(greenTable[shadeidx]*vl)<<8) | (int)(blueTable[shadeidx]*vl);
                       
                      }
                    }
         
                   // The state saved below is what the cache check above compares against.
                   sphereImage = comp.createImage(new MemoryImageSource(w1,h1,pixels,0,w1));
                   imageWidth=w1;
                   imageHeight=h1;
                   cachedFillColor=this.interiorColor;
                   cachedLineColor=this.outlineColor;
                   cachedMode=showGrid2;
               }
                   
               g.drawImage(sphereImage, x1, y1, comp);
            } else {
               // The lookup is rebuilt only when the interior color or mode changes; clearing
               // sphereImage forces a new image too.
               if (cachedFillColor==null || cachedMode!=showGrid2 ||
                   cachedFillColor.getRGB()!=this.interiorColor.getRGB()) {
                   int r1,g1,b1;
                   r1=this.interiorColor.getRed();
                   g1=this.interiorColor.getGreen();
                   b1=this.interiorColor.getBlue();
         
                   colorLookup=new int[256*2];
                   for (int ii=0; ii<256; ii++) {
                    colorLookup[ii      ]=Integer.MIN_VALUE;
                    // The high bit set by Integer.MIN_VALUE gives alpha 0x80. The channels are
                    // scaled by ii/255, e.g. ii=255 gives the full interior color and ii=0 gives
                    // black.
                    colorLookup[ii+256  ]=Integer.MIN_VALUE | (r1*ii/0xff<<16) | (g1*ii/0xff<<8) | (b1*ii/0xff);
                   }
                   sphereImage=null;
               }
         
               if (sphereImage==null || w1!=imageWidth || h1!=imageHeight) {
                   int[] pixels = new int[w1*h1];         
                   
                   
                   int w2, h2, a2;
                   double rs;
                   int px0, py0;
                   w2=(w1-4)/2;
                   h2=(h1-4)/2;
                   px0=w1/2;
                   py0=h1/2;
                   
                   if (w2<h2) {
                     // Scaling by rs maps the lighting sum onto ramp positions 0..255. A negative
                     // sum gives an index below 256, which reads the constant lower half.
                     a2=w2*w2; rs=w2*Math.sqrt(3)/0xff;
                   } else {
                     a2=h2*h2; rs=h2*Math.sqrt(3)/0xff;
                   }
         
                   // Compute one octant and mirror it into the other seven
                   int x,y,l,p1,p2,p3,p4,p5,p6,p7,p8;
                   for (y=0; y<h2+1; y++) {
                    l=y*y;
                    // Running pixel offsets. p1/p2 walk right and left along row py0+y and p3/p4
                    // along row py0-y. p5..p8 start on the centre row at columns px0±y and move
                    // one row per step.
                    p1=(y+py0)*w1+px0;
                    p2=p1; p3=(py0-y)*w1+px0;
                    p4=p3; p5=py0*w1+px0+y;
                    p6=py0*w1+px0-y; p7=p5; p8=p6;
                    for (x=0; x<y+1; x++) {
                     // The offsets advance only inside this test. That keeps them aligned, because
                     // for a fixed y the x values inside the circle start at 0 and have no gaps.
                     if (x*x+l<=a2) {
                         double dz3,vx,vl;
                         dz3=Math.sqrt(a2-(x*x+l));   // dz3 ALWAYS positive!
         
                         vx=x-y;
                         vl=dz3+vx;
                         pixels[p1++]=colorLookup[((int)(vl/rs))+256];
         
                         vx=-x-y;
                         vl=dz3+vx;
                         pixels[p2--]=colorLookup[((int)(vl/rs))+256];
         
                         vx=x+y;
                         vl=dz3+vx;
                         pixels[p3++]=colorLookup[((int)(vl/rs))+256];
         
                         vx=y-x;
                         vl=dz3+vx;
                         pixels[p4--]=colorLookup[((int)(vl/rs))+256];
         
                         vx=y-x;
                         vl=dz3+vx;
                         pixels[p5]=colorLookup[((int)(vl/rs))+256];
                         p5+=w1;
         
                         vx=-y-x;
                         vl=dz3+vx;
                         pixels[p6]=colorLookup[((int)(vl/rs))+256];
                         p6+=w1;
         
                         vx=y+x;
                         vl=dz3+vx;
                         pixels[p7]=colorLookup[((int)(vl/rs))+256];
                         p7-=w1;
         
                         vx=x-y;
                         vl=dz3+vx;
                         pixels[p8]=colorLookup[((int)(vl/rs))+256];
                         p8-=w1;
         
                     }
                    };
                   };
         
                   // The cached line color is left alone here, since this mode ignores it.
                   sphereImage = comp.createImage(new MemoryImageSource(w1,h1,pixels,0,w1));
                   imageWidth=w1;
                   imageHeight=h1;
                   cachedFillColor=this.interiorColor;
                   cachedMode=showGrid2;
               }
               g.drawImage(sphereImage, x1, y1, comp);
            }
            
            // Drawn last, so the outline lies over the image edges.
            if (this.outlineVisible) {
               g.setColor(this.outlineColor);
               g.drawRect(x1,y1,w1,h1);
            }
         }
      }
      catch (Exception e)
      {
         System.out.println("Exception in XSphere2P.paint() "+e.getMessage());
      }
   }

}
