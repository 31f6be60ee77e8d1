/*
 * Callback through which a provider hands a QueryMessage to an observer.
 */
package cmd.acmd_share;

public interface IQueryMessageObserver
{
    public abstract void QueryMessageReceived ( QueryMessage queryMessage );
}
