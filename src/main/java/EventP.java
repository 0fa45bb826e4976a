import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

public class EventP extends MPainter implements EPainter {

    // Data
    protected Frame frame2 = null;
    protected EventState settings = new EventState(); // Event's style

    public EventP() {
    }

    public int getX() {
        return super.getX();
    }

    public int getY() {
        return super.getY();
    }

    public int getWidth() {
        return super.getWidth();
    }

    public int getHeight() {
        return super.getHeight();
    }

    public void repaintAll() {
        super.repaintAll();
    }

    public void paint2(Graphics mfg, int xstart, int ystart, int w, int h, Color mFrameColor, Color mTextColor,
            boolean drawFrame, boolean eraseBackground, Component theApplet, int mPainterDepth, int mPainterLayer,
            int husk) {

        this.parentComponent = theApplet;

        try {
            if (Defines.applet == null) {
                Graphics cg = mfg.create(xstart, ystart, w, h);
                // No applet: draw a placeholder frame
                cg.setColor(Color.black);
                // Frame color
                cg.setColor(Color.gray);
                cg
                        .drawRect(0, 0, w - 1, h - 1);
                cg.drawString("EventP", 5, 15);
                cg.dispose();
            } else {
                // Evaluate the condition list
                this.doAction2();

            }
        } catch (Exception e) {
            System.out.println("Exception in EventP paint() " + e.getMessage());
        }
    }

    public int doAction2() {
        int errcode = 0;
        try {
            if (Defines.runtimeMode) {
                // Update the disable on condition state
                this.checkDisableOnCondition();
                // Update the group disable on condition state
                this.checkDisableGroupOnCondition();
                if (disabledOnCondition == false && disabledGroupOnCondition == false) {
                    // For all actions
                    int i = 0;
                    while (i < this.conditions.getCount()) {
                        // Get the action
                        RuntimeMouseAction ele = this.conditions.getAction(i);
                        if (ele.eventName.equals(RuntimeMouseAction.APPLET_REPAINT_EVENT)) {
                            if (Defines.isModalForegroundSet() == true) {
                                // Only for sources of type 1
                                if (getSource().order == 1) {
                                    if (ele.actionName.equals(RuntimeMouseAction.GO_TO_ACTION_INDEX)) {
                                        boolean go_there = false;
                                        ConditionLogic cl = ele.condition;
                                        if (cl == null) {
                                            go_there = true;
                                        } else if (cl.operator.equals(ConditionLogic.OPERATOR_UNDEFINED)) {
                                            go_there = true;
                                        } else {
                                            if (cl.evaluate() == true) {
                                                go_there = true;
                                            } else {
                                                go_there = false;
                                            }
                                        }
                                        if (go_there == true) {
                                            int index = Integer.parseInt(ele.source.getSourceValue2());
                                            if (index < 0) {
                                                index = 0;
                                            }
                                            i = index - 1;
                                            errcode++;
                                        }
                                    } else {
                                        errcode += ele.doTheAction2(this);
                                    }
                                }
                            } else {
                                // No modal foreground
                                if (ele.actionName.equals(RuntimeMouseAction.GO_TO_ACTION_INDEX)) {
                                    boolean go_there = false;
                                    ConditionLogic cl = ele.condition;
                                    if (cl == null) {
                                        go_there = true;
                                    } else if (cl.operator.equals(ConditionLogic.OPERATOR_UNDEFINED)) {
                                        go_there = true;
                                    } else {
                                        if (cl.evaluate() == true) {
                                            go_there = true;
                                        } else {
                                            go_there = false;
                                        }
                                    }
                                    if (go_there == true) {
                                        int index = Integer.parseInt(ele.source.getSourceValue2());
                                        if (index < 0) {
                                            index = 0;
                                        }
                                        i = index - 1;
                                        errcode++;
                                    }
                                } else {
                                    errcode += ele.doTheAction2(this);
                                }
                            }
                        }
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in EventP doAction() " + e.getMessage());
        }
        return errcode;

    }

    public void loadFrom(DataInputStream dstream) throws IOException {
        try {
            super.loadFrom(dstream);
            settings.conditions = conditions;
            settings.parameters = parameters;
            settings.valueStore = valueStore;
        } catch (Exception e2) {
            System.out.println("! Exception in Event.loadFrom(), " + e2.getMessage());
        }

    }

    public int viewGainedFocus2() {
        int errcode = 0;
        super.runtimeMouseUp(0, 0);
        if (disabledOnCondition == false && disabledGroupOnCondition == false) {
            try {
                if (Defines.runtimeMode) {
                    // For all actions
                    int i = 0;
                    while (i < this.conditions.getCount()) {
                        // Get the action
                        RuntimeMouseAction ele = conditions.getAction(i);
                        if (ele.eventName.equals(RuntimeMouseAction.VIEW_GAINED_FOCUS)) {
                            errcode = errcode + ele.doTheAction2(this);
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                System.out.println("Exception in EventP viewGainedFocus() " + e.getMessage());
            }
        }
        return errcode;
    }

    public int viewLostFocus2() {
        int errcode = 0;
        super.runtimeMouseUp(0, 0);
        if (disabledOnCondition == false && disabledGroupOnCondition == false) {
            try {
                if (Defines.runtimeMode) {
                    // For all actions
                    int i = 0;
                    while (i < this.conditions.getCount()) {
                        // Get the action
                        RuntimeMouseAction ele = conditions.getAction(i);
                        if (ele.eventName.equals(RuntimeMouseAction.VIEW_LOST_FOCUS)) {
                            errcode = errcode + ele.doTheAction2(this);
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                System.out.println("Exception in EventP viewLostFocus() " + e.getMessage());
            }
        }
        return errcode;
    }
}
