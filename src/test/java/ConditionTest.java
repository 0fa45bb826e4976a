import static org.junit.Assert.*;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The conditions of the painters' config entries as a view stores them (PainterConfig.loadFrom with a
 * Condition or a ConditionLogic) and their evaluation on container values.
 */
public class ConditionTest {

    static final int EQ = 1, NE = 3, GT = 4;
    static final int AND = 1, OR = 2, NOT = 3;

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);

    @Before
    public void runtime() {
        Defines.applet = new Applet();
        Defines.variableStore = new PropertyMap();
    }

    @After
    public void editor() {
        Defines.applet = null;
    }

    void operand(int type, String value) throws IOException {
        out.writeByte(2);
        out.writeByte(type);
        out.writeUTF(value);
    }

    /** Condition.load: the container A compared with a constant */
    void condition(int op, String constant) throws IOException {
        out.writeByte(2);
        out.writeByte(op);
        operand(5, "A");
        operand(3, constant);
    }

    /** ConditionLogic.loadFrom3 with two conditions */
    void logic(int op, int op1, String c1, int op2, String c2) throws IOException {
        out.writeByte(2);
        out.writeByte(op);
        out.write(new byte[] {2, 1});
        condition(op1, c1);
        out.write(new byte[] {2, 1});
        condition(op2, c2);
    }

    /** the head of a HIDE config entry: the condition (none, Condition or ConditionLogic) follows */
    void head(int condSel) throws IOException {
        bytes.reset();
        out.writeByte(condSel);
        out.writeByte(2);
        operand(3, "");
    }

    ConditionLogic load() {
        PainterConfig config = new PainterConfig("");
        config.loadFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(PainterConfig.HIDE_THE_PAINTER, config.sourceName);
        return config.bindings;
    }

    ConditionLogic single(int op, String constant) throws IOException {
        head(1);
        condition(op, constant);
        return load();
    }

    ConditionLogic logical(int op, int op1, String c1, int op2, String c2) throws IOException {
        head(2);
        logic(op, op1, c1, op2, c2);
        return load();
    }

    static void set(String value) {
        Defines.variableStore.setProperty("A", value);
    }

    @Test
    public void numbersCompareAsNumbersAndOtherTextsAsText() throws IOException {
        ConditionLogic greater = single(GT, "99.5");
        ConditionLogic equal = single(EQ, "1");
        set("100");
        assertTrue(greater.evaluate()); // though the text is the shorter
        set("1.0");
        assertTrue(equal.evaluate());
        set("abc");
        assertFalse(equal.evaluate());
        assertTrue(single(EQ, "abc").evaluate());
        assertTrue(single(NE, "abd").evaluate());
        assertFalse(greater.evaluate()); // texts compare by length: "abc" is not longer than "99.5"
    }

    @Test
    public void logicOperatorsCombineTwoConditions() throws IOException {
        set("5");
        assertTrue(logical(AND, GT, "1", NE, "6").evaluate());
        assertFalse(logical(AND, GT, "1", EQ, "6").evaluate());
        assertTrue(logical(OR, GT, "7", EQ, "5").evaluate());
        assertFalse(logical(OR, GT, "7", EQ, "6").evaluate());
        assertTrue(logical(NOT, GT, "7", EQ, "5").evaluate());
        assertTrue(logical(0, EQ, "5", EQ, "6").evaluate()); // one: the first condition only
        assertTrue(logical(4, EQ, "6", EQ, "6").evaluate()); // undefined: always
        head(0);
        assertTrue(load().evaluate()); // no condition
    }

    @Test
    public void withoutAppletEveryConditionHolds() throws IOException {
        ConditionLogic never = logical(AND, EQ, "1", EQ, "2");
        set("1");
        assertFalse(never.evaluate());
        Defines.applet = null; // the view editor shows every painter
        assertTrue(never.evaluate());
    }
}
