/*
 * Paints a button whose face shows either the text of primaryTarget or an image named by a file
 * target, with an optional raised label and outline. The look is driven by pressedState, which
 * runtimeMouseDown sets and runtimeMouseUp clears. At runtime, both mouse handlers walk the
 * conditions list and run the actions that match their event. A GO_TO_ACTION_INDEX action moves
 * the walk to another index. Outside runtime mode, a file image can resize the source bounds to
 * the image's own size or back to the size cached at the first paint.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class IButtonP extends MPainter implements EPainter
{
  protected EventState painterData = new EventState();

  protected Frame parentFrame = null;
  private ButtonRenderer buttonText = new ButtonRenderer();
  /**
   * Passed to ButtonRenderer so the face is drawn pressed between mouse down and mouse up.
   */
  private boolean pressedState = false;
  /**
   * True only while a FIELD_DOWNLOAD action runs inside runtimeMouseDown; runtimeMouseUp leaves
   * pressedState alone while it is set.
   */
  boolean mouseDownActive = false;
  /**
   * Size from the first paint, used to restore the bounds when the image no longer dictates them.
   */
  private int cachedWidth = 0;
  private int cachedHeight = 0;
  private boolean firstPaint = true;

public IButtonP()
{
     valueStore = new TargetEventList();
     valueStore.events = new Vector();
     
     valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_DOWN, "F1"));
     valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_UP, "F2"));
     valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_SELECT, "F3"));
}
  
  public int getX(){return super.getX(); }
  public int getY(){return super.getY(); }
  public int getWidth(){return super.getWidth(); }
  public int getHeight(){return super.getHeight(); }
   
  public void repaintAll() 
    { 
    super.repaintAll(); 
    } 

  public void paint2(Graphics g1, int x, int y, int width2, int height2, Color textcolor, 
                        Color fillcolor, boolean outline, boolean drawBackground, Component frame, int editState, int theXDisplace, int theYDisplace)
  { 
       super.paint2(g1, x, y, width2, height2, textcolor, fillcolor, outline, drawBackground, frame, editState, theXDisplace, theYDisplace);
    
   x = x + xOffset ;
   y = y + yOffset ;
   width2 = width2 + wOffset;
   height2 = height2 + hOffset ;
  
// * inset kept free for the outline
   int recessOffset = 0;
   // For example, theYDisplace 3 and width 100 give an interior fill from 3 to 97, 94 pixels wide.
   if( outlineVisible )
    recessOffset = theYDisplace;

   parentComponent = frame;
   if( Defines.applet != null )
     parentComponent = Defines.applet;
   
   if( Defines.applet != null && !Defines.runtimeMode )
    return;
   
   // firstPaint is cleared only when an applet exists, so without one the cache follows every
   // paint.
   if( firstPaint )
    {
     if( Defines.applet != null )
      firstPaint = false;
     cachedWidth = width2;
     cachedHeight = height2;
    }
  
 if (!hidePaintersFlag && !hidden )
 {  
 try{
    Graphics g2 = g1.create(x, y, width2, height2);

    if( interiorVisible )
    {
     g2.setColor(interiorColor);
     g2.fillRect(recessOffset, recessOffset, width2 - (recessOffset<<1), height2 - (recessOffset<<1));
    }

   // Text targets draw their resolved source text inset by recessOffset; file targets draw an
   // image instead.
   if( primaryTarget != null && primaryTarget.needsResolve() )
    {
     if( primaryTarget.type.equals(InfoSourceNDestination.TYPE_CONTAINER) || primaryTarget.type.equals(InfoSourceNDestination.TYPE_STRING)||
        primaryTarget.type.equals(InfoSourceNDestination.TYPE_PPO) || primaryTarget.type.equals(InfoSourceNDestination.TYPE_HTML_TAG))  
      {
      String sourceString = primaryTarget.getSourceValue2();
       
      if( primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO) || primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_CONTAINER))
       {
       sourceString = "********";
       }
     
      buttonText.drawInsetText(g2,  primaryTarget.resolveName(sourceString), pressedState, 0, 0, width2, height2, outlineColor, lineLeft, lineTop, lineBottom, lineRight, recessOffset);
      }
     else
        if( primaryTarget.type.equals(InfoSourceNDestination.TYPE_FILE))
         {
         Image img = null;

         Component c;
         if( Defines.applet != null )
          c = Defines.applet;
         else
          c = parentComponent;
    
         // The image is looked up by the resolved name and stretched over the whole button.
         InfoSourceNDestinationExtended isnd = InfoSourceNDestinationExtended.resolveInfo(primaryTarget.value);

         if( isnd != null)
           img = Defines.getImage(isnd.RESOLVED_NAME);

       if( img != null )
        {
         
       g2.drawImage(img, 0, 0, width2, height2, c);
        
       // java.awt.Image reports -1 while its size is still unknown, so resizing waits until the
       // image has loaded.
       if (img.getWidth(c) != -1 && img.getHeight(c) != -1 )
        if( !this.drawBackground && !Defines.runtimeMode )
         {
         int prefWidth = 0;
         int prefHeight = 0;
        
          if( showValues && outlineVisible )
          {
          prefWidth = img.getWidth(c);
          prefHeight = img.getHeight(c);
          }
         else
          {
          prefWidth = img.getWidth(c);
          prefHeight = img.getHeight(c);
          }

         // Resizing the bounds and then repainting brings the next paint to the new size, where
         // the sizes match and no further resize happens.
         if( width2 != prefWidth || height2 != prefHeight)
         if( getSource() != null && getSource().getBounds() != null )
           {
           getSource().getBounds().setHeight(prefHeight);
           getSource().getBounds().setWidth(prefWidth);
           parentComponent.repaint();
           }
         }
        else // back to the geometry of the first paint
         {
         if( width2 != cachedWidth || height2 != cachedHeight)
         if( getSource() != null && getSource().getBounds() != null )
           {
           getSource().getBounds().setHeight(cachedHeight);
           getSource().getBounds().setWidth(cachedWidth);
           parentComponent.repaint();
           }
         }
        
         } // if img != null
       }
    } // primaryTarget needsResolve
    
   // * if show values then draw the raised label over the content
   if( showValues && outlineVisible)
    {
    // Drawn after the content, so the label and then the outline sit on top of the text or image.
    buttonText.drawRaisedLabel(g2, null, pressedState, 0, 0, width2, height2, outlineColor, null, theXDisplace, recessOffset);
    }

   if (outlineVisible)
     {
     g2.setColor(outlineColor);
     Defines.drawOutlineRect(g2, 0, 0, width2, height2, outlineColor, theXDisplace, recessOffset);
     } 
   g2.dispose();
  }
 catch(Exception e1)
  {
  System.out.println("Exception in IButtonP.paint() "+e1.getMessage());
  }
   } // not hidden
 }

