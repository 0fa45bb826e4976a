/*
 * Part of the browser stand-in (AppletHost): the audio clip that its AppletContext.getAudioClip gives, as a
 * browser's Java plug-in does. It loads the sound's bytes from the URL when made; play() and loop() record the
 * URL in the host's list of played clips and play the bytes through javax.sound when the machine has an audio
 * device (else they print that none is there).
 */
import java.applet.AudioClip;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class HostAudioClip implements AudioClip {

    private final URL url;
    private final List<URL> played;
    private byte[] bytes;
    private Clip clip;

    public HostAudioClip(URL url, List<URL> played) {
        this.url = url;
        this.played = played;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (Exception e) {
            System.out.println("AppletHost: can't load the sound " + url + ": " + e);
        }
    }

    public void play() {
        start(0);
    }

    public void loop() {
        start(Clip.LOOP_CONTINUOUSLY);
    }

    public synchronized void stop() {
        if (clip != null) {
            clip.close();
            clip = null;
        }
    }

    private synchronized void start(int loops) {
        if (bytes == null) {
            return;
        }
        played.add(url);
        System.out.println("AppletHost: play " + url);
        stop();
        try {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(bytes)));
            clip.loop(loops);
        } catch (Exception e) {
            clip = null;
            System.out.println("AppletHost: no sound played (" + e + ")");
        }
    }
}
