/*
 * Registers and unregisters listeners for the queue panel overlay setting and exposes its current
 * boolean value. A listener can read the value here because the change callback passes nothing.
 */
package cmd.acmd_share;

public interface IQueuePanelFileInfoOverlayDisplaySettingProvider
{
    public abstract void RegisterQueuePanelFileInfoOverlayDisplaySettingListener ( IQueuePanelFileInfoOverlayDisplaySettingListener queuePanelFileInfoOverlayDisplaySettingListener);
    public abstract void UnregisterQueuePanelFileInfoOverlayDisplaySettingListener ( IQueuePanelFileInfoOverlayDisplaySettingListener queuePanelFileInfoOverlayDisplaySettingListener );
    public abstract boolean GetDisplayQueuePanelFileInfoOverlaySetting ();
}
