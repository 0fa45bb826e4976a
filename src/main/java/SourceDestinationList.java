/*
 * Holds a list of InfoSourceNDestination entries loaded from a binary stream: a version byte, an
 * unsigned count byte, then each entry. PPO entries are matched through the shared
 * Defines.ppoNames registry. getElement and size log failures and return null or 0.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class SourceDestinationList {

	public int listVersion = 2;
	
	public String listTitle = "";
	public Vector elements = new Vector();
	public Vector template = new Vector();

	public SourceDestinationList() {
		elements = new Vector();
		template = new InfoSourceNDestination().values;
	}

	public void loadFrom(DataInputStream dis) {

		try {
			byte b = dis.readByte();
			listVersion = b;
			elements = new Vector();
			// Masking makes the count unsigned, so byte -1 means 255 entries.
			int nbr = (0xff & dis.readByte());
			for (int i = 0; i < nbr; i++) {
			
				InfoSourceNDestination infoEntry = new InfoSourceNDestination();	
				infoEntry.loadFrom(dis);
				// The first PPO entry with a given value is registered as an extended copy
				// redirecting to that value. Every PPO entry is then replaced by a twin of the
				// registered one, with the loaded fields copied onto it. Nothing changes when
				// ppoNames is null.
				if ( infoEntry.type.equals(InfoSourceNDestination.TYPE_PPO) ){
					if ( Defines.ppoNames != null ){
						if ( !Defines.ppoNames.containsKey(infoEntry.value)){
							InfoSourceNDestinationExtended el = new InfoSourceNDestinationExtended();
							infoEntry.copyTo(el);
							el.REDIRECT = el.value;
							Defines.ppoNames.put(el.value, el);
						}
						if ( Defines.ppoNames.containsKey(infoEntry.value)){
							InfoSourceNDestination ext = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.ppoNames.get(infoEntry.value)).twin();
							infoEntry.copyTo(ext);
							infoEntry = ext;
						}
					}
				}
				elements.addElement(infoEntry);
			}
		} catch (Exception eil7) {
			System.out.println("Exception in InfoSourceNDestinationList loadFrom " + eil7.getMessage());

		}

	}


	public InfoSourceNDestination getElement(int i) {
		InfoSourceNDestination ret = null;
		try {

			ret = (InfoSourceNDestination) elements.elementAt(i);
		} catch (Exception eil6) {
			System.out.println("eil6 " + eil6.getMessage());
		}
		return ret;
	}

	public int size() {
		int ret = 0;
		try {
			ret = elements.size();
		} catch (Exception eil8) {
			System.out.println("eil8 " + eil8.getMessage());
		}
		return ret;
	}

}
