package cmd.acmd_dsn_sim;

/**
 * This interface is related to the IEchoMessageObserver interface, both
 * are necessary so that an observer can receive messages.
 * Every interface ending with Provider is implemented by the root system, if it permits
 * message observation.
 */
public interface IEchoMessageProvider {
   /**
    * Registration returns a boolean result; unregistration returns nothing.
    */
   boolean RegisterEchoMessageObserver(IEchoMessageObserver observer);
   void    UnregisterEchoMessageObserver(IEchoMessageObserver observer);

}
