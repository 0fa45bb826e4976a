/*
 * Shows a dialog that edits one InfoSourceNDestination value, with a message label, a text field
 * and OK and Cancel buttons. setData shows the data's value as the prompt and preloads the field
 * with its source value. OK, or Enter in the field, writes the text back, sets result to 1, hides
 * the dialog and repaints Defines.applet. Cancel sets result to 0 and hides it. Events reach the
 * handlers through the AWT action method.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

public class InputDialog extends Dialog
{
  // 1 = ok, 0 = cancel
  public int result = 0;

  /**
   * These values are used only as the offset from the parent on first showing, and pack decides
   * the real size.
   */
  public int dialogWidth = 200;
  public int dialogHeight = 150;

  /**
   * setData replaces this default instance.
   */
  protected InfoSourceNDestination data = new InfoSourceNDestination();

  TextField textField;
  Label messageLabel;
  Button okButton;
  Button cancelButton;
  boolean firstShow = true;

  public InputDialog(Frame parent, String title, boolean theModal)
  {
    super(parent);

    // Four rows hold the label, the field, the button panel and an empty label that acts as a
    // spacer.
    setLayout(new GridLayout(4, 1, 0, 0));

    setBackground(new Color(0xCCD5DC));

        messageLabel = new Label("");
    add(messageLabel);
    textField = new TextField(30);
    add(textField);

    // BUTTONS CONTAINER
    Container buttonContainer = new Panel();
    okButton = new Button("    OK    ");
    buttonContainer.add(okButton);
    cancelButton = new Button(" Cancel ");
    buttonContainer.add(cancelButton);
    add(buttonContainer);

    add(new Label(""));

    pack();

    setModal(theModal);
    setTitle(title);
    // close button
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent event) {
        hide();
      }
    });
  }

  public InputDialog(Frame parent, String title,
                      boolean theModal,
                     InfoSourceNDestination theData)
  {
    this(parent, title, theModal);
    setData(theData);
  }
  public void setVisible(boolean visible)
    {
      {
        // If this is the first time we're here, move the dialog to an offset from its parent.
      if (visible && firstShow == true)
        {
          firstShow = false;
          // With the default sizes, the dialog lands 210 pixels right of and 200 pixels below the
          // parent's origin. Later showings keep wherever it is.
          Rectangle parent = this.getParent().bounds();
          this.move(parent.x + dialogWidth + 10, parent.y + dialogHeight + 50);
        }
      }
    // The move runs before the superclass shows the dialog, so it appears at the new place.
    super.setVisible(visible);
    }
  public void setData(InfoSourceNDestination inf)
  {
    data = inf;
    messageLabel.setText(data.value);
    // Both password types mask the field with '*'. Nothing in this class clears the echo character
    // afterwards.
    if(data.type.equals(InfoSourceNDestination.TYPE_PASSWORD_PPO) ||
           data.type.equals(InfoSourceNDestination.TYPE_PASSWORD_CONTAINER)){
      textField.setEchoChar('*');
    }
    textField.setText(data.getSourceValue2());
    textField.selectAll();
    // デフォルト値のある場合、テキストがすべて選択される
  }

  private boolean saveInput()
  {
    // When this returns false, onOk leaves the dialog open and result unchanged.
    String inputValue = textField.getText();
    if (inputValue == null)
    {
      return false;
    }

    data.setSourceValue2(inputValue);
    return true;
  }

  /**
   * Returning true marks the event as handled here, while false leaves it to other handlers.
   */
  public boolean action(Event event, Object arg)
  {
    // close button
    if (event.id == Event.WINDOW_DESTROY)
    {
      hide();
      return true;
    }
    else if (event.target == textField)
    {
      // Enter in the text field behaves exactly like OK.
      onEnter(event);
      return true;
    }
    else if (event.target == okButton)
    {
      onOk(event);
      return true;
    }
    else if (event.target == cancelButton)
    {
      onCancel(event);
      return true;
    }
    else
    {
      return false;
    }
  }

  void onEnter(Event event)
  {
    onOk(event);
  }

  void onOk(Event event)
  {
    // Don't hide in case of a bad input

    // 保存失敗時、メッセージを出さない可
    if (saveInput())
    {
      result = 1;
       hide();
       Defines.applet.repaint();
    }
  }

  void onCancel(Event event)
  {
    // Cancel discards the field text and sets result to 0.
    hide();
    result = 0;
  }
}
