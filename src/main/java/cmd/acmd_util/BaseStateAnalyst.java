package cmd.acmd_util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds states and rules, both keyed by state identifier, plus observers of analysis results.
 * Rules may be added for an identifier before any state with it exists, and are applied once such
 * a state is added. Both maps are Hashtables, so a null identifier cannot be used as a key.
 */
public class BaseStateAnalyst
    implements IStateAnalyst
{

//--------------------------------- public methods -------------------------------

    public BaseStateAnalyst()
    {
        init("Continue", null);
    }//end BaseStateAnalyst() 0-parameter constructor


    public BaseStateAnalyst(String nominalAction)
    {
        init(nominalAction, null);
    }//end BaseStateAnalyst(String) 1-parameter constructor


    public BaseStateAnalyst(CuLogfile log)
    {
        init("Continue", log);
    }//end BaseStateAnalyst(CuLogfile) 1-parameter constructor

    
    public BaseStateAnalyst(String nominalAction, CuLogfile log)
    {
        init(nominalAction, log);
    }//end BaseStateAnalyst(String, CuLogfile) 2-parameter constructor


    /**
     * Null is ignored. Analyze never counts an action equal to this nominal action, or to
     * "Continue", as non-nominal.
     */
    public void SetNominalAction(String value)
    {
        if(value != null)
            nominalAction_ = value;
    }//end SetNominalAction(String)


    public String GetNominalAction()
    {
        return nominalAction_;
    }//end GetNominalAction()


    /**
     * Runs every rule against every tracked state. A condition is non-nominal only when its action
     * differs from both the nominal action and "Continue", and each such analysis is added to the
     * summary. The overall action comes from the first condition seen at the highest criticality.
     * Starting from -1, levels 2, 5, 5 yield the action of the first level-5 condition. States are
     * enumerated in Hashtable order, which is unspecified, so ties across different states have no
     * fixed winner. With no non-nominal condition, the summary keeps the nominal action.
     */
    public IStateAnalysisSummary Analyze()
    { 
        logWriter_.WriteToLog(5, "BaseStateAnalyst.Analyze()");
        // define the summary object for this analysis
        BaseStateAnalysisSummary summary = new BaseStateAnalysisSummary(nominalAction_);
        // determine the noncomformance with the highest criticality detected (-1 == 'nominal action')
        // and the corresponding nominal action
        int criticalityLevel = -1;
        // cycle through this object's collection of states
        Enumeration states = states_.elements();
        while(states.hasMoreElements()) {
            // get the next state in the collection of states
            IState state = (IState) states.nextElement();
            logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                "BaseStateAnalyst.Analyze() state: ",
                state.ToString()
            ));
            // get the collection of rules linked to each state (if there are any)
            Object rulesObj = rules_.get(state.GetIdentifier());
            // States with no rule entry are only logged.
            if(rulesObj != null) {
                Vector rules = (Vector) rulesObj;
                // use each rule to analyze the state and store the analysis resulting therefrom
                for(int i = 0; i < rules.size(); i++) {
                    IRule rule = (IRule) rules.elementAt(i);
                    logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                        "BaseStateAnalyst.Analyze() applying: ",
                        rule.ToString()
                    ));
                    // apply the rule
                    IStateAnalysis analysis = rule.ApplyRule(state);
                    // stores the state analysis, as well as the recommended action of the
                    // analyzed condition if necessary
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("BaseStateAnalyst.Analyze() resulting analysis: ");
                    buffer.append(analysis);
                    if(analysis != null) {
                        logWriter_.WriteToLog(5, buffer.toString());
                    }
                    else {
                        continue;
                    }
                    IRuleCondition condition = analysis.GetCondition();
                    if((!condition.GetRecommendedAction().equals(nominalAction_)) &&
                       (!condition.GetRecommendedAction().equals("Continue"))
                      )
                    {
                        summary.AddAnalysis(analysis);
                        // Strictly greater, so a later condition at equal criticality does not
                        // replace the action. A condition at level -1 or below is still added to
                        // the summary but never sets the action.
                        if(condition.GetCriticalityLevel() > criticalityLevel) {
                            summary.SetOverallRecommendedAction(condition.GetRecommendedAction());
                            criticalityLevel = condition.GetCriticalityLevel();
                            logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                                "BaseStateAnalyst.Analyze() setting overall recommended action: ",
                                condition.GetRecommendedAction()
                            ));
                        }
                    }
                }//end cycle through each rule in this state's collection of rules
            }
            else {
                logWriter_.WriteToLog(5, "BaseStateAnalyst.Analyze() state does not have any affiliated rules.");
            }//end if there are any rules associated with the given state
        }//end cycle through the collection of states given

        return(summary);
    }//end Analyze()


    /**
     * Rules are grouped by target state identifier, and a Vector is created the first time an
     * identifier is seen. A rule already present by equals() is not added again. The identifier is
     * read at insertion, so the rule stays under that key even if its target identifier changes
     * later.
     */
    public void AddRule(IRule rule)
    {
        if(rule != null) {
            // get the identifier for the state that this rule applies to and locate all rules
            // associated with that state identifier (or, if none are found, then create a new 
            // collection for that state identifier)
            // create a collection object to hold the rule(s)
            Object collObj = null;

            if(!rules_.containsKey(rule.GetTargetStateIdentifier())) {
                collObj = new Vector();
                // if there is no collection existing for this state identifier, then
                // add the newly created collection object to the hash table
                rules_.put(rule.GetTargetStateIdentifier(), collObj);
            } 
            else {
                // get the collection existing for the given state from the hash table
                collObj = rules_.get(rule.GetTargetStateIdentifier());
            }//end if there is no collection existing for the given state identifier
            
            Vector rules = (Vector) collObj;
            // make sure that no duplicate rules can get added to the specified collection
            if(!rules.contains(rule)) {
                rules.add(rule);
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseStateAnalyst.AddRule() added rule: ",
                    rule.ToString()
                ));
            }//end if the collection doesn't already contain the rule being added
        }//end if rule is not null
    }//end AddRule(IRule)


    /**
     * Returns the stored Vector when the identifier has rules, so changes to it affect this
     * analyst. Otherwise it returns a new empty Vector that is not stored. Null also gives the
     * empty Vector.
     */
    public Vector GetRules(String stateIdentifier)
    {
        // return the collection of rules associated (if there are any) with the given state identifier
        Vector rules = new Vector();
        if((stateIdentifier != null) && (rules_.containsKey(stateIdentifier))) {
            rules = (Vector) rules_.get(stateIdentifier);
        }
        return rules;
    }//end GetRules(String)


    /**
     * Returns the earliest added rule still present. Returns null when there is none or the
     * identifier is null.
     */
    public IRule GetFirstRule(String stateIdentifier)
    {
        IRule rule = null;
        if((stateIdentifier != null) && (rules_.containsKey(stateIdentifier))) {
            Vector rules = (Vector) rules_.get(stateIdentifier);
            if(rules.size() > 0) {
                rule = (IRule) rules.elementAt(0);
            }
        }

        return rule;
    }//end GetFirstRule(String)


    /**
     * The rule is looked for only under its current target identifier. When its list becomes empty
     * the key is dropped, so GetRules then returns an unstored empty Vector.
     */
    public void RemoveRule(IRule rule)
    {
        // attempt to remove the given rule on the collection of rules to which the rule
        // to be removed should purportedly belong, namely, based upon the affiliated
        // target state identifier
        if((rule != null) && (rules_.containsKey(rule.GetTargetStateIdentifier()))) {
            Vector rules = (Vector) rules_.get(rule.GetTargetStateIdentifier());
            if(rules.contains(rule)) {
                rules.remove(rule);
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseStateAnalyst.RemoveRule() removed rule: ",
                    rule.ToString()
                ));
                // if the collection of rules associated with the given state identifier 
                // is empty, then remove the collection from the hash 
                // table corresponding to the state identifier
                if(rules.size() == 0) {
                    rules_.remove(rule.GetTargetStateIdentifier());
                }//end if collection of rules associated with given state identifier is empty
            }//end if the given rule exists in the collection of rules to which it 
             // purportedly belongs
        }//end if a collection of rules is associated with the state to which the 
         // given rule is applicable
    }//end RemoveRule(IRule)


    /**
     * Adds a state to this object's collection of states which are to be observed for updates in
     * values and for which they will be analyzed. Upon removal of the state from the set of states
     * which this object observes, this object will unregister as an observer for the given state.
    */
    public void AddState(IState state)
    {
        // Null is ignored. A state replacing one with the same identifier first stops the old
        // state from notifying this analyst. Only the newest state for an identifier then drives
        // StateChanged.
        if(state != null) {
            // attempt to add the given state to this object's collection of states to be tracked
            // if a state with the same identifier already exists, then remove it from the hash
            // table and add the newly given state, and tell the state being removed to
            // unregister this object as an observer
            if(states_.containsKey(state.GetIdentifier())) {
                IState oldState = (IState) states_.remove(state.GetIdentifier());
                oldState.UnregisterStateObserver(this);
                logWriter_.WriteToLog(5, "BaseStateAnalyst.AddState() removed previous state with same identifier.");
            }//end if state being added already exists and thus needs to be removed at this point

            // add the state and register this object as an observer to receive an 
            // update when the state changes value
            state.RegisterStateObserver(this);
            // Registration above relies on this class's public StateChanged(IState), which
            // BaseState finds by reflection.
            states_.put(state.GetIdentifier(), state);
            logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                "BaseStateAnalyst.AddState() added state ",
                state.ToString()
            ));
        }//end if the given state is not null

    }//end AddState(IState)


    public IState GetState(String stateIdentifier)
    {
        // return the state associated with the given state identifier (or a null object if no
        // state associated with that state identifier can be found)
        IState state = null;
        // A null identifier makes Hashtable.containsKey throw NullPointerException. An unknown
        // identifier returns null.
        if(states_.containsKey(stateIdentifier)) {
            state = (IState) states_.get(stateIdentifier);
        }
        return state;

    }//end GetState(String)


    /**
     * Removes the state associated with the given identifier from the collection of states 
     * in this object. NOTE: if there is no such state associated with the given identifier, 
     * then only a log message is written. If a state is removed from the collection of states tracked 
     * by this object, then this object is to unregister itself as an observer of the 
     * given state.
    */
    public void RemoveState(String stateIdentifier)
    {
        // Null is ignored, and unknown identifiers are only logged.
        if(stateIdentifier != null) {
            // attempt to remove the state associated with the given state identifier
            // (if it exists) and, upon its removal, unregister this object as an observer
            // of the removed state
            Object object = states_.remove(stateIdentifier);
            if(object != null) {
                // a state was found and removed from the hash table, as a result of which
                // this object should unregister itself as an observer of the state 
                // and log that the removal of the state was successful
                IState state = (IState) object;
                state.UnregisterStateObserver(this);
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseStateAnalyst.RemoveState() removed state ",
                    state.ToString()
                ));
            } 
            else {
                // log that the given state is not associated with this object
                // and, thus, can not be removed
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseStateAnalyst.RemoveState() the given state is not ",
                    "associated and thus can not be removed: ",
                    stateIdentifier
                ));
            }//end if a state is removed from the hash table with the given key
        }//end if stateIdentifier is not null

    }//end RemoveState(String)


    public void RemoveState(IState state)
    {
        if(state != null) {
            // attempt to remove the state associated with the given identifier
            // (if it exists) and, upon its removal, unregister this object as an observer
            // of the removed state
            Object object = states_.remove(state.GetIdentifier());
            if(object != null) {
                IState stateRemoved = (IState) object;
                // a state was found and removed from the hash table, as a result of which
                // this object should unregister itself as an observer of the state 
                // and log that the removal of the state was successful
                stateRemoved.UnregisterStateObserver(this);
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseStateAnalyst.RemoveState() removed state ",
                    stateRemoved.ToString()
                ));
            }
            else {
                // log that the given state is not associated with this object
                // and, thus, can not be removed
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseStateAnalyst.RemoveState() the given state is ",
                    "not associated and thus can not be removed: ",
                    state.ToString()
                ));
            }//end if a state is removed from the hash table with the given key
        }//end if given state is not null

    }//end RemoveState(IState)


    public void RegisterStateAnalysisObserver(IStateAnalysisObserver observer)
    {
        // Observers already present by equals() are not added again, so each observer receives
        // each analysis once. Notification follows registration order.
        if((observer != null) && (!observers_.contains(observer))) {
            observers_.add(observer);
            logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                "BaseStateAnalyst.RegisterStateAnalystObserver() registered observer: ",
                observer.toString()
            ));
        }//end if the given observer is not null and is not already a member of the collection of observers

    }//end RegisterStateAnalysisObserver(IStateAnalysisObserver)


    public void UnregisterStateAnalysisObserver(IStateAnalysisObserver observer)
    {
        if(observer != null) {
            if(observers_.remove(observer)) {
                logWriter_.WriteToLog(5, StringUtilities.CombineStrings(
                    "BaseStateAnalyst. UnregisterStateAnalystObserver() ",
                    "unregistered observer: ",
                    observer.toString()
                ));
            }
        }//end if the given observer is not null

    }//end UnregisterStateAnalysisObserver(IStateAnalysisObserver)


    public void StateChanged(IState state)
    {
        logWriter_.WriteToLog(6, "BaseStateAnalyst.StateChanged()");
        if(state != null) {
            logWriter_.WriteToLog(6, 
                "BaseStateAnalyst.StateChanged() state to be changed is: " + state.ToString()
            );
            // make sure that this object is indeed tracking the given state,
            // otherwise, it should unregister itself as an observer
            if(states_.contains(state)) {
                // apply all the rules for the given state ONLY if there are any 
                if(rules_.containsKey(state.GetIdentifier())) {
                    // Each matching rule is applied in order, and its analysis goes to observers
                    // immediately: one notification per rule, not one per change.
                    Vector rules = (Vector) rules_.get(state.GetIdentifier());
                    // use each rule to analyze the state and pass the resulting analysis to the observers
                    for(int i = 0; i < rules.size(); i++) {
                        // apply the rule
                        IRule rule = (IRule) rules.elementAt(i);
                        // make sure the given rule applies to the given state 
                        if(state.GetIdentifier().equals(rule.GetTargetStateIdentifier())) {
                            logWriter_.WriteToLog(6, 
                                "BaseStateAnalyst.StateChanged() applying: " + rule.ToString()
                            );
                            IStateAnalysis analysis = rule.ApplyRule(state);
                            logWriter_.WriteToLog(6, 
                                "BaseStateAnalyst.StateChanged() resulting analysis: " + (analysis != null ? analysis.ToString() : "null")
                            );
                            notifyObserversOfAnalysis(analysis);
                        }
                    }//end cycle through each rule in this state's collection of rules
                }
                else {
                    logWriter_.WriteToLog(6, "BaseStateAnalyst.StateChanged() no rules associated for this state.");
                }
            }
            else {
                // the given state is not tracked by this object, so tell it to unregister this object as
                // an observer of the given state
                logWriter_.WriteToLog(6, "BaseStateAnalyst.StateChanged() state is not in set of states tracked by this analyst.");
                // A state this analyst does not track is told to drop it. That state's later
                // changes no longer reach this analyst.
                state.UnregisterStateObserver(this);
            }//end if the given state is actually being observed for its changes by this object
        }
        else {
            logWriter_.WriteToLog(5, "BaseStateAnalyst.StateChanged() state given is null.");
        }//end if the state given is not null
    }//end StateChanged()


    
