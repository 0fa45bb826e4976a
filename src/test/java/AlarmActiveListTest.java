import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

/** Alarm lists: the active alarms of the PLC's list, both versions, follow the PLC */
public class AlarmActiveListTest {

    @Test
    public void activeAlarmsShowWithTextsAndStateColoursAndFollowThePlc() throws Exception {
        try (AlarmPage p = new AlarmPage()) {
            for (String v : new String[] {"1", "2"}) {
                // opened by the name in AlarmListName, a page of the 8 alarm types: 1 and 4 are on, not acknowledged
                assertTrue(p.awaitRow("DEFON", v, 1, "1", AlarmPage.ON_NACKED));
                p.assertValue(AlarmPage.co("DEFON", "AlarmsListSize", v), "8");
                p.assertValue(AlarmPage.co("DEFON", "MaxPageNr", v), "1");
                p.assertIds("DEFON", v, "1 2 3 4 5 6 7");
                assertEquals("Motor 1 overload", p.row("DEFON", v, 1, "1")[v.equals("1") ? 2 : 4]);
                assertEquals(AlarmPage.NO_STATE, p.row("DEFON", v, 1, "2")[0]);
            }
            assertTrue(p.requested("/cgi-bin/alarm.exe?open&ALARMS") && p.requested("/cgi-bin/alarm2.exe?open&ALARMS"));
            int red = new Color(255, 90, 90).getRGB();
            assertTrue(p.await(() -> p.s.snapshot().getRGB(500, AlarmPage.top("DEFON", "1") + 4) == red));   // as painted

            p.flag(2, true);
            for (String v : new String[] {"1", "2"}) {
                assertTrue(p.awaitRow("DEFON", v, 1, "2", AlarmPage.ON_NACKED));
                assertNotEquals("--", p.row("DEFON", v, 1, "2")[v.equals("1") ? 3 : 5]);
            }
            p.flag(2, false);
            for (String v : new String[] {"1", "2"}) {
                assertTrue(p.awaitRow("DEFON", v, 1, "2", AlarmPage.OFF_NACKED));
            }
        }
    }
}
