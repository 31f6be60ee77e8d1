/*
 * Callback through which a dispatcher hands each routed message onward.
 */
package cmd.acmd_share;

public interface MessageCustomerInterface {
   public boolean Receive( InterprocessMessageInterface message );
}
