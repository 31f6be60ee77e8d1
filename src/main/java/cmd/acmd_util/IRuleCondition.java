/*
 * Declares one rule condition: a logical expression compared against a Comparable operand and
 * evaluated on a state, carrying a recommended action, an action method that may be invoked
 * automatically, a criticality level and a description.
 */
package cmd.acmd_util;

import java.lang.reflect.InvocationTargetException;

public interface IRuleCondition {
	public static final String DEFAULT_RECOMMENDED_ACTION = "Continue";
	public static final String CONDITION_EVALUATION_ERROR_ACTION = "HandleConditionEvaluationError";
	public static final int DEFAULT_CRITICALITY_LEVEL = -1;
	/**
	 * Operator strings a logical expression can use, from equality through greater-or-equal.
	 */
	public static final String EQ = "==";
	public static final String NE = "!=";
	public static final String LT = "<";
	public static final String LE = "<=";
	public static final String GT = ">";
	public static final String GE = ">=";
	//Evaluates the expression against the state.  Returns true if the expression resolves to true.
	public boolean Evaluate(IState analyzedState) throws NoSuchMethodException, ClassCastException, InvocationTargetException;
	public String GetLogicalExpression();
	public void SetLogicalExpression(String logicalExpression);
	public Comparable GetOperand();
	public void SetOperand(Comparable operand);
	public String GetRecommendedAction();
	public void SetRecommendedAction(String recommendedAction);
	public AssembledMethod GetActionMethod();
	public void SetActionMethod(AssembledMethod actionMethod);
	public Object InvokeActionMethod() throws Exception;
	public void SetAutomaticallyInvokeActionMethod(boolean automaticallyInvokeActionMethod);
	public boolean GetAutomaticallyInvokeActionMethod();
	public int GetCriticalityLevel();
	public void SetCriticalityLevel(int criticalityLevel);
	public String GetConditionDescription();
	public void SetConditionDescription(String conditionDescription);
	public String ToString();
	public String FullString();
}
