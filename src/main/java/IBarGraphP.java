/*
 * Paints a value from primaryTarget as a filled bar between minY and maxY: vertical when pointMode
 * is 0 and horizontal when it is 1. It can also draw limit markers at minLimit and maxLimit and a
 * tick scale. checkOptions normalizes the ranges before each paint, and paint2 maps values to
 * pixels inside a child Graphics. On mouse down and mouse up the conditions list is scanned, and a
 * matching pop-up action opens a numeric or keypad dialog bound to primaryTarget. loadFrom makes
 * painterData share the inherited condition, parameter and value-store objects.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** Painter for vertical and horizontal bar graphs. */
public class IBarGraphP extends MPainter implements EPainter
{
 /** struct of info for event-based fields */
  protected EventState painterData = new EventState();
  
  protected Frame parentFrame = null;
  protected InputDialog numericEditDialog = null;
  protected KeypadDialog textEditDialog = null;

  /**
   * Recomputed by every checkOptions call.
   */
  protected double angleSpan = 180.0;
  protected double valueToEdit = 0.0;
  
  public static int borderWidth = 2;
  /**
   * Computed once when the class initializes, so 10 and 6 pixels with a border of 2; a later
   * change to borderWidth does not update them.
   */
  public static int majorTickLength = 5 * borderWidth;
  public static int minorTickLength = 3 * borderWidth; 
  
  /**
   * One-shot flag for the blue foreground set in checkOptions.
   */
  private boolean optionsPending = true;
  /**
   * Cleared by loadFrom, so the blue foreground is applied only to painters that were never loaded
   * from a stream.
   */
  private boolean needsInit = true;

