package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;

/**
 * The Message dispatcher provides an abstract, standardized interface for message forwarding.
 */
public abstract class AbstractMessageDispatcher implements MessageDispatcherInterface
{
    
    /**
     * The protected reference to the registered customer.
     */
    protected MessageCustomerInterface customer_;
    
    /**
     * The communication facility object
     */
    protected ProcessCommunicationFacilityInterface communications_;
    
    /**
     * The message dispatcher current spacecraft id
     */
    protected Integer spacecraftId_;
    
    /**
     * The message dispatcher current spacecraft name
     */
    protected String spacecraftName_;
    
    /**
     * The message dispatcher current mission id
     */
    protected String missionId_;
    
    /**
     * The message dispatcher current mission name
     */
    protected String missionName_;
    
    /**
     * The message dispatcher logfile
     */
    private CuLogfile          log_;

    /**
     * Message dispatcher's default constructor 
     *
     */
    public AbstractMessageDispatcher()
    {
        // With no facility, Send returns false and GetConnectionStatus returns 0 until
        // SwitchCommunicationFacility supplies one.
        communications_ = null;
        log_ = null;
    }
    
    /**
     * Message dispatcher constructor
     * @param logfile the message dispatcher log handler
     * @param communications the communication facility
     */
    public AbstractMessageDispatcher( CuLogfile logfile, ProcessCommunicationFacilityInterface communications )
    {
        log_ = logfile; 
        communications_ = communications;
        if( communications_ != null )
        {
            // Registered so that the facility can deliver incoming traffic to this dispatcher.
            communications_.RegisterCommunicationListener( this );
        }
    }
    
    /**
     * Prepare object to be destroyed.
     */
    @Override
    public void Close()
    {
        if( communications_ != null )
        {
            communications_.UnregisterCommunicationListener( this );
        }
        // A facility that is not open is neither closed nor released.
        if( ( communications_ != null ) && ( communications_.IsOpen() ) )
        {
            communications_.Close();
            communications_ = null;
        }
        log_ = null;
    }
    
    /**
     * Sends the message over the communication facility.
     */
    @Override
    public boolean Send( InterprocessMessageInterface message )
    {
        boolean  succeed = false;       
        if( ( communications_ != null ) && ( communications_.IsOpen() ) )
        {
            // ToString() gives the length-prefixed wire form of the message.
            succeed = communications_.Send( message.ToString() );
        }
        
        return succeed;
    }
    
    /**
     * Get the status of the message dispatcher connection
     * @return status 0, 1 or 2 mapped from the communication facility status
     */
    @Override
    public int GetConnectionStatus()
    {
        int rtrnStatus = 0;

        if ( communications_ != null )
        {
            // Facility status 0 maps to 1, 1 and 2 map to 2, and 3 maps to 0. Any other value, or
            // a null facility, reports 0.
            switch ( communications_.GetStatus() )
            {
            case 0:
                rtrnStatus = 1;
                break;
                
            case 1:
            case 2:
                rtrnStatus = 2;
                break;

            case 3:
                rtrnStatus = 0;
                break;

            default:
                break;
            }
        }

        return rtrnStatus;
    }
    
    /**
     * Get the status of the message dispatcher connection
     * @return status
     */
    @Override
    public boolean ChannelIsOpen()
    {
        boolean       rtrnStatus = false;
        
        if ( communications_ != null )
        {
            rtrnStatus = communications_.IsOpen();
        }

        return rtrnStatus;
    }
    
    /**
     * Changes the associated log window.
     * @param logfile the message dispatcher log handler
     */
    @Override
    public void ChangeLogFile( CuLogfile logfile )
    {
    	log_ = logfile;
    }
    
    /**
     * Switches to a new communication facility and opens it if needed.
     * @param communications The new communication facility.
     * @return True if the dispatcher switched to a new facility.
     */
    @Override
    public boolean SwitchCommunicationFacility( ProcessCommunicationFacilityInterface communications )
    {
    	boolean bSwitched = false;
    	// A null facility is ignored: the current one is kept and false is returned.
    	if ( communications != null )
    	{
    		if( communications_ != null )
    		{
    			// Unregistering before closing stops the old facility from calling back into this
    			// dispatcher after the switch.
    			communications_.UnregisterCommunicationListener( this );
    			if( communications_.IsOpen() )
    				communications_.Close();
    		}
    		communications_ = communications;
    		communications_.RegisterCommunicationListener(this);
            bSwitched = true;
            // The new facility is opened here if needed, so callers need not open it first.
            if( !communications_.IsOpen() )
            	communications_.Open();
    	}
    	return bSwitched;
    }
    
