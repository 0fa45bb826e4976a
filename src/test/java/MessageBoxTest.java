import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/views.html (MessageBox vmsgbox.teq, WARNDISPLAYTIME_UNTILCLEARMSGBOX 4): failed CGI
 * calls are logged, the red warning button appears over the view and a click on it shows the lines in the
 * message box view; the lines are cleared by that click, or after the warn display time.
 */
public class MessageBoxTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("views.html");
        assertTrue(HmiSession.await(() -> "10".equals(Defines.readString("Steps").trim())));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static boolean warningShown() {
        return new Color(hmi.snapshot().getRGB(40, 21)).equals(Color.RED);
    }

    @Test
    public void failedCgiCallsAreListedInTheMessageBox() throws Exception {
        assertFalse(warningShown());
        // the PLC's web server can't be reached for a while
        Defines.serverHostName = "127.0.0.1:1";
        try {
            assertTrue(HmiSession.await(() -> warningShown()));
        } finally {
            Defines.serverHostName = "";
        }
        assertTrue(HmiSession.await(() -> hmi.master.pendingCount == 0));
        String lines = String.join("\r\n", hmi.master.warningLines) + "\r\n";
        assertTrue(lines, lines.startsWith(Defines.WEB_SERVER_PROBLEM_MSG + "\r\n  "));

        hmi.click(30, 10);                                           // the warning button
        assertEquals(Defines.getTeqIndexForName("vmsgbox.teq"), Defines.getPictureNr());
        assertEquals(lines, Defines.variableStore.getProperty("MessageBoxCO"));
        assertEquals(0, hmi.master.warningLines.size());
        hmi.click(50, 311);                                          // Back
        assertEquals("vstart.teq", Defines.variableStore.getProperty(Defines.CURRENT_PAGE_KEY));
        assertFalse(warningShown());
    }

    @Test
    public void warningsClearAfterTheWarnDisplayTime() throws Exception {
        Defines.appendMsgBox(Defines.JUMP_VIEW_NULL_MSG, 1);
        assertTrue(warningShown());
        long shown = System.currentTimeMillis();
        assertTrue(HmiSession.await(() -> !warningShown()));
        assertTrue(System.currentTimeMillis() - shown >= 3000);
        assertEquals(0, hmi.master.warningLines.size());
    }
}
