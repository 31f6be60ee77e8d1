package cmd.acmd_share;

/**
 *
 * <P>Title: ILogMessage </P>
 * <P>Description: interface for classes that provide log messages </P>
 *
 */
public interface ILogMessage
{
}
