/*
 * Reads values from a DB block whose address is held as the value of another info source.
 * updateDbAddressFromPpo parses that value into dbAddress and must succeed before readElement,
 * otherwise the request carries address -1. readElement builds the request text from the address,
 * prefix, trend index, sample count and type suffix, stores it in the inherited value and REDIRECT
 * fields, and reads it with readValue3. When more than one sample is asked for, parseResultString
 * splits the reply into value and time pairs in resultValues.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class ExtendedMoftDbInfoSource extends InfoSourceNDestinationExtended {

	public int formatVersion = 2;
	public InfoSourceNDestination myDbAddressPpo = null;
	public int dbAddressUnset = -1;
	/**
	 * Stays -1 until an address is parsed, is set back to -1 when parsing fails, and keeps its
	 * last value when the source value is blank.
	 */
	public int dbAddress = -1;
	public int readIndex = 0;
	public int trendIndex = -1;
	/**
	 * The suffix ",S" makes readElement log and return an empty string; any other suffix is
	 * appended to the request as is.
	 */
	public String dataType = ",d";
	public String dbPrefix = "DBD";
	public int loggedFileCount = 1;
	public boolean updated = false;
	/**
	 * Holds strings alternating value then time; refilled only when loggedFileCount is above 1.
	 */
	public Vector resultValues = new Vector();

	public ExtendedMoftDbInfoSource(InfoSourceNDestination ppo) {
		super();
		// the DB elements are read from the PLC like PPOs
		this.type = TYPE_PPO;
		this.myDbAddressPpo = ppo;
	}

	/**
	 * Takes the DB address from the value of the DB address PPO.
	 */
	public boolean updateDbAddressFromPpo() {
		// Returns true only when connectionInfo is set, the source exists and its trimmed value
		// parses as an integer; with no connectionInfo it returns false and changes nothing.
		boolean status = false;
		try {
			if (Defines.connectionInfo != null) {
				if (this.myDbAddressPpo == null) {
					System.out.println("! Error in InfoSourceNDestinationExtendedMOFTDBSAIAXX7.updateMyDBAdressWithMyMOFTDBAddressPPO(), myMOFTDBAddressPPO is null ");
					status = false;
				} else {
					String val = this.myDbAddressPpo.value;
					// A blank or double-dash value is rejected and dbAddress is left unchanged; a
					// null value throws in trim and is caught below, giving false.
					if (val.trim().length() > 0 && !val.trim().equals(Defines.DOUBLE_DASH)) {
						try {
							dbAddress = Integer.parseInt(val.trim());
							status = true;
						} catch (Exception E) {
							System.out.println("! exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7.updateMyDBAdressWithMyMOFTDBAddressPPO()while converting read adress " + E.toString());
							dbAddress = -1;
							return false;
						}
					} else {
						System.out.println("! Error in InfoSourceNDestinationExtendedMOFTDBSAIAXX7.updateMyDBAdressWithMyMOFTDBAddressPPO(), myMOFTDBAddressPPO  read val isn't ok ");
						status = false;
					}
				}
			}
		} catch (Exception EX) {
			System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7.updateMyDBAdressWithMyMOFTDBAddressPPO() " + EX.toString());
			status = false;
		}
		return status;
	}

	/**
	 * Builds the DB request name, reads it and splits replies holding several values.
	 */
	public String readElement() {
		String returnValue = "";

		String PPORequestName = "";
		try {
			if (this.dataType.equals(",S")) {

				System.out.println("InfoSourceNDestinationExtendedMOFTDBSAIAXX7.readElement() not implemented for text type ");

			} else {

				// Example: address 12, prefix DBD, trend index 3, count 5 and type ",d" give
				// "PDP,,DB12.DBD3/5,d".
				PPORequestName = "PDP,,DB";
				PPORequestName = PPORequestName + Integer.toString(this.dbAddress);
				PPORequestName = PPORequestName + ".";
				PPORequestName = PPORequestName + this.dbPrefix;
				PPORequestName = PPORequestName + Integer.toString(this.trendIndex);
				PPORequestName = PPORequestName + "/";
				PPORequestName = PPORequestName + Integer.toString(this.loggedFileCount);
				PPORequestName = PPORequestName + this.dataType;
				// The request replaces whatever the inherited value field held before the read.
				value = PPORequestName;
				REDIRECT = value;

				// read block
				returnValue = readValue3();

				if (!this.dataType.equals(",S")) {
					// A single-sample reply is returned as read, and resultValues keeps the pairs
					// from the previous multi-sample read.
					if (loggedFileCount > 1) {
						parseResultString(returnValue.trim());
					} else {
						// no parsing since only one sample
					}
				}
			}
		} catch (Exception E) {
			System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7.readElement() for PPORequestName : " + PPORequestName + "  " + E.toString());
		}

		return returnValue.trim();
	}

	public void parseResultString(String strToParse) {

		if (Defines.debugEnabled) {
			System.out.println("InfoSourceNDestinationExtendedMOFTDBSAIAXX7 parseResultString strToParse = " + strToParse);
		}
		// Cleared first, so a reply with no complete pair leaves the list empty.
		resultValues.removeAllElements();

		String valueStr = "";
		String timeStr = "";
		try {
			StringTokenizer tokens = new StringTokenizer(strToParse, ";");
			// tokens are stored in pairs, an unpaired last token is dropped
			while (tokens.hasMoreTokens()) {
				// Example: "1.5;t1;2.0;t2;3" stores "1.5","t1","2.0","t2"; StringTokenizer also
				// skips empty fields, so "1;;t1" pairs "1" with "t1".
				valueStr = tokens.nextToken();
				if (tokens.hasMoreTokens()) {
					timeStr = tokens.nextToken();
					resultValues.addElement(valueStr);
					resultValues.addElement(timeStr);
				} else {
					break;
				}
				valueStr = "";
				timeStr = "";
			}
		} catch (Exception E) {
			System.out.println("! Exception in InfoSourceNDestinationExtendedMOFTDBSAIAXX7.parseResultString() for strToParse : " + strToParse + "  " + E.toString());
		}
	}
}
