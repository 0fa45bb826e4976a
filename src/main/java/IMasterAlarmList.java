/**
 * Empty interface with no members; implementing it adds no methods.
 */
public interface IMasterAlarmList
{
}
