/*
 * Adds and removes observers of CFDP transaction status messages; only the registration call
 * reports a boolean outcome.
 */
package cmd.acmd_share;

public interface ICFDPTransactionStatusMessageProvider
{
	public boolean RegisterCFDPTransactionStatusMessageObserver(
		ICFDPTransactionStatusMessageObserver
		cfdpTransactionStatusMessageObserver);
	public void UnregisterCFDPTransactionStatusMessageObserver(
		ICFDPTransactionStatusMessageObserver
		cfdpTransactionStatusMessageObserver);
}
