package cmd.acmd_util;

import java.util.Vector;

/**
 * Result of one analysis pass: the overall recommended action, plus the analyses whose action was
 * not nominal. The action starts as "Continue" when none or null is given.
 */
public class BaseStateAnalysisSummary 
    implements IStateAnalysisSummary
{

//--------------------------------- public methods -------------------------------

    public BaseStateAnalysisSummary()
    {
        init(new String("Continue"));
    }//end BaseStateAnalysisSummary() default constructor


    public BaseStateAnalysisSummary(String overallRecommendedAction)
    {
        init(overallRecommendedAction);
    }//end parameterized constructor BaseStateAnalysisSummary(String)


    public String GetOverallRecommendedAction()
    {
        return overallRecommendedAction_;
    }//end GetOverallRecommendedAction()


    public void SetOverallRecommendedAction(String action)
    {
        // Null is ignored, so the action never becomes null.
        if(action != null)
            overallRecommendedAction_ = action;
    }//end SetOverallRecommendedAction(String)


    /**
     * Gets the collection of non-nominal state analyses represented by this summary.
    */
    public Vector GetNonNominalAnlyses()
    {
        // The internal Vector itself is returned, so callers that change it change this summary.
        return analyses_;
    }//end GetNonNominalAnlyses()


    public void AddAnalysis(IStateAnalysis analysis)
    {
        // Null analyses are dropped. Duplicates are kept, in the order they were added.
        if(analysis != null)
            analyses_.add(analysis);
    }//end AddAnalysis()
    

//--------------------------------- private methods ----------------------------------

    private void init(String overallRecommendedAction)
    {
        if(overallRecommendedAction != null)
            overallRecommendedAction_ = overallRecommendedAction;
        else
            overallRecommendedAction_ = new String("Continue");

        analyses_ = new Vector();
    }
    
//--------------------------------- fields ---------------------------------------

    private String   overallRecommendedAction_;
    private Vector   analyses_;
   

} //end class BaseStateAnalysisSummary
