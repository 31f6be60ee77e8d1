package cmd.acmd_util;

/**
 * Declares one callback that receives a configuration member to process.
 */
public interface IConfigurationMemberVisitor {
	public void Visit(IConfigurationMember configurationMember);
}
