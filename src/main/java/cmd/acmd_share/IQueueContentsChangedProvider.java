/*
 * Manages observers of queue content changes and reports the current number of files, a count the
 * change callback itself does not carry.
 */
package cmd.acmd_share;

public interface IQueueContentsChangedProvider
{
    public abstract boolean RegisterQueueContentsChangedObserver ( IQueueContentsChangedObserver queueContentsChangedObserver );
    public abstract void UnregisterQueueContentsChangedObserver ( IQueueContentsChangedObserver queueContentsChangedObserver );

    public abstract int GetNumberOfFilesInQueue ();
}
