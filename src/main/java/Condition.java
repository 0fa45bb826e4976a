/*
 * Holds a comparison between two operands and evaluates it to a boolean. load() reads a version
 * byte, a condition code and both operands from a stream. It then swaps any PPO operand for the
 * twin() of the entry registered under its value in Defines.ppoNames, registering that entry first
 * when it is absent. evaluate() later parses each operand's source value as a double through
 * loadValue(). When both parse it compares the numbers; otherwise it falls back to string equality
 * or to comparing string lengths, with leftValue and rightValue carrying the parsed numbers
 * between the two methods.
 */
import java.io.DataInputStream;
import java.util.Vector;

/*
 * Compares two operands with one of the listed conditions; the condition
 * and both operands are loaded from a stream.
 */
public class Condition implements ConditionInterface {

    /**
     * Overwritten by the first byte read in load(); the stored value is not checked.
     */
    public int version = 2;
    public InfoSourceNDestination leftOperand = new InfoSourceNDestination();
    public InfoSourceNDestination rightOperand = new InfoSourceNDestination();
    /**
     * evaluate() matches this against the name constants with equals(), so any other text makes
     * evaluate() return false once an applet is present.
     */
    public String condition = new String(NO_CONDITION);
    /**
     * Lists seven of the eight name constants; UNDEFINED is left out, although load() sets it for
     * an unknown code.
     */
    public Vector conditionNames = new Vector();

    public static final String EQUAL = new String("EQUAL");
    public static final String NOT_EQUAL = new String("NOT EQUAL");
    public static final String GREATER_THAN = new String("GREATER THAN");
    public static final String GREATER_OR_EQUAL_THAN = new String("GREATER OR EQUAL THAN");
    public static final String LESSER_THAN = new String("LESSER THAN");
    public static final String LESSER_OR_EQUAL_THAN = new String("LESSER OR EQUAL THAN");
    public static final String NO_CONDITION = new String("NO CONDITION");
    public static final String UNDEFINED = new String("UNDEFINED");

    /**
     * Scratch values written by loadValue() and read by evaluate().
     */
    private double leftValue = -3;
    private double rightValue = -4;

    public Condition() {
        conditionNames = new Vector();
        // The order here differs from the stream codes decoded in load(), where code 2 means NO
        // CONDITION and 3 means NOT EQUAL.
        conditionNames.addElement(EQUAL);
        conditionNames.addElement(NOT_EQUAL);
        conditionNames.addElement(GREATER_THAN);
        conditionNames.addElement(GREATER_OR_EQUAL_THAN);
        conditionNames.addElement(LESSER_THAN);
        conditionNames.addElement(LESSER_OR_EQUAL_THAN);
        conditionNames.addElement(NO_CONDITION);
        /*
         * allowed operand types mark issue from container, HTML Tag, PPO , and string
         */
        leftOperand.values = new Vector();
        leftOperand.values.addElement(InfoSourceNDestination.TYPE_CONTAINER);
        leftOperand.values.addElement(InfoSourceNDestination.TYPE_HTML_TAG);
        leftOperand.values.addElement(InfoSourceNDestination.TYPE_PPO);
        leftOperand.values.addElement(InfoSourceNDestination.TYPE_STRING);
        leftOperand.values.addElement(InfoSourceNDestination.TYPE_UNDEFINED);
        /*
         * allowed operand types mark issue from container, HTML Tag, PPO , and string
         */
        rightOperand.values = new Vector();
        rightOperand.values.addElement(InfoSourceNDestination.TYPE_CONTAINER);
        rightOperand.values.addElement(InfoSourceNDestination.TYPE_HTML_TAG);
        rightOperand.values.addElement(InfoSourceNDestination.TYPE_PPO);
        rightOperand.values.addElement(InfoSourceNDestination.TYPE_STRING);
        rightOperand.values.addElement(InfoSourceNDestination.TYPE_UNDEFINED);
    }

