/*
 * Adds, with a boolean result, or removes observers of DOM result messages.
 */
package cmd.acmd_share;

public interface IDOMResultMessageProvider
{
	public boolean RegisterDOMResultMessageObserver(IDOMResultMessageObserver domResultMessageObserver);
	public void UnregisterDOMResultMessageObserver(IDOMResultMessageObserver domResultMessageObserver);
}
