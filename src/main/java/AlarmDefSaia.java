/**
 * Record of an active (defined) alarm of a Saia alarm list,
 * one line of the "lbk&def" answer: type;counter;timeOn;timeOff;ack;historyEntry
 */
public class AlarmDefSaia extends AlarmSaia {
	public int alarmCounter = -1;
	public int historyEntry = -1;

	public AlarmDefSaia() {
		this.timeOn.type = IMasterTimeStamp.TYPE_SIMPLE;
		this.timeOff.type = IMasterTimeStamp.TYPE_SIMPLE;
	}
}
