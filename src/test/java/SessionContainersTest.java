import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.net.URL;

import org.junit.Test;

/**
 * On web/session1.html and web/session2.html: the session containers _NOINITSESSCO_0..19 are
 * written to the system clipboard when a page is left and read back by the applet of the next page
 * (SessionClipboard), and the rules of the clipboard format and its expiry.
 */
public class SessionContainersTest {

    static final String TAG = "IMASTERCLIPBOARDSESSIONCO_";

    /** a container's value as a view's CONTAINER source shows it */
    static String container(String name) {
        InfoSourceNDestination co = new InfoSourceNDestination();
        co.type = InfoSourceNDestination.TYPE_CONTAINER;
        co.value = name;
        return co.getSourceValue2();
    }

    static String clipboardText() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    public void sessionContainersGoToTheNextPageThroughTheClipboard() throws Exception {
        SessionClipboard.sessionContainers = null;
        try (HmiSession hmi = new HmiSession("session1.html")) {
            assertTrue(HmiSession.await(() -> hmi.master.getCurrentPicture() != null));
            hmi.click(280, 80);                                      // Batch := B-42
            hmi.click(260, 110);                                     // Count := 0
            hmi.click(300, 110);                                     // Count + 1
            hmi.click(300, 110);
            hmi.click(280, 140);                                     // Note, a container of this page only
            assertEquals("page only", container("Note"));
            hmi.click(50, 200);                                      // Other page: session2.html in _self
            URL next = hmi.url("session2.html");
            assertTrue(HmiSession.await(() -> hmi.host.getShownDocuments().contains(next)));
            String text = clipboardText();
            assertTrue(text, text.startsWith(TAG));
            assertTrue(text, text.contains("_NOINITSESSCO_0B-42_NOINITSESSCO_12_NOINITSESSCO_2_NOINITSESSCO_3"));
            hmi.host.close();

            // the browser loads the next page's applet afresh: only the clipboard carries the values over
            SessionClipboard.sessionContainers = null;
            AppletHost page2 = new AppletHost(next);
            try {
                page2.start();
                assertEquals("B-42", container("_NOINITSESSCO_0"));
                assertEquals("2", container("_NOINITSESSCO_1"));
                assertEquals("", container("Note"));
                assertEquals("", clipboardText());                   // read once, then cleared
            } finally {
                page2.close();
            }
        }
    }

    @Test
    public void theClipboardFormatCarriesAllTwentyContainers() {
        SessionClipboard.sessionContainers = null;
        SessionClipboard.setSessionContainerValue("_NOINITSESSCO_0", "B-42");
        SessionClipboard.setSessionContainerValue("_NOINITSESSCO_1", "2");
        SessionClipboard.setSessionContainerValue("_NOINITSESSCO_10", "ten");
        SessionClipboard.setSessionContainerValue("_NOINITSESSCO_19", "last");
        long before = System.currentTimeMillis();
        String text = SessionClipboard.serialiseSessionContainers();

        StringBuilder expected = new StringBuilder();
        for (int i = 0; i <= 19; i++) {
            String name = "_NOINITSESSCO_" + i;
            expected.append(name).append(SessionClipboard.sessionContainers.getProperty(name, ""));
        }
        assertTrue(text, text.startsWith(TAG));
        String rest = text.substring(TAG.length());
        int end = rest.indexOf("_NOINITSESSCO_0");
        assertTrue(Long.parseLong(rest.substring(0, end)) - before < 1000);  // time of writing in ms
        assertEquals(expected.toString(), rest.substring(end));

        SessionClipboard.sessionContainers = null;
        SessionClipboard.parseClipboardString(text);
        assertEquals("B-42", SessionClipboard.getSessionContainerValue("_NOINITSESSCO_0"));
        assertEquals("2", SessionClipboard.getSessionContainerValue("_NOINITSESSCO_1"));
        assertEquals("ten", SessionClipboard.getSessionContainerValue("_NOINITSESSCO_10"));
        assertEquals("last", SessionClipboard.getSessionContainerValue("_NOINITSESSCO_19"));
        assertEquals("", SessionClipboard.getSessionContainerValue("_NOINITSESSCO_5"));
    }

    @Test
    public void aClipboardOlderThanTwentyMinutesOrNotOfTheAppletIsIgnored() {
        SessionClipboard.sessionContainers = null;
        SessionClipboard.setSessionContainerValue("_NOINITSESSCO_0", "now");
        long now = System.currentTimeMillis();
        SessionClipboard.parseClipboardString(TAG + (now - 21 * 60000) + "_NOINITSESSCO_0old_NOINITSESSCO_1");
        SessionClipboard.parseClipboardString("text _NOINITSESSCO_0other_NOINITSESSCO_1");
        SessionClipboard.parseClipboardString(TAG + "_NOINITSESSCO_0untimed_NOINITSESSCO_1");
        assertEquals("now", SessionClipboard.getSessionContainerValue("_NOINITSESSCO_0"));

        SessionClipboard.parseClipboardString(TAG + (now - 19 * 60000) + "_NOINITSESSCO_0recent_NOINITSESSCO_1");
        assertEquals("recent", SessionClipboard.getSessionContainerValue("_NOINITSESSCO_0"));
    }

    @Test
    public void onlyTheTwentySessionNamesAreSessionContainers() {
        SessionClipboard.sessionContainers = null;
        assertEquals(1, SessionClipboard.setSessionContainerValue("_NOINITSESSCO_19", "x"));
        assertEquals(0, SessionClipboard.setSessionContainerValue("_NOINITSESSCO_20", "x"));
        assertEquals(0, SessionClipboard.setSessionContainerValue("_NOINITSESSCO_01", "x"));
        assertFalse(SessionClipboard.containsSessionContainer("_NOINITSESSCO_20"));
        assertNull(SessionClipboard.getSessionContainerValue("_NOINITSESSCO_01"));
    }
}
