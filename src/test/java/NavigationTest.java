import static org.junit.Assert.*;

import java.awt.Color;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * On web/views.html: view switches by TEQ index destination with the @CURRENT_PAGE and
 * @LAST_PAGE containers, a background teq, a modal pop-up layer, a CGI destination and a URL destination.
 * The URL destination leaves the page, so its test runs last (tests run in name order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NavigationTest {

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

    static String page() {
        return Defines.variableStore.getProperty(Defines.CURRENT_PAGE_KEY);
    }

    @Test
    public void aSwitchesViewsAndBackToTheLastPage() throws Exception {
        hmi.click(50, 311);                                          // Second
        assertEquals("vsecond.teq", page());
        assertEquals("vstart.teq", Defines.variableStore.getProperty(Defines.LAST_PAGE_KEY));
        assertEquals(Defines.getTeqIndexForName("vsecond.teq"), Defines.getPictureNr());
        // the header painted over the view comes from its background teq vheader.teq
        assertTrue(HmiSession.await(() -> new Color(hmi.snapshot().getRGB(300, 20)).equals(new Color(60, 90, 160))));
        hmi.click(50, 311);                                          // Back to @LAST_PAGE
        assertEquals("vstart.teq", page());
        assertEquals("vsecond.teq", Defines.variableStore.getProperty(Defines.LAST_PAGE_KEY));
    }

    @Test
    public void bAModalPopUpTakesTheClicksAlone() throws Exception {
        hmi.click(140, 311);                                         // Modal
        assertEquals("vmodal.teq", page());
        hmi.click(235, 51);                                          // the page's Click: 0 + 1
        hmi.click(200, 81);                                          // the hidden pop-up's Click does nothing
        assertEquals("1", Defines.variableStore.getProperty("Clicks"));

        hmi.click(60, 91);                                           // Open pop-up
        assertTrue(Defines.isModalForegroundSet());
        hmi.click(50, 311);                                          // Start, under the modal layer: refused
        assertEquals("vmodal.teq", page());
        hmi.click(200, 81);                                          // the pop-up's Click: + 10
        assertEquals("11", Defines.variableStore.getProperty("Clicks"));
        hmi.click(200, 131);                                         // Close
        assertFalse(Defines.isModalForegroundSet());
        hmi.click(50, 311);
        assertEquals("vstart.teq", page());
    }

    @Test
    public void cACgiDestinationCallsTheServer() throws Exception {
        hmi.click(235, 101);                                         // Steps 10 + 5
        assertEquals("15", hmi.plc.getValue("R110"));
        hmi.click(320, 311);                                         // Reset: cgi-bin/writeVal.exe?R110+0
        assertTrue(hmi.plc.getRequests().contains("/cgi-bin/writeVal.exe?R110+0"));
        assertEquals("0", hmi.plc.getValue("R110"));
    }

    @Test
    public void dAnUrlDestinationOpensTheDocumentInTheBrowser() throws Exception {
        hmi.click(230, 311);                                         // Manual: manual.html in _blank
        URL manual = hmi.url("manual.html");
        assertTrue(HmiSession.await(() -> hmi.host.getShownDocuments().contains(manual)));
    }
}