//-------------------------------- protected methods --------------------------------

    protected void notifyObserversOfAnalysis(IStateAnalysis analysis)
    {
        // Observers are called synchronously in registration order, and a null analysis reaches no
        // one. An exception from an observer propagates, and the remaining observers are not
        // called.
        if(analysis != null) {
            // go through all the observers and notify them of the analysis
            for(int i = 0; i < observers_.size(); i++) {
                IStateAnalysisObserver observer = (IStateAnalysisObserver) observers_.elementAt(i);
                observer.ReceiveAnalysis(analysis);
            }
        }

    }//end notifyObserversOfAnalysis(IStateAnalysis)

    
//--------------------------------- private methods ----------------------------------

    
    private void init(String nominalAction, CuLogfile log)
    {
        // All collections start empty, and a null nominal action becomes "Continue".
        logWriter_ = new LogWriter(log);
        rules_ = new Hashtable();
        states_ = new Hashtable();
        observers_ = new Vector();
        if(nominalAction != null)
            nominalAction_ = nominalAction;
        else
            nominalAction_ = "Continue";

    }//end init()
    
    
    
//------------------------------------ fields  ---------------------------------------
    
    /**
     * collection of  rules used to analyze corresponding states for determining 
     * whether the state is nominal or not (uses state identifiers as keys)
    */
    private Hashtable rules_;
    /** collection of states that can be analyzed (uses state identifiers as keys) */
    private Hashtable states_;
    /** 
     * collection of observers who are notified of the analyses resulting from
     * changes of the tracked states
    */
    private Vector observers_;
    
    private String nominalAction_;

    /**
     * Protected so subclasses log through the same writer.
     */
    protected LogWriter  logWriter_;


} //end class BaseStateAnalyst
