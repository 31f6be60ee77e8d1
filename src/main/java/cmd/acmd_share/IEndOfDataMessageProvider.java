/*
 * Registers observers of end-of-data messages with a boolean result, and unregisters them again.
 */
package cmd.acmd_share;

/**
 *
 * <P>Title: IEndOfDataMessageProvider </P>
 *
 */
public interface IEndOfDataMessageProvider
{
	public boolean RegisterEndOfDataMessageObserver(IEndOfDataMessageObserver endOfDataMessageObserver);
	public void UnregisterEndOfDataMessageObserver(IEndOfDataMessageObserver endOfDataMessageObserver);
}
