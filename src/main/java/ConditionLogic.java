/*
 * Represents a logical condition that combines up to two ExpressionCondition operands under an
 * operator held as a string constant. loadFrom3 reads a type byte, an operator byte and then both
 * expressions from a stream, in that order, and evaluate applies the operator to the operands'
 * results. Operators are matched with equals, so any string with the same content as a constant
 * matches it.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class ConditionLogic
    implements ConditionInterface
{
  public int type = 2;
  public ExpressionCondition expr1 = new ExpressionCondition();
  public ExpressionCondition expr2 = new ExpressionCondition();
  /**
   * Left unchanged, UNDEFINED makes evaluate return true.
   */
  public String operator = new String(OPERATOR_UNDEFINED);
  /**possible operator names constants */
  public Vector operatorNames = new Vector();
  public static final String OPERATOR_ONE = new String("ONE");
  public static final String OPERATOR_AND = new String("AND");
  public static final String OPERATOR_OR = new String("OR");
  public static final String OPERATOR_NOT = new String("NOT");
  public static final String OPERATOR_UNDEFINED = new String("UNDEFINED");

  /**
   * Fills operatorNames in the order AND, OR, NOT, ONE, UNDEFINED, replacing the empty vector from
   * the field initializer.
   */
  public ConditionLogic ()
  {
    operatorNames = new Vector();
    operatorNames.addElement(OPERATOR_AND);
    operatorNames.addElement(OPERATOR_OR);
    operatorNames.addElement(OPERATOR_NOT);
    operatorNames.addElement(OPERATOR_ONE);
    operatorNames.addElement(OPERATOR_UNDEFINED);
  }

  /** loads the type, the operator and both expressions from the stream */
  public void loadFrom3 (DataInputStream dis)
  {
    // Any read failure is printed and swallowed, so fields read before the failure keep their new
    // values and the rest keep their old ones.
    try
    {
      byte byte1 = dis.readByte();
      type = byte1;
      // Bytes 1 to 4 select AND, OR, NOT and UNDEFINED, and any other byte, including 0, selects
      // ONE.
      String oop = new String(OPERATOR_ONE);
      byte byte2 = dis.readByte();
      if (byte2 == 1)
      {
        oop = OPERATOR_AND;
      }
      else if (byte2 == 2)
      {
        oop = OPERATOR_OR;
      }
      else if (byte2 == 3)
      {
        oop = OPERATOR_NOT;
      }
      else if (byte2 == 4)
      {
        oop = OPERATOR_UNDEFINED;
      }

      operator = oop;

      // Both expressions must follow the two bytes in the stream, since they are read in this
      // order.
      expr1.loadFrom2(dis);
      expr2.loadFrom2(dis);
    }
    catch (Exception ex)
    {
      System.out.println("Exception in ConditionLogic loadFrom() " +
                         ex.getMessage());
    }
  }

  /** evaluates if the Condition is Proved or not :) */
  public boolean evaluate ()
  {
    // With no Defines.applet, the result is true for every operator. Otherwise the result starts
    // false, so a null operand or an unrecognized operator string yields false.
    boolean ret = true;
    if (Defines.applet != null)
    {
      ret = false;
      if (operator.equals(OPERATOR_UNDEFINED))
      {
        ret = true;
      }
      else if (operator.equals(OPERATOR_ONE))
      {
        if (expr1 != null)
        {
          ret = expr1.evaluate();
        }
        else
        {
          System.out.println(
              "ERROR in ConditionLogic.isConditionProoved (NONE) expr1 is null but shouldn't so returns false");
        }
      }
      else if (operator.equals(OPERATOR_NOT))
      {
        if (expr1 != null)
        {
          ret = !expr1.evaluate();
        }
        else
        {
          System.out.println(
              "ERROR in ConditionLogic.isConditionProoved (NOT) expr1 is null but shouldn't so returns false");
        }
      }
      else if (operator.equals(OPERATOR_AND))
      {
        if (expr1 != null && expr2 != null)
        {
          // The operators short-circuit, so expr2 is not evaluated when expr1 alone decides the
          // result.
          ret = expr1.evaluate() && expr2.evaluate();
        }
        else
        {
          System.out.println(
              "ERROR in ConditionLogic.isConditionProoved (AND) expr1 or expr2 is null but shouldn't so returns false");
        }
      }
      else if (operator.equals(OPERATOR_OR))
      {
        if (expr1 != null && expr2 != null)
        {
          ret = expr1.evaluate() || expr2.evaluate();
        }
        else
        {
          System.out.println(
              "ERROR in ConditionLogic.isConditionProoved (OR) expr1 or expr2 is null but shouldn't so returns false");
        }
      }
    }
    return ret;
  }
}
