package cmd.acmd_util;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * Base class for implementing a rule.  A rule is a set of logical conditions that are used to apply a recommended action to a certain state
 * value.</p>
 */

public class BaseRule implements IRule
  {
/******************************************************************************************
*                                  VARIABLE DECLARATIONS                                 *
******************************************************************************************/
/**
 * Vector containing the conditions that support this rule.
 */
  Vector conditions_;

/**
 * LogWriter object to assist with logging.
 */
  LogWriter logWriter_;

/**
 * String identifying the type of state this rule can be applied to.
 */
  String targetStateIdentifier_;

/**
 * AssembledMethod representing the default action to take if none of the contained IRuleCondition objects result
 * in positive evaluations.
 */
  AssembledMethod defaultAction_;

/******************************************************************************************
*                                     CONSTRUCTORS                                       *
******************************************************************************************/
/**
 * BaseRule constructor.
 */
  public BaseRule()
    {
    init(new String(), null, null);
    }
/* end constructor */

/**
 * BaseRule constructor that specifies a logfile for this rule.
 *
 * @param     logfile       CuLogfile to log events
 */
  public BaseRule(CuLogfile logfile)
    {
    init(new String(), null, logfile);
    }
/* end constructor */

/**
 * BaseRule constructor that specifies the state identifier that this rule can be applied to.
 *
 * @param					targetStateIdentifier_  String that identifies the type of state this rule can be applied to
 */
	public BaseRule(String targetStateIdentifier_)
		{
		init(targetStateIdentifier_, null, null);
		}
/* end constructor */

/**
 * BaseRule constructor that specifies the state identifier that this rule can be applied to and the rule's logfile.
 *
 * @param					targetStateIdentifier_    String that identifies the type of state this rule can be applied to
 * @param         logfile                   CuLogfile to log events to for this rule
 */
	public BaseRule(String targetStateIdentifier_, CuLogfile logfile)
		{
		init(targetStateIdentifier_, null, logfile);
		}
/* end constructor */

/**
 * BaseRule constructor that specifies the state identifier that this rule can be applied to, the default action, and the rule's logfile.
 *
 * @param					targetStateIdentifier_    String that identifies the type of state this rule can be applied to
 * @param					defaultAction_            AssembledMethod that defines the default action this rule takes when it is applied to a state
 * @param         logfile                   CuLogfile to log events to for this rule
 */
	public BaseRule(String targetStateIdentifier_, AssembledMethod defaultAction_, CuLogfile logfile)
		{
		init(targetStateIdentifier_, defaultAction_, logfile);
		}
/* end constructor */

/******************************************************************************************
*                                      METHOD DEFINITIONS                                 *
******************************************************************************************/
/********* Methods implementing interface IRule *********/

/**
 * Method that applies this rule to a state.
 *
 * @param					state                   IState object to which this rule is to be applied
 * @return        IStateAnalysis object        representing the result and conditions applied by this rule
 */
	public IStateAnalysis ApplyRule(IState state)
    {
    // The analysis is created up front with a placeholder condition, whose recommended action is
    // "Continue". It is returned in every case, including a null state, a mismatched identifier,
    // or no true condition. Only a condition that evaluates true replaces the placeholder.
    IRuleCondition ruleCondition = new BaseRuleCondition();
    IStateAnalysis stateAnalysis = new BaseStateAnalysis(state, ruleCondition);
		if (state != null)
			{
			if (state.GetIdentifier().equals(targetStateIdentifier_))
				{
				boolean conditionFound = false;
				// Conditions are tried in insertion order and the first true one wins. Later
				// conditions are not evaluated, so their automatically invoked actions never run.
				for (int i = 0; i < conditions_.size() && !conditionFound; i++)
					{
					try
						{
						ruleCondition = (IRuleCondition)conditions_.elementAt(i);
						// The assignment both records the result and ends the loop. Evaluate may
						// also run the condition's action method as a side effect.
						if (conditionFound = ruleCondition.Evaluate(state))
							{
              // a condition is true, save the analysis
              ((BaseStateAnalysis)stateAnalysis).SetCondition(ruleCondition);
							}
						}
					catch (Exception e)
						{
            // A condition that throws is logged and skipped, and evaluation continues with the
            // next one. If every condition fails this way, the default action still runs.
            StringBuffer errorMessage = new StringBuffer();
						errorMessage.append("BaseRule.ApplyRule() Condition ");
            errorMessage.append(state.GetValue());
            errorMessage.append(" ");
            errorMessage.append(ruleCondition.GetLogicalExpression());
            errorMessage.append(" ");
            errorMessage.append(ruleCondition.GetOperand());
            errorMessage.append(" error - ");
            errorMessage.append(e.getMessage());
						logWriter_.WriteToLog(errorMessage.toString());
						logWriter_.WriteToLog(e);
						}
					}
				// if we never found a condition to apply
				if (!conditionFound)
					{
          // if a default action is defined
          if (defaultAction_ != null)
            {
            // The default action runs only when no condition evaluated true, including when every
            // condition threw. Its exceptions are logged rather than propagated, and its return
            // value is discarded.
            logWriter_.WriteToLog(1, StringUtilities.CombineStrings("BaseRule.ApplyRule() taking default action: ", defaultAction_.ToString()));

            try
              {
              // invoke the default action method
              defaultAction_.Invoke();
              }
            catch (InvocationTargetException e)
              {
              logWriter_.WriteToLog(1, StringUtilities.CombineStrings("BaseRule.ApplyRule() unable to take default action: ", defaultAction_.ToString(),
                                    ", InvocationTargetException encountered probably indicating an exception was thrown in the underlying method - ",
                                    e.getMessage()));
              }
            catch (Exception e)
              {
              logWriter_.WriteToLog(1, StringUtilities.CombineStrings("BaseRule.ApplyRule() unable to take default action: ", defaultAction_.ToString(),
                                    ", exception encountered - ", e.getMessage()));
              }
            }
					}
				}
			else
				{
        // A rule for another state type runs no default action and returns the analysis with the
        // placeholder condition.
        StringBuffer errorMessage = new StringBuffer();
				errorMessage.append("BaseRule.ApplyRule() Rule for ");
        errorMessage.append(targetStateIdentifier_);
        errorMessage.append(" can not be applied to state ");
        errorMessage.append(state.GetIdentifier());
				logWriter_.WriteToLog(errorMessage.toString());
				}
			}
		else
			{
      StringBuffer errorMessage = new StringBuffer();
			errorMessage.append("BaseRule.ApplyRule() Rule for ");
      errorMessage.append(targetStateIdentifier_);
      errorMessage.append(" was passed a null for state.");
			logWriter_.WriteToLog(errorMessage.toString());
			}
    return stateAnalysis;
    }
/* end ApplyRule() */

/**
 * Method identifier that states the type of state this rule can be applied to.
 */
	public String GetTargetStateIdentifier()
		{
		return targetStateIdentifier_;
		}
/* end GetTargetStateIdentifier() */

/**
 * Setter for the target sate identifier.
 *
 * @param					targetStateIdentifier_  String to set the targetStateIdentifier_ to
 */
	public void SetTargetStateIdentifier(String targetStateIdentifier_)
		{
		if (targetStateIdentifier_ != null)
			{
			this.targetStateIdentifier_ = targetStateIdentifier_;
			// toString() here is the Object method, which this class does not override; ToString()
			// is not called. A null identifier is ignored and the previous one kept.
			logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.SetTargetStateIdentifier() rule ", toString(),
			                      " target state identifier set to: ", this.targetStateIdentifier_));
			}
		}
