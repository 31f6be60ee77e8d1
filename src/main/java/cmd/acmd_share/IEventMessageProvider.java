package cmd.acmd_share;

/**
 * Pairs with IEventMessageObserver. A registered observer receives EventMessages until it is
 * unregistered. Only registration returns a result.
 */
public interface IEventMessageProvider
{
	/**
	 * Registers the observer to be notified when a message container
	 * with contained EventMessages is received.
	 *
	 * @param eventMessageObserver The EventMessage observer to
	 * register.
	 * @return		boolean
	 */
	public boolean RegisterEventMessageObserver(IEventMessageObserver eventMessageObserver);

	/**
	 * Unregisters an EventMessage observer.
	 *
	 * @param eventMessageObserver The EventMessage observer to
	 * unregister.
	 */
	public void UnregisterEventMessageObserver(IEventMessageObserver eventMessageObserver);
}
