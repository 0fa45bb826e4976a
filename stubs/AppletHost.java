/*
 * Stand-in for a browser with a Java plug-in, which can't be had here.
 * It fetches a page, reads its applet tag (code, width, height, codebase) and param tags,
 * creates the applet class, gives it an AppletStub and AppletContext (document base = the page's URL)
 * and shows it in a window of the tag's size, then calls init() and start() as a browser would.
 * showDocument() only prints and records the URL it was asked to open; getAudioClip() gives a HostAudioClip
 * that records when it plays; getImage() loads the image from its URL. Closing the window calls
 * stop() and destroy().
 *
 * Start: java AppletHost http://127.0.0.1:8080/index.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext {

    private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");

    private final URL page;
    private final URL codeBase;
    /** attributes of the applet tag, lower-case names */
    private final Map<String, String> attributes;
    /** param tags, lower-case names as a browser compares them */
    private final Map<String, String> params = new HashMap<>();
    private final List<URL> shownDocuments = Collections.synchronizedList(new ArrayList<>());
    private final List<URL> playedClips = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, InputStream> streams = new HashMap<>();
    private Applet applet;
    private Frame frame;
    private boolean active;
    private boolean exitOnClose;

    /**
     * fetch the page and read its applet tag
     */
    public AppletHost(URL page) throws IOException {
        this.page = page;
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = APPLET.matcher(html);
        if (!m.find()) {
            throw new IOException("no applet tag in " + page);
        }
        attributes = attributes(m.group(1));
        Matcher p = PARAM.matcher(m.group(2));
        while (p.find()) {
            Map<String, String> a = attributes(p.group(1));
            if (a.containsKey("name")) {
                params.put(a.get("name").toLowerCase(), a.getOrDefault("value", ""));
            }
        }
        String cb = attributes.get("codebase");
        codeBase = new URL(page, (cb == null) ? "." : (cb.endsWith("/") ? cb : cb + "/"));
    }

    private static Map<String, String> attributes(String tag) {
        Map<String, String> a = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            String v = (m.group(2) != null) ? m.group(2) : (m.group(3) != null) ? m.group(3) : m.group(4);
            a.put(m.group(1).toLowerCase(), v.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return a;
    }

    /**
     * create the applet named by the tag, show it in a window of the tag's size, then init() and start() it
     */
    public Applet start() throws Exception {
        String code = attributes.get("code");
        if (code.endsWith(".class")) {
            code = code.substring(0, code.length() - ".class".length());
        }
        applet = (Applet) Class.forName(code.replace('/', '.')).getDeclaredConstructor().newInstance();
        applet.setStub(this);

        Dimension size = new Dimension(Integer.parseInt(attributes.get("width")), Integer.parseInt(attributes.get("height")));
        frame = new Frame(page.toString());
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
                if (exitOnClose) {
                    System.exit(0);
                }
            }
        });
        applet.setPreferredSize(size);
        frame.add(applet);
        frame.pack();
        frame.setVisible(true);

        applet.init();
        active = true;
        applet.start();
        return applet;
    }

    /** stop() and destroy() the applet and close its window, as a browser leaving the page */
    public void close() {
        if (frame != null) {
            if (active) {
                active = false;
                applet.stop();
            }
            applet.destroy();
            frame.dispose();
            frame = null;
        }
    }

    /** the documents the applet asked to open, in order */
    public List<URL> getShownDocuments() {
        synchronized (shownDocuments) {
            return new ArrayList<>(shownDocuments);
        }
    }

    /** the sounds the applet played, in order */
    public List<URL> getPlayedClips() {
        synchronized (playedClips) {
            return new ArrayList<>(playedClips);
        }
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return page;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return (name == null) ? null : params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        // the page fixes the applet's size
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return new HostAudioClip(url, playedClips);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return ((name != null) && name.equals(attributes.get("name"))) ? applet : null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target) {
        System.out.println("AppletHost: showDocument " + url + " target " + target);
        shownDocuments.add(url);
    }

    public void showStatus(String status) {
        System.out.println("AppletHost: status " + status);
    }

    public void setStream(String key, InputStream stream) {
        if (stream == null) {
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    public InputStream getStream(String key) {
        return streams.get(key);
    }

    public Iterator<String> getStreamKeys() {
        return streams.keySet().iterator();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("usage: java AppletHost <page URL>");
            return;
        }
        AppletHost host = new AppletHost(new URL(args[0]));
        host.exitOnClose = true;
        host.start();
    }
}
