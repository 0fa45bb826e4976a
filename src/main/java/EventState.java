public class EventState {

    public int version = 2;
    public RuntimeRepaintList parameters = new RuntimeRepaintList();
    public RuntimeMouseActionList conditions = new RuntimeMouseActionList();
    public TargetEventList valueStore = new TargetEventList();
}
