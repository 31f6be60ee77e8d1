package cmd.acmd_util;

/**
 * Pairs a state with the condition a rule found for it. Both fields are plain references that may
 * be null, and the default constructor leaves both null.
 */
public class BaseStateAnalysis 
    implements IStateAnalysis
{

//--------------------------------- public methods -------------------------------

    public BaseStateAnalysis()
    {
        init(null, null);
    }//end BaseStateAnalysis() default constructor


    public BaseStateAnalysis(IState analyzedState,
                             IRuleCondition analyzedCondition
                            )
    {
        init(analyzedState, analyzedCondition);
    }//end BaseStateAnalysis(IState, IRuleCondition) parameterized constructor


    public IState GetAnalyzedState()
    {
        return state_;
    }


    public void SetAnalyzedState(IState analyzedState)
    {
        state_ = analyzedState;
    }//end SetAnalyzedState(IState)


    /**
     * Gets the condition detected as having occurred/not-occurred as a result of
     * analysis of the characteristics associated with the state.
    */
    public IRuleCondition GetCondition()
    {
        return condition_;
    }//end GetCondition()


    public void SetCondition(IRuleCondition condition)
    {
        condition_ = condition;
    }//end SetCondition(IRuleCondition)


    /**
     * Needs both the state and the condition set. With either still null, this throws
     * NullPointerException.
     */
    public String ToString()
    {
        return new String("StateAnalysis for: " + 
                          state_.ToString() + 
                          " - " + "AnalyzedCondition: " +
                          condition_.ToString()
                         );
    }//end ToString()

    
//--------------------------------- private methods ----------------------------------

    
    private void init(IState analyzedState,
                      IRuleCondition analyzedCondition
                     )
    {
        state_ = analyzedState;
        condition_ = analyzedCondition;
    }
    
    
//--------------------------------- fields ---------------------------------------

    private IState        state_;
    private IRuleCondition     condition_;


} //end class BaseStateAnalysis
