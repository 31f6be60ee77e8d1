/*
 * Contract for interprocess messages: a comparable id and a string form.
 */
package cmd.acmd_share;

public interface InterprocessMessageInterface {

    public Comparable GetMessageId();
    
    public String ToString();

}