/**
 * painterData shares the inherited condition, parameter and value-store objects. Failures are
 * printed rather than thrown.
 */
public void loadFrom(DataInputStream dis) throws IOException
  {
    try {
      super.loadFrom(dis);
      painterData.conditions = conditions;
      painterData.parameters = parameters;
      painterData.valueStore = valueStore;
    }
    catch (Exception e) {
      System.out.println("! Exception in IButtonP.loadFrom(), " + e.getMessage());
    }
  }




 public int runtimeMouseDown(int x, int y)
 {
   int ret = 0;
 
    super.runtimeMouseDown(x, y);
    int mouseX = x + xOffset;
    int mouseY = y + yOffset;

    // A disabled button returns 0 and does not enter the pressed state.
    if( disabledOnCondition || disabledGroupOnCondition)
     return ret;
   
   pressedState = true;
  
   try{
    for(int i = 0; i < conditions.getCount(); i++)
     {
     RuntimeMouseAction conditionAction = conditions.getAction(i);
     if(conditionAction.eventName.equals(RuntimeMouseAction.MOUSE_DOWN_EVENT) )
      {
      // The jump is taken when the condition is null, has the undefined operator or evaluates
      // true.
      if( conditionAction.actionName.equals(RuntimeMouseAction.GO_TO_ACTION_INDEX))
        {        
        boolean prova = false;
        ConditionLogic c2 = conditionAction.condition;
        if( c2 == null)
          prova = true;
        else if (c2 != null && c2.operator.equals(ConditionLogic.OPERATOR_UNDEFINED))
          prova = true;
        else if (c2 != null && c2.evaluate())
          prova = true;
          
       if (prova)
        {
        // The loop increment makes the next action examined the target index, so "3" continues at
        // action 3 and negative values restart at 0. Text that does not parse throws into the
        // catch below, which ends the walk and skips the repaint.
        int goToIndex = Integer.parseInt(conditionAction.source.getSourceValue2());
        if( goToIndex < 0 )
         goToIndex = 0;
        i = goToIndex - 1;
        ret = 1;
        }
        }
       else if( conditionAction.actionName.equals(RuntimeMouseAction.FIELD_DOWNLOAD) )
         {
         // A download runs only under a true condition. pressedState is cleared right after it, so
         // the button is drawn released again.
         if( conditionAction.condition.evaluate())
           {
           mouseDownActive = true;
           ret = conditionAction.doTheAction2(this);
           pressedState = false;
           mouseDownActive = false;
           }
         } 
      else
        ret = conditionAction.doTheAction2(this);
      }
     }
   if( Defines.applet != null)
    Defines.applet.repaint();
   
   } catch(Exception e1)
   {
    System.out.println("Exception in IButtonP.runtimeMouseDown() "+e1.getMessage());
   }
   return ret;
 }
 
 public int runtimeMouseUp(int x, int y)
 {
   int ret = 0;

   super.runtimeMouseUp(x, y);
   int mouseX = x + xOffset;
   int mouseY = y + yOffset;

   if( disabledOnCondition || disabledGroupOnCondition)
     return ret;
   
   // Stays pressed while a download from mouse down is still marked active.
   if( !mouseDownActive )
     pressedState = false;

   try{
     for(int i = 0; i < conditions.getCount(); i++)
     {
     RuntimeMouseAction conditionAction = conditions.getAction(i);
      if( conditionAction.eventName.equals(RuntimeMouseAction.MOUSE_UP_EVENT) )
        {
        // Same jump rule as in runtimeMouseDown. Here every other action, downloads included, runs
        // without a condition check.
        if( conditionAction.actionName.equals(RuntimeMouseAction.GO_TO_ACTION_INDEX))
        {
        boolean prova = false;
        ConditionLogic c2 = conditionAction.condition;
        if( c2 == null)
          prova = true;
        else if (c2 != null && c2.operator.equals(ConditionLogic.OPERATOR_UNDEFINED))
          prova = true;
        else if (c2 != null && c2.evaluate())
          prova = true;
          
       if (prova)
        {
        int goToIndex = Integer.parseInt(conditionAction.source.getSourceValue2());
        if( goToIndex < 0 )
         goToIndex = 0;
        i = goToIndex - 1;
        ret = 1;
        }
        }
        else
          ret = conditionAction.doTheAction2(this);
        }
      }
    if( Defines.applet != null)
     Defines.applet.repaint();

   } catch(Exception e1)
   {
    System.out.println("Exception in IButtonP.runtimeMouseUp() "+e1.getMessage());
   }
   
   return ret;  
 }
}
