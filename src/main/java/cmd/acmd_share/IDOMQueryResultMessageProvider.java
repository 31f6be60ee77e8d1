/*
 * Registers and unregisters observers of DOM query result messages; registration returns a boolean
 * result.
 */
package cmd.acmd_share;

public interface IDOMQueryResultMessageProvider
{
	public boolean RegisterDOMQueryResultMessageObserver(IDOMQueryResultMessageObserver domQueryResultMessageObserver);
	public void UnregisterDOMQueryResultMessageObserver(IDOMQueryResultMessageObserver domQueryResultMessageObserver);
}
