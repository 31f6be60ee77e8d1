/*
 * Marker type for CFDP messages, carrying the shared CFDP keyword constant.
 */
package cmd.acmd_share;

public interface ICFDPMessage
{
    public static final String CFDP_TOKEN = "CFDP";
}
