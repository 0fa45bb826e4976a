public class AlarmSaia  extends AlarmRecord {
 
	public  int alarmIndex = -1 ;
	    
    
	//selects the alarm list path matching the alarm state and times
	public int updateAlarmState(AlarmListImplDefault myAlarmListImpl  ) {
		int result=-1;
		
		try{
			 url =  myAlarmListImpl.alarmListUrlPath;
			 
			 if(timeOn.getTime() != 0) {
			    	if(	state == IMasterAlarm.STATE_ACTIVE) url =  myAlarmListImpl.alarmListCfgPath;
			    	if(	state == IMasterAlarm.STATE_INACTIVE) url =  myAlarmListImpl.alarmListHisPath;
			    }
			    
			    if(timeOff.getTime() != 0) {
			    	if(	state == IMasterAlarm.STATE_ACTIVE ) url =  myAlarmListImpl.alarmListDefPath;
			    	if(	state == IMasterAlarm.STATE_INACTIVE) url =  myAlarmListImpl.alarmListStatusPath;
			    }
				
		}catch(Exception ee) {
				System.out.println("! Exception in AlarmSaia.updtateAlarmDefStateWithTimeOnVal()"+ee.toString() );
		}
		
		return result ;
	}
	
	

	
	
	 
	
	
}
