/*
 * A listener is either handed an initialization record or told initialization was cancelled.
 */
package cmd.acmd_share;

/**
 * Title:        IInitializationListener
 */
public interface IInitializationListener
{
	public void Initialize(IInitializationRecord initializationRecord);

	public void InitializationCancelled();
}
