import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/mirror.html (BrowsingMode MIRROR, MirrorPPOName Page): the view shown and the PLC
 * variable Page follow each other, so every page in mirror mode shows the same view.
 */
public class MirrorBrowsingTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("mirror.html");
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    @Test
    public void theViewAndTheMirrorVariableFollowEachOther() throws Exception {
        assertTrue(HmiSession.await(() -> "vstart.teq".equals(Defines.readString("Page").trim())));
        hmi.click(50, 311);                                          // Second
        assertEquals("vsecond.teq", hmi.plc.getValue("T120"));

        // another page in mirror mode (or the PLC) shows the modal view: this one follows at the next poll
        hmi.plc.setValue("T120", "vmodal.teq");
        assertTrue(HmiSession.await(() -> Defines.getPictureNr() == Defines.getTeqIndexForName("vmodal.teq")));
        assertEquals("vmodal.teq", hmi.plc.getValue("T120"));
    }
}
