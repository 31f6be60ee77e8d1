package cmd.acmd_share;

/**
 * The IParameterMessageProvider is the generic interface that must be implemented by any class which wishes to 
 * make available to other instances of classes that implement the IParameterMessageObserver interface a ParamsMessage object.
 */
public interface IParameterMessageProvider
{
    /**
     * This method is used by any instance of a class that needs to consume
     * ParamsMessages that are made available by instances of classes that implement the IParameterMessageProvider interface.
     * Any consumer that is passed a ParamsMessage object by an instance of a class
     * that implements the IParameterMessageProvider interface must invoke the
     * ParameterMessageReceived method of the IParameterMessageObserver generic
     * interface
     * 
     * @param parameterMessage
     *            - the observer that wants to consume parameter messages
     * @return boolean 
     *            - true to indicate the observer has been successfully registered, false otherwise
     */
    public abstract boolean RegisterParameterMessageObserver ( IParameterMessageObserver parameterMessage );
    
    /**
     * This method will unregister any instance of a class that implments the IParameterMessageObserver interface from receiving an
     * ParameterMessage from the instance of the class that implements the IParameterMessageProvider interface.
     * 
     * @param parameterMessage
     *            - the observer that wants to consume parameter messages
     */
    public abstract void UnregisterParameterMessageObserver ( IParameterMessageObserver parameterMessage );
}
