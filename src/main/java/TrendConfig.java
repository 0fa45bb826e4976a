/**
 * Extends AlarmSaia with start and last indexes and simple-type on and off timestamps.
 */
public class TrendConfig extends AlarmSaia {
	public int startIndex = 0;
	public int lastIndex = -1;
	public TrendConfig() {
		super();
		this.timeOn.type = IMasterTimeStamp.TYPE_SIMPLE;
		this.timeOff.type = IMasterTimeStamp.TYPE_SIMPLE;
	}
}
