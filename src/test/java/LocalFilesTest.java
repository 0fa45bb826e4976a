import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * On web/upload.html (upload.teq): the operator picks a local file name (a FileDialog, into the
 * container LocalFile), writes and appends PLC values to that file with their status containers, and uploads a
 * file by POST; the PLC's web server keeps it and the view's FILE field reads it back (ReadFile.exe).
 * The local files are in a temporary folder. The file dialog is AWT's own (sun.awt.disableGtkFileDialogs),
 * so the test fills in its selection field as the operator types a path.
 */
public class LocalFilesTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        hmi = new HmiSession("upload.html");
        assertTrue(HmiSession.await(() -> "21.5".equals(Defines.readString("Temperature").trim())));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static String localFile() {
        return Defines.variableStore.getProperty("LocalFile");
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void aPickedFileIsWrittenAppendedAndUploaded() throws Exception {
        File note = tmp.newFile("note.txt");
        choose(420, 111, note.getPath());                          // Pick...
        assertTrue(HmiSession.await(() -> note.getPath().equals(localFile())));

        hmi.click(60, 141);                                        // Write: Temperature
        assertEquals("21.5", read(note));
        assertEquals("1", Defines.variableStore.getProperty(Defines.LOCAL_FILE_WRITE_STATUS));
        hmi.click(60, 171);                                        // Append: Level
        assertEquals("21.542.6", read(note));
        assertEquals("1", Defines.variableStore.getProperty(Defines.LOCAL_FILE_APPEND_STATUS));

        choose(60, 221, note.getPath());                           // Upload...
        assertTrue(HmiSession.await(() -> hmi.plc.getRequests().contains("/note.txt")));
        Vector at = hmi.master.getCurrentPicture().getLayers().findLayersAt(10, 265);
        TextFieldP onThePlc = (TextFieldP) ((PainterInfo) at.lastElement()).getPainter();
        assertTrue(HmiSession.await(() -> {
            hmi.snapshot();
            return "21.542.6".equals(onThePlc.displayText);
        }));

        hmi.click(60, 141);                                        // Write replaces the content
        assertEquals("21.5", read(note));
    }

    @Test
    public void noFileNameOrAnUnwritableFileSetsTheErrorStatus() throws Exception {
        Defines.variableStore.setProperty("LocalFile", "");
        hmi.click(60, 141);
        assertEquals("2", Defines.variableStore.getProperty(Defines.LOCAL_FILE_WRITE_STATUS));

        Defines.variableStore.setProperty("LocalFile", new File(tmp.getRoot(), "missing/note.txt").getPath());
        hmi.click(60, 171);
        assertEquals("2", Defines.variableStore.getProperty(Defines.LOCAL_FILE_APPEND_STATUS));
        assertFalse(new File(tmp.getRoot(), "missing").exists());
    }

    @Test
    public void aCancelledDialogKeepsTheNameAndUploadsNothing() throws Exception {
        Defines.variableStore.setProperty("LocalFile", "kept.txt");
        press(open(420, 111), "Cancel");
        assertTrue(HmiSession.await(() -> !dialogShowing()));
        assertEquals("kept.txt", localFile());

        int before = hmi.plc.getRequests().size();
        press(open(60, 221), "Cancel");
        assertTrue(HmiSession.await(() -> !dialogShowing()));
        Thread.sleep(500);
        assertTrue(hmi.plc.getRequests().subList(before, hmi.plc.getRequests().size()).stream()
                .allMatch(r -> r.startsWith("/cgi-bin/")));
    }

    /** clicks x,y and selects the path in the file dialog it opens */
    static void choose(int x, int y, String path) throws Exception {
        FileDialog d = open(x, y);
        TextField selection = (TextField) find(d, TextField.class, path);
        EventQueue.invokeAndWait(() -> {
            selection.setText(path);
            selection.dispatchEvent(new ActionEvent(selection, ActionEvent.ACTION_PERFORMED, path));
        });
        assertTrue(HmiSession.await(() -> !d.isShowing()));
    }

    /** clicks x,y as the operator does (on the event thread) and waits for the file dialog */
    static FileDialog open(int x, int y) throws Exception {
        EventQueue.invokeLater(() -> hmi.click(x, y));
        assertTrue(HmiSession.await(LocalFilesTest::dialogShowing));
        for (Window w : Window.getWindows()) {
            if ((w instanceof FileDialog) && w.isShowing()) {
                return (FileDialog) w;
            }
        }
        return null;
    }

    static boolean dialogShowing() {
        for (Window w : Window.getWindows()) {
            if ((w instanceof FileDialog) && w.isShowing() && (find((FileDialog) w, Button.class, "Cancel") != null)) {
                return true;
            }
        }
        return false;
    }

    static void press(FileDialog d, String label) throws Exception {
        Button b = (Button) find(d, Button.class, label);
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /** the dialog's button with the label, or its last text field (the selection) */
    static Component find(Container c, Class<?> type, String label) {
        Component found = null;
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (!(child instanceof Button) || ((Button) child).getLabel().equals(label))) {
                found = child;
            } else if (child instanceof Container) {
                Component inner = find((Container) child, type, label);
                found = (inner == null) ? found : inner;
            }
        }
        return found;
    }
}
