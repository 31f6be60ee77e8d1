package cmd.acmd_util;

/**
 * CuLogfileConfigurationMemberVisitor class
 * 
 * A concrete implementation of <code>AbstractConfigurationMemberVisitor</code>
 * that logs the name/value pairs for the group and item members that are 
 * visited.
 * 
 * The class can be used to sweep down the tree of group and item
 * members of a configuration, writing one log entry per member,
 * with nested groups indented.
 */
public class CuLogfileConfigurationMemberVisitor extends AbstractConfigurationMemberVisitor
{
	// DATA MEMBERS ============================================================
	private String indent;
	private CuLogfile log_;
	private int logLevel_;
	
	// PUBLIC ==================================================================
	/**
	 * Class constructor.
	 * 
	 * @param log the associated logging object
	 * @param LOG_LEVEL the logging level for all entries
	 */
	public CuLogfileConfigurationMemberVisitor(
        CuLogfile log, final int LOG_LEVEL)
	{
        // Starts at depth zero. Each nested group adds three spaces.
        indent = new String();
		log_ = log;
        logLevel_ = LOG_LEVEL;
	}
	
	/**
	 * Group Member visitor method.
	 * 
	 * This method overrides the one from the parent class to ensure
	 * that when a group is visited its identifier is logged. It then calls the 
	 * parent to visit the group's members with an increased indent.
	 * 
	 * @param group the Group being visited
	 */
    public void Visit(IConfigurationGroup group)
    {
        log_.writelog(logLevel_, indent + "Group: " + group.GetConfigurationIdentifier());
        // The three spaces added here are trimmed after the members are visited. If super.Visit
        // throws, the indent stays widened for later visits.
        indent += "   ";
        super.Visit(group);
        indent = indent.substring(0, indent.length() - 3);
        return;
    }

	/**
	 * Item Member visitor method.
	 * 
	 * This method overrides the one from the parent class to ensure
	 * that when an item is visited its identifier and value are logged. 
	 * 
	 * @param item The item being visited
	 */
    public void Visit(IConfigurationItem item)
    {
        // Items are logged at the current depth and do not change the indent.
        log_.writelog(logLevel_, indent + "Item: " + item.GetConfigurationIdentifier() + " = " + item.GetConfigurationValue());
        return;
    }
	// PRIVATE =================================================================
}
