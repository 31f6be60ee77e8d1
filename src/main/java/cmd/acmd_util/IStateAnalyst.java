package cmd.acmd_util;

import java.util.Vector;

/**
 * Watches states, applies rules keyed by target state identifier, and reports the results to
 * registered observers.
 */
public interface IStateAnalyst extends IStateObserver {
	//Analyzes the observed states against known rules for state evaluation, and permits an observer to process the results.
	//Additionally resets (empties) the latest known analysis results vector.
	public IStateAnalysisSummary Analyze();
	public void AddRule(IRule stateRule);
	public Vector GetRules(String targetStateIdentifier);
	/**
	 * Several rules may target one state; this returns only the first.
	 */
	public IRule GetFirstRule(String targetStateIdentifier);
	public void RemoveRule(IRule victim);
	public void AddState(IState state);
	public IState GetState(String identifier);
	public void RemoveState(IState state);
	public void RemoveState(String identifier);
	public void RegisterStateAnalysisObserver(IStateAnalysisObserver stateAnalysisObserver);
	public void UnregisterStateAnalysisObserver(IStateAnalysisObserver stateAnalysisObserver);
}
