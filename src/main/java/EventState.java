public class EventState {

    public int version = 2;
    public RuntimeRepaintList labelStyle = new RuntimeRepaintList();
    public RuntimeMouseActionList positionStyle = new RuntimeMouseActionList();
    public TargetEventList lineStyle = new TargetEventList();
}
