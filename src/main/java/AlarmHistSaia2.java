public class AlarmHistSaia2 extends AlarmHistSaia {

	public int alarmGroup = -1;
	public int alarmPrio = -1;
	
	public AlarmHistSaia2() {
	}
	
	public static String getCsvHeader() {
		String text = "";
		try {
			text += "Item ID";
			text += Defines.CSV_SEPARATOR;
			text += "Type ID";
			text += Defines.CSV_SEPARATOR;
			text += "Alarm Descript";
			text += Defines.CSV_SEPARATOR;
			text += "Time ON";
			text += Defines.CSV_SEPARATOR;
			text += "Time OFF";
			text += Defines.CSV_SEPARATOR;
			text += "Alarm State";
			text += Defines.CSV_SEPARATOR;
			text += "Alarm Group";
			text += Defines.CSV_SEPARATOR;
			text += "Alarm Prio";
			//last line without separator
			text += Defines.LINE_END;
		} catch (Exception e) {
			System.out.println("! Exception in AlarmHistSaia2.getCsvHeaderLineStr()"+e.toString());
		}
		return text;
	}
	
	public String toCsvLine() {
		String text = "";
		try {
			text += Integer.toString(this.itemId);
			text += Defines.CSV_SEPARATOR;
			text += Integer.toString(this.alarmIndex);
			text += Defines.CSV_SEPARATOR;
			text += this.description;
			text += Defines.CSV_SEPARATOR;
			// Time ON
			if(this.timeOn.getTimeInMs() <= 0) {
				text += Defines.EMPTY_TIME;
			} else {
				timeBuffer.setTime(this.timeOn.getTimeInMs());
				if(this.timeOn.type == IMasterTimeStamp.TYPE_SAIA || this.timeOn.type == IMasterTimeStamp.TYPE_SECONDS || this.timeOn.type == IMasterTimeStamp.TYPE_SIMPLE) {
					text += Defines.formatDisplayDateTime(timeBuffer, true, Defines.DATE_TIME_FORMAT);
				} else {
					text += Defines.formatDisplayDateTime(timeBuffer, false, Defines.DATE_TIME_FORMAT);
				}
			}
			text += Defines.CSV_SEPARATOR;
			// Time OFF
			if(this.timeOff.getTimeInMs() <= 0) {
				text += Defines.EMPTY_TIME;
			} else {
				timeBuffer.setTime(this.timeOff.getTimeInMs());
				if(this.timeOff.type == IMasterTimeStamp.TYPE_SAIA || this.timeOff.type == IMasterTimeStamp.TYPE_SECONDS || this.timeOff.type == IMasterTimeStamp.TYPE_SIMPLE) {
					text += Defines.formatDisplayDateTime(timeBuffer, true, Defines.DATE_TIME_FORMAT);
				} else {
					text += Defines.formatDisplayDateTime(timeBuffer, false, Defines.DATE_TIME_FORMAT);
				}
			}
			text += Defines.CSV_SEPARATOR;
			text += this.state;
			text += Defines.CSV_SEPARATOR;
			text += Integer.toString(this.alarmGroup);
			text += Defines.CSV_SEPARATOR;
			text += Integer.toString(this.alarmPrio);
			//last line without separator
			text += Defines.LINE_END;
			
		} catch (Exception e) {
			System.out.println("! Exception in AlarmHistSaia2.toCsvLineStr()"+e.toString());
		}
		return text;
	} // end method
}
