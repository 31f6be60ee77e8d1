/*
 * Manages observers of CFDP transaction count messages; registration returns a boolean, while
 * unregistration returns nothing.
 */
package cmd.acmd_share;

public interface ICFDPTransactionCountMessageProvider
{
	public boolean RegisterCFDPTransactionCountMessageObserver(
		ICFDPTransactionCountMessageObserver
		cfdpTransactionCountMessageObserver);
	public void UnregisterCFDPTransactionCountMessageObserver(
		ICFDPTransactionCountMessageObserver
		cfdpTransactionCountMessageObserver);
}
