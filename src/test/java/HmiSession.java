import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * One operator session for the tests: the PLC web server stand-in serving web/ with the values of
 * stubs/plc-values.properties, and the browser stand-in showing a page of it. The tests run each test class
 * in its own JVM (Defines is static), so a class starts one session.
 */
public class HmiSession implements AutoCloseable {

    public final PlcWebServer plc;
    public final AppletHost host;
    public final IMaster master;

    public HmiSession(String page) throws Exception {
        plc = new PlcWebServer(new File("web"), 0);
        plc.loadValues(new File("stubs/plc-values.properties"));
        plc.start();
        host = new AppletHost(url(page));
        master = (IMaster) host.start();
    }

    public URL url(String file) throws Exception {
        return new URL("http://127.0.0.1:" + plc.getPort() + "/" + file);
    }

    /** waits up to 15 s for the condition, as the applet polls in its own thread */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /** the applet's window content as painted now */
    public BufferedImage snapshot() {
        BufferedImage img = new BufferedImage(master.getWidth(), master.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> master.paint(img.getGraphics()));
        return img;
    }

    /** a press and a release at x,y, as the operator's click reaches the applet */
    public void click(int x, int y) {
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
    }

    public void mouse(int id, int x, int y) {
        Component c = master;
        MouseEvent e = new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
        onEdt(() -> {
            if (id == MouseEvent.MOUSE_PRESSED) {
                master.mousePressed(e);
            } else {
                master.mouseReleased(e);
            }
        });
    }

    /** runs r on the event thread, where the operator's clicks and the paints come one after another */
    static void onEdt(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void close() {
        host.close();
        plc.stop();
    }
}
