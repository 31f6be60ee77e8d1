package cmd.acmd_share;

/**
 *
 * <P>Title: ICFDPShutdownMessageProvider </P>
 * <P>Description:  The interface is for the class capable of generating a CFDP shutdown messages </P>
 *
 */
public interface ICFDPShutdownMessageProvider
{
	/**
	 * Registering returns a boolean result, but unregistering returns nothing to the caller.
	 */
	public boolean RegisterCFDPShutdownMessageObserver(ICFDPShutdownMessageObserver cfdpShutdownMessageObserver);
	public void UnregisterCFDPShutdownMessageObserver(ICFDPShutdownMessageObserver cfdpShutdownMessageObserver);
}