/* end SetTargetStateIdentifier() */

/**
 * Method to retrieve the contained IRuleCondition objects that specify the conditions that activate this rule.
 *
 * @return                  Vector of IRuleCondition objects that specify the conditions which activate this rule
 */
	public Vector GetConditions()
    {
    // The cast selects the IRuleCondition copy constructor even for BaseRuleCondition elements, so
    // copies carry no logfile and are plain BaseRuleCondition objects. For BaseRuleCondition
    // elements, the operand and action method objects are shared with the originals.
    Vector copies = new Vector();
    // make copies of the IRuleConditions so they don't get changed by outside objects
    for (int i = 0; i < conditions_.size(); i++)
      {
      copies.add(new BaseRuleCondition((IRuleCondition)conditions_.elementAt(i)));
      }
    return copies;
    }

/**
 * Method to add a contained IRuleCondition object that specify a condition that activates this rule.
 *
 * @param					newRule     IRuleCondition to add to the contained IRuleCondition objects Vector
 */
	public void AddCondition(IRuleCondition newRule)
		{
		// A condition equal to an existing one is ignored, not replaced; for BaseRuleCondition,
		// equal means the same logical expression and operand. ReplaceCondition is the way to
		// update such a condition. The existing element's equals is the one called.
		if (newRule != null)
			{
			int conditionExists = 0;
			for (int j = 0; j < conditions_.size(); j++)
				{
				if (conditions_.elementAt(j).equals(newRule))
					{
					conditionExists = 1;
					}
				}
			if (conditionExists == 0)
				{
				conditions_.add(newRule);
				logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.AddCondition() rule ", toString(),
				                      " added condition: ", newRule.GetLogicalExpression()));
				}
			}
		}
