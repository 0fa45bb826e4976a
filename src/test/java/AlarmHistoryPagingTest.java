import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Alarm lists: the online history, both versions, a page at a time */
public class AlarmHistoryPagingTest {

    @Test
    public void historyPagesForwardAndBack() throws Exception {
        try (AlarmPage p = new AlarmPage()) {
            p.assertValue(AlarmPage.co("HISON", "AlarmsListSize", "2"), "2");    // alarms 1 and 4 came at start
            int[] types = {2, 3, 5, 6, 7, 8};
            for (int i = 0; i < 15; i++) {
                p.flag(types[i % 6], true);
                p.flag(types[i % 6], false);
            }
            for (String v : new String[] {"1", "2"}) {
                // 17 items, 7 lines a page, the newest first
                p.assertValue(AlarmPage.co("HISON", "AlarmsListSize", v), "17");
                p.assertValue(AlarmPage.co("HISON", "MaxPageNr", v), "2");
                p.assertIds("HISON", v, "17 16 15 14 13 12 11");
                p.button("HISON", v, ">");
                p.assertIds("HISON", v, "10 9 8 7 6 5 4");
                p.button("HISON", v, ">");
                p.assertIds("HISON", v, "3 2 1");
                assertEquals("2", p.get(AlarmPage.co("HISON", "PageNr", v)));
                // back to page 1: the 7 items before the first of page 2
                p.button("HISON", v, "<");
                p.assertIds("HISON", v, "10 9 8 7 6 5 4");
            }
            assertTrue(p.requested("/cgi-bin/alarm.exe?0&lbk&his&3,-7"));
            assertTrue(p.requested("/cgi-bin/alarm2.exe?0&lbk&his&3,-7,0,0,0,0,0"));
        }
    }
}
