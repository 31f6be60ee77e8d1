package cmd.acmd_util;

/**
 * Class that implements ProcessCommunicationFacilityInterface by forwarding
 * sent messages to a client callback.
 */
public class ServletProcessCommunicationFacility implements ProcessCommunicationFacilityInterface
{
    /**
     * Open and Close only flip this flag; no resource is acquired or released.
     */
    private boolean isOpened_ = false;
    private IMessageAvailable clientCallback_;

    /**
     * Constructor
     */
    public ServletProcessCommunicationFacility() 
    {
        // With no callback, Send discards each message but still reports success.
        clientCallback_ = null;
    }

    /**
     * Constructor that accepts a call back
     * @param callback
     */
    public ServletProcessCommunicationFacility( IMessageAvailable callback )
    {
        clientCallback_ = callback;
    }
    
    @Override
    public boolean Open()
    {
        isOpened_ = true;
        return true;
    }

    @Override
    public boolean Close()
    {
        isOpened_ = false;
        return true;
    }

    @Override
    public boolean Send(String message)
    {
        // Send does not check isOpened_. Messages are forwarded whether or not the facility is
        // open, and true is returned even with no callback.
        if( clientCallback_ != null )
        {
            // The callback runs on the sender's thread, so a slow callback delays Send, and its
            // exceptions propagate to the caller.
            clientCallback_.MessageAvailable( message );
        }

        return true;
    }

    @Override
    public boolean IsOpen()
    {
        return isOpened_;
    }

    @Override
    public int GetStatus()
    {
        // 0 when open, 3 when closed
        if( isOpened_ )
        {
            return 0;
        }
        else
        {
            return 3;
        }
    }

    /**
     * Listeners are not stored and never receive events. True is returned so callers treat
     * registration as accepted.
     */
    @Override
    public boolean RegisterCommunicationListener(
                ProcessCommunicationFacilityListenerInterface listener)
    {
        // This is a no-op for the generic client interface since this facility
        // is send-only
        return true;
    }

    @Override
    public boolean UnregisterCommunicationListener(
            ProcessCommunicationFacilityListenerInterface listener)
    {
        // This is a no-op for the generic client interface since this facility
        // is send-only
        return true;
    }

    @Override
    public boolean RegisterCommunicationFailureListener(
                ProcessCommunicationFacilityFailureListenerInterface listener)
    {
        // This is a no-op for the generic client interface since this facility
        // is send-only
        return true;
    }

    @Override
    public boolean UnregisterCommunicationFailureListener(
            ProcessCommunicationFacilityFailureListenerInterface listener)
    {
        // This is a no-op for the generic client interface since this facility
        // is send-only
        return true;
    }
    
}
