import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules the file-viewer lists rest on, without a session: how the text of a file or a container
 * turns into lines and cells (the escapes), and how a list's selection is set from a text of indexes and written back.
 */
public class FileViewerRulesTest {

    @Test
    public void escapesAndSeparatorCharactersBecomeLinesAndCells() {
        assertEquals("a\tb\nc", FileViewerP.decodeSeparators("a\\tb\\nc"));
        assertEquals("a\tb\nc", FileViewerP.decodeSeparators("a\u00A7b\u00A2c"));
        // an escaped backslash and unknown escapes stay as they are
        assertEquals("x\\\\n\\q", FileViewerP.decodeSeparators("x\\\\n\\q"));
        // the text an editor of the list gives back is stored escaped again
        assertEquals("a\\tb\\nc", FileViewerP.encodeDisplayText("a\tb\nc"));
    }

    @Test
    public void aSingleSelectListTakesTheFirstIndexAMultiSelectListToggles() {
        FileViewerP single = new FileViewerP();
        single.setSelectedIndexes("4+2");
        assertEquals("4", single.getSelectedIndexesString());
        single.selectIndex(1);
        assertEquals("1", single.getSelectedIndexesString());

        FileViewerP multi = new FileViewerP();
        multi.reloadFile = true;                                   // IS MULTISELECT
        multi.setSelectedIndexes("4+x+2");                         // a token that is no number is skipped
        assertEquals("4+2+", multi.getSelectedIndexesString());
        multi.selectIndex(4);                                      // chosen again: no more
        assertEquals("2+", multi.getSelectedIndexesString());
        multi.setSelectedIndexes("3+-1+5");                        // a negative index clears the selection
        assertEquals("", multi.getSelectedIndexesString());
        multi.setSelectedIndexes("1\n6");
        multi.setSelectedIndexes(" ");                             // an empty text leaves the selection
        assertEquals("1+6+", multi.getSelectedIndexesString());
    }
}
