import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Alarm lists: the rules the jobs rest on (replies per version, paging, time stamps, state colours, offline sort) */
public class AlarmRulesTest {

    @Test
    public void configPerVersion() {
        AlarmListSaia2 list = new AlarmListSaia2();
        list.parseCfgString("1;ALARMS;1;0;0;8;100;100;17;10");
        assertEquals("ALARMS", list.alarmListName);
        assertTrue(list.withHistory);
        assertEquals(8, list.defSize);
        assertEquals(100, list.defTextBase);
        assertEquals(17, list.histLevel);
        assertEquals(10, list.blockSize);
        list.version = 2;                                   // version 2: event size and level before the block size
        list.parseCfgString("2;ALARMS;1;0;0;8;100;100;17;3;1;20");
        assertEquals(3, list.eventSize);
        assertEquals(20, list.blockSize);
    }

    @Test
    public void version1LinesUntilEndWithStartIdsAndErrorReplies() {
        AlarmListSaia list = new AlarmListSaia();
        Vector rows = new Vector();
        String reply = "3;2;" + Long.toHexString(1000000L) + ";0;NAK;7\r\n5;1;f4240;f4628;ACK;9\r\nEnd\r\n";
        assertEquals(-1, list.parseNUpdateAlarmDefOnListVStrForIndexes(reply, rows, 0, 6, "0"));   // End: no more blocks
        assertEquals(2, rows.size());
        AlarmDefSaia a = (AlarmDefSaia) rows.elementAt(0);
        assertEquals(3, a.alarmTypeId);
        assertEquals(2, a.alarmCounter);
        assertEquals(1000000L, a.timeOn.getTimeInMs());
        assertEquals(IMasterAlarm.STATE_ACTIVE, a.state);
        assertEquals(7, a.historyEntry);
        assertEquals(1001000L, ((AlarmDefSaia) rows.elementAt(1)).timeOff.getTimeInMs());
        assertEquals("[3, 5]", list.defStartIds.toString());
        // a full page without End: the caller loads no more; an error reply gives no rows
        rows.removeAllElements();
        assertEquals(1, list.parseNUpdateAlarmDefOnListVStrForIndexes("3;2;0;0;NAK;7\r\n5;1;0;0;ACK;9\r\n", rows, 0, 0, "0"));
        rows.removeAllElements();
        assertEquals(-1, list.parseNUpdateAlarmDefOnListVStrForIndexes("-3", rows, 0, 6, "0"));
        assertEquals(0, rows.size());
        // history lines: blockSeqNr;itemId;typeId;on;off;ack
        assertEquals(1, list.parseNUpdateAlarmHisOnListVStrForIndexes("2;12;4;f4240;0;ACK\r\n", rows, 0, 6));
        AlarmHistSaia h = (AlarmHistSaia) rows.elementAt(0);
        assertEquals(12, h.itemId);
        assertEquals(4, h.alarmTypeId);
        assertEquals(IMasterAlarm.STATE_INACTIVE, h.state);
        list.parseNUpdateAlarmListOpenStr("-2");
        assertEquals("", list.alarmListNr);
        list.parseNUpdateAlarmListOpenStr("3");
        assertEquals("3", list.alarmListNr);
    }

    @Test
    public void version2LinesAndPosTotals() {
        AlarmListSaia2 list = new AlarmListSaia2();
        list.version = 2;
        Vector rows = new Vector();
        // page 1 of 7 lines: one alarm, 7 before it, 5 after it in the list: 13, and more blocks may follow
        assertEquals(1, list.parseNUpdateAlarmDefOnListVStrForIndexes("4;1;f4240;0;ACK;0;2;3;0;0;11\r\nPos=7/5\r\n", rows, 7, 13, "0"));
        assertEquals(13, list.lastLbkSortedPosSize);
        AlarmDefRecord a = (AlarmDefRecord) rows.elementAt(0);
        assertEquals(2, a.group);
        assertEquals(3, a.prio);
        assertEquals(11, a.historyEntry);
        assertEquals(IMasterAlarm.STATE_INACTIVE, a.state);
        assertEquals(1, list.getDefMaxPageNr(7));
        assertEquals(-1, list.parseNUpdateAlarmDefOnListVStrForIndexes("Pos=8/0\r\n", rows, 7, 13, "0"));  // the end
        rows.removeAllElements();
        list.parseNUpdateAlarmHisOnListVStrForIndexes("12;4;f4240;0;NAK;2;1\r\nPos=0/0\r\n", rows, 0, 6);
        AlarmHistSaia2 h = (AlarmHistSaia2) rows.elementAt(0);
        assertEquals(12, h.itemId);
        assertEquals(4, h.alarmTypeId);
        assertEquals(2, h.alarmGroup);
        assertEquals(1, h.alarmPrio);
        assertEquals(IMasterAlarm.STATE_ACTIVE, h.state);
        assertEquals(1, list.lastLbkSortedPosSize);
    }

