/*
 * Adds and removes QueueMessage observers. Registration reports a boolean outcome, while
 * unregistering returns nothing.
 */
package cmd.acmd_share;

public interface IQueueMessageProvider
{
    public abstract boolean RegisterQueueMessageObserver ( IQueueMessageObserver queueMessageObserver );
    public abstract void UnregisterQueueMessageObserver( IQueueMessageObserver QueueMessageObserver );

}
