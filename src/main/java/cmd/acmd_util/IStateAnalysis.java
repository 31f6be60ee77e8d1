/*
 * Pairs an analyzed state with the rule condition applied to it.
 */
package cmd.acmd_util;

public interface IStateAnalysis {
	public IState GetAnalyzedState();
	public void SetAnalyzedState(IState analyzedState);
	public IRuleCondition GetCondition();
	public void SetCondition(IRuleCondition condition);
	public String ToString();
}
