/*
 * Checked exception with a message only, thrown when config parsing or server lookup fails.
 */
package cmd.acmd_dsn_sim;

public class DsnSimUplinkException extends Exception {

    public DsnSimUplinkException(final String msg) {
        super(msg);
    }

}