    public void load(DataInputStream dataInputStream) {
        try {
            // read version
            byte _readByte = dataInputStream.readByte();
            // The byte is sign-extended, so a stored 0xFF becomes -1.
            version = _readByte;

            // Codes outside 1 to 7 leave the condition as UNDEFINED, which evaluate() always
            // treats as true.
            String conditionTobe = new String(UNDEFINED);
            byte existingConditionByte = dataInputStream.readByte(); // operation
            if (existingConditionByte == 1) {
                conditionTobe = EQUAL;
            } else if (existingConditionByte == 2) {
                conditionTobe = NO_CONDITION;
            } else if (existingConditionByte == 3) {
                conditionTobe = NOT_EQUAL;
            } else if (existingConditionByte == 4) {
                conditionTobe = GREATER_THAN;
            } else if (existingConditionByte == 5) {
                conditionTobe = GREATER_OR_EQUAL_THAN;
            } else if (existingConditionByte == 6) {
                conditionTobe = LESSER_THAN;
            } else if (existingConditionByte == 7) {
                conditionTobe = LESSER_OR_EQUAL_THAN;
            }
            condition = conditionTobe;

            // The stream layout is version byte, condition code, left operand, right operand, so
            // these reads must stay in this order.
            leftOperand.loadFrom(dataInputStream);
            rightOperand.loadFrom(dataInputStream);
            /*
             * management of ppo redirection and ppo duplications
             */
            if (leftOperand.type.equals(InfoSourceNDestination.TYPE_PPO) && Defines.ppoNames != null) {
                if (Defines.ppoNames.containsKey(leftOperand.value) == false) {
                    InfoSourceNDestinationExtended infosource = new InfoSourceNDestinationExtended();
                    leftOperand.copyTo(infosource);
                    infosource.REDIRECT = infosource.value;
                    Defines.ppoNames.put(infosource.value, infosource);
                }
                if (Defines.ppoNames.containsKey(leftOperand.value) == true) {
                    // The replacement is built from the registered entry, so it keeps whatever
                    // fields of that entry copyTo() does not overwrite.
                    InfoSourceNDestinationExtended infosource = (InfoSourceNDestinationExtended) ((InfoSourceNDestinationExtended) Defines.ppoNames.get(leftOperand.value)).twin();
                    leftOperand.copyTo(infosource);
                    leftOperand = infosource;
                }
            }
            // The right operand gets the same registration and replacement, done independently, so
            // both sides may end up tied to the same registered value.
            if (rightOperand.type.equals(InfoSourceNDestination.TYPE_PPO) && Defines.ppoNames != null) {
                if (Defines.ppoNames.containsKey(rightOperand.value) == false) {
                    InfoSourceNDestinationExtended infosource = new InfoSourceNDestinationExtended();
                    rightOperand.copyTo(infosource);
                    infosource.REDIRECT = infosource.value;
                    Defines.ppoNames.put(infosource.value, infosource);
                }
                if (Defines.ppoNames.containsKey(rightOperand.value) == true) {
                    InfoSourceNDestinationExtended infosource = (InfoSourceNDestinationExtended) ((InfoSourceNDestinationExtended) Defines.ppoNames.get(rightOperand.value)).twin();
                    rightOperand.copyTo(infosource);
                    rightOperand = infosource;
                }
            }
        } catch (Exception e) {
            // On a failed read the fields already assigned keep their new values and the rest keep
            // their old ones; no exception reaches the caller.
            System.out.println("Exception in Condition loadFrom() " + e.getMessage());
        }
    }

    /**
     * Parses n's source value as a double into every slot whose operand n matches, so one operand
     * can fill both slots. Returns false when parsing throws, for example for text like "abc", and
     * leaves any slot not yet written as it was.
     */
    public boolean loadValue(InfoSourceNDestination n) {
        boolean result = true;
        try {
            if (n.matches(leftOperand)) {
                leftValue = Double.valueOf(n.getSourceValue2());
            }
            if (n.matches(rightOperand)) {
                rightValue = Double.valueOf(n.getSourceValue2());
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public boolean evaluate() {

        boolean result = true;
        // Distinct reset values mean that if an operand parses but matches neither slot, EQUAL
        // compares -1 with -2 and is false, and no number from an earlier call is reused.
        leftValue = -1;
        rightValue = -2;
        // Without an applet nothing is compared and every condition passes.
        if (Defines.applet == null) {
            return result;
        }
        result = false;
        if (condition.equals(NO_CONDITION) == true || condition.equals(UNDEFINED) == true) {
            result = true;
        } else if (condition.equals(EQUAL) == true) {
            // Null operands leave the result false, even for NOT EQUAL.
            if (leftOperand != null && rightOperand != null) {
                // The && stops after a failed left parse, so the right value is not loaded, and
                // either failure selects the text comparison below. "10" and "10.0" both parse to
                // 10.0 and are equal here, while as text they would differ.
                if (loadValue(leftOperand) && loadValue(rightOperand)) {
                    result = leftValue == rightValue;
                } else {
                    result = leftOperand.getSourceValue2().equals(rightOperand.getSourceValue2());
                }
            }
        } else if (condition.equals(NOT_EQUAL) == true) {
            if (leftOperand != null && rightOperand != null) {
                if (loadValue(leftOperand) && loadValue(rightOperand)) {
                    result = leftValue != rightValue;
                } else {
                    result = !leftOperand.getSourceValue2().equals(rightOperand.getSourceValue2());
                }
            }
        } else if (condition.equals(GREATER_THAN) == true) {
            if (leftOperand != null && rightOperand != null) {
                if (loadValue(leftOperand) && loadValue(rightOperand)) {
                    result = leftValue > rightValue;
                } else {
                    // The text fallback for ordering compares only lengths: "abc" is greater than
                    // "de" because 3 > 2, and "abc" counts as equal to "xyz" in the or-equal
                    // cases.
                    result = (leftOperand.getSourceValue2().length() > rightOperand.getSourceValue2().length());
                }
            }
        } else if (condition.equals(GREATER_OR_EQUAL_THAN) == true) {
            if (leftOperand != null && rightOperand != null) {
                if (loadValue(leftOperand) && loadValue(rightOperand)) {
                    result = leftValue >= rightValue;
                } else {
                    result = (leftOperand.getSourceValue2().length() >= rightOperand.getSourceValue2().length());
                }
            }
        } else if (condition.equals(LESSER_THAN) == true) {
            if (leftOperand != null && rightOperand != null) {
                if (loadValue(leftOperand) && loadValue(rightOperand)) {
                    result = leftValue < rightValue;
                } else {
                    result = (leftOperand.getSourceValue2().length() < rightOperand.getSourceValue2().length());
                }
            }
        } else if (condition.equals(LESSER_OR_EQUAL_THAN) == true) {
            if (leftOperand != null && rightOperand != null) {
                if (loadValue(leftOperand) && loadValue(rightOperand)) {
                    result = leftValue <= rightValue;
                } else {
                    result = (leftOperand.getSourceValue2().length() <= rightOperand.getSourceValue2().length());
                }
            }
        }
        return result;
    }
}
