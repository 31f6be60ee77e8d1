/*
 * Adds and removes initialization listeners; unlike the message providers, both calls return a
 * boolean.
 */
package cmd.acmd_share;

/**
 * Title:        IInitializer
 */
public interface IInitializer
{
	public boolean RegisterInitializationListener(IInitializationListener listener);
	public boolean UnregisterInitializationListener(IInitializationListener listener);
}
