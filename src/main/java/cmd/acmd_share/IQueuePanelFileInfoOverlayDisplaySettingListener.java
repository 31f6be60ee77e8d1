/*
 * Callback signalling that the queue panel overlay setting changed; it passes no value.
 */
package cmd.acmd_share;

public interface IQueuePanelFileInfoOverlayDisplaySettingListener
{
    public abstract void QueuePanelFileInfoOverlayDisplaySettingChanged ();
}
