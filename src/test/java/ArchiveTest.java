import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/archive.html: the view, the TCR, an image and curve texts taken from the zip archives
 * that the page names (LASTZIPINDEX, ZIPNAME0..), and the zip reading of ArchiveEntry they rest on.
 */
public class ArchiveTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("archive.html");
        assertTrue(HmiSession.await(() -> Defines.readString("Temperature").trim().startsWith("21.5")));
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    static boolean has(BufferedImage img, int x0, int y0, int w, int h, Color c) {
        for (int x = x0; x < x0 + w; x++) {
            for (int y = y0; y < y0 + h; y++) {
                if (img.getRGB(x, y) == c.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theViewAndItsFilesComeFromThePagesArchives() throws Exception {
        // the TCR (archive.tcr) and the view (ArchMain.teq, named archmain.teq by the page) exist only in archive.zip
        assertEquals("archmain.teq", Defines.variableStore.getProperty(Defines.CURRENT_PAGE_KEY));
        // the page's tags file (IMASTERHTMLTAGSFILENAME) archive-tags.csv too
        assertEquals("Hall 3 (archive)", hmi.master.getParameter("Plant"));
        // logo from archive.zip (green), not from archive-common.zip (grey); media.png from the server (blue);
        // the curve file archive.crv (green) and the file it includes, archpart.crv (red)
        assertTrue(HmiSession.await(() -> {
            BufferedImage img = hmi.snapshot();
            return img.getRGB(15, 120) == new Color(0, 160, 0).getRGB() && img.getRGB(172, 147) == new Color(0, 0, 200).getRGB()
                    && has(img, 270, 45, 200, 150, new Color(0, 128, 0)) && has(img, 270, 45, 200, 150, Color.RED);
        }));
        List<String> requests = hmi.plc.getRequests();
        assertTrue(requests.containsAll(Arrays.asList("/archive.zip", "/archive-common.zip", "/media.png")));
        for (String file : new String[] {"/archmain.teq", "/archive.tcr", "/archive.crv", "/archpart.crv", "/archlogo.png",
                "/archive-tags.csv"}) {
            assertFalse(file, requests.contains(file));
        }
    }

    static void put(ZipOutputStream zip, String name, String text) throws Exception {
        byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
        ZipEntry e = new ZipEntry(name);
        e.setMethod(ZipEntry.STORED);
        e.setSize(b.length);
        CRC32 crc = new CRC32();
        crc.update(b);
        e.setCrc(crc.getValue());
        zip.putNextEntry(e);
        zip.write(b);
        zip.closeEntry();
    }

    @Test
    public void anArchiveOfThePagesHostListsItsFilesAndUnzipsThemByNameInAnyCase() throws Exception {
        File dir = Files.createTempDirectory("zips").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "rules.zip")))) {
            put(zip, "First.TXT", "first");
            put(zip, "views/", "");
            put(zip, "views/Second.teq", "second");
            put(zip, "Third.txt", "third");
            zip.putNextEntry(new ZipEntry("Fourth.txt"));          // deflated, its size after the data
            zip.write("fourth".getBytes(StandardCharsets.ISO_8859_1));
        }
        PlcWebServer other = new PlcWebServer(dir, 0);
        other.start();
        String host = Defines.serverHostName;
        ArchiveEntry ae = new ArchiveEntry("rules.zip");
        try {
            // the host of the page's DebugEclipseIPAdressStr tag serves the archives
            Defines.serverHostName = "127.0.0.1:" + other.getPort();
            ae.load();
        } finally {
            Defines.serverHostName = host;
            other.stop();
        }
        assertEquals(new HashSet<>(Arrays.asList("first.txt", "views/second.teq", "third.txt", "fourth.txt")), ae.entryNames);
        assertEquals("third", new String(ae.getUnzippedBytes("THIRD.TXT"), StandardCharsets.ISO_8859_1));
        assertEquals("second", new String(ae.getUnzippedBytes("views/second.teq"), StandardCharsets.ISO_8859_1));
        assertNull(ae.getUnzippedBytes("Second.teq"));
        assertEquals("fourth", new String(ae.getUnzippedBytes("fourth.txt"), StandardCharsets.ISO_8859_1));
    }
}
