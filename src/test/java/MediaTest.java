import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On web/media.html: an image the view names (Defines.getImage through the host's context)
 * and sounds played by URL destinations, a .wav file and a file sent to the _playsound frame.
 */
public class MediaTest {

    static HmiSession hmi;

    @BeforeClass
    public static void start() throws Exception {
        hmi = new HmiSession("media.html");
    }

    @AfterClass
    public static void stop() {
        hmi.close();
    }

    @Test
    public void theViewShowsItsImageAndPlaysItsSounds() throws Exception {
        assertTrue(HmiSession.await(() -> {
            BufferedImage img = hmi.snapshot();
            return img.getRGB(58, 93) == new Color(0, 0, 200).getRGB() && img.getRGB(12, 47) == new Color(255, 220, 0).getRGB();
        }));
        hmi.click(240, 56);                                          // Chime: chime.wav
        hmi.click(240, 91);                                          // Bell: bell.au to the _playsound frame
        assertEquals(Arrays.asList(hmi.url("chime.wav"), hmi.url("bell.au")), hmi.host.getPlayedClips());
        assertTrue(hmi.host.getShownDocuments().isEmpty());
    }
}
