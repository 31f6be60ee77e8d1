package cmd.acmd_share;

/**
 * Pairs with IDisconnectionMessageObserver. A registered observer is notified of
 * DisconnectionMessages until it is passed to UnregisterDisconnectionMessageObserver. Registering
 * returns a boolean.
 */
public interface IDisconnectionMessageProvider
{
	/**
	 * Registers the observer to be notified when a message container
	 * with contained DisconnectionMessages is received.
	 *
	 * @param disconnectionMessageObserver The DisconnectionMessage observer to
	 * register.
	 * @return		boolean
	 */
	public boolean RegisterDisconnectionMessageObserver(IDisconnectionMessageObserver
		disconnectionMessageObserver);

	/**
	 * Unregisters a DisconnectionMessage observer.
	 *
	 * @param disconnectionMessageObserver The DisconnectionMessage observer to
	 * unregister.
	 */
	public void UnregisterDisconnectionMessageObserver(IDisconnectionMessageObserver disconnectionMessageObserver);
}
