package cmd.acmd_dsn_sim;

/**
 * This interface is related to the IEchoMessageProvider interface, both
 * are necessary so that an observer can receive messages.
 * Every interface ending with Observer is implemented by the component that want to receive
 * the corresponding messages, they must register as an observer on the provider side. When
 * they don't wish to receive this kind of message anymore, they just unregister. Simple.
 */

public interface IEchoMessageObserver {
   /**
    * The provider calls this for each echo message while the observer is registered.
    */
   void EchoMessageReceived(EchoMessage msg);
}
