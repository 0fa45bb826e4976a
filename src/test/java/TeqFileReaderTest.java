import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import org.junit.Test;

/**
 * The .teq reader's version and painter type handling (TeqFileReader.parse / readPainter2), on views
 * built here byte by byte as ../shared/notes/views.md section 1 describes them.
 */
public class TeqFileReaderTest {

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    int left = 5, top = 5;

    void dim3(int x, int y) throws IOException {
        int v = ((x & 2047) << 11) | (y & 2047);
        out.write(new byte[] {(byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    void bstr(String s) throws IOException {
        out.writeByte(s.length());
        out.writeBytes(s);
    }

    /** MPainter.loadFrom's part: format version, index, no actions, no configs, no value store */
    static byte[] payload(int version, int index) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(b);
        p.writeByte(version);
        if (version < 4) {
            p.writeUTF("");
        }
        p.writeInt(index);
        p.write(new byte[] {2, 0, 2, 0, 2, 0});
        return b.toByteArray();
    }

    /** a painter record of a version 'h' view: by type id, or by name when the id is 0 */
    void painter(int id, String name, byte[] data) throws IOException {
        out.writeByte(23);
        dim3(20, 10);
        dim3(left, top);
        out.writeByte(0);
        out.writeByte(id);
        if (id == 0) {
            out.writeUTF(name);
        }
        out.writeByte('0');
        out.writeInt(data.length);
        out.write(data);
    }

    /** a painter record of an older view: two names, the PLC painter id only from version 'd' on */
    void oldPainter(int version, String name, String defaultName, byte[] data) throws IOException {
        out.writeByte(23);
        dim3(20, 10);
        dim3(5, 5);
        bstr(name);
        bstr(defaultName);
        if (version >= 100) {
            out.writeByte('0');
        }
        out.writeInt(data.length);
        out.write(data);
    }

    PaintersList read() throws IOException {
        TeqFileReader reader = new TeqFileReader(new File("test.teq"),
                new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        return reader.getTeqContent().getLayers();
    }

    MPainter painter(PaintersList list, int i) {
        return (MPainter) list.getPainterInfoAt(i).getPainter();
    }

    @Test
    public void onlyVersionsCtoHAreRead() throws IOException {
        assertEquals(0, read().size()); // empty file
        for (int version : new int[] {'b', 'c', 'h', 'i'}) {
            bytes.reset();
            out.writeByte(version);
            if (version < 104) {
                oldPainter(version, "XOvalP", "XOvalP", payload(4, 1));
            } else {
                painter(7, null, payload(4, 1));
            }
            assertEquals((char) version + " read", (version >= 'c' && version <= 'h') ? 1 : 0, read().size());
        }
    }

    @Test
    public void olderViewsNameThePainterAndTheOldestLackThePlcId() throws IOException {
        for (int version : new int[] {'c', 'd'}) {
            bytes.reset();
            out.writeByte(version);
            oldPainter(version, "NoSuchP", "XOvalP", payload(4, 1)); // the default name serves
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            DataOutputStream t = new DataOutputStream(text);
            t.writeUTF("Hello");
            t.writeInt(0);
            t.writeInt(0);
            oldPainter(version, "DefaultTextP", "", text.toByteArray()); // a legacy painter with its own data
            PaintersList list = read();
            assertEquals(2, list.size());
            assertTrue(painter(list, 0) instanceof XOvalP);
            assertEquals(1, painter(list, 0).index);
            PainterConfig label = painter(list, 1).parameters.getItem(0);
            assertTrue(painter(list, 1) instanceof TextFieldP);
            assertEquals(PainterConfig.EDIT_A_SOURCE, label.sourceName);
            assertEquals("Hello", label.source.value);
        }
    }

    @Test
    public void typeIdsNameThePainterAndAnUnknownOneIsSkippedByItsSize() throws IOException {
        TeqFileReaderTest unknown = new TeqFileReaderTest();
        unknown.painter(7, null, payload(4, 2)); // data that would read as a painter record
        out.writeByte('h');
        painter(15, null, payload(4, 1));
        painter(0, "NoSuchPainter", unknown.bytes.toByteArray());
        painter(0, "XMoireP", payload(4, 3));
        PaintersList list = read();
        assertEquals(3, list.size());
        assertTrue(painter(list, 0) instanceof DropDownListP);
        assertTrue(painter(list, 1) instanceof XRectangleP); // stands in, its data skipped
        assertTrue(painter(list, 2) instanceof XMoireP);
        assertEquals(3, painter(list, 2).index);
    }

    @Test
    public void aTextFieldOfFormatVersion1WithPenOnBecomesAnAwtFieldWithoutPen() throws IOException {
        out.writeByte('h');
        out.writeByte(2); // pen on
        painter(5, null, payload(1, 1));
        painter(5, null, payload(4, 2));
        PaintersList list = read();
        assertEquals(PainterConfig.USE_AWT_COMPONENT, painter(list, 0).parameters.getItem(0).sourceName);
        assertFalse(list.getPainterInfoAt(0).getBounds().isPenOn());
        assertEquals(0, painter(list, 1).parameters.size());
        assertTrue(list.getPainterInfoAt(1).getBounds().isPenOn());
    }

    @Test
    public void aPainterLeftOfAndAboveTheOriginStandsAtTheViewsEdge() throws IOException {
        out.writeByte('h');
        left = -5;
        top = -3;
        painter(7, null, payload(4, 1));
        PaintStyle bounds = read().getPainterInfoAt(0).getBounds();
        assertEquals(0, bounds.getX());
        assertEquals(0, bounds.getY());
    }
}
