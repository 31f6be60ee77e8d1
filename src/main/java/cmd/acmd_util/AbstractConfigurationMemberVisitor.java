package cmd.acmd_util;

import java.util.Enumeration;

/**
 * Defines the behavior of some element that needs to traverse an
 * implementation of a configuration hierarchy implemented through the
 * Composite pattern. The implementation of this class provides the "glue" that
 * connects the IConfigurationMember implementations to the concrete
 * IConfigurationMemberVisitor implementations that actually perform various
 * tasks.
 */
public abstract class AbstractConfigurationMemberVisitor implements IConfigurationMemberVisitor
{
    /**
     * Visit the provided configuration member, which could be an item or a
     * group.
     * 
     * @param iconfigurationMember
     *            The member that the visitor should visit.
     */
    public void Visit(IConfigurationMember iconfigurationMember)
    {
        // We have to determine whether iconfigurationMember is an item or a
        // group, then call the appropriate Visit method to dispatch the
        // item or the group.
        if (iconfigurationMember instanceof IConfigurationGroup)
        {
            // The group test comes first, so a member that implements both interfaces is visited
            // as a group. Null members, and members that are neither, are skipped silently.
            Visit((IConfigurationGroup) iconfigurationMember);
        }
        else if (iconfigurationMember instanceof IConfigurationItem)
        {
            Visit((IConfigurationItem) iconfigurationMember);
        }
    }

    /**
     * Visit the provided configuration group.
     * 
     * @param iconfigurationGroup
     *            The group that the visitor should visit.
     */
    public void Visit(IConfigurationGroup iconfigurationGroup)
    {
        // Get all members of the group, and visit each one.
        Enumeration members = iconfigurationGroup.GetAllConfigurationMembers();

        // An empty group visits nothing.
        while (members.hasMoreElements())
        {
            // Dispatching back through Visit(IConfigurationMember) gives a depth-first walk in
            // enumeration order. Each leaf reaches the subclass's Visit(IConfigurationItem).
            Visit((IConfigurationMember) members.nextElement());
        }
    }

    /**
     * Visit the provided configuration item.
     * 
     * @param iconfigurationItem
     *            The item that the visitor should visit.
     */
    public void Visit(IConfigurationItem iconfigurationItem)
    {
        // Do nothing; we have no knowledge concerning concrete
        // IConfigurationItem implementations.
    }
}
