package cmd.acmd_share;

/**
 * Implemented by classes that handle each FDMEventMessage passed to them.
 */
public interface IFDMEventMessageObserver
{
	/**
	 * Handles a FDM Event Message.
	 *
	 * @param fdmEventMessage The FDM Event Message to
	 * process.
	 */
	public void FDMEventMessageReceived(FDMEventMessage fdmEventMessage);
}
