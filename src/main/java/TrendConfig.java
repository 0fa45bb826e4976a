public class TrendConfig extends AlarmSaia {
	public int startIndex = 0;
	public int lastIndex = -1;
	public TrendConfig() {
		super();
		this.startTime.type = IMasterTimeStamp.TYPE_SIMPLE;
		this.endTime.type = IMasterTimeStamp.TYPE_SIMPLE;
	}
}
