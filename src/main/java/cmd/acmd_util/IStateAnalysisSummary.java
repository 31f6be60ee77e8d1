/*
 * Collects state analyses under one overall recommended action, exposing the non-nominal ones.
 */
package cmd.acmd_util;

import java.util.Vector;

public interface IStateAnalysisSummary {
	public String GetOverallRecommendedAction();
	public void SetOverallRecommendedAction(String overallRecommendedAction);
	public Vector GetNonNominalAnlyses();
	public void AddAnalysis(IStateAnalysis analysis);
}
