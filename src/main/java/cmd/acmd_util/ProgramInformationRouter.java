package cmd.acmd_util;

import java.util.HashSet;
import java.util.Iterator;

/** <p>
	  ProgramInformationRouter provides a central collection point and distribution point for information generated
	  by this program, which can then be differently used/displayed/stored by the program in different environments.
	  </p>
	  <p>
	  For any class within this program to use this facility, it simply can call a particular method of the
	  ProgramInformationRouter instance to route information or an exception (with an optional criticality index).
	  </p>
	  <p>
	  Any class that implements the IProgramInformationListener class can then register themselves as a listener to
	  this information. A class that is already designed to take program information, such as a user interface,
	  will register itself to this router through its IProgramInformationListener class methods and receive program
	  information through that.
	  </p>
	  <p>
	  This way, as number of program information generators are able to call the ProgramInformationRouter methods,
	  and a number of information receivers to receive this information. The information router can receive and then pass
	  the information onto an arbitrary number of listeners.
	  </p>
	  <p>
	  This class is designed to be a singleton. You receive an instance of this singleton by statically calling
	  the method ProgramInformationRouter.Instance().
	  */
public class ProgramInformationRouter
{
	/** <p>
	      RouteInformation(String) is used to push information to the information router, specifying a default
	      criticality index (2).
	      </p>
	      */
	public void RouteInformation(String informationText)
	{
		// Null text is dropped without routing anything. Each call starts its own thread, so
		// listeners can see messages from separate calls in any order.
		if (informationText != null)
		{
			try
			{
				//  Start a thread to notify the listeners about the information
				new Thread(new ListenerNotifier(informationText, null,
				  2)).start();
			}
			catch (Exception e){}  //  Something weird about the information, don't display too much currently
		}
	}
	
	/** <p>
	      RouteInformation(String, int) is used to push information to the information router, with a specified criticality index.
	      </p>
	      */
	public void RouteInformation(String informationText, int criticality)
	{
		if (informationText != null)
		{
			try
			{
				//  Start a thread to notify the listeners about the information
				new Thread(new ListenerNotifier(informationText, null,
				  criticality)).start();
			}
			catch (Exception e){}  //  Something weird about the information, don't display too much currently
		}
	}
	
	/** <p>
	      RouteException(String, Exception) is used to push program exceptions to the router, specifying a default
	      criticality index (2).
	      </p>
	      */
	public void RouteException(String informationText, Exception exception)
	{
		// The call is dropped when the exception is null, even if text is given. The text itself
		// may be null and is passed to listeners as is.
		if (exception != null)
		{
			try
			{
				//  Start a thread to notify the listeners about the exception
				new Thread(new ListenerNotifier(informationText, exception,
				  2)).start();
			}
			catch (Exception e){}  //  Something weird about the information, don't display too much currently
		}
	}
	
	/** <p>
	      RouteException(String, Exception, int) is used to push program exceptions to the router, with a specified criticality index.
	      </p>
	      */
	public void RouteException(String informationText, Exception exception, int criticality)
	{
		if (exception != null)
		{
			try
			{
				//  Start a thread to notify the listeners about the exception
				new Thread(new ListenerNotifier(informationText, exception,
				  criticality)).start();
			}
			catch (Exception e){}  //  Something weird about the information, don't display too much currently
		}
	}
	
	/** <p>
	      Instance() returns a static, public instance of the ProgramInformationRouter singleton.
	      </p>
	      */
	public static ProgramInformationRouter Instance()
	{
		// The first call creates the single router; every later call returns that same object.
		if (instance_ == null)
		{
			instance_ = new ProgramInformationRouter();
		}
		return instance_;
	}
	
	/** <p>
	      RegisterListener(IProgramInformationListener) is used to register another class as a listener to the program
	      information from this router.
	      </p>
	      */
	public void RegisterListener(IProgramInformationListener listener)
	{
		if (listener != null)
		{
			// The HashSet keeps one entry per listener, so registering twice still gives one
			// notification per message, and one UnregisterListener removes it.
			synchronized (listeners_) { listeners_.add(listener); }
		}
	}
	
	/** <p>
	      UnregisterListener(IProgramInformationListener) is used to remove a registered listener from this router.
	      </p>
	      */
	public void UnregisterListener(IProgramInformationListener listener)
	{
		if (listener != null)
		{
			synchronized (listeners_) { listeners_.remove(listener); }
		}
	}
	
	
	//  Class Data Members
	//  This private HashSet stores the registered listeners for this program information router.
	private HashSet listeners_ = new HashSet();
	//  This private static instance variable stores the instance of this ProgramInformationRouter that is maintained in this JVM.
	private static ProgramInformationRouter instance_;
	
	//  The private constructor for the ProgramInformationRouter class.
	private ProgramInformationRouter()
	{
	}
	
	//  This private class runs in its own thread to notify the listeners of the information
	private class ListenerNotifier implements Runnable
	{
		public ListenerNotifier(String information, Exception exception, int criticality)
		{
			information_ = information;
			exception_ = exception;
			criticality_ = criticality;
		}
		
		public void run()
		{
			if ((information_ != null) || (exception_ != null))
			{
				// Listeners are called one after another on this notifier thread, not on the
				// caller's thread. A slow listener delays only the later listeners for this
				// message.
				Iterator listenerIterator;
				synchronized (listeners_) { listenerIterator = new HashSet(listeners_).iterator(); }
				while (listenerIterator.hasNext())
				{
					// An exception takes precedence over plain text. In that case information_ may
					// be null when it reaches ReceiveProgramException.
					if (exception_ != null)
					{
						//  Pass Exception to notify method
						((IProgramInformationListener)(listenerIterator.next())).ReceiveProgramException(information_, exception_,
						  criticality_);
					}
					else //  Else pass String to the notify method
					{
						((IProgramInformationListener)(listenerIterator.next())).ReceiveProgramInformation(information_,
						  criticality_);
					}
				}
			}
		}
		
		//  Class Data Members
		//  This private String buffers information written to try by the this program.
		private String information_;
		//  This private Exception buffers exceptions written to try by the this program.
		private Exception exception_;
		/**
		 * This is 2 when routed through the overloads that take no criticality.
		 */
		private int criticality_;
	}
}
