/*
 * Callback receiving each CFDP transaction status message sent to this observer.
 */
package cmd.acmd_share;

public interface ICFDPTransactionStatusMessageObserver
{
	public void CFDPTransactionStatusMessageReceived(CFDPTransactionStatusMessage cfdpTransactionStatusMessage);
}
