package cmd.acmd_util;

/**
 * Receives each analysis a state analyst produces.
 */
public interface IStateAnalysisObserver {
	//Informs the object of the results of the analysis.
	public void ReceiveAnalysis(IStateAnalysis stateAnalysis);
}
