import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Alarm lists: the offline history, loaded whole with its progress bar, sorted on the client, saved as CSV */
public class AlarmOfflineHistoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void offlineHistoryLoadsSortsAndSavesAsCsv() throws Exception {
        try (AlarmPage p = new AlarmPage()) {
            p.assertValue(AlarmPage.co("HISON", "AlarmsListSize", "1"), "2");   // open: alarms 1 and 4 came
            int[] types = {2, 3, 5, 6, 7};
            for (int i = 0; i < 10; i++) {                  // 12 items: two load steps of at most 10 (the block size)
                p.flag(types[i % 5], true);
                p.flag(types[i % 5], false);
            }
            p.openOfflineView();
            for (String v : new String[] {"1", "2"}) {
                p.assertValue(AlarmPage.co("HISOFF", "AlarmsListSize", v), "0 / 12");
                p.offlineButton(v, "Load");
                p.assertValue(AlarmPage.co("HISOFF", "AlarmsListSize", v), "12 / 12");
                p.assertValue(AlarmPage.co("HISOFF", "LoadAlrsBargVal", v), "100");
                p.assertIds("HISOFF", v, "12 11 10 9 8 7 6 5 4 3 2 1");
            }
            assertTrue(p.requested("/cgi-bin/alarm.exe?0&lbk&his&0,10") && p.requested("/cgi-bin/alarm.exe?0&lbk&his&3,2"));
            assertTrue(p.requested("/cgi-bin/alarm2.exe?0&lbk&his&3,2,0,0,0,0,0"));

            for (String v : new String[] {"1", "2"}) {
                // sorted by item id, ascending
                p.set(AlarmPage.co("HISOFF", "SortAlrsColNr", v), "-1");
                p.offlineButton(v, "Sort");
                p.assertIds("HISOFF", v, "1 2 3 4 5 6 7 8 9 10 11 12");
                // the save dialog: the operator's choice of a file, made without a user
                File csv = new File(folder.getRoot(), "alarms" + v + ".csv");
                FileDialog chosen = new FileDialog((Frame) null) {
                    public void setVisible(boolean b) {
                    }
                };
                chosen.setDirectory(csv.getParent());
                chosen.setFile(csv.getName());
                ((AlarmMacroBase) Defines.alarmingMacros.get(AlarmPage.co("HISOFF", "AlarmsList", v))).fileDialog = chosen;
                p.offlineButton(v, "Save CSV");
                assertTrue(p.await(() -> csv.exists() && p.get(AlarmPage.co("HISOFF", "SaveAlrsAction", v)).equals("0")));
                List<String> lines = Files.readAllLines(csv.toPath());
                assertEquals(13, lines.size());
                assertEquals(v.equals("1") ? "Block Seq Nr;Item ID;Type ID;Alarm Descript;Time ON;Time OFF;Alarm State"
                        : "Item ID;Type ID;Alarm Descript;Time ON;Time OFF;Alarm State;Alarm Group;Alarm Prio", lines.get(0));
                assertTrue(lines.get(1), lines.get(1).startsWith(v.equals("1") ? "1;1;1;Motor 1;" : "1;1;Motor 1 overload;"));
            }
        }
    }
}
