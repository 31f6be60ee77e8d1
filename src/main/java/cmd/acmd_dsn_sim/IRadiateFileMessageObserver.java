package cmd.acmd_dsn_sim;

/**
 * Every interface ending with Observer is implemented by the component that want to receive
 * the corresponding messages, they must register as an observer on the provider side. When
 * they don't wish to receive this kind of message anymore, they just unregister. Simple.
 */

public interface IRadiateFileMessageObserver {
   /**
    * Called once for each RadiateFileMessage while the observer is registered.
    */
   void RadiateFileMessageReceived(RadiateFileMessage msg);
}
