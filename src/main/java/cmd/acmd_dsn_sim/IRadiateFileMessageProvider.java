package cmd.acmd_dsn_sim;

/**
 * A provider of DSN Simulator command event to which one may register an
 * observer.
 */
public interface IRadiateFileMessageProvider {

	/**
	 * Register an observer to this provider.
	 * 
	 * @param observer
	 *            An implementation of RadiateFileMessageObserver.
	 * @return <code>true</code> if registration is successful. Otherwise return
	 *         <code>false</code>.
	 */
	boolean RegisterRadiateFileMessageObserver(IRadiateFileMessageObserver observer);
	
	/*
	 * Unregister an observer from this provider.
	 * @param observer An implementation of RadiateFileMessageObserver.
	 */
	void UnregisterRadiateFileMessageObserver(IRadiateFileMessageObserver observer);
}
