package cmd.acmd_share;

/**
 * Title:        IInitializationRecord
 */
public interface IInitializationRecord
{
}
