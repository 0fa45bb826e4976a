import static org.junit.Assert.*;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the operator actions rest on: the action codes of the teq files, the results the actions
 * compute, the limit checks of a typed value and the bounds of the warning lines.
 */
public class ActionRulesTest {

    @BeforeClass
    public static void runtime() {
        // the actions run only inside the applet, on its container store and PPO dictionary
        Defines.applet = new Applet();
        Defines.variableStore = new PropertyMap();
        Defines.ppoNames = new Hashtable();
    }

    static InfoSourceNDestination info(String type, String value) {
        InfoSourceNDestination i = new InfoSourceNDestination();
        i.type = type;
        i.value = value;
        return i;
    }

    static InfoSourceNDestination co(String name, String value) {
        Defines.variableStore.putProperty(name, value);
        return info(InfoSourceNDestination.TYPE_CONTAINER, name);
    }

    static String run(String name, InfoSourceNDestination dest, InfoSourceNDestination src, String... infos) {
        RuntimeMouseAction a = new RuntimeMouseAction(name, RuntimeMouseAction.MOUSE_DOWN_EVENT);
        a.destination = dest;
        a.source = src;
        for (String v : infos) {
            a.actionInfos.elements.addElement(info(InfoSourceNDestination.TYPE_STRING, v));
        }
        a.doTheAction2(null);
        return (dest == null) ? null : dest.getSourceValue2();
    }

    static RuntimeMouseAction load(int event, int action) {
        // no condition, event, action, then empty destination, source and action infos
        byte[] b = {0, (byte) event, (byte) action, 0, 0, 2, 0};
        RuntimeMouseAction a = new RuntimeMouseAction();
        a.loadFrom(new DataInputStream(new ByteArrayInputStream(b)));
        return a;
    }

    @Test
    public void actionAndEventCodesOfTheTeqFile() {
        assertEquals(RuntimeMouseAction.WRITE_SOURCE_TO_DEST, load(0, 2).actionName);
        assertEquals(RuntimeMouseAction.POP_UP_TOUCH_DIALOG, load(0, 4).actionName);
        assertEquals(RuntimeMouseAction.TOGGLE_SOURCE_VALUE, load(0, 19).actionName);
        assertEquals(RuntimeMouseAction.WRITE_OP_RESULT, load(0, 21).actionName);
        assertEquals(RuntimeMouseAction.NO_ACTION, load(0, 99).actionName);
        assertEquals(RuntimeMouseAction.MOUSE_UP_EVENT, load(1, 2).eventName);
        assertEquals(RuntimeMouseAction.APPLET_INIT, load(6, 2).eventName);
        assertEquals(RuntimeMouseAction.MOUSE_DOWN_EVENT, load(9, 2).eventName);
        // an increment reads its destination, so a PPO there is polled like a source
        assertEquals("SOURCE", load(0, 14).destination.direction);
        assertEquals("DESTINATION", load(0, 2).destination.direction);
    }