/* end AddCondition() */

/**
 * Method used to replace a single condition in this rule.  If no condition is found with the same IRuleCondition.equals(Object obj)
 * as newRuleCondition, then newRuleCondition is added.
 *
 * @param					newRuleCondition                IRuleCondition representing the updated condition
 */
	public void ReplaceCondition(IRuleCondition newRuleCondition)
		{
		if (newRuleCondition != null)
			{
			// Matches are collected first and removed afterwards, so removal does not shift
			// indices during the scan. The new condition is appended at the end, so replacing a
			// condition moves it to the last evaluation position.
			Vector conditionsToRemove = new Vector();
			for (int i = 0; i < conditions_.size(); i++)
				{
				if (newRuleCondition.equals(conditions_.elementAt(i)))
					{
					conditionsToRemove.addElement(conditions_.elementAt(i));
					}
				}
			for (int i = 0; i < conditionsToRemove.size(); i++)
				{
				IRuleCondition currentCondition = (IRuleCondition)conditionsToRemove.elementAt(i);
				conditions_.remove(currentCondition);
				logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.ReplaceCondition() rule ", toString(),
				                      " removed condition: ", currentCondition.ToString()));
				}
			conditions_.add(newRuleCondition);
			logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.ReplaceCondition() rule ", toString(),
			                      " replaced condition: ", newRuleCondition.ToString()));
			}
		}
/* end ReplaceCondition() */

/**
 * Method used to replace conditions in this rule.  If no conditions are found with the same IRuleCondition.GetLogicalExpression()
 * as newRuleCondition, then newRuleCondition is added.
 *
 * @param					newRuleCondition                IRuleCondition representing the updated condition
 */
	public void ReplaceConditions(IRuleCondition newRuleCondition)
		{
		if (newRuleCondition != null)
			{
			Vector conditionsToRemove = new Vector();
			for (int i = 0; i < conditions_.size(); i++)
				{
				// Matching is by logical expression alone, so every condition with the same
				// operator is removed whatever its operand. Example: conditions "<" 5 and "<" 10
				// are both replaced by one "<" 20.
				if (newRuleCondition.GetLogicalExpression().equals(((IRuleCondition)conditions_.elementAt(i)).GetLogicalExpression()))
					{
					conditionsToRemove.addElement(conditions_.elementAt(i));
					}
				}
			for (int i = 0; i < conditionsToRemove.size(); i++)
				{
				IRuleCondition currentCondition = (IRuleCondition)conditionsToRemove.elementAt(i);
				conditions_.remove(currentCondition);
				logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.ReplaceConditions() rule ", toString(),
				                      " removed condition: ", currentCondition.ToString()));
				}
			conditions_.add(newRuleCondition);
			logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.ReplaceConditions() rule ", toString(),
			                      " replaced condition: ", newRuleCondition.ToString()));
			}
		}
/* end ReplaceConditions() */

/**
 * Method to remove a contained IRuleCondition object from the contained Vector of IRuleCondition objects.
 *
 * @param					oldRule     IRuleCondition to remove to the contained IRuleCondition objects Vector
 */
	public void RemoveCondition(IRuleCondition oldRule)
		{
		if (oldRule != null)
			{
			boolean conditionFound = false;
			// Only the first equal condition is removed.
			for (int j = 0; j < conditions_.size() && !conditionFound; j++)
				{
				if (conditions_.elementAt(j).equals(oldRule))
					{
					conditions_.removeElementAt(j);
					conditionFound = true;
					logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.RemoveCondition() rule ", toString(),
					                      " removed condition: ", oldRule.ToString()));
					}
				}
			}
		}
