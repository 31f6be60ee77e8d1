/*
 * Declares a rule tied to one target state identifier, holding conditions and a default action;
 * applying it to a state returns an analysis.
 */
package cmd.acmd_util;

import java.util.Vector;

public interface IRule {
	//Applies the rule to the specified state and returns the resulting analysis.
	public IStateAnalysis ApplyRule(IState analyzedState);
	public String GetTargetStateIdentifier();
	public void SetTargetStateIdentifier(String targetStateIdentifier);
	public Vector GetConditions();
	public void AddCondition(IRuleCondition condition);
	public void ReplaceCondition(IRuleCondition condition);
	public void ReplaceConditions(IRuleCondition condition);
	public void RemoveCondition(IRuleCondition victim);
	/**
	 * Removes conditions selected by their logical expression string, unlike RemoveCondition,
	 * which takes the condition object itself.
	 */
	public void RemoveConditions(String logicalExpression);
	public void RemoveAllConditions();
	public void SetDefaultAction(AssembledMethod defaultAction);
	public AssembledMethod GetDefaultAction();
	public String ToString();
}