    @Test
    public void operationsWriteTheirResultAndSkipADivisionByZero() {
        InfoSourceNDestination r = co("R", "");
        String op = InfoSourceNDestination.TYPE_STRING;
        assertEquals("-6", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "SUB"), "1.9", "7.9"));
        assertEquals("3", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "DIV"), "7", "2"));
        assertEquals("1", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "%"), "7", "2"));
        // a quotient takes as many decimals as it needs, else ten, rounded up
        assertEquals("5.0", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "/"), "100", "20"));
        assertEquals("0.3333333334", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "/"), "1", "3"));
        assertEquals("0.3333333334", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "/"), "1", "0"));
        assertEquals("0.3333333334", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "DIV"), "1", "0"));
        // with one argument only nothing is written
        assertEquals("0.3333333334", run(RuntimeMouseAction.WRITE_OP_RESULT, r, info(op, "+"), "1"));
    }

    @Test
    public void toggleIncrementAndRemoveEditTheirDestination() {
        InfoSourceNDestination mode = co("Mode", "AUTO");
        run(RuntimeMouseAction.TOGGLE_SOURCE_VALUE, null, mode, "AUTO", "MAN");
        assertEquals("MAN", mode.getSourceValue2());
        run(RuntimeMouseAction.TOGGLE_SOURCE_VALUE, null, mode, "AUTO", "MAN");
        assertEquals("AUTO", mode.getSourceValue2());
        // without values a toggle switches 0 to 1 (and anything else to 0)
        InfoSourceNDestination bit = co("Bit", "0");
        run(RuntimeMouseAction.TOGGLE_SOURCE_VALUE, null, bit);
        assertEquals("1", bit.getSourceValue2());

        String text = InfoSourceNDestination.TYPE_STRING;
        assertEquals("3.5", run(RuntimeMouseAction.INCREMENT_DEST, co("N", "1"), info(text, "2.5")));
        assertEquals("", run(RuntimeMouseAction.INCREMENT_DEST, co("N", ""), info(text, "2")));
        assertEquals("ab", run(RuntimeMouseAction.REMOVE_SOURCE_FROM_DEST, co("T", "a-b-"), info(text, "-")));
    }

    @Test
    public void anActionWhoseConditionFailsDoesNothing() {
        RuntimeMouseAction a = new RuntimeMouseAction(RuntimeMouseAction.WRITE_SOURCE_TO_DEST,
                RuntimeMouseAction.MOUSE_DOWN_EVENT);
        a.destination = co("Out", "old");
        a.source = info(InfoSourceNDestination.TYPE_STRING, "new");
        Condition never = new Condition();
        never.condition = Condition.EQUAL;
        never.leftOperand = info(InfoSourceNDestination.TYPE_STRING, "1");
        never.rightOperand = info(InfoSourceNDestination.TYPE_STRING, "2");
        a.condition.operator = ConditionLogic.OPERATOR_ONE;
        a.condition.expr1.conditionType = ExpressionCondition.TYPE_CONDITION;
        a.condition.expr1.condition = never;
        assertEquals(0, a.doTheAction2(null));
        assertEquals("old", a.destination.getSourceValue2());
        a.condition.operator = ConditionLogic.OPERATOR_NOT;
        assertEquals(1, a.doTheAction2(null));
        assertEquals("new", a.destination.getSourceValue2());
    }

    static InfoSourceNDestinationExtended ppo(String format, String min, String max) {
        InfoSourceNDestinationExtended p = new InfoSourceNDestinationExtended();
        p.value = format + min;
        p.FORMAT = format;
        p.MIN_LIMIT = min;
        p.MAX_LIMIT = max;
        Defines.ppoNames.put(p.value, p);               // as the INITPPO.tcr line does
        return p;
    }

    @Test
    public void typedValuesAreCheckedAgainstTheLimitsInTheirFormat() {
        // DEC.1: raw tenths, as the value is written
        InfoSourceNDestinationExtended dec = ppo("DEC.1", "-500", "1500");
        assertTrue(dec.isInLimits("1500"));
        assertFalse(dec.isInLimits("1501"));
        assertFalse(dec.isInLimits("-501"));
        assertFalse(dec.isInLimits("15.5"));
        InfoSourceNDestinationExtended flt = ppo("FLT2DEC.1", "0", "100");
        assertTrue(flt.isInLimits("99.95"));
        assertFalse(flt.isInLimits("100.5"));
        InfoSourceNDestinationExtended time = ppo("HH:MM", "0800", "1700");
        assertFalse(time.isInLimits("0759"));
        assertTrue(time.isInLimits("1700"));
        assertTrue(ppo("HH:MM", " ", "1700").isInLimits("1200"));
        // without limits any number passes, a time only within the day
        assertTrue(ppo("DEC.1", " ", " ").isInLimits("99999"));
        assertFalse(ppo("HH:MM", " ", " ").isInDefaultLimits("2400"));
        assertFalse(ppo("HH:MM", " ", " ").isInDefaultLimits("1260"));
        assertTrue(ppo("HH:MM", " ", " ").isInDefaultLimits("2359"));
    }

    @Test
    public void theWarningLinesStopAtTheirMaximum() {
        IMaster master = new IMaster();
        master.messageBoxName = "box.teq";
        Defines.master = master;
        try {
            for (int i = 0; i < Defines.MAX_WARNING_LINES + 5; i++) {
                Defines.appendMsgBox("line " + i, 1);
            }
        } finally {
            Defines.master = null;
        }
        assertEquals(Defines.MAX_WARNING_LINES + 1, master.warningLines.size());
        assertEquals(Defines.STOP_LOG_ERROR_MSGS_MSG, master.warningLines.lastElement());
        assertEquals(1, Defines.msgBoxMode);
    }
}
