import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The EventP scripts of web/paintersinit.itq (run once at start), web/painters.teq (on each
 * repaint, on view gained and lost) and web/painters2.teq; the blink, auto-increment and inactivity
 * containers that IMaster.run keeps.
 */
public class ViewScriptsTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("painters.html");
        assertTrue(HmiSession.await(() -> hmi.master.getCurrentPicture() != null));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static String co(String name) {
        return Defines.variableStore.getProperty(name);
    }

    static int number(String name) {
        return Integer.parseInt(co(name));
    }

    @Test
    public void eventScriptsRunAtInitOnRepaintAndOnViewGainedAndLost() throws Exception {
        assertEquals("done", co("InitState"));
        assertTrue(HmiSession.await(() -> "gained".equals(co("ViewState"))));
        int repaints = number("RepaintCount");
        hmi.snapshot();
        hmi.snapshot();
        assertTrue(number("RepaintCount") >= repaints + 2);

        hmi.click(40, 95); // "Next view"
        assertTrue(HmiSession.await(() -> "lost".equals(co("ViewState")) && "gained".equals(co("ViewState2"))));
        repaints = number("RepaintCount");
        hmi.snapshot();
        assertEquals(repaints, number("RepaintCount")); // the script of a view not shown does not run

        hmi.click(40, 95); // "Back"
        assertTrue(HmiSession.await(() -> "gained".equals(co("ViewState"))));
    }

    @Test
    public void runKeepsBlinkAutoIncrementAndInactivityContainers() throws Exception {
        String blink = co(Defines.BLINK_CO_KEY);
        assertTrue(HmiSession.await(() -> !blink.equals(co(Defines.BLINK_CO_KEY))));
        int counter = number(Defines.AUTO_INCR_CO_KEY);
        assertTrue(HmiSession.await(() -> number(Defines.AUTO_INCR_CO_KEY) > counter));

        assertTrue(HmiSession.await(() -> number(Defines.INACTIVITY_COUNTER_KEY) >= 2));
        hmi.click(600, 380); // a touch anywhere restarts the inactivity count
        assertTrue(HmiSession.await(() -> "0".equals(co(Defines.INACTIVITY_COUNTER_KEY))));
        Defines.lastCheckMs -= 125000;
        assertTrue(HmiSession.await(() -> "2".equals(co(Defines.MB_INACTIVITY_COUNTER_MIN))
                && number(Defines.MB_INACTIVITY_COUNTER) >= 125));
    }
}
