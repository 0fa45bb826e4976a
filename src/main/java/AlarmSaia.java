public class AlarmSaia  extends AlarmRecord {
 
	public  int alarmTypeId = -1 ;
	public  String url = IMasterAlarm.WHITE_RGB;
	    
    
	//selects the alarm list path matching the alarm state and times
	public int updateAlarmState(AlarmListImplDefault myAlarmListImpl  ) {
		int result=-1;
		
		try{
			 url =  myAlarmListImpl.alarmListUrlPath;
			 
			 if(timeOn.getTimeInMs() != 0) {
			    	if(	state == IMasterAlarm.STATE_ACTIVE) url =  myAlarmListImpl.alarmListCfgPath;
			    	if(	state == IMasterAlarm.STATE_INACTIVE) url =  myAlarmListImpl.alarmListHisPath;
			    }
			    
			    if(timeOff.getTimeInMs() != 0) {
			    	if(	state == IMasterAlarm.STATE_ACTIVE ) url =  myAlarmListImpl.alarmListDefPath;
			    	if(	state == IMasterAlarm.STATE_INACTIVE) url =  myAlarmListImpl.alarmListStatusPath;
			    }
				
		}catch(Exception ee) {
				System.out.println("! Exception in AlarmSaia.updtateAlarmDefStateWithTimeOnVal()"+ee.toString() );
		}
		
		return result ;
	}
	
	

	
	
	 
	
	
}
