/**
 * alarm lists served by the standard alarm service of a Beckhoff web server
 * (IMaster.beckhoffServer): the request that finds the alarm and trend host
 * (CgiDataClient.findAlarmTrendHost) asks this service for the configuration of list 0
 */
public class AlarmListStandard {
    public static final String BECKHOFFALRSLISTCFGCGIREQSTDGETSERVICESTR = "cgi-bin/alarm.exe?list=0&action=config";
}
