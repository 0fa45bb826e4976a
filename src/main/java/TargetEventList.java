/*
 * Keeps a list of KeyTargetEvent objects loaded from a stream, along with target event names.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class TargetEventList {

    public int version = 2;
    public String label = "";
    public Vector events = new Vector();

    public static final String TARGET_MOUSE_DOWN = new String("TARGET MOUSE DOWN");
    public static final String TARGET_MOUSE_UP = new String("TARGET MOUSE UP");
    public static final String TARGET_SELECT = new String("TARGET SELECT");
    public static final String UNDEFINED_TARGET = new String("UNDEFINED");

    public TargetEventList() {
        events = new Vector();
    }

    public void load(DataInputStream dataInputStream) {
        try {
            // read version
            byte _readByte = dataInputStream.readByte();
            version = _readByte;

            // The count is read as an unsigned byte, so 0xFF gives 255 and 0 loads nothing. The
            // layout is version byte, count byte, then one event per count.
            int listSize = 0xFF & dataInputStream.readByte(); // read events number
            for (int index = 0; index < listSize; index++) {
                // Events already in the list are reloaded in place and only missing ones are
                // appended; if the list held more events than the count, the extra ones stay. A
                // failed read keeps the events loaded so far.
                if (events.size() > index) {
                    ((KeyTargetEvent) events.elementAt(index)).loadFrom(dataInputStream);
                } else {
                    KeyTargetEvent elementToAdd = new KeyTargetEvent();
                    elementToAdd.loadFrom(dataInputStream);
                    events.addElement(elementToAdd);
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in FKeyTargetEventsList loadFrom " + e.getMessage());
        }
    }

    public void add(KeyTargetEvent keyTargetEvent) {
        try {
            events.addElement(keyTargetEvent);
        } catch (Exception e) {
            System.out.println("eil1 " + e.getMessage());
        }
    }
}
