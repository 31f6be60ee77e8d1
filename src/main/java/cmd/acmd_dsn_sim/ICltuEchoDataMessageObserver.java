package cmd.acmd_dsn_sim;

/**
 * This interface is related to the ICltuEchoDataMessageProvider interface, both
 * are necessary so that an observer can receive messages.
 * Every interface ending with Observer is implemented by the component that want to receive
 * the corresponding messages, they must register as an observer on the provider side. When
 * they don't wish to receive this kind of message anymore, they just unregister. Simple.
 */

public interface ICltuEchoDataMessageObserver {
   /**
    * The provider calls this for each CLTU echo data message while the observer is registered.
    */
   void CltuEchoDataMessageReceived(CltuEchoDataMessage msg);
}
