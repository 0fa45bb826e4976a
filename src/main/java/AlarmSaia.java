/**
 * Chooses the color for this alarm from the five colors held by the alarm list, and stores it in
 * url. It starts from noStateColor. A nonzero timeOn picks onNackedColor for STATE_ACTIVE or
 * onAckedColor for STATE_INACTIVE. A nonzero timeOff is checked afterwards, so offNackedColor or
 * offAckedColor wins when both times are set.
 */
public class AlarmSaia  extends AlarmRecord {
 
	public  int alarmTypeId = -1 ;
	public  String url = IMasterAlarm.WHITE_RGB;
	    
    
	//selects the alarm list path matching the alarm state and times
	public int updateAlarmState(AlarmListImplDefault myAlarmListImpl  ) {
		int result=-1;
		
		try{
			 url =  myAlarmListImpl.noStateColor;
			 
			 if(timeOn.getTimeInMs() != 0) {
			    	if(	state == IMasterAlarm.STATE_ACTIVE) url =  myAlarmListImpl.onNackedColor;
			    	if(	state == IMasterAlarm.STATE_INACTIVE) url =  myAlarmListImpl.onAckedColor;
			    }
			    
			    if(timeOff.getTimeInMs() != 0) {
			    	if(	state == IMasterAlarm.STATE_ACTIVE ) url =  myAlarmListImpl.offNackedColor;
			    	if(	state == IMasterAlarm.STATE_INACTIVE) url =  myAlarmListImpl.offAckedColor;
			    }
				
		}catch(Exception ee) {
				System.out.println("! Exception in AlarmSaia.updtateAlarmDefStateWithTimeOnVal()"+ee.toString() );
		}
		
		return result ;
	}
	
	

	
	
	 
	
	
}
