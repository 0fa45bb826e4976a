public class AlarmHistSaia extends AlarmSaia {
	public int itemId = -1;
	public int blockSeqNr = -1;
	
	public AlarmHistSaia() {
		this.timeOn.type = IMasterTimeStamp.TYPE_SIMPLE;
		this.timeOff.type = IMasterTimeStamp.TYPE_SIMPLE;
	}
	
	
	public static String getCsvHeader() {
		String text = "";
		try {
			text += "Block Seq Nr";
			text += Defines.CSV_SEPARATOR;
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
			//last line without separator
			text += Defines.LINE_END;
		} catch (Exception e) {
			System.out.println("! Exception in AlarmHistSaia.getCsvHeaderLineStr()"+e.toString());
		}
		return text;
	}
	
	public String toCsvLine() {
		String text = "";
		try {
			
			text += Integer.toString(this.blockSeqNr);
			text += Defines.CSV_SEPARATOR;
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
			//last line without separator
			text += Defines.LINE_END;
			
		} catch (Exception e) {
			System.out.println("! Exception in AlarmHistSaia.toCsvLineStr()"+e.toString());
		}
		return text;
	} // end method
}
