import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Alarm lists: filter, sort, group and priority as the view's containers set them */
public class AlarmFilterSortTest {

    @Test
    public void listsAskThePlcForTheFilteredSortedGroupAndPriority() throws Exception {
        try (AlarmPage p = new AlarmPage()) {
            assertTrue(p.awaitRow("DEFON", "2", 1, "7", AlarmPage.NO_STATE));
            p.flag(2, true);                                                    // alarm 2, prio 2, comes: item 3

            // version 1: only the alarms that are on
            p.set(AlarmPage.co("DEFON", "FilterMode", "1"), "1");
            p.assertIds("DEFON", "1", "1 2 4");
            assertTrue(p.requested("/cgi-bin/alarm.exe?0&lbk&def&0,7,1,0"));

            // version 2: group 2, sorted by prio, the highest first
            p.set(AlarmPage.co("DEFON", "GroupMode", "2"), "2");
            p.set(AlarmPage.co("DEFON", "SortMode", "2"), "2");
            p.assertIds("DEFON", "2", "6 5 4");
            p.assertValue(AlarmPage.co("DEFON", "AlarmsListSize", "2"), "3");
            assertTrue(p.requested("/cgi-bin/alarm2.exe?0&lbk&def&0,7,0,2,2,0"));

            // version 2 history: prio 1 only (3 items in the history: 3 at most)
            p.assertIds("HISON", "2", "3 2 1");
            p.set(AlarmPage.co("HISON", "PrioMode", "2"), "1");
            p.assertIds("HISON", "2", "2 1");
            assertTrue(p.requested("/cgi-bin/alarm2.exe?0&lbk&his&0,3,0,0,0,0,1"));
        }
    }
}
