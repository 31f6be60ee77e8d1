package cmd.acmd_dsn_sim;

/**
 * This interface is related to the ICltuEchoDataMessageObserver interface, both
 * are necessary so that an observer can receive messages.
 * Every interface ending with Provider is implemented by the root system, if it permits
 * message observation.
 */
public interface ICltuEchoDataMessageProvider {
   /**
    * Registration returns a boolean result; unregistration returns nothing.
    */
   boolean RegisterCltuEchoDataMessageObserver(ICltuEchoDataMessageObserver observer);
   void    UnregisterCltuEchoDataMessageObserver(ICltuEchoDataMessageObserver observer);
}
