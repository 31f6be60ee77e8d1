/*
 * Callback through which a provider hands a QueueMessage to an observer.
 */
package cmd.acmd_share;

public interface IQueueMessageObserver
{
    public abstract void QueueMessageReceived ( QueueMessage queueMessage );
}
