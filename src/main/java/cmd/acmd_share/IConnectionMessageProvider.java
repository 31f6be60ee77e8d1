package cmd.acmd_share;

/**
 * Pairs with IConnectionMessageObserver. A registered observer is notified of ConnectionMessages
 * until it is passed to UnregisterConnectionMessageObserver.
 */
public interface IConnectionMessageProvider
{
	/**
	 * Registers the observer to be notified when a message container
	 * with contained ConnectionMessages is received.
	 *
	 * @param connectionMessageObserver The ConnectionMessage observer to
	 * register.
	 * @return		boolean
	 */
	public boolean RegisterConnectionMessageObserver(IConnectionMessageObserver
		connectionMessageObserver);

	/**
	 * Unregisters a ACMD connection message observer.
	 *
	 * @param connectionMessageObserver The ConnectionMessage observer to
	 * unregister.
	 */
	public void UnregisterConnectionMessageObserver(IConnectionMessageObserver connectionMessageObserver);
}
