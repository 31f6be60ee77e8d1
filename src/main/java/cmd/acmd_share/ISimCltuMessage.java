package cmd.acmd_share;

/**
 * Marker interface for CLTUs carried in SIM_CLTU messages.
 */
public interface ISimCltuMessage
{
}
