import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/params.html: the CSV files named by IMASTERHTMLTAGSFILENAME (params.csv) and
 * StaticHTMLTagsFileName (params-static.csv) override the page's applet tags through IMaster.getParameter,
 * and IMaster.parseIMasterHTMLTagsCSVFile's rules for reading them.
 */
public class PageParametersTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("params.html");
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    /** the value a view's HTML TAG source shows */
    static String tag(String name) {
        InfoSourceNDestination tag = new InfoSourceNDestination();
        tag.type = InfoSourceNDestination.TYPE_HTML_TAG;
        tag.value = name;
        return tag.getSourceValue2();
    }

    @Test
    public void theParameterFilesOverrideTheAppletTags() throws Exception {
        assertTrue(HmiSession.await(() -> hmi.master.getCurrentPicture() != null));
        assertTrue(hmi.plc.getRequests().contains("/params.csv"));
        assertTrue(hmi.plc.getRequests().contains("/params-static.csv"));
        // the page's TEQ0Name is main.teq; the static file's params.teq is the view loaded and shown
        Vector view = (Vector) hmi.master.teqList.elementAt(Defines.getPictureNr());
        assertEquals("params.teq", view.elementAt(1));
        assertEquals("Hall 2", tag("Area"));                  // the applet tag alone
        assertEquals("Line 7", tag("LineName"));              // static file over the applet tag
        assertEquals("Late", tag("Shift"));                   // tags file over the static file and the tag
        assertEquals("J. Smith", tag("Operator"));
        assertEquals("Bolts, M8", tag("Product"));            // only in the tags file
    }

    @Test(timeout = 10000)
    public void aTagNameEndingInThePpoPrefixIsShownAsItIs() {
        assertEquals("Area" + Defines.PPO_PREFIX, tag("Area" + Defines.PPO_PREFIX));
    }

    @Test
    public void aLineSplitsAtItsFirstSemicolonElseTabElseComma() {
        Hashtable table = new Hashtable();
        table.put("old", "x");
        hmi.master.parseIMasterHTMLTagsCSVFile("params-rules.csv", table);
        assertEquals("1,2\t3", table.get("a"));
        assertEquals("x,y", table.get("b"));
        assertEquals("z", table.get("c"));
        assertEquals("", table.get("e"));
        // lines without a separator or a name, and what the table held before, are gone
        assertEquals(4, table.size());
    }

    @Test
    public void aUtf16FileIsReadAndAMissingFileLeavesTheTable() {
        Hashtable table = new Hashtable();
        hmi.master.parseIMasterHTMLTagsCSVFile("params-utf16.csv", table);
        assertEquals("J\u00fcrgen M\u00fcller", table.get("Operator"));
        assertEquals("Nacht", table.get("Shift"));

        hmi.master.parseIMasterHTMLTagsCSVFile("params-missing.csv", table);
        assertEquals("Nacht", table.get("Shift"));
    }
}
