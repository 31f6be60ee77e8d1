package cmd.acmd_share;

/**
 *
 * <P>Title: IDirectiveObserver</P>
 *
 * <P>Description:  This interface is designed for a class capable of
 * receiving and processing DirectiveMessages.</P>
 *
 */
public interface IDirectiveObserver
{
	/**
	 * Called with each DirectiveMessage received; the parameter is named ackNackReqd.
	 */
	public void DirectiveReceived(DirectiveMessage ackNackReqd);
}
