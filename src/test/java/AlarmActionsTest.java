import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Alarm lists: acknowledge, delete, enable and disable one alarm, one type or the whole list */
public class AlarmActionsTest {

    @Test
    public void actionContainerCommandsChangeTheAlarmsInThePlc() throws Exception {
        try (AlarmPage p = new AlarmPage()) {
            // version 1: select the first row (type 1, on) and acknowledge it; version 2 shows it too
            assertTrue(p.awaitRow("DEFON", "1", 1, "1", AlarmPage.ON_NACKED));
            p.selectFirstRow("DEFON", "1");
            p.button("DEFON", "1", "Ack");
            assertTrue(p.awaitRow("DEFON", "2", 1, "1", AlarmPage.ON_ACKED));
            assertTrue(p.requested("/cgi-bin/alarm.exe?0&ack&def&type&1"));

            // version 2: disable the whole list, alarm 4 goes; enable it, alarm 4 comes again
            p.button("DEFON", "2", "Dis all");
            assertTrue(p.awaitRow("DEFON", "1", 1, "4", AlarmPage.OFF_NACKED));
            p.button("DEFON", "2", "Ena all");
            assertTrue(p.awaitRow("DEFON", "1", 1, "4", AlarmPage.ON_NACKED));
            assertTrue(p.requested("/cgi-bin/alarm2.exe?0&dis&def&list&0,0")
                    && p.requested("/cgi-bin/alarm2.exe?0&ena&def&list&0,0"));

            // version 2 history: the disable made alarms 1 and 4 go, the enable made them come again (items 3 and 4);
            // acknowledge the type of the newest item, alarm 4: its items 4 (on) and 2 (gone)
            p.assertIds("HISON", "2", "4 3 2 1");
            p.selectFirstRow("HISON", "2");
            p.button("HISON", "2", "Ack type");
            assertTrue(p.awaitRow("HISON", "1", 1, "4", AlarmPage.ON_ACKED));
            assertTrue(p.awaitRow("HISON", "1", 1, "2", AlarmPage.OFF_ACKED));
            assertTrue(p.awaitRow("HISON", "1", 1, "3", AlarmPage.ON_NACKED));

            // version 1 history: delete the newest item
            p.selectFirstRow("HISON", "1");
            p.button("HISON", "1", "Delete");
            p.assertIds("HISON", "2", "3 2 1");
            assertTrue(p.requested("/cgi-bin/alarm.exe?0&del&his&item&4"));
        }
    }
}
