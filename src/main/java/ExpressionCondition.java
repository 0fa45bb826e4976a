/*
 * Wraps one condition, either a Condition or a ConditionLogic, under a type tag and evaluates it
 * to a boolean. loadFrom2 fills the priority, the tag and the condition from a stream, and
 * evaluate then dispatches on that tag and casts to the matching class. The tag and the stored
 * object must agree; otherwise evaluate prints an error and yields false.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class ExpressionCondition {
  /**
   * Starts undefined, so evaluate returns false until loadFrom2 or a caller sets one of the two
   * known tags.
   */
  public String conditionType = TYPE_UNDEFINED;

  public static final String TYPE_UNDEFINED = new String("UNDEFINED");
  public static final String TYPE_CONDITION = new String("CONDITION");
  public static final String TYPE_CONDITION_LOGIC = new String("CONDITIONLOGIC");

  public ConditionInterface condition;
  public Vector types = new Vector();

  public int priority = 2;

  public ExpressionCondition() {
    // Holds the three tags, in the order condition, condition logic, undefined.
    this.types = new Vector();
    this.types.addElement(TYPE_CONDITION);
    this.types.addElement(TYPE_CONDITION_LOGIC);
    this.types.addElement(TYPE_UNDEFINED);
  }

  /**
   * Yields false for an undefined tag, a null condition or an object of the other class; only a
   * matching pair reaches a real evaluation.
   */
  public boolean evaluate() {
    boolean evaluation = false;
    if (this.conditionType.equals(TYPE_CONDITION)) {
      if (this.condition != null) {
        if (this.condition instanceof Condition) {
          evaluation = ((Condition) this.condition).evaluate();
        } else {
          System.out.println("ERROR in ExpressionCondition it should be a condition and isn't ");
        }
      } else {
        System.out.println("ERROR in ExpressionCondition (Condition) it is null and shouldn't ");
      }
    }
    else if (this.conditionType.equals(TYPE_CONDITION_LOGIC)) {
      if (this.condition != null) {
        if (this.condition instanceof ConditionLogic) {
          evaluation = ((ConditionLogic) this.condition).evaluate();
        } else {
          System.out.println("ERROR in ExpressionCondition it should be a ConditionLogic and isn't ");
        }
      } else {
        System.out.println("ERROR in ExpressionCondition (ConditionLogic) it is null and shouldn't ");
      }
    }
    return evaluation;
  }

  /** Reads the priority byte, then the condition type (1 = condition, 2 = condition logic) and its body. */
  public void loadFrom2(DataInputStream dis) {
    try {
      // readByte is signed, so priority ends up between -128 and 127.
      byte priority = dis.readByte();
      this.priority = priority;
      String conditionType = new String(TYPE_UNDEFINED);
      byte condType = dis.readByte();
      // Any byte other than 1 or 2 leaves the tag undefined, and then no body is read.
      if (condType == 1)
        conditionType = TYPE_CONDITION;
      else if (condType == 2)
        conditionType = TYPE_CONDITION_LOGIC;

      this.conditionType = conditionType;

      if (this.conditionType.equals(TYPE_CONDITION)) {
        Condition condition = new Condition();
        // If the body read throws, conditionType already names the new type while condition still
        // holds the previous object.
        condition.load(dis);
        this.condition = condition;
      }
      else if (this.conditionType.equals(TYPE_CONDITION_LOGIC)) {
        ConditionLogic condition2 = new ConditionLogic();
        condition2.loadFrom3(dis);
        this.condition = condition2;
      }
    } catch (Exception e1) {
      System.out.println("Exception in ExpressionCondition loadFrom() " + e1.getMessage());
    }
  }
}
