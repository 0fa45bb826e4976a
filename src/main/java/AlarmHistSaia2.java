/**
 * Extends the alarm history record with an alarm group and a priority and writes it as an
 * eight-column CSV row: item id, type id, description, time on, time off, state, group and
 * priority. Unlike the parent row it has no block sequence number column. The time columns follow
 * the parent's rules, with a double dash for unset times and the type deciding the formatter flag.
 * The header and the row must keep the same column order.
 */
public class AlarmHistSaia2 extends AlarmHistSaia {

	/**
	 * Like the inherited ids, both fields start at -1 and are written unchanged when never set.
	 */
	public int alarmGroup = -1;
	public int alarmPrio = -1;
	
	public AlarmHistSaia2() {
	}
	
	/**
	 * This static method hides the parent's header rather than overriding it, so a call through
	 * the AlarmHistSaia class returns the seven-column header.
	 */
	public static String getCsvHeader() {
		String text = "";
		try {
			text += "Item ID";
			text += Defines.SEMICOLON;
			text += "Type ID";
			text += Defines.SEMICOLON;
			text += "Alarm Descript";
			text += Defines.SEMICOLON;
			text += "Time ON";
			text += Defines.SEMICOLON;
			text += "Time OFF";
			text += Defines.SEMICOLON;
			text += "Alarm State";
			text += Defines.SEMICOLON;
			text += "Alarm Group";
			text += Defines.SEMICOLON;
			text += "Alarm Prio";
			//last line without separator
			text += Defines.NEWLINE;
		} catch (Exception e) {
			System.out.println("! Exception in AlarmHistSaia2.getCsvHeaderLineStr()"+e.toString());
		}
		return text;
	}
	
	/**
	 * Unlike the header, this is a real override, so any AlarmHistSaia2 instance produces eight
	 * columns even when it is held as an AlarmHistSaia; the header must therefore be chosen by the
	 * runtime class.
	 */
	public String toCsvLine() {
		String text = "";
		try {
			text += Integer.toString(this.itemId);
			text += Defines.SEMICOLON;
			text += Integer.toString(this.alarmTypeId);
			text += Defines.SEMICOLON;
			text += this.description;
			text += Defines.SEMICOLON;
			// Time ON
			if(this.timeOn.getTimeInMs() <= 0) {
				text += Defines.DOUBLE_DASH;
			} else {
				timeBuffer.setTime(this.timeOn.getTimeInMs());
				if(this.timeOn.type == IMasterTimeStamp.TYPE_SAIA || this.timeOn.type == IMasterTimeStamp.TYPE_SECONDS || this.timeOn.type == IMasterTimeStamp.TYPE_SIMPLE) {
					text += Defines.formatDisplayDateTime(timeBuffer, true, Defines.DISPLAY_DATE_TIME);
				} else {
					text += Defines.formatDisplayDateTime(timeBuffer, false, Defines.DISPLAY_DATE_TIME);
				}
			}
			text += Defines.SEMICOLON;
			// Time OFF
			if(this.timeOff.getTimeInMs() <= 0) {
				text += Defines.DOUBLE_DASH;
			} else {
				timeBuffer.setTime(this.timeOff.getTimeInMs());
				if(this.timeOff.type == IMasterTimeStamp.TYPE_SAIA || this.timeOff.type == IMasterTimeStamp.TYPE_SECONDS || this.timeOff.type == IMasterTimeStamp.TYPE_SIMPLE) {
					text += Defines.formatDisplayDateTime(timeBuffer, true, Defines.DISPLAY_DATE_TIME);
				} else {
					text += Defines.formatDisplayDateTime(timeBuffer, false, Defines.DISPLAY_DATE_TIME);
				}
			}
			text += Defines.SEMICOLON;
			text += this.state;
			// Group and priority come after state, matching the last two header columns.
			text += Defines.SEMICOLON;
			text += Integer.toString(this.alarmGroup);
			text += Defines.SEMICOLON;
			text += Integer.toString(this.alarmPrio);
			//last line without separator
			text += Defines.NEWLINE;
			
		} catch (Exception e) {
			System.out.println("! Exception in AlarmHistSaia2.toCsvLineStr()"+e.toString());
		}
		return text;
	} // end method
}
