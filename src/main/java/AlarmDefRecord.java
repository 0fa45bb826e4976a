/**
 * Record of an active (defined) alarm of a version 2 Saia alarm list (alarm2.exe),
 * one line of the "lbk&def" answer: type;counter;timeOn;timeOff;ack;disable;group;prio;autoMode;delMode;historyEntry
 */
public class AlarmDefRecord extends AlarmDefSaia {
	public int disable = -1;
	public int group = -1;
	public int prio = -1;
	public int autoMode = -1;
	public int delMode = -1;
}
