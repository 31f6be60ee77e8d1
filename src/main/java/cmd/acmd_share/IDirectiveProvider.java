/*
 * Its single method registers a directive observer and returns a boolean result.
 */
package cmd.acmd_share;

public interface IDirectiveProvider
{
	public boolean RegisterDirectiveObserver(IDirectiveObserver directiveObserver);
}
