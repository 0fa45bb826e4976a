/*
 * Holds an ordered list of mouse actions read from a binary stream, together with a default action
 * list taken from a new RuntimeMouseAction. load reads a version byte, an unsigned count byte and
 * then that many actions. getAction and getCount give indexed access to the loaded items.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class RuntimeMouseActionList {
	public int version = 2;
	public String label = "";
	public Vector items = new Vector();
 	public Vector defaults = new Vector(); 
 	
	public RuntimeMouseActionList() {
		items = new Vector();
		defaults = new RuntimeMouseAction().actionList;
	}
	
	// reads the version and the unsigned count of actions, then each action
	public void load(DataInputStream copy) {
		byte byteBuffer = 0;
		int count = 0;
		RuntimeMouseAction eventBuffer;
		try {
			//version
			byteBuffer = copy.readByte();
			// The version byte is signed, so stored values above 127 come out negative.
			version = byteBuffer;
			// The list is replaced before reading, so a failed read leaves only the actions loaded
			// before the failure.
			items = new Vector();
			// Masking with 0xFF makes the count 0 to 255, so a stored byte of 0xC8 means 200
			// actions and not -56.
			count = copy.readByte()&0xFF;
			for (int i = 0; i < count; i++) {
					eventBuffer = new RuntimeMouseAction();
					eventBuffer.loadFrom(copy);
					items.addElement(eventBuffer);
				} 
		} catch (Exception e) {
			System.out.println("Exception in RuntimeMouseActionList loadFrom "+e.getMessage());
		}
		}
	
	public RuntimeMouseAction getAction(int nr) {
		// nr must lie between 0 and getCount()-1, otherwise elementAt throws.
		return (RuntimeMouseAction)items.elementAt(nr);
	}
	
	public int getCount() {
		return items.size();
	}
} // end class
