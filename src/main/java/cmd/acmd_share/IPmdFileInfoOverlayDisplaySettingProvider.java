/*
 * Registers and unregisters listeners for the overlay setting and exposes its current value as a
 * boolean. A listener can read the value here, since the change callback passes nothing.
 */
package cmd.acmd_share;

public interface IPmdFileInfoOverlayDisplaySettingProvider
{
    public abstract void RegisterPmdFileInfoOverlayDisplaySettingListener ( IPmdFileInfoOverlayDisplaySettingListener pmdFileInfoOverlayDisplaySettingListener);
    public abstract void UnregisterPmdFileInfoOverlayDisplaySettingListener ( IPmdFileInfoOverlayDisplaySettingListener pmdFileInfoOverlayDisplaySettingListener );
    public abstract boolean GetDisplayPmdFileInfoOverlaySetting ();
}
