package cmd.acmd_util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A member that holds other members, forming a tree whose leaves are configuration items.
 */
public interface IConfigurationGroup extends IConfigurationMember {
	//Container methods
	public IConfigurationMember GetConfigurationMember(String identifier);
	/**
	 * Typed lookups by identifier, alongside the untyped GetConfigurationMember.
	 */
	public IConfigurationGroup GetConfigurationGroup(String identifier);
	public IConfigurationItem GetConfigurationItem(String identifier);
	//Searches the top level of the configuration tree for all configuration members whose identifiers contain the search string.
	public Vector ConfigurationMemberSearch(String searchString);
	/**
	 * Adding or removing a member may persist the configuration, so both can throw IOException.
	 */
	public void AddConfigurationMember(IConfigurationMember configurationMember) throws IOException;
	public void RemoveConfigurationMember(IConfigurationMember configurationMember) throws IOException;
	//Searches the top level of the configuration tree for a configuration member with the specified identifier, and returns true if one is found.
	public boolean ContainsConfigurationMember(String identifier);
	//Searches the top level of the configuration tree, panning across configuration identifiers to see if the specified configuration member is present.
	public boolean ContainsConfigurationMember(IConfigurationMember configurationMember);
	//Searches the entire configuration tree, panning across configuration members to see if the specified configuration member is present.
	public boolean TreeContainsConfigurationMember(IConfigurationMember configurationMember);
	/**
	 * Enumerates the members held by this group.
	 */
	public Enumeration GetAllConfigurationMembers();
	/**
	 * Clearing may persist the emptied group, so it can throw IOException.
	 */
	public void ClearAllConfigurationMembers() throws IOException;
}
