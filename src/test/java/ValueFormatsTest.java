import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The TCR formats: a raw PLC value is shown formatted, and an edited value is unformatted back to the raw
 * value that is written.
 */
public class ValueFormatsTest {

    static String show(String raw, String format) {
        return Defines.formatReadInfoExtended(raw, format);
    }

    static String write(String shown, String format) {
        return Defines.unformatToWriteInfoExtended(shown, format);
    }

    @Test
    public void decimalsAreShiftedIntoTheRawValueAndKeepTheSign() {
        assertEquals("21.5", show("215", "DEC.1"));
        assertEquals("-0.5", show("-5", "DEC.1"));
        assertEquals("0.07", show("7", "DEC.2"));
        // surplus decimals are cut, missing ones padded
        assertEquals("215", write("21.57", "DEC.1"));
        assertEquals("2100", write("21", "DEC.2"));
    }

    @Test
    public void floatsAreRoundedToTheirDecimalsWithCarry() {
        assertEquals("42.6", show("42.57", "FLT2DEC.1"));
        assertEquals("10.0", show("9.96", "FLT2DEC.1"));
        assertEquals("-3.50", show("-3.5", "FLT2DEC.2"));
        assertEquals("4", show("3.6", "FLT2DEC.0"));
    }

    @Test
    public void timesDatesAndHexRoundTrip() {
        assertEquals("09:30", show("930", "HH:MM"));
        assertEquals("09:30:05", show("93005", "HH:MM:SS"));
        assertEquals("H ff", show("255", "INT2HEX"));
        String[][] cases = { { "0930", "HH:MM" }, { "093005", "HH:MM:SS" }, { "1203", "DD.MM" },
                { "241203", "DD.MM.YY" }, { "255", "INT2HEX" } };
        for (String[] c : cases) {
            assertEquals(c[1], c[0], write(show(c[0], c[1]), c[1]));
        }
    }

    @Test
    public void plcWordsAreShownSigned() {
        assertEquals("-1", show("65535", "M_INT"));
        assertEquals("-1", show("4294967295", "M_DINT"));
        assertEquals("1.0", show("1065353216", "M_REAL"));
        // a value the PLC could not give stays as it came
        assertEquals("???", show("???", "M_INT"));
    }

    @Test
    public void errorRepliesOfTheServerAreRecognised() {
        assertEquals(-1, Defines.checkCGIReqResponseOK("!"));
        assertEquals(-1, Defines.checkCGIReqResponseOK("-1001"));
        assertEquals(1, Defines.checkCGIReqResponseOK("12"));
    }
}