 /** Registers the default entries of the value store. */
 public IBarGraphP()
 {
   // Builds a fresh store with an empty event vector before adding the mouse-down, mouse-up and
   // select keys.
   valueStore = new TargetEventList();
   valueStore.events = new Vector();
   
   valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_DOWN, "F1"));
   valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_UP, "F2"));
   valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_SELECT, "F3"));
 }
 
  /* Normalizes the value range, the limits and the angle span.
      @return false if the painter is hidden */
 protected boolean checkOptions()
 {
  // Runs at most once, when there is no applet and loadFrom has not run.
  if( needsInit && optionsPending && Defines.applet == null )
    {
    optionsPending = false;
  if( this.getSource() != null && this.getSource().getBounds() != null )
   this.getSource().getBounds().setForeground(Color.blue);
    }

  // Reset before the hidden check, so a hidden painter keeps 180 and returns with its ranges left
  // unnormalized.
  angleSpan = 180.0;
  
 try{  
 if (hidePaintersFlag || hidden)
     return false;
  if (maxY < minY)
    {
    double tmp = maxY;
    maxY = minY;
    minY = tmp;
    }
  // An empty range would divide by zero later. For example, minY 5 and maxY 5 becomes 5 to 6.
  if (maxY == minY)
    maxY = minY + 1;
 
 if (maxLimit < minLimit)
    {
    double tmp = maxLimit;
    maxLimit = minLimit;
    minLimit = tmp;
    }
  // Clamps the limits into the value range. With minY 0 and maxY 100, a minLimit of 120 becomes 0
  // and a maxLimit of 150 becomes 100.
  if (maxLimit > maxY)
    maxLimit = maxY;
  if (maxLimit < minY)
    maxLimit = maxY;
 if (minLimit > maxY)
    minLimit = minY;
 if (minLimit < minY)
    minLimit = minY; 
  angleSpan = maxAngle - minAngle;
  
  // With a legend the span is pushed into the range -360 to below 0, so 90 becomes -270 and 0
  // becomes -360. This branch returns early.
  if( useLegend )
    { 
     while (angleSpan > 0)
      angleSpan -= 360;
     if (angleSpan == 0)
       angleSpan = -360;
   
    return true;
    }

  // Without a legend the span lands in the range above 0 up to 360, so -90 becomes 270 and 0
  // becomes 360.
  while (angleSpan < 0)
      angleSpan += 360;
  if (angleSpan == 0)
      angleSpan = 360;
    
 } catch(Exception e1)
    {
    System.out.println("Exception in IBarGraphP.checkOptions() "+e1.getMessage());
    }
  // An exception inside the try still reports the painter as visible.
  return true;
  }
 
 public int getX(){return super.getX(); }
  public int getY(){return super.getY(); }
  public int getWidth(){return super.getWidth(); }
  public int getHeight(){return super.getHeight(); }
  public void repaintAll() 
    { 
    super.repaintAll(); 
    }  
    
  public void paint2(Graphics graphics, int myx, int myy, int myw, int myh, Color textcolor, 
                        Color fillcolor, boolean outline, boolean drawBackground, Component frame, int editState, int theXDisplace, int theYDisplace)
   { 
   super.paint2(graphics, myx, myy, myw, myh, textcolor, fillcolor, outline, drawBackground, frame, editState, theXDisplace, theYDisplace);

    // The offsets shift and resize the drawing area relative to the given bounds.
    int x = myx + xOffset;
    int y = myy + yOffset;
    int width = myw +wOffset;
    int height = myh + hOffset;
 
    if(Defines.applet != null && !Defines.runtimeMode )
      return;

    // CircularGaugeP gets only the superclass painting from this method.
    if(this instanceof CircularGaugeP)
      return;

    double valPos = 0;
    double valPos2 = 0;
    double maxPos = 0;
    double maxPos2 = 0;
    double minPos = 0;
    double minPos2 = 0;
    double editPos = 0;
    double editPos2 = 0;
   
    parentComponent = frame;
  try
    { 
    // room taken by the scale beside the bar
    int scaleSize = 0;
   // All coordinates below are relative to this clipped child context, with 0,0 at the bar's
   // top-left corner.
   Graphics graph2 = graphics.create(x, y, width, height);
   if( !checkOptions())
     return;
   
   if( primaryTarget != null )
    {
    // Falls back to minY when the source shows the no-message text or its text does not parse as a
    // double.
    valueToEdit = minY ;
     double dval = minY ;
    try{
      if( !primaryTarget.getSourceValue2().equals(Defines.NO_MESSAGE_TEXT) )
        dval = new Double( primaryTarget.getSourceValue2()).doubleValue();
      valueToEdit = dval ;
      }
     catch(Exception e1)
       {
      if( Defines.applet != null ) System.out.println("in IBargraph Painter Exception " + e1.getMessage() + " so can't convert the source defined defined valToEdit value into an int so uses the default value valToEdit = " + valueToEdit);
       }
    
    if( Double.isInfinite(valueToEdit) || Double.isNaN(valueToEdit) )
      {
      System.out.println("Error in IBargraph Paint the value to edit is out of java double limits so the value won't be drawn valToEdit = " + valueToEdit);
      }
    else if( Double.isInfinite(minY) || Double.isNaN(minY) )
      {
      System.out.println("Error in IBargraph Paint the myUSEYMINVALUE to edit is out of java double limits so the value won't be drawn myUSEYMINVALUE = " + minY);
      }
    else if( Double.isInfinite(maxY) || Double.isNaN(maxY) )
      {
      System.out.println("Error in IBargraph Paint the myUSEYMAXVALUE to edit is out of java double limits so the value won't be drawn myUSEYMAXVALUE = " + maxY);
      }
    else
      {
      double dper;

   // Clamps the value into the range, so the bar never extends past either end.
   if (valueToEdit > maxY)
      valueToEdit = maxY ;
    if (valueToEdit < minY)
      valueToEdit = minY ;
    // Mirrors the range, the limits and the value. For example, 0 to 100 with value 30 becomes
    // -100 to 0 with value -30.
    if( useLegend )
    {
      double tmp = maxY;
      maxY = -minY;
      minY = -tmp;
      tmp = maxLimit;
      maxLimit = -minLimit;
      minLimit = -tmp;
      valueToEdit = -valueToEdit;
    }

   // Can overflow to infinity for extreme bounds, for example maxY near Double.MAX_VALUE with minY
   // near its negative.
   dper = maxY - minY
      ;
    // check range
   if( Double.isInfinite(dper) || Double.isNaN(dper) )
       {
       System.out.println("Error in IBargraph Paint the range to edit is out of java double limits so the value won't be drawn range = " + dper);
      }
    else 
      {
      if( useBarChart )
       scaleSize = majorTickLength;

        // c is the bar's base: 0 when the range straddles zero, otherwise the end nearest zero. A
        // range of -20 to 80 gives 0, 10 to 50 gives 10, and -50 to -10 gives -10.
        double c = 0;
        if (minY >= 0)
        c = minY;
      else if (minY < 0 && maxY <= 0)
        c = maxY;
       // Vertical positions count down from the top, where maxY is at 0. With range 0 to 100,
       // height 200 and value 30, valPos is 200 and editPos is 140, so the bar spans 140 to 200.
       // Any other pointMode leaves every position at 0.
       if( pointMode == 0 )
            {
            valPos = ( maxY - c) * height / dper;
            minPos = Math.abs((maxY - minLimit) * height / dper);
            maxPos = Math.abs((maxY- maxLimit) * height / dper);
            editPos = Math.abs((maxY - valueToEdit)* height / dper);
           }
         else if( pointMode == 1 )
          {
          // Horizontal positions count from the left, where minY is at 0. With width 300 and value
          // 30, the bar runs from 0 for 90 pixels.
          valPos2 = (c - minY) * width / dper;
          minPos2 = Math.abs((minLimit - minY) * width / dper);
          maxPos2 = Math.abs((maxLimit -minY ) * width / dper);
          editPos2 = Math.abs((valueToEdit - minY ) * width / dper);
          }

     if( primaryTarget.needsResolve() )
       {
       graph2.setColor(interiorColor);
       
       // The bar always starts at the nearer of base and value. It leaves borderWidth free on both
       // sides across its thickness, plus scaleSize on the scale side.
       if( pointMode == 1/*HorizontalBargraph*/)
         graph2.fillRect((int)Math.min(valPos2, editPos2), borderWidth , (int)(Math.abs(valueToEdit - c) * width / dper), height - (borderWidth << 1) - scaleSize);
       else if( pointMode == 0 /*Vertical Bargraph*/)
        graph2.fillRect(borderWidth, (int)Math.min(valPos, editPos), width - (borderWidth << 1) - scaleSize, (int)( Math.abs(valueToEdit - c) * height / dper));
    
      // Each limit is drawn as a borderWidth-thick line centred on its position. Integer division
      // makes borderWidth / 2 equal to 1 when the border is 2.
      if( fillEnabled )
       {
       if( pointMode == 0 /*Vertical Bargraph*/)
       {
        graph2.setColor(outlineColor);
        graph2.fillRect(0, (int)( minPos - borderWidth / 2), width - scaleSize, borderWidth);           
       }
      else
       {
        graph2.setColor(outlineColor);
        graph2.fillRect((int)( minPos2 - borderWidth / 2), 0, borderWidth, height - scaleSize);
       }
       
       }
     if( fillEnabled )
     {
     if( pointMode == 0 /* Vertical Bargraph*/)
      {
      graph2.setColor(outlineColor);
      graph2.fillRect(0, (int)( maxPos - borderWidth / 2), width - scaleSize, borderWidth );
      }
     else
      {
      graph2.setColor(outlineColor);
      graph2.fillRect((int)( maxPos2 - borderWidth / 2), 0, borderWidth , height - scaleSize);
      }
    
     }
     // scale with a major tick every fifth step, starting from the base value
     if( useBarChart && yScaleSpacing > 0 )
      {
      // The spine sits majorTickLength from the right edge, and a full-length tick marks the base
      // value.
      if( pointMode == 0 /* Vertical Bargraph*/)
       {
       graph2.setColor(outlineColor);
       graph2.fillRect(width - majorTickLength, 0, borderWidth, height);
       graph2.fillRect(width - majorTickLength - borderWidth, (int)( valPos - borderWidth / 2), majorTickLength + borderWidth, borderWidth);
       // One step is yScaleSpacing * height / dper pixels. With spacing 10, height 200, range 100
       // and valPos 200, ticks fall at 180, 160 and so on up to 0, and the fifth, at 100, is long.
       // The downward loop then starts at 220, which is past 200, so it draws nothing.
       int tickPos = (int)( valPos - yScaleSpacing * height / dper);
       int tickIndex = 1;
       for( ; tickPos >= 0; tickPos = (int)( valPos - yScaleSpacing * tickIndex * height / dper))
        {
        if( tickIndex % 5 == 0 )
          graph2.fillRect(width - majorTickLength, tickPos - borderWidth / 2, majorTickLength, borderWidth);
        else
          graph2.fillRect(width - majorTickLength, tickPos - borderWidth / 2, minorTickLength, borderWidth);
        tickIndex++;
        }
       // Second pass walks from the base toward the bottom edge with its own step count.
       int tickIndex2 = 1;
       for( int tickPos2 = (int)( valPos + yScaleSpacing * height / dper); tickPos2 <= height; tickPos2 = (int)( valPos + yScaleSpacing * tickIndex2 * height / dper))
        {
        if( tickIndex2 % 5 == 0 )
          graph2.fillRect(width - majorTickLength, tickPos2 - borderWidth / 2, majorTickLength, borderWidth);
        else
          graph2.fillRect(width - majorTickLength, tickPos2 - borderWidth / 2, minorTickLength, borderWidth);
        tickIndex2++;
        }
       }
      else
       {
       // The horizontal scale mirrors the vertical one along the bottom edge, walking left from
       // valPos2 and then right.
       graph2.setColor(outlineColor);
       graph2.fillRect(0, height - majorTickLength, width, borderWidth);
       graph2.fillRect((int)( valPos2 - borderWidth / 2), height - majorTickLength - borderWidth, borderWidth, majorTickLength + borderWidth);
       int tickPos = (int)( valPos2 - yScaleSpacing * width / dper);
       int tickIndex = 1;
       for( ; tickPos >= 0; tickPos = (int)( valPos2 - yScaleSpacing * tickIndex * width / dper))
        {
        if( tickIndex % 5 == 0 )
          graph2.fillRect(tickPos - borderWidth / 2, height - majorTickLength, borderWidth, majorTickLength);
        else
          graph2.fillRect(tickPos - borderWidth / 2, height - majorTickLength, borderWidth, minorTickLength);
        tickIndex++;
        }
       int tickIndex2 = 1;
       for( int tickPos2 = (int)( valPos2 + yScaleSpacing * width / dper); tickPos2 <= width; tickPos2 = (int)( valPos2 + yScaleSpacing * tickIndex2 * width / dper))
        {
        if( tickIndex2 % 5 == 0 )
          graph2.fillRect(tickPos2 - borderWidth / 2, height - majorTickLength, borderWidth, majorTickLength);
        else
          graph2.fillRect(tickPos2 - borderWidth / 2, height - majorTickLength, borderWidth, minorTickLength);
        tickIndex2++;
        }
       }
      }
       }
      }
    }
   }
   
   // The panel and the outline below are drawn after the bar, on top of it, and leave out the
   // scale strip.
   if( showValues )      
    {
    if( pointMode == 1)
       ButtonRenderer.drawRaisedPanel( graph2, "", 0, 0, width, height - scaleSize, null, null);  
    else
        ButtonRenderer.drawRaisedPanel( graph2, "", 0, 0, width - scaleSize, height, null, null);
    }

    if( outlineVisible )
     {
       graph2.setColor(outlineColor);
     if( pointMode == 1 /*HorizontalBargraph*/)
       Defines.drawOutlineRect( graph2, 0, 0, width, height - scaleSize, outlineColor, theXDisplace, theYDisplace);
     else
       Defines.drawOutlineRect( graph2, 0, 0, width - scaleSize, height, outlineColor, theXDisplace, theYDisplace);
      } 
    graph2.dispose();
    }
   catch(Exception e1)
    {
    System.out.println("Exception in IBarGraphP.paint() "+e1.getMessage());
    }
   }
   
  /**
   * The painterData fields become the same objects as the inherited ones. Failures are printed
   * rather than thrown.
   */
  public void loadFrom(DataInputStream dis) throws IOException
  {
    try {
      super.loadFrom(dis);
      painterData.conditions = conditions;
      painterData.parameters = parameters;
      painterData.valueStore = valueStore;
      // Stops checkOptions from recolouring a painter that came from a stream.
      needsInit = false;
    }
    catch (Exception e) {
      System.out.println("! Exception in IBarGraphP.loadFrom(), " + e.getMessage());
    }
  }
  
 /**
  * The click coordinates are not used; both mouse handlers differ only in the event name they
  * match.
  */
 public int runtimeMouseDown(int mx, int my)
 {
   int ret = 0;
   ret = openEditDialog( RuntimeMouseAction.MOUSE_DOWN_EVENT);
   if( Defines.applet != null)
     Defines.applet.repaint();

   return ret;
 }
 
 public int runtimeMouseUp(int mx, int my)
 {
   int ret = 0;
   ret = openEditDialog( RuntimeMouseAction.MOUSE_UP_EVENT);
    if( Defines.applet != null)
     Defines.applet.repaint();

   return ret;
 }

