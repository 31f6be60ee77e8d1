/*
 * Requires a ToString method; the capital T makes it separate from Object's toString.
 */
package cmd.acmd_share;

public interface IRecord
{
    public abstract String ToString ();
}