    /**
     * Registers a customer object as the interface to this MessageDispatcher
     * @return <i>true</i> is a customer is registered properly, <i>false</i> otherwise.
     */
    @Override
    public boolean RegisterMessageCustomer( MessageCustomerInterface aCustomer )
    {
        boolean succeed;
        
        // The assignment inside the condition is deliberate. A null customer is rejected and the
        // previous customer stays registered.
        if( succeed =( aCustomer != null ) )
        {
            customer_ = aCustomer;
        }
        
        return succeed;
    }
    
    /**
     * Unregisters the current customer object.
     * @param aCustomer The current customer.
     */
    @Override
    public void UnregisterMessageCustomer( MessageCustomerInterface aCustomer )
    {
        // Identity comparison: only the currently registered object can unregister itself. Any
        // other argument is ignored.
        if( aCustomer == customer_ )
        {
            customer_ = null;
        }
    }
    
    /**
     * This function is used to update the spacecraft-name, spacecraft-id, mission-id and mission-name fields 
     * for both the MessageDispatchers OutgoingLink and IncomingLink interfaces. Return for invalid parameters
     * @param spacecraftId the corresponding spacecraft id of the spacecraft record
     * @param pRecord the spacecraft record
     */
    public void updateSpacecraftInfo(int spacecraftId, ProjectRec pRecord)
    {
        // An id of -1 or a null record leaves all four fields as they were.
        if ( spacecraftId != -1 && pRecord != null )
        {
            spacecraftId_   = new Integer( spacecraftId );
            spacecraftName_ = pRecord.getSCName( Integer.toString( spacecraftId ) );
            missionId_      = pRecord.getMissionID();
            missionName_    = pRecord.getMissionName();
        }
    } 
    
    /**
     * This function is used to update the spacecraft-name, spacecraft-id, mission-id and mission-name fields 
     * for both the MessageDispatchers OutgoingLink and IncomingLink interfaces.
     * @param spacecraftId the corresponding spacecraft id of the spacecraft record
     * @param spacecraftName the corresponding name of spacecraft
     * @param missionId the corresponding mission id of mission record
     * @param missionName mission name
     */
    public void updateSpacecraftInfo(int spacecraftId, String spacecraftName, String missionId, String missionName)
    {    
        // No checks are made here; -1 and null values are stored as given.
        spacecraftId_   = new Integer( spacecraftId );
        spacecraftName_ = spacecraftName;
        missionId_      = missionId;
        missionName_    = missionName;
    }
    
    /**
     * Writes the input string to the message dispatcher log file at level 2.
     * @param logText The string to log.
     * @return True if the function write text successfully.
     */
    protected boolean writeToLog( String logText )
    {
        boolean succeed = false;
        
        if( log_ != null )
        {
            // Level 2 is the default for text without an explicit level. Without a logfile nothing
            // is written and false is returned.
            log_.writelog( 2, logText );
            succeed = true;
        }
        
        return succeed;
    }
    
    /**
     * Writes the input string to the message dispatcher log file at input level.
     * @param level The logging level.
     * @param logText The string to log.
     * @return True if the function write text successfully.
     */
    protected boolean writeToLog( int level, String logText )
    {
        boolean succeed = false;
        
        if( log_ != null )
        {
            log_.writelog( level, logText );
            succeed = true;
        }
        
        return succeed;
    }
    
    /**
     * Writes the exception to the message dispatcher log file at level 2.
     * @param exception The exception to log.
     * @return True if the function write text successfully.
     */
    protected boolean writeToLog( Exception exception )
    {
        boolean succeed = false;
        
        if( log_ != null )
        {
            log_.writelog( 2, exception );
            succeed = true;
        }
        
        return succeed;
    }
    
    /**
     * Writes the exception to the message dispatcher log file at input level.
     * @param level The logging level.
     * @param exception The exception to log.
     * @return True if the function write text successfully.
     */
    protected boolean writeToLog( int level, Exception exception )
    {
        boolean succeed = false;
        
        if( log_ != null )
        {
            log_.writelog( level, exception );
            succeed = true;
        }
        
        return succeed;
    }
    
    /**
     * Get the current logfile.
     * @return The log file.
     */
    protected CuLogfile getCuLogfile()
    {
        return log_;
    }
}
