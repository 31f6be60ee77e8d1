/*
 * Callback that hands an observer each CFDP transaction count message.
 */
package cmd.acmd_share;

public interface ICFDPTransactionCountMessageObserver
{
	public void CFDPTransactionCountMessageReceived(CFDPTransactionCountMessage
		transactionCountMessage);
}
