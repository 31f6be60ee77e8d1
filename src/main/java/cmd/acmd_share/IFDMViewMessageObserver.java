package cmd.acmd_share;

/**
 * Implemented by classes that handle each FDMViewMessage passed to them.
 */
public interface IFDMViewMessageObserver
{
	/**
	 * Handles an FDM View Message.
	 *
	 * @param fdmViewMessage The FDM View Message to
	 * process.
	 */
	public void FDMViewMessageReceived(FDMViewMessage fdmViewMessage);
}
