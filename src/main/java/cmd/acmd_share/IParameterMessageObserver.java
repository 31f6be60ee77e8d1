package cmd.acmd_share;

/**
 * The IParameterMessageObserver is the generic interface that must be implemented by any class which wishes to 
 * consume a ParamsMessage object that is provided by an instance of a class that implements the IParameterMessageProvider
 * interface.
 */
public interface IParameterMessageObserver
{
    /**
     * This method will be invoked by an instance of a class that implements the IParameterMessageProvider interface whenever 
     * a ParamsMessage object is received.
     * 
     * @param paramsMessage
     *            the ParamsMessage object provided by an instance of a class that implements the IParameterMessageProvider interface.
     *            to the observer
     */
    public abstract void ParameterMessageReceived ( ParamsMessage paramsMessage );
}