/**
 * super.runtimeMouseDown runs for both mouse down and mouse up, and it runs before the disabled
 * check.
 */
private int openEditDialog(String eventName)
{
  int ret = 0;
 
  super.runtimeMouseDown(0, 0);
 
 if( disabledOnCondition || disabledGroupOnCondition)
   return  ret;
 
 boolean openDialog = false;
 int i = 0;
 // Every action is checked. The result becomes 1 as soon as any pop-up action with this event name
 // has a true condition, even when no dialog can be shown.
 for(i = 0; i < conditions.getCount(); i++)
  {
   RuntimeMouseAction conditionAction = conditions.getAction(i);
   openDialog = false;
   
   if(conditionAction.eventName.equals(eventName) )
    {
    if( (conditionAction.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG) || conditionAction.actionName.equals(RuntimeMouseAction.POP_UP_TOUCH_DIALOG))
      && conditionAction.condition.evaluate() )
    {
     openDialog = true;
     ret = 1;
     }
    
    if( openDialog )
     {
     if( primaryTarget != null )
       {
       // Only container and PPO targets with a non-empty value can be edited, and a dialog opens
       // only when an applet is set.
       if( !primaryTarget.type.equals(InfoSourceNDestination.TYPE_CONTAINER) && !primaryTarget.type.equals(InfoSourceNDestination.TYPE_PPO))
         System.out.println("In TextFieldP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
       else if( primaryTarget.value.length() > 0)
         {
         if( Defines.applet != null )
           {
            try
              {
              if( conditionAction.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG) )
                {
                // Each dialog is built once on first use and reused; setData and setVariable
                // rebind it to the current target before it is shown.
                if( numericEditDialog == null)
                  numericEditDialog = new InputDialog(Defines.secondaryFrame, "SET VAR's value", true, primaryTarget);
                numericEditDialog.setData(primaryTarget);
                numericEditDialog.setVisible(true);
                }
              else if( conditionAction.actionName.equals(RuntimeMouseAction.POP_UP_TOUCH_DIALOG) )
                {
                if( textEditDialog == null)
                  textEditDialog = new KeypadDialog(Defines.secondaryFrame, "SET VAR's value", true, primaryTarget);
                textEditDialog.setVariable(primaryTarget);
                textEditDialog.setVisible(true);
                }
              }
          catch(Exception e1)
           {
           System.out.println("! TextFieldP.runtimeMouse"+eventName+"() failed, "+e1.getMessage());
           }
         }
       }
      else
        System.out.println("In TextFieldP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
     }
    else
      System.out.println("In TextFieldP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
    }
    }
    }

 return ret;
}
 
}
