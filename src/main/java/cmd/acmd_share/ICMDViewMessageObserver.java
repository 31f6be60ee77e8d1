/*
 * Callback that receives each CMD view message from its provider.
 */
package cmd.acmd_share;

public interface ICMDViewMessageObserver
{
	public void CMDViewMessageReceived(CMDViewMessage cmdViewMessage);
}
