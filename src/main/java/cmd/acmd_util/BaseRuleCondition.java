package cmd.acmd_util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base class for implementing a rule.  A rule consists of a logical expression, an operand, and a recommended action.</p>
 */

public class BaseRuleCondition implements IRuleCondition
	{
/******************************************************************************************
*                                  VARIABLE DECLARATIONS                                 *
******************************************************************************************/
/**
 * String containing the logical expression to evaluate.
 */
	private String logicalExpression_;

/**
 * Comparable operand to use in the logical expression.
 */
	private Comparable operand_;

/**
 * String containing the recommended action to apply if this rule evaluates to true.
 * This is used when no action method is provided.
 */
	private String recommendedAction_;

/**
 * AssembledMethod containing the action to apply if this rule evaluates to true.
 */
	private AssembledMethod actionMethod_;

/**
 * <p>Boolean indicating whether the actionMethod_ should be automatically invoked if this rule evaluates to true.
 */
	private boolean automaticallyInvoke_;
	
/**
 * int representing the criticality level for this rule.
 */
	private int criticalityLevel_;
	
/**
 * String containing the description for this rule.
 */
	private String description_;
	
/**
 * LogWriter utility class for logging.
 */
	private LogWriter logWriter_;

/******************************************************************************************
*                                     CONSTRUCTORS                                       *
******************************************************************************************/
/**
 * BaseRuleCondition constructor.
 */
	public BaseRuleCondition()
		{
		// The defaults are an empty expression and operand, recommended action "Continue",
		// criticality -1 and no action method.
		init(new String(), new String(), "Continue", null, false, -1, new String(), null);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor.  Defines the log file to write to.
 *
 * @param logfile				                  CuLogfile to write to
 */
	public BaseRuleCondition(CuLogfile logfile)
		{
		init(new String(), new String(), "Continue", null, false, -1, new String(), logfile);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that specifies the logical expression, operand and recommended action; actionMethod_ is a null value.
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param recommendedAction_              String containing the recommended action to take is this rule evaluates to true
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, String recommendedAction_)
		{
		init(logicalExpression_, operand_, recommendedAction_, null, false, -1, new String(), null);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that specifies the logical expression, operand and recommended action; actionMethod_ is a null value.
 * Defines the log file to write to.
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param recommendedAction_              String containing the recommended action to take is this rule evaluates to true
 * @param logfile				                  CuLogfile to write to
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, String recommendedAction_, CuLogfile logfile)
		{
		init(logicalExpression_, operand_, recommendedAction_, null, false, -1, new String(), logfile);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that specifies logicalExpression_, operand_, actionMethod_ and
 * automaticallyInvoke_, and uses defaults for criticalityLevel_ (-1) and description_ (empty String).
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param actionMethod_                   AssembledMethod containing the action to apply if this rule evaluates to true
 * @param automaticallyInvoke_            boolean indicating whether actionMethod_ should automatically be invoked if this rule applies
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, AssembledMethod actionMethod_, boolean automaticallyInvoke_)
		{
		init(logicalExpression_, operand_, null, actionMethod_, automaticallyInvoke_, -1, new String(), null);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that specifies logicalExpression_, operand_, actionMethod_ and
 * automaticallyInvoke_, and uses defaults for criticalityLevel_ (-1) and description_ (empty String).
 * Defines the log file to write to.
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param actionMethod_                   AssembledMethod containing the action to apply if this rule evaluates to true
 * @param automaticallyInvoke_            boolean indicating whether actionMethod_ should automatically be invoked if this rule applies
 * @param logfile				                  CuLogfile to write to
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, AssembledMethod actionMethod_, boolean automaticallyInvoke_, CuLogfile logfile)
		{
		init(logicalExpression_, operand_, null, actionMethod_, automaticallyInvoke_, -1, new String(), logfile);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that different behavior in the case of a recommended action.  An AssembledMethod can be used by this rule
 * to invoke a method on a state object as the action.  If this rule is not going to use an AssembledMethod to invoke an action,
 * recommendedAction_ should be a non-null value.  This constructor specifies the criticality level of this rule.
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param recommendedAction_              String containing the recommended action to apply if this rule evaluates to true
 * @param criticalityLevel_               int integer indicating the criticality level of this rule
 * @param description_                    String describing this rule
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, String recommendedAction_, int criticalityLevel_, String description_)
		{
		init(logicalExpression_, operand_, recommendedAction_, null, false, criticalityLevel_, description_, null);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that different behavior in the case of a recommended action.  An AssembledMethod can be used by this rule
 * to invoke a method on a state object as the action.  If this rule is not going to use an AssembledMethod to invoke an action,
 * recommendedAction_ should be a non-null value.  This constructor specifies the criticality level of this rule.  Defines the log file to write to.
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param recommendedAction_              String containing the recommended action to apply if this rule evaluates to true
 * @param criticalityLevel_               int integer indicating the criticality level of this rule
 * @param description_                    String describing this rule
 * @param logfile				                  CuLogfile to write to
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, String recommendedAction_, int criticalityLevel_, String description_, CuLogfile logfile)
		{
		init(logicalExpression_, operand_, recommendedAction_, null, false, criticalityLevel_, description_, logfile);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that handles the recommended action via an AssembledMethod.
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param actionMethod_                   AssembledMethod containing the action to invoke if this rule evaluates to true
 * @param automaticallyInvoke_            boolean indicating whether actionMethod_ should automatically be invoked if this rule applies
 * @param criticalityLevel_               int integer indicating the criticality level of this rule
 * @param description_                    String describing this rule
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, AssembledMethod actionMethod_, boolean automaticallyInvoke_, int criticalityLevel_, String description_)
		{
		init(logicalExpression_, operand_, null, actionMethod_, automaticallyInvoke_, criticalityLevel_, description_, null);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that handles the recommended action via an AssembledMethod.  Defines the log file to write to.
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param actionMethod_                   AssembledMethod containing the action to invoke if this rule evaluates to true
 * @param automaticallyInvoke_            boolean indicating whether actionMethod_ should automatically be invoked if this rule applies
 * @param criticalityLevel_               int integer indicating the criticality level of this rule
 * @param description_                    String describing this rule
 * @param logfile				                  CuLogfile to write to
 */
	public BaseRuleCondition(String logicalExpression_, Comparable operand_, AssembledMethod actionMethod_, boolean automaticallyInvoke_, int criticalityLevel_, String description_, CuLogfile logfile)
		{
		init(logicalExpression_, operand_, null, actionMethod_, automaticallyInvoke_, criticalityLevel_, description_, logfile);
		}
/* end constructor */

/**
 * BaseRuleCondition constructor that makes a copy of a passed-in IRuleCondition.
 *
 * @param condition                       IRuleCondition to copy
 */
	public BaseRuleCondition(IRuleCondition condition)
		{
		// The logfile is not carried over. GetRecommendedAction returns the action method's name
		// when one is set, so the copy's recommended action becomes that name rather than the
		// original string.
		init(condition.GetLogicalExpression(),
		     condition.GetOperand(),
				 condition.GetRecommendedAction(),
				 condition.GetActionMethod(),
				 condition.GetAutomaticallyInvokeActionMethod(),
				 condition.GetCriticalityLevel(),
				 condition.GetConditionDescription(),
				 null);
		}

/**
 * BaseRuleCondition constructor that makes a copy of a passed-in BaseRuleCondition.
 *
 * @param condition                       BaseRuleCondition to copy
 */
	public BaseRuleCondition(BaseRuleCondition condition)
		{
		// This works like the IRuleCondition copy, but reuses the source's logfile. Overload
		// resolution picks this constructor only when the argument's static type is
		// BaseRuleCondition.
		init(condition.GetLogicalExpression(),
		     condition.GetOperand(),
				 condition.GetRecommendedAction(),
				 condition.GetActionMethod(),
				 condition.GetAutomaticallyInvokeActionMethod(),
				 condition.GetCriticalityLevel(),
				 condition.GetConditionDescription(),
				 condition.logWriter_.GetLog());
		}
/* end constructor */

/******************************************************************************************
*                                      METHOD DEFINITIONS                                 *
******************************************************************************************/
/********* Methods implementing interface IRuleCondition *********/

/**
 * Method to evaluate this rule condition and apply any parameterless methods that are specified by the rule.
 *
 * @param state                           IState object upon which to apply the recommended action
 * @return                                boolean indicating whether the logical expression of this rule evaluated as true
 */
	public boolean Evaluate(IState state) throws NoSuchMethodException, ClassCastException, InvocationTargetException
		{
		boolean apply = false;
		
		// if we have been passed an IState
		if (state != null)
			{
      // A null state returns false without evaluating or invoking anything. Operators are matched
      // after trimming, but the method lookup below uses the untrimmed expression, so there it
      // must be an exact method name. compareTo runs for every non-null state, even for
      // method-name expressions, and a ClassCastException from it propagates to the caller.
      // Example: value 3 and operand 5 give a negative result, so "<" and "!=" apply and ">=" does
      // not.
      String logicalString = logicalExpression_.trim();
			// compare the state value to the "operand" of this rule
			int ruleValue = state.GetValue().compareTo(operand_);
			// if a recognized logical expression
			if(logicalString.equals("<"))
				{
				// logical expression is satisfied if the value is less than the operand, strictly less
				apply = (ruleValue < 0);
				}
			else if(logicalString.equals("<="))
				{
				// logical expression is satisfied if the value is less than or equal to, but not greater than the operand
				apply = (ruleValue <= 0);
				}
			else if(logicalString.equals(">"))
				{
				// logical expression is satisfied if the value is strictly greater than the operand
				apply = (ruleValue > 0);
				}
			else if(logicalString.equals(">="))
        {
        // logical expression is satisfied if the value is greater or equal to the operand
        apply = (ruleValue >= 0);
				}
			else if(logicalString.equals("=="))
				{
				// logical expression is satisfied if the value is equal to the operand
				apply = (ruleValue == 0);
				}
			else if(logicalString.equals("!="))
        {
        // logical expression is satisfied if the value is not equal to the operand
        apply = (ruleValue != 0);
				}
			// else, the logicalExpression must be the name of a method of the state value's type
			else
				{
				// NoSuchMethodException thrown if the state value's type has no matching method
				Class [] parameterTypes = {operand_.getClass()};
				// getMethod finds only public methods whose single parameter type is exactly the
				// operand's runtime class. With an Integer operand, a method taking int or Object
				// is not found. A failed lookup throws NoSuchMethodException straight to the
				// caller, since it sits outside the try below.
				Method method = state.GetValueType().getMethod(logicalExpression_, parameterTypes);
				try
					{
					Object [] parameters = {operand_};
					Object result = method.invoke(state.GetValue(), parameters);
					if(result instanceof Boolean)
						{
						apply = ((Boolean)result).booleanValue();
						}
					else
						{
						// This exception is caught just below and rethrown wrapped, so callers see
						// a non-boolean result as InvocationTargetException.
						throw new NoSuchMethodException("logical expression method `" + logicalExpression_ + "'does not result in a boolean value");
						}
					}
				catch (Exception e)
					{
					// Every failure of the invocation itself, including access errors and
					// exceptions thrown by the method, reaches the caller as
					// InvocationTargetException.
					throw new InvocationTargetException(e);
					}
				}
			}

		// if we should apply and this object has a non-null method representing an action to take, and this action should be automatically invoked
		if (apply && automaticallyInvoke_)
			{
			// Action failures are logged and swallowed. Evaluate still returns true, so the caller
			// cannot tell whether the action ran.
			try
				{
				InvokeActionMethod();
				}
			// InvocationTargetException                --- if the underlying method throws an exception
			// NoSuchMethodError                        --- if the method cannot be located
			// Exception                                --- catch-all exception
			catch (Exception e)
				{
				// actionMethod_ can be null here when automatic invocation was switched on
				// directly. InvokeActionMethod then only logs and returns null without throwing.
				if (actionMethod_ != null)
					{
					logWriter_.WriteToLog(1, StringUtilities.CombineStrings("BaseRuleCondition.Evaluate() unable to automatically ",
																																	"invoke action method ", actionMethod_.ToString(),
																																	" exception encountered - ", e.getMessage()));
					}
				logWriter_.WriteToLog(1, e);
				}
			}
			
		return apply;
		}
/* end Evaluate() */

/**
 * Method used to retrieve the logical expression for this rule.
 *
 * @return                                String containing the logical expression of this rule
 */
	public String GetLogicalExpression()
		{
		return logicalExpression_;
		}
/* end GetLogicalExpression() */

/**
 * Method used to set the logical expression for this rule.
 *
 * @param logicalExpression_              String containing the logical expression for this rule
 */
	public void SetLogicalExpression(String logicalExpression_)
		{
		if (logicalExpression_ != null)
			{
			this.logicalExpression_ = logicalExpression_;
			}
		}
/* end SetLogicalExpression() */

/**
 * Getter for the logical expression's operand.
 *
 * @return                                Comparable operand that this rule uses
 */
	public Comparable GetOperand()
		{
		return operand_;
		}
/* end GetOperand() */

/**
 * Setter for the logical expression's operand.
 *
 * @param operand_                        Comparable operand that this rule uses
 */
	public void SetOperand(Comparable operand_)
		{
		if (operand_ != null)
			{
			this.operand_ = operand_;
			}
		}
/* end SetOperand() */

/**
 * Method used to retrieve the recommended action for this rule.  An AssembledMethod may be specified as the recommended action
 * for this object.  If actionMethod_ is non-null, the name of the actionMethod_ is returned, otherwise recommendedAction_ is returned.
 *
 * @return                                String containing the recommended action for this rule
 */
	public String GetRecommendedAction()
		{
    String rval = null;
    // An action method takes precedence: its name is returned and recommendedAction_ is ignored.
    if (actionMethod_ != null)
      {
      rval = actionMethod_.GetMethodName();
      }
    else
      {
      rval = recommendedAction_;
      }
		return rval;
		}
/* end GetRecommendedAction() */

/**
 * Method used to set the recommended action for this rule.
 *
 * @param recommendedAction_              String containing the recommended action for this rule
 */
	public void SetRecommendedAction(String recommendedAction_)
		{
		// This is ignored while an action method is set, since GetRecommendedAction would not
		// return the string; a null value is ignored too.
		if (actionMethod_ == null)
      {
      if (recommendedAction_ != null)
        {
        this.recommendedAction_ = recommendedAction_;
        }
      }
		}
/* end SetRecommendedAction() */

/**
 * Method used to retrieve the AssembledMethod that this rule invokes to perform actions.
 *
 * @return                                  AssembledMethod that represents the action this rule wraps
 */
	public AssembledMethod GetActionMethod()
		{
		return actionMethod_;
		}
/* end GetActionMethod() */

/**
 * Method used to set the AssembledMethod that represents the action this rule wraps
 *
 * @param actionMethod_                     AssembledMethod to use as this rule's action method
 */
	public void SetActionMethod(AssembledMethod actionMethod_)
		{
		// Setting null forces automatic invocation off. Setting a method does not turn it on, and
		// recommendedAction_ is left as it was.
		this.actionMethod_ = actionMethod_;

		// if no action method exists, this cannot be automatically invoked
		if (actionMethod_ == null)
			{
			automaticallyInvoke_ = false;
			}
		}
/* end SetActionMethod() */

/**
 * Method called to invoke actionMethod_ using the underlying Method object
 *
 * @return                                  Object returned by the action method
 */
	public Object InvokeActionMethod() throws Exception
		{
		Object rval = null;

		// if the actionMethod_ was defined
		if (actionMethod_ != null)
			{
			logWriter_.WriteToLog(5, StringUtilities.CombineStrings("BaseRuleCondition.InvokeActionMethod() invoking method: ", actionMethod_.ToString()));

			try
				{
				rval = actionMethod_.Invoke();
				}
			// InvocationTargetException                --- if the underlying method throws an exception
			// NoSuchMethodError                        --- if the method cannot be located
      // Exception                                --- catch-all exception
			catch (Exception e)
				{
				throw e;
				}
			}
		else
			{
			// A missing action method is logged, not thrown, and the caller gets null.
			logWriter_.WriteToLog("BaseRuleCondition.InvokeActionMethod() could not invoke method: because actionMethod_ was null");
			}

		return rval;
		}
/* end InvokeActionMethod() */

/**
 * Method called to set whether actionMethod_ should be invoked automatically.
 *
 * @param automaticallyInvoke_									boolean indicating whether actionMethod_ should be invoked if this rule evaluates to true
 */
	public void SetAutomaticallyInvokeActionMethod(boolean automaticallyInvoke_)
		{
		// This is not checked against actionMethod_, so true may be stored while no action method
		// exists.
		this.automaticallyInvoke_ = automaticallyInvoke_;
		}
/* end SetAutomaticallyInvokeActionMethod() */

/**
 * Method called to get whether actionMethod_ should be invoked automatically.
 *
 * @return								boolean indicating whether actionMethod_ should be invoked if this rule evaluates to true
 */
	public boolean GetAutomaticallyInvokeActionMethod()
		{
		return automaticallyInvoke_;
		}
/* end GetAutomaticallyInvokeActionMethod() */
	
/**
 * Method to get the criticality level of this contained IRuleCondition object.
 *
 * @return                                int integer indicating the criticality level of this rule
 */
	public int GetCriticalityLevel()
		{
		return criticalityLevel_;
		}
/* end GetCriticalityLevel() */

/**
 * Method to set the criticality level of this contained IRuleCondition object.
 *
 * @param criticalityLevel_               int integer indicating the criticality level of this rule
 */
	public void SetCriticalityLevel(int criticalityLevel_)
		{
		this.criticalityLevel_ = criticalityLevel_;
		}
/* end SetCriticalityLevel() */

/**
 * Method to get the description of this condition.
 *
 * @return                                String containing the description of this contained IRuleCondition object
 */
	public String GetConditionDescription()
		{
		return description_;
		}
/* end GetConditionDescription() */

/**
 * Method to set the description of this condition.
 *
 * @param description_                    String containing the description of this contained IRuleCondition object
 */
	public void SetConditionDescription(String description_)
		{
		if (description_ != null)
			{
			this.description_ = description_;
			}
		}
/* end SetConditionDescription() */

/**
 * Returns a string that describes this instance.
 *
 * @return							String describing this instance
 */
	public String ToString()
		{
		// This uses the recommendedAction_ field, not GetRecommendedAction. A condition built with
		// an action method therefore shows an empty action here; FullString adds the method.
		return new StringBuffer("if ").append(logicalExpression_).append(" ").append(operand_).append(" then ").append(recommendedAction_).append(", criticality level ").append(criticalityLevel_).append(", description \"").append(description_).append("\"").toString();
		}
/* end ToString() */

/**
 * Returns a string that describes this instance.
 *
 * @return							String describing this instance, containing all members of this instance
 */
	public String FullString()
		{
    StringBuffer out = new StringBuffer();
		out.append("if ");
    out.append(logicalExpression_);
    out.append(" ");
    out.append(operand_);
    out.append(" then ");
    out.append(recommendedAction_);
    out.append(", criticality level ");
    out.append(criticalityLevel_);
    out.append(", description \"");
    out.append(description_);
    out.append("\"");
    if (actionMethod_ != null)
      {
      out.append(", action method: ");
      out.append(actionMethod_.ToString());
      out.append(", automatically invoke: ");
      out.append(automaticallyInvoke_);
      }
		return out.toString();
		}
/* end FullString() */

/**
 * Method to compare two IRuleCondition objects.  Two IRuleCondition objects are equal if they have the same logical
 * expression and the same operand.  If this IRuleCondition object is compared with another object that is not an
 * instance of IRuleCondition this method returns false.
 *
 * @param compareObj                      Object to compare to this IRuleCondition
 *
 * @return								boolean indicating whether the input object is equal to this
 */
	public boolean equals(Object compareObj)
		{
		boolean equals = false;
		if (compareObj instanceof IRuleCondition)
			{
			IRuleCondition compareRuleCondition = (IRuleCondition)compareObj;
			// Only the expression and operand count; action, criticality and description are
			// ignored, which lets ReplaceCondition swap in a condition with a new action. Neither
			// getter returns null on this object, because init and the setters never store null.
			// Operands compare with equals, so Integer 5 and Long 5 are not equal.
			equals = ((GetLogicalExpression().equals(compareRuleCondition.GetLogicalExpression())) &&
				        (GetOperand().equals(compareRuleCondition.GetOperand())));
			}
		return equals;
		}
/* end equals() */

/**
 *Method to return the hash code for this IRuleCondition object.  The logical expression and operand is used for hashing.
 *
 * @return							       int that is the hash code for this IRuleCondition object
 */
	public int hashCode()
		{
		int result = 17;
		final int coefficient = 37;
		// This uses the same two fields as equals. Example: operand Integer 5 and expression "<"
		// give (37 * 17 + 5) * 37 + 60 = 23518. Changing either field through its setter while the
		// condition sits in a hashed collection breaks lookups.
		result = (coefficient * result) + GetOperand().hashCode();
		result = (coefficient * result) + GetLogicalExpression().hashCode();
		return result;
		}
/* end hashCode() */

/******************************************************************************************
*                                   MISCELLANEOUS METHODS                                *
******************************************************************************************/
/**
 * Initialization method.
 *
 *
 * @param logicalExpression_              String containing the logical expression of the rule
 * @param operand_                        Comparable operand to use in the logical expression
 * @param recommendedAction_              String containing the recommended action to take is this rule evaluates to true
 * @param actionMethod_                   AssembledMethod containing the action to apply if this rule evaluates to true
 * @param automaticallyInvoke_            boolean indicating whether actionMethod_ should be invoked if this rule evaluates to true.  Ignored
 *                                        when actionMethod_ is null.
 * @param criticalityLevel_               int integer indicating the criticality level of this rule
 * @param description_                    String describing this rule
 * @param logfile                         CuLogfile to write to
 */
	private void init(String logicalExpression_, Comparable operand_, String recommendedAction_, AssembledMethod actionMethod_, boolean automaticallyInvoke_, int criticalityLevel_, String description_, CuLogfile logfile)
		{
		// Null strings and a null operand are replaced with empty strings, so the getters, equals
		// and hashCode never meet null.
		if (logicalExpression_ != null)
			{
			this.logicalExpression_ = logicalExpression_;
			}
		else
			{
			this.logicalExpression_ = new String();
			}
		if (operand_ != null)
			{
			this.operand_ = operand_;
			}
		else
			{
			this.operand_ = new String();
			}
		if (recommendedAction_ != null)
			{
			this.recommendedAction_ = recommendedAction_;
			}
    else
      {
      this.recommendedAction_ = new String();
      }
		this.actionMethod_ = actionMethod_;
		// automaticallyInvoke_ is honoured only when an action method is given; otherwise it is
		// forced to false.
		if (this.actionMethod_ != null)
			{
			this.automaticallyInvoke_ = automaticallyInvoke_;
			}
		else
			{
			this.automaticallyInvoke_ = false;
			}
		// The level is stored as given; -1 is the value the constructors pass when none is
		// supplied.
		this.criticalityLevel_ = criticalityLevel_;
		if (description_ != null)
			{
			this.description_ = description_;
			}
    else
      {
      this.description_ = new String();
      }
		// The logfile may be null and is passed to LogWriter unchanged.
		logWriter_ = new LogWriter(logfile);
		}
/* end init() */

	} /* end class BaseRuleCondition */
