import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/views.html (start view vstart.teq): buttons write on press and release,
 * the toggle, increment, arithmetic and text actions write their results, and a value is edited in the
 * InputDialog, the KeypadDialog or the inline field, checked against the INITPPO.tcr limits and written.
 */
public class OperatorActionsTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("views.html");
        // the painters take their targets when they are first painted
        assertTrue(HmiSession.await(() -> "10".equals(Defines.readString("Steps").trim())
                && painterAt(145, 191).primaryTarget != null));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    @Before
    public void onTheStartView() {
        Defines.setPictureNr(Defines.getTeqIndexForName("vstart.teq"));
    }

    @Test
    public void aButtonWritesOnPressAndOnRelease() throws Exception {
        hmi.mouse(MouseEvent.MOUSE_PRESSED, 235, 71);
        assertTrue(HmiSession.await(() -> "1".equals(hmi.plc.getValue("F11"))));
        hmi.mouse(MouseEvent.MOUSE_RELEASED, 235, 71);
        assertTrue(HmiSession.await(() -> "0".equals(hmi.plc.getValue("F11"))));

        // broadcast to every painter under the mouse, the pressed button takes the release once
        hmi.master.mouseMode = RuntimeMouseAction.BROADCASTED_ACTION;
        int released = Collections.frequency(hmi.plc.getRequests(), "/cgi-bin/writeVal.exe?F11+0");
        try {
            hmi.click(235, 71);
        } finally {
            hmi.master.mouseMode = RuntimeMouseAction.DEFAULT_RUNTIME_ACTION_MODE;
        }
        assertEquals(released + 1, Collections.frequency(hmi.plc.getRequests(), "/cgi-bin/writeVal.exe?F11+0"));
    }

    @Test
    public void toggleIncrementArithmeticAndTextWriteTheirResults() throws Exception {
        hmi.click(235, 41);                                  // Pump 1 toggles to 0
        assertEquals("0", hmi.plc.getValue("F10"));
        hmi.click(235, 101);                                 // Steps 10 + 5
        assertEquals("15", hmi.plc.getValue("R110"));
        hmi.click(235, 131);                                 // Level 42.6 + 10 into the container Result
        assertEquals("52.6", Defines.variableStore.getProperty("Result"));
        hmi.click(235, 161);
        hmi.click(235, 161);                                 // AB appended twice to the container Note
        assertEquals("ABAB", Defines.variableStore.getProperty("Note"));
        // the text field next to the button shows the container
        TextFieldP noteField = (TextFieldP) painterAt(145, 161);
        hmi.snapshot();
        assertEquals("ABAB", noteField.displayText);
    }

    @Test
    public void aTypedValueIsUnformattedAndWrittenFromEachEditor() throws Exception {
        // Setpoint (DEC.1) in the InputDialog
        InputDialog input = (InputDialog) open(145, 191, InputDialog.class);
        HmiSession.onEdt(() -> input.textField.setText("55.5"));
        press(input.okButton);
        assertTrue(HmiSession.await(() -> "555".equals(hmi.plc.getValue("R111"))));
        assertFalse(input.isShowing());

        // Level (FLT2DEC.1) from its bar graph, in the InputDialog as well
        InputDialog bar = (InputDialog) open(320, 130, InputDialog.class);
        HmiSession.onEdt(() -> bar.textField.setText("75"));
        press(bar.okButton);
        assertTrue(HmiSession.await(() -> "75".equals(hmi.plc.getValue("R102"))));

        // Speed (DEC) in the touch keypad: digits, ENTER takes them, -//- confirms
        KeypadDialog keypad = (KeypadDialog) open(145, 221, KeypadDialog.class);
        for (Button b : new Button[] {keypad.oneButton, keypad.twoButton, keypad.zeroButton, keypad.zeroButton,
                keypad.enterButton, keypad.clearButton}) {
            press(b);
        }
        assertTrue(HmiSession.await(() -> "1200".equals(hmi.plc.getValue("R112"))));

        // Temperature (DEC.1) in the inline field the painter opens over itself
        hmi.click(145, 251);
        TextField inline = null;
        for (Component c : hmi.master.getComponents()) {
            if ((c instanceof TextField) && c.isVisible()) {
                inline = (TextField) c;
            }
        }
        inline.setText("30.5");
        inline.dispatchEvent(new ActionEvent(inline, ActionEvent.ACTION_PERFORMED, "30.5"));
        assertEquals("305", hmi.plc.getValue("R100"));
    }

    @Test
    public void theInputDialogsCloseBoxLeavesTheValue() throws Exception {
        String before = hmi.plc.getValue("R111");
        InputDialog input = (InputDialog) open(145, 191, InputDialog.class);
        HmiSession.onEdt(() -> input.textField.setText("12.3"));
        HmiSession.onEdt(() -> input.dispatchEvent(new WindowEvent(input, WindowEvent.WINDOW_CLOSING)));
        assertTrue(HmiSession.await(() -> !input.isShowing()));
        assertEquals(before, hmi.plc.getValue("R111"));
    }

    @Test
    public void aValueOutsideTheLimitsIsRefusedAndShownInTheMessageBox() throws Exception {
        // Setpoint accepts 0 ... 1000 raw, i.e. 0.0 ... 100.0: 150 is 1500 raw
        String before = hmi.plc.getValue("R111");
        InputDialog input = (InputDialog) open(145, 191, InputDialog.class);
        HmiSession.onEdt(() -> input.textField.setText("150"));
        press(input.okButton);
        int box = Defines.getTeqIndexForName("vmsgbox.teq");
        assertTrue(HmiSession.await(() -> Defines.getPictureNr() == box));
        assertEquals(Defines.VALUE_OUT_OF_BOUNDS_MSG + "0 ... 1000 ]", Defines.variableStore.getProperty("MessageBoxCO"));
        assertEquals(before, hmi.plc.getValue("R111"));
        assertFalse(hmi.plc.getRequests().contains("/cgi-bin/writeVal.exe?R111+1500"));
        // Back (to @LAST_PAGE) leaves the message box
        hmi.click(50, 311);
        assertEquals("vstart.teq", Defines.variableStore.getProperty(Defines.CURRENT_PAGE_KEY));
    }

    /** the topmost painter of the current view at x,y */
    static MPainter painterAt(int x, int y) {
        java.util.Vector at = hmi.master.getCurrentPicture().getLayers().findLayersAt(x, y);
        return (MPainter) ((PainterInfo) at.lastElement()).getPainter();
    }

    /** clicks x,y as the operator does (on the event thread) and waits for the modal dialog it opens */
    static Window open(int x, int y, Class<?> type) throws Exception {
        EventQueue.invokeLater(() -> hmi.click(x, y));
        Window[] found = new Window[1];
        assertTrue(HmiSession.await(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    static void press(Button b) throws Exception {
        HmiSession.onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }
}
