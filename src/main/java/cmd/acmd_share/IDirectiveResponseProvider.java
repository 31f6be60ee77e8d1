/*
 * Its single method registers an observer of directive responses, returning a boolean.
 */
package cmd.acmd_share;

public interface IDirectiveResponseProvider
{
	public boolean RegisterDirectiveResponseObserver(IDirectiveResponseObserver
		responseObserver);
}
