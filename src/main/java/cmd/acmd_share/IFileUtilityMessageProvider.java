/*
 * Registers a message customer for file utility messages, returning a boolean.
 */
package cmd.acmd_share;

public interface IFileUtilityMessageProvider
{
	public boolean RegisterFileUtilityMessageCustomer(MessageCustomerInterface fileUtilityMessageCustomer);
}
