/*
 * Callback signalling that the queue contents changed, without describing the change.
 */
package cmd.acmd_share;

public interface IQueueContentsChangedObserver
{
    public abstract void QueueContentsChanged ();
}
