package cmd.acmd_dsn_sim;

import cmd.acmd_share.FineGrainedMissionDataMessageDispatcher;
import cmd.acmd_share.IMessageFactory;
import cmd.acmd_share.InterprocessMessageInterface;
import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;

import java.util.Vector;

/**
 * DsnSimMessageDispatcher is a message dispatcher that can route
 * CltuEchoDataMessage, EchoMessage and RadiateFileMessage objects to
 * interested observers
 */
public class DsnSimMessageDispatcher extends
		FineGrainedMissionDataMessageDispatcher implements
		ICltuEchoDataMessageProvider, IEchoMessageProvider,
        IRadiateFileMessageProvider
{
	/**
	 * Each list is changed only while synchronized on itself; delivery works on a copy.
	 */
	private Vector echoMessageObservers_;
	private Vector cltuEchoDataMessageObservers_;
    private Vector radiateFileMessageObservers_;
    
	public DsnSimMessageDispatcher()
	{
		init();
	}

	public DsnSimMessageDispatcher(IMessageFactory messageFactory)
	{
		super(messageFactory);
		init();
	}

	public DsnSimMessageDispatcher(CuLogfile cuLogfile,
			ProcessCommunicationFacilityInterface processInterface)
	{
		super(cuLogfile, processInterface);
		init();
	}

	public DsnSimMessageDispatcher(CuLogfile cuLogfile,
			ProcessCommunicationFacilityInterface processInterface,
			IMessageFactory messageFactory)
	{
		super(cuLogfile, processInterface, messageFactory);
		init();
	}

	/**
	 * RouteMessage Process a message from the message pump
	 * 
	 * @param message
	 *            The message to be processed.
	 */
	public void RouteMessage(InterprocessMessageInterface message)
	{
		// The base dispatcher sees every message first. Only then are the three types below handed
		// out here, and a message goes to at most one branch.
		super.RouteMessage(message);

		if (message instanceof CltuEchoDataMessage)
		{
			// Reduce the chance of a race condition.
			Vector myClone = (Vector) cltuEchoDataMessageObservers_.clone();

			// Working on the copy means observers added or removed while this loop runs only take
			// effect from the next message. Null entries are skipped because Vector accepts them.
			for (int i = 0; i < myClone.size(); i++)
			{
				if (myClone.elementAt(i) != null)
				{
					((ICltuEchoDataMessageObserver) myClone.elementAt(i))
							.CltuEchoDataMessageReceived((CltuEchoDataMessage) message);
				}
			}
		}
		else if (message instanceof EchoMessage)
		{
			// Reduce the chance of a race condition.
			Vector myClone = (Vector) echoMessageObservers_.clone();

			for (int i = 0; i < myClone.size(); i++)
			{
				if (myClone.elementAt(i) != null)
				{
					((IEchoMessageObserver) myClone.elementAt(i))
							.EchoMessageReceived((EchoMessage) message);
				}
			}
		} 
		
        else if (message instanceof RadiateFileMessage)
        {
            // Reduce the chance of a race condition.
            Vector myClone = (Vector) radiateFileMessageObservers_.clone();

            for (int i = 0; i < myClone.size(); i++)
            {
                if (myClone.elementAt(i) != null)
                {
                    ((IRadiateFileMessageObserver) myClone.elementAt(i))
                            .RadiateFileMessageReceived((RadiateFileMessage) message);
                }
            }
        }
        
	}

	/**
	 * Add an observer to the set of observers for a cltuEchoDataMessage.
	 * 
	 * @param observerToAdd
	 *            The observer to be added to the set of observers for this
	 *            provider.
	 * 
	 * @see ICltuEchoDataMessageObserver
	 */
	public boolean RegisterCltuEchoDataMessageObserver(
			ICltuEchoDataMessageObserver observerToAdd)
	{
		synchronized (cltuEchoDataMessageObservers_)
		{
			// Duplicates are not filtered, so an observer registered twice is called twice per
			// message; the return is always true.
			cltuEchoDataMessageObservers_.add(observerToAdd);
		}

		return true;
	}

	/**
	 * Remove an observer from the set of observers for a cltuEchoDataMessage.
	 * If the observer doesn't already exist in the set, or the set is empty,
	 * the call has no effect
	 * 
	 * @param observerToRemove
	 *            The observer to be removed from the set of observers.
	 * 
	 * @see ICltuEchoDataMessageObserver
	 */
	public void UnregisterCltuEchoDataMessageObserver(
			ICltuEchoDataMessageObserver observerToRemove)
	{
		synchronized (cltuEchoDataMessageObservers_)
		{
			// Vector.remove drops only the first matching entry.
			cltuEchoDataMessageObservers_.remove(observerToRemove);
		}
	}

	/**
	 * Add an observer to the set of observers for a EchoMessage.
	 * 
	 * @param observerToAdd
	 *            The observer to be added to the set of observers for this
	 *            provider.
	 * 
	 * @see IEchoMessageObserver
	 */
	public boolean RegisterEchoMessageObserver(
			IEchoMessageObserver observerToAdd)
	{
		synchronized (echoMessageObservers_)
		{
			echoMessageObservers_.add(observerToAdd);
		}

		return true;
	}

	/**
	 * Remove an observer from the set of observers for a EchoMessage. If the
	 * observer doesn't already exist in the set, or the set is empty, the call
	 * has no effect
	 * 
	 * @param observerToRemove
	 *            The observer to be removed from the set of observers.
	 * 
	 * @see IEchoMessageObserver
	 */
	public void UnregisterEchoMessageObserver(
			IEchoMessageObserver observerToRemove)
	{
		synchronized (echoMessageObservers_)
		{
			echoMessageObservers_.remove(observerToRemove);
		}
	}
	
	
    /**
    * Add an observer to the set of observers for a
    * radiateFileMessage.
     *
    * @param observerToAdd The observer to be added to the set of observers for
    * this provider.
    *
    * @see IRadiateFileMessageObserver
    */
    public boolean RegisterRadiateFileMessageObserver(IRadiateFileMessageObserver observerToAdd)
    {
        synchronized(radiateFileMessageObservers_)
        {
            // Add the observer to the vector.
            radiateFileMessageObservers_.add(observerToAdd);
        }

        return true;
    }

    /**
    * Remove an observer from the set of observers for a
    * radiateFileMessageObservers_. If the observer doesn't already
    * exist in the set, or the set is empty, the call has no effect
     *
    * @param observerToRemove The observer to be removed from the set of
    * observers.
    *
    * @see IRadiateFileMessageObserver
    */
    public void UnregisterRadiateFileMessageObserver(IRadiateFileMessageObserver observerToRemove)
    {
        synchronized(radiateFileMessageObservers_)
        {
            radiateFileMessageObservers_.remove(observerToRemove);
        }
    }
	
	/**
	 * Every constructor calls this, so the lists exist before any register or route call.
	 */
	private void init()
	{
		echoMessageObservers_ = new Vector();
		cltuEchoDataMessageObservers_ = new Vector();
        radiateFileMessageObservers_ = new Vector();
	}
}
