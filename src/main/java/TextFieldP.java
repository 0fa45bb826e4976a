/*
 * Runtime painter that draws a target variable's value as text and lets the user edit it on mouse
 * events. paint2 records the painter's absolute bounds and computes the displayed text, masking
 * password targets. showEditPopup, run on mouse down and up, uses those stored values, so a paint
 * must come before the first edit. Depending on showLabels, a matching pop-up action either opens
 * a modal InputDialog or KeypadDialog, or lays an AWT TextField over the painter on
 * Defines.applet. Enter in that field commits the text through commitText, Escape discards the
 * edit, and viewLostFocus2 removes the field; keystrokes also reset the inactivity counters in
 * Defines.variableStore.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class TextFieldP extends MPainter implements EPainter, ActionListener, FocusListener, KeyListener
{
	/**
	 * Receives references to the conditions, parameters and value store in loadFrom.
	 */
	protected EventState textStyle=new EventState();
	protected Frame parentFrame=null;

	private FontMetrics fontMetrics=null;
	/**
	 * Vertical margin in pixels, used when placing the text baseline.
	 */
	private int padding=2;
	/**
	 * Horizontal margin in pixels between the painter's edges and the text.
	 */
	private int textInset=2;
	Color backgroundColor=Color.white;
	/**
	 * Created on first use and reused by later pop-ups, rebound to the current target each time.
	 */
	private InputDialog valueDialog=null;
	private KeypadDialog keypadDialog=null;

	protected TextField textField=null;     //create one textfield per each TextFieldP

	/**
	 * Absolute bounds from the latest paint2; the overlay text field is placed from these, so they
	 * are zero until the painter has been painted once.
	 */
	protected int left,top,width,height=0;
	/**
	 * Computed by paint2 from the target's source value, or a mask for password targets; used to
	 * fill and to restore the overlay field.
	 */
	protected String displayText="";
	/**
	 * Set by paint2 for password targets; it makes the overlay field echo '*'.
	 */
	protected boolean masked=false;

	/**
	  Class constructor: allocates the value store and fills it with the default key target events.
	*/
	public TextFieldP()
	{
		super();
		// Default value store: mouse down, mouse up and select map to key target events named
		// "F1", "F2" and "F3".
		valueStore=new TargetEventList();
		valueStore.events=new Vector();
		valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_DOWN, "F1"));
		valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_MOUSE_UP, "F2"));
		valueStore.add(new KeyTargetEvent(TargetEventList.TARGET_SELECT, "F3"));
	}

	/**
	  The corresponding graphic component is returned (for AWT components).
	*/
	public Component getComponent()
	{
		return textField;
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
	 * Paints this painter at (x,y)-coordinates in the <param>component</param> container.
	 *
	 * @param	graphics -current view graphics context
	 * @param	x -x-coordinates of top, left corner
	 * @param	y -y-coordinate of top, left corner
	 * @param	w -width of painter
	 * @param	h -height of painter
	 * @param	interiorColor
	 * @param	outlineColor
	 * @param	interiorVisible
	 * @param	outlineVisible
	 * @param	component -the container the painter is drawn in
	 * @param	level -depth of actual view
	 * @param	lineThickness -thickness of lines for drawing outline
	 * @param	originalBorderWidth -width of border specified at painter creating
	 */
	public void paint2(Graphics graphics, int x, int y, int w, int h, Color interiorColor, Color outlineColor, 
		boolean interiorVisible, boolean outlineVisible, Component component, int level, int lineThickness, int originalBorderWidth)
	{
		super.paint2(graphics,x,y,w,h,interiorColor,outlineColor,interiorVisible, outlineVisible,component, level,lineThickness,originalBorderWidth);
		// The superclass offsets shift and resize the painter; the results are also kept as
		// left/top/width/height for placing the overlay field.
		int abs_x_=x+xOffset;
		int abs_y_=y+yOffset;
		int abs_w_=w+wOffset;
		int abs_h_=h+hOffset;
		try
		{
			parentComponent=component;
			left=abs_x_;
			top=abs_y_;
			width=abs_w_;
			height=abs_h_;

			// The bounds are recorded before this return, so a hidden painter still keeps the
			// position that the overlay uses.
			if (hidePaintersFlag || hidden) return;

			displayText="";

			int yoff=0;
			int xoff=0;
			masked=false; //for password secure purposes
			int xOriginalStoredBorderWidth=0;
			// The border inset applies only when showValues draws an outline; otherwise the
			// interior is filled edge to edge.
			if (showValues) xOriginalStoredBorderWidth=originalBorderWidth;

			// The child graphics is translated to the painter's corner and clipped to its size, so
			// all drawing below uses coordinates relative to (0,0).
			Graphics componentGraphic=graphics.create(abs_x_, abs_y_, abs_w_, abs_h_);

			if (this.interiorVisible)
				{
				componentGraphic.setColor(this.interiorColor);
				componentGraphic.fillRect(xOriginalStoredBorderWidth, xOriginalStoredBorderWidth, abs_w_-2*xOriginalStoredBorderWidth, abs_h_-2*xOriginalStoredBorderWidth);
				}

			if (primaryTarget!=null)
			{
				displayText=primaryTarget.getSourceValue2();

				// Password targets never show their value: the text is empty when there is an
				// applet and showLabels is set, otherwise eight asterisks.
				if (primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO) || primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_CONTAINER))
				{
					displayText="";
					if (Defines.applet!=null && showLabels)
					{
						displayText="";
					}
					else 
						displayText="********";

					masked=true;
				}
				fontMetrics=graphics.getFontMetrics();
				xoff=TextFieldP.this.textInset;
				// The baseline starts one ascent below the top. lineLeft then centers it
				// vertically: with height 30, padding 2, ascent 12 and descent 3 the extra is
				// 2+max(0,(30-4-15)/2)=7, giving 19.
				yoff=fontMetrics.getMaxAscent();

				// Recompute Y BASE for a centered/up/down label
				if (lineLeft) yoff+=padding+Math.max(0,(abs_h_-2*padding-(fontMetrics.getMaxAscent()+fontMetrics.getMaxDescent()))/2); 
				// lineRight sets the baseline so the text sits at the bottom edge, lifted by the
				// border in the plain style or by the padding when raised or labeled; it overrides
				// any centering from lineLeft.
				if (lineRight) 
				{
					yoff=abs_h_-fontMetrics.getMaxDescent(); 
					if (!(drawRaised || showLabels)) 
						yoff-=1+originalBorderWidth;
					else
						yoff-=padding;
				}
				// With neither flag the text sits at the top, pushed down by the same border or
				// padding amount.
				if (!(lineLeft || lineRight)) 
					if (!(drawRaised || showLabels))
						yoff+=1+originalBorderWidth; 
					else
						yoff+=padding;

				// Recompute X BASE for a centered/left/right label
				if (lineTop) 
				{
					// Centers horizontally: width 100, inset 2 and text width 40 give
					// 2+(96-40)/2=30; text wider than the space gets a negative offset and is
					// clipped.
					xoff+=(abs_w_-2*TextFieldP.this.textInset-fontMetrics.stringWidth(primaryTarget.resolveName(displayText)))/2;
				}
				if (lineBottom) 
				{
					// Right-aligns the text, shifted further left by the border when an outline is
					// drawn.
					xoff=abs_w_-TextFieldP.this.textInset-fontMetrics.stringWidth(primaryTarget.resolveName(displayText));
					if (showValues) xoff-=originalBorderWidth;
				}

				// Left-aligned text is moved inside the outline border.
				if (showValues && !lineTop && !lineBottom) xoff+=xOriginalStoredBorderWidth;
			}

			if (drawRaised || showLabels)
			{
				if (this.interiorVisible)
				{
					ButtonRenderer.drawRaisedPanel(componentGraphic, "" ,0,0,abs_w_,abs_h_, this.outlineColor, this.interiorColor);
				}
				else 
				{
					ButtonRenderer.drawRaisedPanel(componentGraphic, "" ,0,0,abs_w_,abs_h_, this.outlineColor, null);
				}
			}

			componentGraphic.setColor(this.outlineColor);
			// Text is drawn only when the target reports needsResolve, and the drawn string is
			// displayText passed through resolveName.
			if (primaryTarget!=null && primaryTarget.needsResolve()) 
			{
				componentGraphic.drawString(primaryTarget.resolveName(displayText), xoff, yoff);
			}

			if (showValues)
			{
				componentGraphic.setColor(this.outlineColor);
				Defines.drawOutlineRect(componentGraphic, 0 , 0, abs_w_, abs_h_, this.outlineColor,  lineThickness, originalBorderWidth);
			}

			// Releases only the child graphics; the graphics passed in stays with the caller.
			componentGraphic.dispose();
			componentGraphic.finalize();
			componentGraphic=null;
		} 
		catch (Exception ex_)
		{
			System.out.println("Exception in TextFieldP.paint() "+ex_.getMessage());
		}
	}

	/**
	 * Reads the fields of this painter from the <em>textReader</em> stream into this object
	 * and hands the loaded conditions, parameters and value store to the text style.
	 */	
	public void loadFrom(DataInputStream textReader) throws IOException
	{
		try
		{
			super.loadFrom(textReader);
			// These assignments share the objects, so changes made inside the painter's
			// conditions, parameters or value store are seen by textStyle as well.
			this.textStyle.conditions=this.conditions;
			this.textStyle.parameters=this.parameters;
			this.textStyle.valueStore=this.valueStore;
		} 
		catch (Exception ex)
		{
			// Errors from the superclass load, I/O errors included, are printed and not rethrown.
			System.out.println("! Exception in TextFieldP.loadFrom(), "+ex.getMessage());
		}
	}

	/**
	  Handles the mouse-down event on this painter.
	  @return 1 if an edit pop-up action matched the event, else 0
	*/
	public int runtimeMouseDown(int x, int y) 
	{
		int r=0;
		// The superclass result is overwritten; the return value depends only on whether an edit
		// pop-up matched.
		r=super.runtimeMouseDown(x,y);
		r=showEditPopup(RuntimeMouseAction.MOUSE_DOWN_EVENT);
		// Repainting shows at once any value a dialog changed or the newly placed overlay.
		if (Defines.applet!=null) Defines.applet.repaint();
		return r;
	}
						
	/**
	  Handles the mouse-up event on this painter.
	  @return 1 if an edit pop-up action matched the event, else 0
	*/
	public int runtimeMouseUp(int x, int y) 
	{
		int r=0;
		r=super.runtimeMouseUp(x,y);
		r=showEditPopup(RuntimeMouseAction.MOUSE_UP_EVENT);
		if (Defines.applet!=null) Defines.applet.repaint();
		return r;
	}

	/**
	 * Shows dialog for reading the target's value from keyboard according to the painter's conditions.
	 *
	 * @param actionType -current mouse-event
	 */
	private int showEditPopup(String actionType)
	{
		// r becomes 1 when any condition for this event matches and is never reset, and every
		// condition is still examined, so several matching actions are each carried out in turn.
		int r=0;
		if (disabledOnCondition || disabledGroupOnCondition) return r;

		RuntimeMouseAction act=null;
		boolean valid=false;
		try
		{
			for (int i=0;i<conditions.getCount();i++)
			{
				act=conditions.getAction(i);
				valid=false;
				if (act.eventName.equals(actionType))
				{
					// Because the inner if has no braces, valid is set only when the action is one
					// of the four pop-up kinds and its condition evaluates true.
					if (act.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG) 
						|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE)
						|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE_RELATIVE)
						|| act.actionName.equals(RuntimeMouseAction.POP_UP_TOUCH_DIALOG)
					)
					if (act.condition.evaluate())
					{
						valid=true;
						r=1;
					}

					if (valid && Defines.applet!=null)
					{
						if (primaryTarget!=null)
						{
							// Only PPO and container targets, including their password variants,
							// are edited; other types are only logged.
							if ( !(primaryTarget.type.equals(InfoSourceNDestination.TYPE_CONTAINER)
								|| primaryTarget.type.equals(InfoSourceNDestination.TYPE_PPO)
								|| primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO)
								|| primaryTarget.type.equals(InfoSourceNDestination.TYPE_PASSWORD_CONTAINER))
							)
							{
								System.out.println("In TextFieldP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
							}
							else if (primaryTarget.value.length()>0)
							{
								if (Defines.applet!=null)
								try
								{
									// Without showLabels the value is edited in a modal dialog,
									// whose setVisible(true) blocks until the dialog hides itself.
									if (!showLabels)
									{
										if (act.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG) 
											|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE)
											|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE_RELATIVE)
										)
										{
											// The target given to the constructor is replaced by
											// setData on every pop-up, so the reused dialog always
											// edits the current target.
											if (valueDialog==null) valueDialog=new InputDialog(Defines.secondaryFrame, "SET VAR's value", true, primaryTarget);
											valueDialog.setData(primaryTarget);
											valueDialog.setVisible(true);				
										}
										else if (act.actionName.equals(RuntimeMouseAction.POP_UP_TOUCH_DIALOG) )
										{
											// The keypad is reused the same way; setVariable
											// rebinds its label and current value before it is
											// shown.
											if (keypadDialog==null) keypadDialog=new KeypadDialog(Defines.secondaryFrame, "SET VAR's value", true, primaryTarget);
											keypadDialog.setVariable(primaryTarget);
											keypadDialog.setVisible(true);				
										}										
									}

									// With showLabels the value is edited in place, in an AWT text
									// field laid over the painter on the applet.
									if (showLabels && 
										(
										act.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG) 
										|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE)
										|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE_RELATIVE)
										|| act.actionName.equals(RuntimeMouseAction.POP_UP_TOUCH_DIALOG)
										)
									)
									{
										// Created once and registered for action, focus and key
										// events; viewLostFocus2 removes it and sets it to null,
										// so a later pop-up builds a new one.
										if (textField==null)
										{
											textField=new TextField();
											Defines.applet.add(textField);
											textField.addActionListener(this);
											textField.addFocusListener(this);
											textField.addKeyListener(this);
										}
										if (textField!=null)
										{
											// Inset by one pixel on every side from the bounds
											// recorded by the last paint2, which keeps the
											// painter's outline visible.
											textField.setBounds(left+1, top+1, width-2, height-2);
											if (!textField.isVisible()) textField.setVisible(true);
											textField.setText(primaryTarget.resolveName(displayText));
											if (font.getName().trim().length()>0) textField.setFont(font);
											if (interiorVisible)
												textField.setBackground(interiorColor); 
											else
												textField.setBackground(null);
											textField.setForeground(this.outlineColor);
											// masked comes from the last paint2, so a password
											// target shows '*' for each typed character.
											if (masked) textField.setEchoChar('*');

											// The field is editable only when canEditText finds a
											// true dialog or keypad-source condition; a field
											// opened only by a touch-dialog action stays
											// read-only.
											if (canEditText())
											{
												if (!textField.isEditable()) textField.setEditable(true);
												// Selecting everything and taking focus lets the
												// first keystroke replace the old value.
												textField.selectAll();
												textField.requestFocus(); 
											}
											else
											{
												if (textField.isEditable()) textField.setEditable(false);
											}
										}
										else
										{
											System.out.println("ERROR in TextFieldP.runtimeAction() found no awt textfield component for the popup! ");
										}
									}
								} catch (Exception ex_)
								{
									System.out.println("! TextFieldP.runtimeAction() failed, "+ex_.getMessage());
								}
							}
							else
							{
								System.out.println("In TextFieldP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
							}
						}
						else
						{	
							System.out.println("In TextFieldP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
						}
					}
				}
			}						
		}
		catch (Exception ex_)
		{
			System.out.println("Exception in TextField.RuntimeAction() "+ex_.getMessage());
		}
		return r;
	}

	public int viewGainedFocus2()
	{
		return super.viewGainedFocus2();
	}

	/**
	 * Hides and detaches the text field, if it is shown, and gives the focus back to the applet.
	 */
	public int viewLostFocus2()
	{
		int r=0;
		// Full teardown: hide the field, send FOCUS_LOST to its listeners, detach it from the
		// applet, unregister this painter and drop the reference, then give focus back to the
		// applet; the method always returns 0.
		if (textField!=null && textField.isVisible())
		{
			textField.setVisible(false);		
			textField.dispatchEvent(new FocusEvent(textField,FocusEvent.FOCUS_LOST));
			Defines.applet.remove(textField);
			textField.removeActionListener(this);
			textField.removeFocusListener(this);
			textField.removeKeyListener(this);
			textField=null;
			Defines.applet.requestFocus();
		}
		return r;
	}

	/**
	 * Checks if the text value of the painter is editable (ie. not disabled and an edit dialog action is active)
	 * 
	 * @return	true if the text may be edited
	 */
	private boolean canEditText()
	{
		// Uses the check methods instead of the cached flags, then accepts any dialog or
		// keypad-source action, whatever its event, whose condition is true.
		if (checkDisableOnCondition() || checkDisableGroupOnCondition()) return false;

		RuntimeMouseAction act=null;
		for (int i=0;i<conditions.getCount();i++)
		{
			act=conditions.getAction(i);
			if (act.actionName.equals(RuntimeMouseAction.POP_UP_DIALOG) 
				|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE)
				|| act.actionName.equals(RuntimeMouseAction.POP_UP_KEYPAD_SOURCE_RELATIVE))
					if (act.condition.evaluate()) 
					{
						return true;
					}
		}
		return false;
	}


	/**
	 * Writes the text field's content to the target and shows the formatted result.
	 */
	boolean commitText()
	{
		// Returns false and leaves the target untouched when the painter is disabled, has no
		// target, or shows no overlay field.
		if (disabledOnCondition || disabledGroupOnCondition) return false;

		if (primaryTarget==null) return false;

		String newValue=null;

		if (textField!=null && textField.isVisible()) newValue=textField.getText();

		if (newValue==null) return false;

		// After storing, displayText is taken from the target's format field instead of the typed
		// text, so the field shows the target's formatted value.
		primaryTarget.setSourceValue2(newValue);
		displayText=primaryTarget.format;
		if (primaryTarget instanceof InfoSourceNDestinationExtended) 
		{
			// When resolveInfo finds an extended info for the target's value, its suffix replaces
			// the target's own suffix.
			String formatExtras=((InfoSourceNDestinationExtended)primaryTarget).SUFFIX;
			InfoSourceNDestinationExtended x=InfoSourceNDestinationExtended.resolveInfo(primaryTarget.value);
			if (x!=null) formatExtras=x.SUFFIX;
			displayText=Defines.formatReadInfoExtended(displayText, formatExtras);
		}
		if (textField!=null) textField.setText(primaryTarget.resolveName(displayText));
		return true;
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
		// Escape is handled on key release, and only for keys from the overlay field.
		if (e.getSource()==textField && e.getKeyCode()==KeyEvent.VK_ESCAPE)
			onEscapeKey(e);
	}

	public void keyTyped(KeyEvent e)
	{
		// Any keystroke in the field counts as user activity: the timestamp is refreshed and all
		// four inactivity counters return to "0".
		Defines.lastCheckMs=Defines.getCurrentTimeMillis();
		if (Defines.variableStore!=null)
		{
			Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN,"0");
		}
	}

	public void onEscapeKey(final KeyEvent event) 
	{
		Defines.lastCheckMs=Defines.getCurrentTimeMillis();
		if (Defines.variableStore!=null)
		{
			Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN,"0");
		}
		if (textField!=null && textField.isVisible())
		{
			// Restores the last displayed text, discarding the edit; unlike viewLostFocus2, the
			// field is only hidden and stays attached for reuse.
			textField.setText(primaryTarget.resolveName(displayText));
			textField.setVisible(false);		
			textField.dispatchEvent(new FocusEvent(textField,FocusEvent.FOCUS_LOST));
			Defines.applet.requestFocus();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// AWT fires this when Enter is pressed in the text field.
		if (e.getSource()==textField)
			onFieldAction(e);
	}

	public void onFieldAction(ActionEvent event) 
	{
		Defines.lastCheckMs=Defines.getCurrentTimeMillis();
		if (Defines.variableStore!=null)
		{
			Defines.variableStore.setProperty(Defines.INACTIVITY_COUNTER_KEY,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_KEY,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER,"0");
			Defines.variableStore.setProperty(Defines.MB_INACTIVITY_COUNTER_MIN,"0");
		}
		if (textField!=null && textField.isVisible())
		{
			// commitText reads only a visible field, so committing must come before hiding.
			commitText();
			textField.setVisible(false);		
			textField.dispatchEvent(new FocusEvent(textField,FocusEvent.FOCUS_LOST));
			Defines.applet.requestFocus();
		}
	}

	public void focusLost(FocusEvent event)
	{ 
		if (event.getSource()==textField)
			handleFocusLost(event);
	}

	public void focusGained(FocusEvent event)
	{
		if (event.getSource()==textField)
				handleFocusGained(event);
	}

	public void handleFocusLost(FocusEvent event) 
	{
	}

	public void handleFocusGained(FocusEvent event) 
	{
	}

}
