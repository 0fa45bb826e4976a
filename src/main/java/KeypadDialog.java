/*
 * Touch-screen numeric keypad dialog that edits one InfoSourceNDestination value. The digit, sign,
 * decimal and backspace buttons edit the editable display field. ENTER parses that text as a
 * double and moves the normalized number into the read-only value field and inputValue. The "-//-"
 * button writes inputValue back to the target and hides the dialog. A single ActionListener routes
 * every button click by comparing the event source with each button field. Unless setVariable runs
 * first, directly or through the four-argument constructor, the confirmed value goes to the
 * InfoSourceNDestination created at field initialization.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class KeypadDialog extends Dialog 
{
	/**
	 * Target that confirmValue writes into; setVariable replaces it, otherwise it stays the
	 * instance created here.
	 */
	protected InfoSourceNDestination value=new InfoSourceNDestination();
	/**
	 * Pending value shown in valueField and set only through setValueText, either by ENTER or by
	 * setVariable; confirmValue stores exactly this string into the target.
	 */
	String inputValue="";
	String labelText="";

	/**
	 * Editable entry line that the keypad buttons append to; it is cleared after each successful
	 * ENTER.
	 */
	TextField display=new TextField();
	TextField valueField=new TextField();
	Label titleLabel=new Label();
	Button enterButton=new Button();
	Button backspaceButton=new Button();
	Button clearButton=new Button();
	Button decimalButton=new Button();
	Button zeroButton=new Button();
	Button signButton=new Button();
	Button nineButton=new Button();
	Button eightButton=new Button();
	Button sevenButton=new Button();
	Button sixButton=new Button();
	Button fiveButton=new Button();
	Button fourButton=new Button();
	Button threeButton=new Button();
	Button twoButton=new Button();
	Button oneButton=new Button();

	/**
	  Class constructor: lays out the display, the value field, the title label and the keypad buttons.
	  @param frame							frame object referring to the parent component.
	*/
	public KeypadDialog(Frame frame) 
	{
		// With a null layout every component below keeps exactly the pixel bounds passed to
		// setBounds, so the 570x560 size must stay large enough to contain them.
		super(frame);
		this.setLayout(null);
		setBackground(new Color(204, 213, 220));
		setSize(570, 560);
		setVisible(false);
		add(display);
		display.setBackground(Color.white);
		display.setFont(new Font("Helvetica", Font.BOLD, 20));
		display.setBounds(264,120,204,38);
		// Read-only, so only setValueText can change the pending value shown here.
		valueField.setEditable(false);
		add(valueField);
		valueField.setBackground(Color.lightGray);
		valueField.setFont(new Font("Helvetica", Font.BOLD, 20));
		valueField.setBounds(24,120,228,38);
		titleLabel.setText("Label");
		titleLabel.setAlignment(Label.CENTER);
		add(titleLabel);
		titleLabel.setBackground(Color.orange);
		titleLabel.setFont(new Font("Helvetica", Font.BOLD, 24));
		titleLabel.setBounds(24,24,516,24);
		enterButton.setLabel("ENTER");
		add(enterButton);
		enterButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		enterButton.setBounds(336,444,110,72);
		backspaceButton.setLabel("<-");
		add(backspaceButton);
		backspaceButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		backspaceButton.setBounds(336,324,110,72);
		// Despite its label, this button is routed to pressConfirm, which commits the value and
		// hides the dialog.
		clearButton.setLabel("-//-");
		add(clearButton);
		clearButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		clearButton.setBounds(336,192,110,72);
		decimalButton.setLabel(".");
		add(decimalButton);
		decimalButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		decimalButton.setBounds(216,444,86,74);
		zeroButton.setLabel("0");
		add(zeroButton);
		zeroButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		zeroButton.setBounds(120,444,86,74);
		signButton.setLabel("+/-");
		add(signButton);
		signButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		signButton.setBounds(24,444,86,74);
		nineButton.setLabel("9");
		add(nineButton);
		nineButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		nineButton.setBounds(216,360,86,74);
		eightButton.setLabel("8");
		add(eightButton);
		eightButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		eightButton.setBounds(120,360,86,74);
		sevenButton.setLabel("7");
		add(sevenButton);
		sevenButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		sevenButton.setBounds(24,360,86,74);
		sixButton.setLabel("6");
		add(sixButton);
		sixButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		sixButton.setBounds(216,276,86,74);
		fiveButton.setLabel("5");
		add(fiveButton);
		fiveButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		fiveButton.setBounds(120,276,86,74);
		fourButton.setLabel("4");
		add(fourButton);
		fourButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		fourButton.setBounds(24,276,86,74);
		threeButton.setLabel("3");
		add(threeButton);
		threeButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		threeButton.setBounds(216,192,86,74);
		twoButton.setLabel("2");
		add(twoButton);
		twoButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		twoButton.setBounds(120,192,86,74);
		oneButton.setLabel("1");
		add(oneButton);
		oneButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		oneButton.setBounds(24,192,86,74);
		setTitle("TouchScreenTextFieldR");
		// Closing the window only reaches onWindowClosing, which logs and leaves the dialog open;
		// the dialog is hidden only through the confirm button.
		addWindowListener(new java.awt.event.WindowAdapter() 
			{
				public void windowClosing(java.awt.event.WindowEvent event) 
				{
					Object object = event.getSource();
					if (object == KeypadDialog.this)
						onWindowClosing(event);
				}
			});

		// One shared listener dispatches by the identity of the event source, so a new button
		// needs both a branch here and an addActionListener call below.
		ActionListener listener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent event)
				{
					Object object = event.getSource();
					if (object == oneButton)
						pressOne(event);
					else if (object == twoButton)
						pressTwo(event);
					else if (object == threeButton)
						pressThree(event);
					else if (object == fourButton)
						pressFour(event);
					else if (object == fiveButton)
						pressFive(event);
					else if (object == sixButton)
						pressSix(event);
					else if (object == sevenButton)
						pressSeven(event);
					else if (object == eightButton)
						pressEight(event);
					else if (object == nineButton)
						pressNine(event);
					else if (object == signButton)
						pressSign(event);
					else if (object == zeroButton)
						pressZero(event);
					else if (object == decimalButton)
						pressDecimal(event);
					else if (object == clearButton)
						pressConfirm(event);
					else if (object == backspaceButton)
						pressBackspace(event);
					else if (object == enterButton)
						pressEnter(event);
				}
			};
			oneButton.addActionListener(listener);
			twoButton.addActionListener(listener);
			threeButton.addActionListener(listener);
			fourButton.addActionListener(listener);
			fiveButton.addActionListener(listener);
			sixButton.addActionListener(listener);
			sevenButton.addActionListener(listener);
			eightButton.addActionListener(listener);
			nineButton.addActionListener(listener);
			signButton.addActionListener(listener);
			zeroButton.addActionListener(listener);
			decimalButton.addActionListener(listener);
			clearButton.addActionListener(listener);
			backspaceButton.addActionListener(listener);
			enterButton.addActionListener(listener);
	}

	/**
	  Class constructor for a KeypadDialog.
 	  @param	frame	parent frame
 	  @param	modal	whether the dialog is modal
	*/
	public KeypadDialog(Frame frame, boolean modal)
	{
		// Each overload delegates to the previous one and then applies one more setting, so the
		// full layout is always built before modality, title or target are set.
		this(frame);
		setModal(modal);
	}

	/**
	  Class constructor for a KeypadDialog.
 	  @param	frame	parent frame
	  @param	title	dialog title.
 	  @param	modal	whether the dialog is modal
	*/
	public KeypadDialog(Frame frame, String title, boolean modal)
	{
		this(frame,modal);
		setTitle(title);
	}

	public KeypadDialog(Frame frame, String title, boolean modal, InfoSourceNDestination id)
	{
		this(frame,title,modal);
		setVariable(id);
	}
	
	/**
	 * Binds the dialog to a target: the title label shows the target's value field, and the
	 * read-only field starts with getSourceValue2, which also becomes the pending inputValue.
	 */
	public void setVariable(InfoSourceNDestination id)
	{
		this.value=id;
		setLabelText(value.value);
		setValueText(value.getSourceValue2());
	}
	
	public void setValueText(String _setValueText)
	{
		this.inputValue=_setValueText;
		this.valueField.setText(inputValue);
	}
	
	public void setLabelText(String lbl)
	{
		this.labelText=lbl;
		this.titleLabel.setText(labelText);
	}

	/**
	  Handles the dialog close event; the dialog is not closed.
 
	  @param	windowEvent	the <em>WindowEvent</em> calling this method.	
	*/
	void onWindowClosing(java.awt.event.WindowEvent windowEvent) 
	{
		// Only logs; nothing here hides or disposes the window, so it stays open.
		System.out.println("!!!!!!this TouchScreenTextFieldR can't be closed so");
	}

	void pressOne(ActionEvent event) 
	{
		appendOne(event);
	}

	/**
	 * Appends the digit with no length limit or leading-zero check: pressing 0 then 1 gives "01",
	 * which ENTER later normalizes to "1". The other digit methods work the same way.
	 */
	void appendOne(ActionEvent event) 
	{
	try
		{
			this.display.setText( this.display.getText()+"1" );
		}catch(Exception ex){}
	}

	void pressTwo(ActionEvent event) 
	{
		appendTwo(event);
	}

	void appendTwo(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"2" );
		}catch(Exception ex){}
	}

	void pressThree(ActionEvent event) 
	{
		appendThree(event);
	}

	void appendThree(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"3" );
		}catch(Exception ex){}
	}

	void pressFour(ActionEvent event) 
	{
		appendFour(event);
	}

	void appendFour(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"4" );
		}catch(Exception ex){}
	}

	void pressFive(ActionEvent event) 
	{
		appendFive(event);
	}

	void appendFive(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"5" );
		}catch(Exception ex){}
	}

	void pressSix(ActionEvent event) 
	{
		appendSix(event);
	}

	void appendSix(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"6" );
		}catch(Exception ex){}
	}

	void pressSeven(ActionEvent event) 
	{
		appendSeven(event);
	}

	void appendSeven(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"7" );
		}catch(Exception ex){}
	}

	void pressEight(ActionEvent event) 
	{
		appendEight(event);
	}

	void appendEight(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"8" );
		}catch(Exception ex){}
	}

	void pressNine(ActionEvent event) 
	{
		appendNine(event);
	}

	void appendNine(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"9" );
		}catch(Exception ex){}
	}

	void pressSign(ActionEvent event) 
	{
		toggleSign(event);
	}

	/**
	 * Toggles a leading minus: "-12" becomes "12", "12" becomes "-12", and an empty display
	 * becomes "-", which ENTER cannot parse.
	 */
	void toggleSign(ActionEvent event) 
	{
	try {
		
		final String x=display.getText();
		String s;
		if (x.startsWith("-")) 
			s=x.substring(1);
		else
			s=("-"+display.getText());
		this.display.setText(s);
		}catch(Exception ex){}
	}

	void pressZero(ActionEvent event) 
	{
		appendZero(event);
	}

	void appendZero(ActionEvent event) 
	{
	try {
		this.display.setText( this.display.getText()+"0" );
		}catch(Exception ex){}
	}

	void pressDecimal(ActionEvent event) 
	{
		appendDecimal(event);
	}

	/**
	 * Allows at most one decimal point: while "3.1" is showing, a further press is ignored.
	 */
	void appendDecimal(ActionEvent event) 
	{
	try {
		if ( this.display.getText().indexOf(".")>=0) return;
		this.display.setText( this.display.getText()+"." );
		}catch(Exception ex){}
	}

	void pressConfirm(ActionEvent event) 
	{
		confirmValue(event);
	}

	/**
	 * Stores inputValue, not the display text, so digits typed after the last ENTER are not
	 * committed; hiding the dialog then returns control to a caller blocked in a modal
	 * setVisible(true).
	 */
	void confirmValue(ActionEvent event) 
	{
		try{
			this.value.setSourceValue2(this.inputValue);
			this.setVisible(false);
		}catch(Exception ex){}
	}

	void pressBackspace(ActionEvent event) 
	{
		deleteLastChar(event);
	}

	/**
	 * On an empty display it returns before substring, which would otherwise be asked for index -1
	 * and throw.
	 */
	void deleteLastChar(ActionEvent event) 
	{
	try {
		if (display.getText().length()==0) return;
		final String s=display.getText().substring(0,display.getText().length()-1);
		this.display.setText( s );
		}catch(Exception ex){}
	}

	void pressEnter(ActionEvent event) 
	{
		submitValue(event);
	}

	/**
	 * Parses the display as a double and drops a trailing ".0" so that whole numbers show without
	 * a fraction: "12." gives "12.0" and then "12", "007" gives "7", "2.50" gives "2.5".
	 * "12345678" becomes "1.2345678E7" and keeps that form. Unparseable text such as "" or "-"
	 * throws inside the try, which leaves the display and the pending value unchanged.
	 */
	void submitValue(ActionEvent event) 
	{
		String textInput=this.display.getText();
		try
		{
			if (textInput!=null)
				{
				textInput=new Double(display.getText()).toString();
				if (textInput.endsWith(".0")) textInput=textInput.substring(0,textInput.length()-2);
				setValueText(textInput);
				// Clearing happens only after a successful parse, so the next entry starts fresh.
				this.display.setText("");
				}
		}
		catch(Exception ex){}
	}
}
