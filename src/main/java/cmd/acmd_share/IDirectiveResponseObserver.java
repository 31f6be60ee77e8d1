/*
 * Receives a directive with its response; overloads separate acknowledgements from negative
 * acknowledgements.
 */
package cmd.acmd_share;

public interface IDirectiveResponseObserver
{
	public void DirectiveResponseReceived(DirectiveMessage directive,
		AckMessage ack);
	public void DirectiveResponseReceived(DirectiveMessage directive,
		NackMessage nack);
}
