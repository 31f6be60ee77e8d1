/*
 * Callback signalling that the overlay setting changed; it passes no value.
 */
package cmd.acmd_share;

public interface IPmdFileInfoOverlayDisplaySettingListener
{
    public abstract void PmdFileInfoOverlayDisplaySettingChanged ();
}