/* end RemoveCondition() */

/**
 * Method to remove the first contained IRuleCondition object from the contained Vector of IRuleCondition objects that has a
 *   particular logical expression.
 *
 * @param					logicalExpression     String representing the logical expression of the condition to remove
 */
	public void RemoveConditions(String logicalExpression)
		{
		if (logicalExpression != null)
			{
			boolean conditionFound = false;
			// Only the first condition with this expression is removed; the loop stops after it.
			for (int j = 0; j < conditions_.size() && !conditionFound; j++)
				{
				IRuleCondition ruleCondition = (IRuleCondition)conditions_.elementAt(j);
				if (ruleCondition.GetLogicalExpression().equals(logicalExpression))
					{
					conditions_.remove(ruleCondition);
					conditionFound = true;
					logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRule.RemoveCondition() rule ", toString(),
					                      " removed condition: ", ruleCondition.ToString()));
					}
				}
			}
		}
/* end RemoveConditions() */

/**
 * Method to remove all contained IRuleCondition objects from this object.
 */
	public void RemoveAllConditions()
		{
		// The default action is kept, so afterwards ApplyRule runs it for every state with the
		// target identifier.
		conditions_.clear();
		}
/* end RemoveAllConditions() */

/**
 * Setter for the default action.
 *
 * @param     defaultAction_          AssembledMethod representing the default method to invoke
 */
  public void SetDefaultAction(AssembledMethod defaultAction_)
    {
    // A null action is accepted and disables the default action. Appending this uses
    // Object.toString(), not ToString().
    this.defaultAction_ = defaultAction_;
    StringBuffer out = new StringBuffer();
    out.append("BaseRule.SetDefaultAction() rule ");
    out.append(this);
    out.append(" set default action to: ");
    out.append(this.defaultAction_);
    logWriter_.WriteToLog(5, out.toString());
    }
/* end SetDefaultAction() */

/**
 * Getter for the default action.
 *
 * @return    AssembledMethod representing the default method to invoke
 */
  public AssembledMethod GetDefaultAction()
    {
    return defaultAction_;
    }
/* end GetDefaultAction() */

/**
 * Method to return the string representation of the contents of this rule.
 *
 * @return	String containing the string representation of the contents of this
 */
	public String ToString()
		{
    StringBuffer buffer = new StringBuffer();
		buffer.append("Rule ");
		// This appends Object.toString(), since the class does not override toString(). ToString()
		// is therefore not called recursively.
		buffer.append(this);
		buffer.append(", target state: ");
		buffer.append(targetStateIdentifier_);
		buffer.append(", Conditions: ");
		for (int i = 0; i < conditions_.size(); i++)
			{
			if (i != 0)
				{
				// Conditions are joined with "else" in evaluation order, matching ApplyRule's
				// first-true-wins order, and the default action comes last.
				buffer.append(" else ");
				}
			buffer.append(((IRuleCondition)conditions_.elementAt(i)).ToString());
			buffer.append("\n");
			}
    // if a default action exists, add it to this rule's string representation
    if (defaultAction_ != null)
      {
      buffer.append(" else ");
      buffer.append(defaultAction_.ToString());
      }
		return buffer.toString();
		}
/* end ToString() */

/******************************************************************************************
*                                   MISCELLANEOUS METHODS                                *
******************************************************************************************/
/**
 * Initialization method.
 *
 * @param					targetStateIdentifier_  String identifying that state that this rule can be applied to
 * @param					defaultAction_          AssembledMethod that should be invoked if no logical expression evaluates to true
 * @param         logfile                 CuLogfile to log events
 */
	private void init(String targetStateIdentifier_, AssembledMethod defaultAction_, CuLogfile logfile)
		{
		conditions_ = new Vector();
    this.logWriter_ = new LogWriter(logfile);
		// A null identifier becomes an empty string, so GetTargetStateIdentifier never returns
		// null.
		if (targetStateIdentifier_ != null)
			{
			this.targetStateIdentifier_ = targetStateIdentifier_;
			}
		else
			{
			this.targetStateIdentifier_ = new String();
			}
    this.defaultAction_ = defaultAction_;
		}
/* end init() */
  } /* end class BaseRule */
