/**
 * Common type of the conditions (Condition, ConditionLogic) an
 * ExpressionCondition holds.
 */
public interface ConditionInterface
{
}
