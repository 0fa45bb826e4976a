import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The host stand-in opens the sample page served by the PLC stand-in, the applet
 * loads the dictionary and the views, shows the main view and keeps its values live.
 */
public class StartTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("index.html");
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    @Test
    public void startShowsTheMainViewOfThePage() throws Exception {
        assertTrue(HmiSession.await(() -> hmi.master.getCurrentPicture() != null));
        assertTrue(hmi.plc.getRequests().contains("/cgi-bin/GetSrvInfo.exe"));
        assertTrue(hmi.plc.getRequests().contains("/INITPPO.tcr"));
        Vector view = (Vector) hmi.master.teqList.elementAt(Defines.getPictureNr());
        assertEquals("main.teq", view.elementAt(1));
        // the bar graph of Level (42.57 of 0..100) is filled blue in its lower part only
        assertTrue(HmiSession.await(() -> blue(hmi.snapshot(), 335, 230)));
        assertFalse(blue(hmi.snapshot(), 335, 60));
    }

    @Test
    public void valuesOfThePlcShowFormattedAndFollowItsTable() throws Exception {
        assertTrue(HmiSession.await(() -> "21.5".equals(Defines.readString("Temperature").trim())));
        assertEquals("42.6", Defines.readString("Level").trim());
        assertEquals("1", Defines.readString("Pump").trim());
        // the PLC holds no value for the counter: the reply the server gives is shown
        assertEquals(PlcWebServer.UNKNOWN_VALUE, Defines.readString("Counter").trim());

        // an operator elsewhere writes the register: the view follows at the next poll
        try (InputStream in = hmi.url("cgi-bin/writeVal.exe?R100+305").openStream()) {
            in.readAllBytes();
        }
        assertTrue(HmiSession.await(() -> "30.5".equals(Defines.readString("Temperature").trim())));
    }

    static boolean blue(BufferedImage img, int x, int y) {
        return new Color(img.getRGB(x, y)).equals(Color.BLUE);
    }
}
