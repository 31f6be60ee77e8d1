/*
 * Registers and unregisters observers of DOM query request messages; registration returns a
 * boolean result.
 */
package cmd.acmd_share;

public interface IDOMQueryRequestMessageProvider
{
	public boolean RegisterDOMQueryRequestMessageObserver(IDOMQueryRequestMessageObserver domQueryRequestMessageObserver);
	public void UnregisterDOMQueryRequestMessageObserver(IDOMQueryRequestMessageObserver domQueryRequestMessageObserver);
}
