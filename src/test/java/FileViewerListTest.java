import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.TextArea;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/files.html (files.teq): file-viewer lists without an alarm macro. The first list shows the
 * lines of web/files-products.txt read from the web server, with a scroll bar, and writes the row chosen by a click
 * or by the container FilesGoTo as its index (FilesIndex), its line (FilesItem) and its column 1 (the PLC variable
 * Product, T140); the second shows the lines of the container FilesRecipes, several rows chosen, the first ones by
 * the container FilesPreset (filesinit.itq: "1+3").
 */
public class FileViewerListTest {

    static HmiSession hmi;
    static FileViewerP products, recipes;
    static int rowHeight;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("files.html");
        assertTrue(HmiSession.await(() -> hmi.master.getCurrentPicture() != null
                && hmi.plc.getRequests().contains("/cgi-bin/ReadFile.exe?files-products.txt")));
        List<FileViewerP> lists = new ArrayList<>();
        PaintersList layers = hmi.master.getCurrentPicture().getLayers().getLayers();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.getPainterInfoAt(i).getPainter() instanceof FileViewerP) {
                lists.add((FileViewerP) layers.getPainterInfoAt(i).getPainter());
            }
        }
        products = lists.get(0);
        recipes = lists.get(1);
        rowHeight = hmi.master.getFontMetrics(products.font).getHeight();
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static String co(String name) {
        return Defines.variableStore.hasProperty(name) ? Defines.variableStore.getProperty(name) : "";
    }

    /** clicks row r (0: the top row shown) of the products list at 10,24 (300x150, scroll bar at its right) */
    static void clickProductRow(int r) throws Exception {
        hmi.click(100, 24 + r * rowHeight + rowHeight / 2);
    }

    /** a page up on the scroll bar: the products list shows its first rows, the first one chosen */
    static void toTop() throws Exception {
        hmi.click(298, 24 + 40);
        assertProductChosen("0", "1\tFlour\t5", "Flour");
    }

    /** the products list shows its r-th row (0: the top row shown) selected */
    static boolean productRowShownSelected(int r) {
        return !Color.WHITE.equals(new Color(hmi.snapshot().getRGB(270, 24 + r * rowHeight + rowHeight / 2)));
    }

    static void assertProductChosen(String index, String line, String name) throws Exception {
        HmiSession.await(() -> co("FilesIndex").equals(index) && co("FilesItem").equals(line)
                && name.equals(hmi.plc.getValue("T140")));
        assertEquals(index + " " + line + " " + name, co("FilesIndex") + " " + co("FilesItem") + " " + hmi.plc.getValue("T140"));
    }

    /** the line and the name of the chosen product are written (a choice by data: its index is not written back) */
    static void assertProductChosen(String line, String name) throws Exception {
        HmiSession.await(() -> co("FilesItem").equals(line) && name.equals(hmi.plc.getValue("T140")));
        assertEquals(line + " " + name, co("FilesItem") + " " + hmi.plc.getValue("T140"));
    }

    @Test
    public void aClickedLineOfTheServersFileIsWrittenToTheListsDestinations() throws Exception {
        toTop();
        clickProductRow(2);
        // the comment line (#!) and the column line (#sp;) are no rows; the cells are the tab separated parts
        assertProductChosen("2", "3\tSalt\t1", "Salt");
        assertTrue(hmi.plc.getRequests().contains("/cgi-bin/writeVal.exe?T140+Salt"));
        assertTrue(HmiSession.await(() -> productRowShownSelected(2) && !productRowShownSelected(1)));
    }

    @Test
    public void theScrollBarMovesTheSelectionAndPages() throws Exception {
        toTop();
        hmi.click(298, 24 + 150 - 8);                                // down button: the next row
        assertProductChosen("1", "2\tSugar\t12", "Sugar");
        hmi.click(298, 24 + 110);                                    // track under the middle: a page down, to the end
        assertProductChosen("11", "12\tNuts\t9", "Nuts");
        assertTrue(HmiSession.await(() -> productRowShownSelected(9)));
        toTop();                                                     // track over the middle: a page up, to the top
        assertTrue(HmiSession.await(() -> productRowShownSelected(0)));
    }

    @Test
    public void aLineChosenByDataIsSelectedWrittenAndScrolledTo() throws Exception {
        toTop();
        Defines.variableStore.setProperty("FilesGoTo", "11");      // under the rows shown: the list scrolls to it
        assertProductChosen("12\tNuts\t9", "Nuts");
        assertEquals("", co("FilesGoTo"));                           // taken once
        assertTrue(HmiSession.await(() -> productRowShownSelected(9)));
    }

    @Test
    public void aMultiSelectListOfAContainerTogglesItsRows() throws Exception {
        // chosen first by FilesPreset; the indexes are written each followed by '+', column 0 joined by '+'
        assertTrue(HmiSession.await(() -> co("FilesPicked").equals("1+3+") && co("FilesPickedNames").equals("Cake+Soup")));
        assertEquals("", co("FilesPreset"));
        hmi.click(100, 204 + rowHeight / 2);                           // Bread: chosen too
        assertTrue(HmiSession.await(() -> co("FilesPicked").equals("1+3+0+") && co("FilesPickedNames").equals("Cake+Soup+Bread")));
        hmi.click(100, 204 + rowHeight + rowHeight / 2);               // Cake: no more
        assertTrue(HmiSession.await(() -> co("FilesPicked").equals("3+0+") && co("FilesPickedNames").equals("Soup+Bread")));

        // new lines in the container: the list shows them and nothing is chosen
        InfoSourceNDestination c = new InfoSourceNDestination();
        c.type = InfoSourceNDestination.TYPE_CONTAINER;
        c.value = "FilesRecipes";
        c.setSourceValue2("Tea\\t1 cup\\nCoffee\\t2 cups");
        assertTrue(HmiSession.await(() -> recipes.selectedIndexes.isEmpty() && co("FilesPickedNames").equals("")));
        hmi.click(100, 204 + rowHeight + rowHeight / 2);
        assertTrue(HmiSession.await(() -> co("FilesPicked").equals("1+") && co("FilesPickedNames").equals("Coffee")));

        // rows chosen out of view are written as well
        StringBuilder rows = new StringBuilder("R0");
        for (int i = 1; i < 20; i++) {
            rows.append("\\nR").append(i);
        }
        c.setSourceValue2(rows.toString());
        assertTrue(HmiSession.await(() -> recipes.selectedIndexes.isEmpty() && co("FilesPickedNames").equals("")));
        Defines.variableStore.setProperty("FilesPreset", "1+15");
        assertTrue(HmiSession.await(() -> co("FilesPickedNames").equals("R1+R15")));
    }

    @Test
    public void theEditorsTextIsWrittenWhenTheViewIsLeft() throws Exception {
        FileViewerP viewer = new FileViewerP();
        viewer.primaryTarget = new InfoSourceNDestination();
        viewer.primaryTarget.type = InfoSourceNDestination.TYPE_CONTAINER;
        viewer.primaryTarget.value = "FilesEdited";
        HmiSession.onEdt(() -> {
            viewer.editor = new TextArea();
            Defines.applet.add(viewer.editor);
            viewer.editor.addFocusListener(viewer);
            viewer.editor.setText("Tea\t1 cup");
            viewer.editor.requestFocus();
        });
        assertTrue(HmiSession.await(() -> viewer.editor.isFocusOwner()));
        HmiSession.onEdt(() -> viewer.viewLostFocus2());
        assertEquals("Tea\\t1 cup", co("FilesEdited"));
    }
}
