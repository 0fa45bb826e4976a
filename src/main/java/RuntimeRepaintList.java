import java.io.DataInputStream;
import java.util.Vector;

/**
 * A list of PainterConfigs loaded from a data stream.
 */
public class RuntimeRepaintList {
  /** The version of this data structure, read first from the stream */
  public int version = 2;                      
  /** The label of this list */                             
  public String label = "";         
  /** A vector of painterConfigs */                         
  public Vector items = new Vector();
  /** The repaint flags taken from a new PainterConfig */
  public Vector sharedItems = new Vector();

  public RuntimeRepaintList () {
    items = new Vector();
    // sharedItems is the repaintFlags vector of a new PainterConfig.
    sharedItems = new PainterConfig().repaintFlags;
  }

  /** Adds a painter config object to this list */
  public void addItem(PainterConfig pc) {
    items.addElement(pc);
  }

  /** 
   * Loads in the data from this stream.
   */
  public void loadFrom(DataInputStream dis) {
    try {
      // The version is read as a signed byte.
      version = dis.readByte();
      items = new Vector();
      // Masking makes the count 0..255, so byte 0xC8 gives 200 items, not -56.
      int cnt = dis.readByte() & 0xff;
      for (int i = 0; i < cnt; i++) {
        PainterConfig pc = new PainterConfig();
        pc.loadFrom(dis);
        items.addElement(pc);
      }
    } catch (Exception e) {
      System.out.println("Exception in RuntimeRepaintList loadFrom "+e.getMessage());
    }
  }
  
  /** Returns the painter config item at that element */
  public PainterConfig getItem(int i) {
    return (PainterConfig)items.elementAt(i);
  }
  
  /**
   * Returns the size of this list.
   */
  public int size() {
    return items.size();
  }
}
