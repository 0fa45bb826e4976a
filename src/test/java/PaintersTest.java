import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every painter type of web/painters.teq loads from the view and paints, with its config
 * entries applied: a colour and a visibility that follow a PLC value, and a blink.
 */
public class PaintersTest {

    static final Color BACKGROUND = new Color(220, 220, 220);

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("painters.html");
        assertTrue(HmiSession.await(() -> hmi.master.getCurrentPicture() != null
                && "21.5".equals(Defines.readString("Temperature").trim())));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    @Test
    public void everyPainterTypeLoadsAndPaints() throws Exception {
        PaintersList layers = hmi.master.getCurrentPicture().getLayers().getLayers();
        Set<String> types = new TreeSet<>();
        for (int i = 0; i < layers.size(); i++) {
            PainterInfo info = layers.getPainterInfoAt(i);
            String type = info.getPainter().getClass().getName();
            types.add(type);
            if (type.equals("EventP")) {
                continue; // paints nothing: it runs its scripts (ViewScriptsTest)
            }
            PaintStyle s = info.getBounds();
            // the sphere blinks: it is drawn in one of the snapshots
            assertTrue(type + " painted", HmiSession.await(() -> drawn(hmi.snapshot(), s)));
        }
        for (int id = 1; id <= 16; id++) {
            assertTrue(TeqFileReader.painterNameFor(id), types.contains(TeqFileReader.painterNameFor(id)));
        }
        assertEquals(16, types.size());
    }

    @Test
    public void aPolylineDrawsItsHorizontalAndVerticalSegments() {
        XPolylineP line = new XPolylineP();
        Vector points = new Vector();
        points.add(new Dimension(10, 10));
        points.add(new Dimension(50, 10));
        points.add(new Dimension(50, 40));
        line.setPoints(points);
        BufferedImage img = new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB);
        line.paint2(img.getGraphics(), 10, 10, 40, 30, Color.RED, Color.RED, false, false, hmi.master, 0, 0, 1);
        assertEquals(Color.RED.getRGB(), img.getRGB(30, 10));
        assertEquals(Color.RED.getRGB(), img.getRGB(50, 25));
    }

    @Test
    public void colourAndVisibilityFollowPlcValues() throws Exception {
        // the rectangle turns red while Pump (F10) is 0, the oval hides while Level (R102) is over 50
        assertEquals(new Color(0, 128, 0), at(40, 35));
        assertEquals(Color.BLUE, at(180, 35));
        hmi.plc.setValue("F10", "0");
        hmi.plc.setValue("R102", "80");
        assertTrue(HmiSession.await(() -> Color.RED.equals(at(40, 35)) && BACKGROUND.equals(at(180, 35))));
        hmi.plc.setValue("F10", "1");
        hmi.plc.setValue("R102", "42.57");
        assertTrue(HmiSession.await(() -> new Color(0, 128, 0).equals(at(40, 35)) && Color.BLUE.equals(at(180, 35))));
    }

    @Test
    public void aPainterHiddenOnTheBlinkContainerBlinks() throws Exception {
        assertTrue(HmiSession.await(() -> BACKGROUND.equals(at(530, 35))));
        assertTrue(HmiSession.await(() -> !BACKGROUND.equals(at(530, 35))));
        assertTrue(HmiSession.await(() -> BACKGROUND.equals(at(530, 35))));
    }

    @Test
    public void theDropDownListOpensOnAClickAndWritesTheChosenLine() throws Exception {
        hmi.click(400, 90);
        assertTrue(HmiSession.await(() -> !Defines.miscTable.isEmpty()));
        java.awt.List list = (java.awt.List) Defines.miscTable.keys().nextElement();
        assertTrue(list.isVisible());
        assertEquals(3, list.getItemCount());
        java.awt.EventQueue.invokeAndWait(() -> {
            list.select(2);
            list.dispatchEvent(new java.awt.event.ItemEvent(list, java.awt.event.ItemEvent.ITEM_STATE_CHANGED,
                    list.getItem(2), java.awt.event.ItemEvent.SELECTED));
        });
        assertEquals("blue", Defines.variableStore.getProperty("Choice"));
        assertFalse(list.isVisible());
    }

    static Color at(int x, int y) {
        return new Color(hmi.snapshot().getRGB(x, y));
    }

    /** true if the painter drew over the view's background somewhere in its bounds */
    static boolean drawn(BufferedImage img, PaintStyle s) {
        for (int x = s.getX(); x < s.getX() + s.getWidth(); x++) {
            for (int y = s.getY(); y < s.getY() + s.getHeight(); y++) {
                if (img.getRGB(x, y) != BACKGROUND.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }
}