    @Test
    public void pageIndexesAndDirection() {
        AlarmListSaia list = new AlarmListSaia();
        list.defSize = 8;
        list.histLevel = 17;
        assertEquals(1, list.getDefMaxPageNr(7));
        list.updateDefReadIndexes(1, 7);
        assertEquals(7, list.defReadFrom);
        assertEquals(7, list.defReadTo);                       // the last page ends at the last alarm
        assertEquals(2, list.getHisMaxPageNr(7));
        list.updateHisReadIndexes(2, 7);
        assertEquals(14, list.hisReadFrom);
        assertEquals(16, list.hisReadTo);
        // the page number decides the direction; page 0 always starts at the first alarm
        list.alarmListNr = "0";
        assertTrue(list.checkNUpdateStatusOrPageNrChanged(2));
        assertTrue(list.isForward);
        assertFalse(list.checkNUpdateStatusOrPageNrChanged(2));
        assertTrue(list.checkNUpdateStatusOrPageNrChanged(1));
        assertFalse(list.isForward);
        list.setNegativeFirstAlarmId(1, "9");
        assertEquals("9", list.getNegativeFirstAlarmId(1));
        assertEquals("0", list.getPositiveFirstAlarmId(0));
    }

    @Test
    public void saiaTimeStampsAreSecondsWithAnOfflineBit() {
        IMasterTimeStamp t = new IMasterTimeStamp(IMasterTimeStamp.TYPE_SAIA);
        t.time = 0x80000010L;
        assertEquals(16000L, t.getTimeInMs());
        assertTrue(t.isSaiaOfflineBitSet());
        t.type = IMasterTimeStamp.TYPE_SIMPLE;
        assertEquals(0x80000010L, t.getTimeInMs());
    }

    @Test
    public void stateColoursFollowTheTimesAndTheAcknowledge() {
        AlarmListSaia list = new AlarmListSaia();
        AlarmSaia a = new AlarmSaia();
        a.updateAlarmState(list);
        assertEquals(list.noStateColor, a.url);                    // never came: no state
        a.timeOn.time = 5;
        a.state = IMasterAlarm.STATE_ACTIVE;
        a.updateAlarmState(list);
        assertEquals(list.onNackedColor, a.url);                    // on, not acknowledged
        a.state = IMasterAlarm.STATE_INACTIVE;
        a.updateAlarmState(list);
        assertEquals(list.onAckedColor, a.url);                    // on, acknowledged
        a.timeOff.time = 6;
        a.updateAlarmState(list);
        assertEquals(list.offAckedColor, a.url);                 // gone, acknowledged
        a.state = IMasterAlarm.STATE_ACTIVE;
        a.updateAlarmState(list);
        assertEquals(list.offNackedColor, a.url);                    // gone, not acknowledged
    }

    @Test
    public void offlineSortKeysPerVersion() {
        AlarmListMacroExt macro = new AlarmListMacroExt();
        macro.hisoffEnabled = true;
        macro.hisoffParams.alarmListNr = "0";
        for (int i = 1; i <= 3; i++) {
            AlarmHistSaia2 h = new AlarmHistSaia2();
            h.itemId = i;
            h.alarmPrio = (i == 2) ? 1 : 3;
            h.timeOn.time = 100 - i;
            macro.hisoffParams.alarmRows.addElement(h);
        }
        macro.hisoffParams.version = 2;
        macro.applySortMode("-3");                                     // version 2: 3 is the prio, ascending
        assertEquals("2 1 3", ids(macro.hisoffParams.alarmRows));
        macro.hisoffParams.version = 1;
        macro.applySortMode("-4");                                     // version 1: 4 is the time on, ascending
        assertEquals("3 2 1", ids(macro.hisoffParams.alarmRows));
        macro.applySortMode("-1");                                     // item id, ascending
        assertEquals("1 2 3", ids(macro.hisoffParams.alarmRows));
    }

    private static String ids(Vector rows) {
        StringBuilder sb = new StringBuilder();
        for (Object o : rows) {
            sb.append((sb.length() > 0) ? " " : "").append(((AlarmHistSaia) o).itemId);
        }
        return sb.toString();
    }
}
