/*
 * Routes each interprocess message handed to RouteMessage to two audiences: first every registered
 * message customer, then the observers registered for the message's type. The register and
 * unregister methods add to or remove from one Vector per message kind. RouteMessage picks the one
 * list whose type test matches first in a fixed else-if order. Customers are called while the
 * customer list's monitor is held, whereas typed observers are called on a snapshot array with no
 * lock held. Every list is created by init(), which each constructor calls after the superclass
 * constructor, so no list exists until construction has reached that point.
 */
package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;

import java.util.Vector;

/**
 * Implements the MissionDataMessageDispatcher specialized with routing of messages to
 * the interested observers.
 * <p>The specialization adds routing of received messages to those observers
 * which have registered themselves through their corresponding register methods.
 * Every received message is also passed to all registered message customers.
 *
 */
public class FineGrainedMissionDataMessageDispatcher extends MissionDataMessageDispatcher implements
    IEndOfDataMessageProvider,
    IPollMessageProvider,
    IGUIExitMessageProvider,
    IAcknowledgementMessageProvider,
    ICFDPMessageProvider,
    ICMDViewMessageProvider,
    IFDMViewMessageProvider,
    IEventMessageProvider,
    IFDMEventMessageProvider,
    IHistoryMessageProvider,
    IMonitorDataMessageProvider,
    INegativeAcknowledgementMessageProvider,
    IParameterMessageProvider,
    IPMDMessageProvider,
    IQueueMessageProvider,
    IRadiationResultMessageProvider,
    ISessionMessageProvider,
    IStatusMessageProvider,
    IUtilityMessageProvider,
	IHeartbeatMessageProvider,
	ILogMessageProvider,
    IDOMQueryRequestMessageProvider,
    IDOMQueryResultMessageProvider,
    IDOMResultMessageProvider,
    IBrowserGetMessageProvider,
    IBrowserGetResultMessageProvider
{
  /**
   * Customers here receive every routed message whatever its type. The field is null until init()
   * runs, which is why informMessageCustomers checks it before locking.
   */
  private Vector messageCustomers_;

  /**
   * One list per message kind follows. Each is changed only by its own Register/Unregister pair
   * and read only by the RouteMessage branch whose type test names that kind. Entries keep
   * registration order and may repeat or be null.
   */
  private Vector endOfDataObservers_;
  private Vector pollObservers_;
  private Vector guiExitObservers_;
  private Vector ackObservers_;
  private Vector cfdpObservers_;
  private Vector cmdViewObservers_;
  private Vector fdmViewObservers_;
  private Vector eventObservers_;
  private Vector fdmEventObservers_;
  private Vector historyObservers_;
  private Vector monitorDataObservers_;
  private Vector nackObservers_;
  private Vector parameterObservers_;
  private Vector pmdObservers_;
  private Vector queueObservers_;
  private Vector radiationResultObservers_;
  private Vector sessionObservers_;
  private Vector statusObservers_;
  private Vector utilityObservers_;
  private Vector heartbeatObservers_;
  private Vector logMessageObservers_;
  /**
   * Holds observers for QueryMessage, whose branch in RouteMessage sits just before the
   * ILogMessage test.
   */
  private Vector queryMessageObservers_;
  private Vector domQueryRequestObservers_;
  private Vector domQueryResultObservers_;
  private Vector domResultObservers_;
  private Vector browserGetObservers_;
  private Vector browserGetResultObservers_;
  
  /**
   * The superclass no-argument constructor runs implicitly first; until init() returns, every list
   * field of this class is null.
   */
  public FineGrainedMissionDataMessageDispatcher()
  {
      init();
  }
  
  /**
   * The message factory goes to the superclass unchanged; this class never reads it itself.
   */
  public FineGrainedMissionDataMessageDispatcher(IMessageFactory iMessageFactory)
  {
      super(iMessageFactory);
      init();
  }
  
  /**
   * Log file and communication facility are passed straight to the superclass; this class keeps no
   * reference to either.
   */
  public FineGrainedMissionDataMessageDispatcher(CuLogfile cuLogfile,
                                                 ProcessCommunicationFacilityInterface processCommunicationFacilityInterface)
  {
	super(cuLogfile, processCommunicationFacilityInterface);
	init();
  }
  
  /**
   * Combines both previous overloads: all three arguments go to the superclass, then init() builds
   * the lists.
   */
  public FineGrainedMissionDataMessageDispatcher(CuLogfile cuLogfile,
                                                 ProcessCommunicationFacilityInterface processCommunicationFacilityInterface,
                                                 IMessageFactory iMessageFactory)
  {
    super(cuLogfile, processCommunicationFacilityInterface,iMessageFactory);
    init();
  }
  
  /**
   * Passes the message to all message customers and then to the observers
   * registered for the message's type.
   */
  public void RouteMessage(InterprocessMessageInterface interprocessMessageInterface)
  {
		// Customers are served before the type test, so they see every message, including kinds
		// that no branch below matches. This call finishes, with the customer lock held, before
		// any typed observer runs. An exception from a customer ends RouteMessage, and no observer
		// receives the message.
		informMessageCustomers(interprocessMessageInterface);
		
        // The tests form one else-if chain, so a message reaches at most one observer list, the
        // one whose test matches first. A message that is both a PollMessage and an AckMessage
        // goes to poll observers only, so moving a branch changes who receives such messages.
        if (interprocessMessageInterface instanceof EndOfDataMessage)
        {
            // This list is walked without holding its lock. It is copied once by toArray(), which
            // Vector synchronizes, and the copy is walked. Null
            // entries are skipped because the register methods store whatever they are given, null
            // included. An exception thrown by an observer leaves RouteMessage, and the later
            // observers never see the message.
            Object[] endOfDataObservers = endOfDataObservers_.toArray();
            for (int i = 0; i < endOfDataObservers.length; ++i)
                if (endOfDataObservers[i] != null)
                     ((IEndOfDataMessageObserver)endOfDataObservers[i]).EndOfDataMessageReceived((EndOfDataMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof PollMessage)
        {
            // This and every later branch repeat the end-of-data walk in for-each form: one
            // snapshot per message, null entries skipped, no lock held while observers run.
            for (Object observer : pollObservers_.toArray())
                if (observer != null)
                     ((IPollMessageObserver)observer).PollMessageReceived((PollMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof GUIExitMessage)
        {
            for (Object observer : guiExitObservers_.toArray())
                if (observer != null)
                     ((IGUIExitMessageObserver)observer).GUIExitMessageReceived((GUIExitMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof AckMessage)
        {
            for (Object observer : ackObservers_.toArray())
                if (observer != null)
                     ((IAcknowledgementMessageObserver)observer).AcknowledgementMessageReceived((AckMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof ICFDPMessage && !(interprocessMessageInterface instanceof FDMViewMessage))
        {
            // ICFDPMessage is an interface test, so the explicit FDMViewMessage exclusion keeps
            // those messages out of this list even when they implement it; they fall through to
            // the FDMViewMessage branch below. Any other ICFDPMessage that is also one of the
            // later types lands here instead of in that type's list.
            for (Object observer : cfdpObservers_.toArray())
                if (observer != null)
                     ((ICFDPMessageObserver)observer).CFDPMessageReceived((ICFDPMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof CMDViewMessage)
        {
            for (Object observer : cmdViewObservers_.toArray())
                if (observer != null)
                     ((ICMDViewMessageObserver)observer).CMDViewMessageReceived((CMDViewMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof FDMViewMessage)
        {
            // Reached by FDMViewMessage instances, including ones that implement ICFDPMessage,
            // because of the exclusion in the CFDP branch; only the four tests before that branch
            // can take them first.
            for (Object observer : fdmViewObservers_.toArray())
                if (observer != null)
                     ((IFDMViewMessageObserver)observer).FDMViewMessageReceived((FDMViewMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof EventMessage)
        {
            // An FDMEventMessage that is also an EventMessage matches here first and never reaches
            // the FDMEventMessage list below.
            for (Object observer : eventObservers_.toArray())
                if (observer != null)
                     ((IEventMessageObserver)observer).EventMessageReceived((EventMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof FDMEventMessage)
        {
            for (Object observer : fdmEventObservers_.toArray())
                if (observer != null)
                     ((IFDMEventMessageObserver)observer).FDMEventMessageReceived((FDMEventMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof HistoryMessage)
        {
            for (Object observer : historyObservers_.toArray())
                if (observer != null)
                     ((IHistoryMessageObserver)observer).HistoryMessageReceived((HistoryMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof MonitorDataMessage)
        {
            for (Object observer : monitorDataObservers_.toArray())
                if (observer != null)
                     ((IMonitorDataMessageObserver)observer).MonitorDataMessageReceived((MonitorDataMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof NackMessage)
        {
            // Tested long after AckMessage, so a message that is both goes to acknowledgement
            // observers and not here.
            for (Object observer : nackObservers_.toArray())
                if (observer != null)
                     ((INegativeAcknowledgementMessageObserver)observer).NegativeAcknowledgementMessageReceived((NackMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof ParamsMessage)
        {
            for (Object observer : parameterObservers_.toArray())
                if (observer != null)
                     ((IParameterMessageObserver)observer).ParameterMessageReceived((ParamsMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof PMDMessage)
        {
            for (Object observer : pmdObservers_.toArray())
                if (observer != null)
                     ((IPMDMessageObserver)observer).PMDMessageReceived((PMDMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof QueueMessage)
        {
            for (Object observer : queueObservers_.toArray())
                if (observer != null)
                     ((IQueueMessageObserver)observer).QueueMessageReceived((QueueMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof RadiationResultMessage)
        {
            for (Object observer : radiationResultObservers_.toArray())
                if (observer != null)
                     ((IRadiationResultMessageObserver)observer).RadiationResultMessageReceived((RadiationResultMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof SessionMessage)
        {
            for (Object observer : sessionObservers_.toArray())
                if (observer != null)
                     ((ISessionMessageObserver)observer).SessionMessageReceived((SessionMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof StatusMessage)
        {
            for (Object observer : statusObservers_.toArray())
                if (observer != null)
                     ((IStatusMessageObserver)observer).StatusMessageReceived((StatusMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof UtilityMessage)
        {
            for (Object observer : utilityObservers_.toArray())
                if (observer != null)
                     ((IUtilityMessageObserver)observer).UtilityMessageReceived((UtilityMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof HeartbeatMessage)
        {
            for (Object observer : heartbeatObservers_.toArray())
                if (observer != null)
                     ((IHeartbeatMessageObserver)observer).HeartbeatMessageReceived((HeartbeatMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof QueryMessage)
        {
            // QueryMessage observers live in queryMessageObservers_, filled by
            // RegisterQueryMessageObserver.
            for (Object observer : queryMessageObservers_.toArray())
                if (observer != null)
                     ((IQueryMessageObserver)observer).QueryMessageReceived((QueryMessage)interprocessMessageInterface);
        }
   		else if (interprocessMessageInterface instanceof ILogMessage)
        {
            // ILogMessage is an interface test placed after the tests above, so a log message that
            // is also one of those types goes to that type's observers and never to log observers.
            for (Object observer : logMessageObservers_.toArray())
                if (observer != null)
                     ((ILogMessageObserver)observer).LogMessageReceived((ILogMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof DOMQueryRequestMessage)
        {
            for (Object observer : domQueryRequestObservers_.toArray())
                if (observer != null)
                     ((IDOMQueryRequestMessageObserver)observer).DOMQueryRequestMessageReceived((DOMQueryRequestMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof DOMQueryResultMessage)
        {
            for (Object observer : domQueryResultObservers_.toArray())
                if (observer != null)
                     ((IDOMQueryResultMessageObserver)observer).DOMQueryResultMessageReceived((DOMQueryResultMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof DOMResultMessage)
        {
            for (Object observer : domResultObservers_.toArray())
                if (observer != null)
                     ((IDOMResultMessageObserver)observer).DOMResultMessageReceived((DOMResultMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof BrowserGetMessage)
        {
            for (Object observer : browserGetObservers_.toArray())
                if (observer != null)
                     ((IBrowserGetMessageObserver)observer).BrowserGetMessageReceived((BrowserGetMessage)interprocessMessageInterface);
        }
        else if (interprocessMessageInterface instanceof BrowserGetResultMessage)
        {
            // There is no final else: a message matching none of the tests has been seen by
            // customers only and goes to no observer.
            for (Object observer : browserGetResultObservers_.toArray())
                if (observer != null)
                     ((IBrowserGetResultMessageObserver)observer).BrowserGetResultMessageReceived((BrowserGetResultMessage)interprocessMessageInterface);
        }
   }
  
  /**************************************************************************
   ****IEndOfDataMessageProvider implementations****************************** 	
   **************************************************************************/
  public boolean RegisterEndOfDataMessageObserver(IEndOfDataMessageObserver iEndOfDataMessageObserver)
  {
      // Locks the same monitor that Vector uses for its own methods, toArray included, so the add
      // waits for a snapshot in progress. A RouteMessage already walking its copy does not call
      // the new observer; the next message does.
      synchronized(endOfDataObservers_)
      {
          // Vector.add keeps duplicates and null. An observer registered twice receives each
          // end-of-data message twice, and a null entry is skipped at dispatch.
          endOfDataObservers_.add(iEndOfDataMessageObserver);
      }
      // The result is always true; no duplicate or null argument makes registration report
      // failure.
      return true;
  }
  
  public void UnregisterEndOfDataMessageObserver(IEndOfDataMessageObserver iEndOfDataMessageObserver)
  {
      synchronized(endOfDataObservers_)
      {
          // Vector.remove drops only the first entry equal to the argument, so an observer
          // registered twice needs two unregister calls. Removing one that was never registered
          // changes nothing and reports nothing.
          endOfDataObservers_.remove(iEndOfDataMessageObserver);
      }
  }

  /**************************************************************************
   ****IPollMessageProvider implementations*********************************** 	
   **************************************************************************/
  public boolean RegisterPollMessageObserver(IPollMessageObserver iPollMessageObserver)
  {
      // Poll observers get PollMessage instances that did not already match the EndOfDataMessage
      // test. Duplicate, null and ordering behaviour matches end-of-data registration.
      synchronized(pollObservers_)
      {
          pollObservers_.add(iPollMessageObserver);
      }
      return true;
  }
  
  public void UnregisterPollMessageObserver(IPollMessageObserver iPollMessageObserver)
  {
      // If RouteMessage is running on another thread, this waits at most for the snapshot copy,
      // not for the observers to finish.
      synchronized(pollObservers_)
      {
          pollObservers_.remove(iPollMessageObserver);
      }
  }

  /**************************************************************************
   ****IGUIExitMessageProvider implementations******************************** 	
   **************************************************************************/
  public boolean RegisterGUIExitMessageObserver(IGUIExitMessageObserver iGUIExitMessageObserver)
  {
      // Each list has its own monitor, so registering here never waits on a registration or
      // dispatch for another message kind. This list is read by the third branch, after the
      // end-of-data and poll tests.
      synchronized(guiExitObservers_)
      {
          guiExitObservers_.add(iGUIExitMessageObserver);
      }
      return true;
  }
  
  public void UnregisterGUIExitMessageObserver(IGUIExitMessageObserver iGUIExitMessageObserver)
  {
      synchronized(guiExitObservers_)
      {
          guiExitObservers_.remove(iGUIExitMessageObserver);
      }
  }

  /**************************************************************************
   ****IAcknowledgementMessageProvider implementations************************ 	
   **************************************************************************/
  public boolean RegisterAcknowledgementMessageObserver(IAcknowledgementMessageObserver iAcknowledgementMessageObserver)
  {
      // Receives AckMessage instances that none of the three earlier tests took.
      synchronized(ackObservers_)
      {
          ackObservers_.add(iAcknowledgementMessageObserver);
      }
      return true;
  }
  
  public void UnregisterAcknowledgementMessageObserver(IAcknowledgementMessageObserver iAcknowledgementMessageObserver)
  {
      synchronized(ackObservers_)
      {
          ackObservers_.remove(iAcknowledgementMessageObserver);
      }
  }

  /**************************************************************************
   ****ICFDPMessageProvider implementations*********************************** 	
   **************************************************************************/
  public boolean RegisterCFDPMessageObserver(ICFDPMessageObserver iCFDPMessageObserver)
  {
      // CFDP observers receive messages by interface rather than class: any ICFDPMessage other
      // than an FDMViewMessage that passed the first four tests.
      synchronized(cfdpObservers_)
      {
          cfdpObservers_.add(iCFDPMessageObserver);
      }
      return true;
  }
  
  public void UnregisterCFDPMessageObserver(ICFDPMessageObserver iCFDPMessageObserver)
  {
      synchronized(cfdpObservers_)
      {
          cfdpObservers_.remove(iCFDPMessageObserver);
      }
  }

  /**************************************************************************
   ****ICMDViewMessageProvider implementations******************************** 	
   **************************************************************************/
  public boolean RegisterCMDViewMessageObserver(ICMDViewMessageObserver iCMDViewMessageObserver)
  {
      // The CMD view test comes after the CFDP branch, so a CMDViewMessage that implements
      // ICFDPMessage goes to CFDP observers instead of these.
      synchronized(cmdViewObservers_)
      {
          cmdViewObservers_.add(iCMDViewMessageObserver);
      }
      return true;
  }
  
  public void UnregisterCMDViewMessageObserver(ICMDViewMessageObserver iCMDViewMessageObserver)
  {
      synchronized(cmdViewObservers_)
      {
          cmdViewObservers_.remove(iCMDViewMessageObserver);
      }
  }

  /**************************************************************************
   ****IFDMViewMessageProvider implementations******************************** 	
   **************************************************************************/
  public boolean RegisterFDMViewMessageObserver(IFDMViewMessageObserver iFDMViewMessageObserver)
  {
      // FDM view registration feeds the branch that the CFDP exclusion leaves open for
      // FDMViewMessage.
      synchronized(fdmViewObservers_)
      {
          fdmViewObservers_.add(iFDMViewMessageObserver);
      }
      return true;
  }
  
  public void UnregisterFDMViewMessageObserver(IFDMViewMessageObserver iFDMViewMessageObserver)
  {
      synchronized(fdmViewObservers_)
      {
          fdmViewObservers_.remove(iFDMViewMessageObserver);
      }
  }

  /**************************************************************************
   ****IEventMessageProvider implementations********************************** 	
   **************************************************************************/
  public boolean RegisterEventMessageObserver(IEventMessageObserver iEventMessageObserver)
  {
      // Event observers receive EventMessage instances; their test comes before the
      // FDMEventMessage test.
      synchronized(eventObservers_)
      {
          eventObservers_.add(iEventMessageObserver);
      }
      return true;
  }
  
  public void UnregisterEventMessageObserver(IEventMessageObserver iEventMessageObserver)
  {
      synchronized(eventObservers_)
      {
          eventObservers_.remove(iEventMessageObserver);
      }
  }

  /**************************************************************************
   ****IFDMEventMessageProvider implementations******************************* 	
   **************************************************************************/
  public boolean RegisterFDMEventMessageObserver(IFDMEventMessageObserver iFDMEventMessageObserver)
  {
      // FDM event observers see only FDMEventMessage instances that are not also EventMessage or
      // any type tested earlier.
      synchronized(fdmEventObservers_)
      {
          fdmEventObservers_.add(iFDMEventMessageObserver);
      }
      return true;
  }
  
  public void UnregisterFDMEventMessageObserver(IFDMEventMessageObserver iFDMEventMessageObserver)
  {
      synchronized(fdmEventObservers_)
      {
          fdmEventObservers_.remove(iFDMEventMessageObserver);
      }
  }

  /**************************************************************************
   ****IHistoryMessageProvider implementations******************************** 	
   **************************************************************************/
  public boolean RegisterHistoryMessageObserver(IHistoryMessageObserver iHistoryMessageObserver)
  {
      // Each history observer is invoked on whichever thread calls RouteMessage, outside any lock,
      // with the message cast to HistoryMessage.
      synchronized(historyObservers_)
      {
          historyObservers_.add(iHistoryMessageObserver);
      }
      return true;
  }
  
  public void UnregisterHistoryMessageObserver(IHistoryMessageObserver iHistoryMessageObserver)
  {
      synchronized(historyObservers_)
      {
          historyObservers_.remove(iHistoryMessageObserver);
      }
  }

  /**************************************************************************
   ****IMonitorDataMessageProvider implementations**************************** 	
   **************************************************************************/
  public boolean RegisterMonitorDataMessageObserver(IMonitorDataMessageObserver iMonitorDataMessageObserver)
  {
      // A monitor-data observer that throws stops delivery to the observers after it in this list,
      // since RouteMessage catches no exceptions.
      synchronized(monitorDataObservers_)
      {
          monitorDataObservers_.add(iMonitorDataMessageObserver);
      }
      return true;
  }
  
  public void UnregisterMonitorDataMessageObserver(IMonitorDataMessageObserver iMonitorDataMessageObserver)
  {
      synchronized(monitorDataObservers_)
      {
          monitorDataObservers_.remove(iMonitorDataMessageObserver);
      }
  }

  /**************************************************************************
   ****INegativeAcknowledgementMessageProvider implementations***************** 	
   **************************************************************************/
  public boolean RegisterNegativeAcknowledgementMessageObserver(INegativeAcknowledgementMessageObserver iNegativeAcknowledgementMessageObserver)
  {
      // Negative-acknowledgement observers sit behind the AckMessage test and the others before
      // it.
      synchronized(nackObservers_)
      {
          nackObservers_.add(iNegativeAcknowledgementMessageObserver);
      }
      return true;
  }
  
  public void UnregisterNegativeAcknowledgementMessageObserver(INegativeAcknowledgementMessageObserver iNegativeAcknowledgementMessageObserver)
  {
      synchronized(nackObservers_)
      {
          nackObservers_.remove(iNegativeAcknowledgementMessageObserver);
      }
  }

  /**************************************************************************
   ****IParameterMessageProvider implementations****************************** 	
   **************************************************************************/
  public boolean RegisterParameterMessageObserver(IParameterMessageObserver iParameterMessageObserver)
  {
      // Filled here and read only by the ParamsMessage branch of RouteMessage.
      synchronized(parameterObservers_)
      {
          parameterObservers_.add(iParameterMessageObserver);
      }
      return true;
  }
  
  public void UnregisterParameterMessageObserver(IParameterMessageObserver iParameterMessageObserver)
  {
      synchronized(parameterObservers_)
      {
          parameterObservers_.remove(iParameterMessageObserver);
      }
  }

  /**************************************************************************
   ****IPMDMessageProvider implementations************************************ 	
   **************************************************************************/
  public boolean RegisterPMDMessageObserver(IPMDMessageObserver iPMDMessageObserver)
  {
      // PMD observers receive PMDMessage instances that match none of the earlier tests.
      synchronized(pmdObservers_)
      {
          pmdObservers_.add(iPMDMessageObserver);
      }
      return true;
  }
  
  public void UnregisterPMDMessageObserver(IPMDMessageObserver iPMDMessageObserver)
  {
      synchronized(pmdObservers_)
      {
          pmdObservers_.remove(iPMDMessageObserver);
      }
  }

  /**************************************************************************
   ****IQueueMessageProvider implementations********************************** 	
   **************************************************************************/
  public boolean RegisterQueueMessageObserver(IQueueMessageObserver iQueueMessageObserver)
  {
      // Unregistering from inside QueueMessageReceived takes the monitor freely because dispatch
      // holds no lock. The snapshot already taken still includes the removed observer for the
      // current message.
      synchronized(queueObservers_)
      {
          queueObservers_.add(iQueueMessageObserver);
      }
      return true;
  }
  
  public void UnregisterQueueMessageObserver(IQueueMessageObserver iQueueMessageObserver)
  {
      synchronized(queueObservers_)
      {
          queueObservers_.remove(iQueueMessageObserver);
      }
  }

  /**************************************************************************
   ****ISessionMessageProvider implementations******************************** 	
   **************************************************************************/
  
  public boolean RegisterSessionMessageObserver(ISessionMessageObserver iSessionMessageObserver)
  {
      // Session observers are called in the order they were registered, as the snapshot keeps
      // Vector order.
      synchronized(sessionObservers_)
      {
          sessionObservers_.add(iSessionMessageObserver);
      }
      return true;
  }
  
  public void UnregisterSessionMessageObserver(ISessionMessageObserver iSessionMessageObserver)
  {
      synchronized(sessionObservers_)
      {
          sessionObservers_.remove(iSessionMessageObserver);
      }
  }

  /**************************************************************************
   ****IStatusMessageProvider implementations********************************* 	
   **************************************************************************/
  public boolean RegisterStatusMessageObserver(IStatusMessageObserver iStatusMessageObserver)
  {
      // Status observers receive StatusMessage instances not taken by any earlier branch.
      synchronized(statusObservers_)
      {
          statusObservers_.add(iStatusMessageObserver);
      }
      return true;
  }
  
  public void UnregisterStatusMessageObserver(IStatusMessageObserver iStatusMessageObserver)
  {
      synchronized(statusObservers_)
      {
          statusObservers_.remove(iStatusMessageObserver);
      }
  }

  /**************************************************************************
   ****IUtilityMessageProvider implementations******************************** 	
   **************************************************************************/
  public boolean RegisterUtilityMessageObserver(IUtilityMessageObserver iUtilityMessageObserver)
  {
      // Utility observers come after status in the chain.
      synchronized(utilityObservers_)
      {
          utilityObservers_.add(iUtilityMessageObserver);
      }
      return true;
  }
  
  public void UnregisterUtilityMessageObserver(IUtilityMessageObserver iUtilityMessageObserver)
  {
      synchronized(utilityObservers_)
      {
          utilityObservers_.remove(iUtilityMessageObserver);
      }
  }
  
  /**************************************************************************
   ****IHeartbeatMessageProvider implementations******************************** 	
   **************************************************************************/
  public boolean RegisterHeartbeatMessageObserver(IHeartbeatMessageObserver iHeartbeatMessageObserver)
  {
      // Heartbeat observers receive HeartbeatMessage instances; a message that is also one of the
      // earlier types goes to that type's list instead.
      synchronized(heartbeatObservers_)
      {
          heartbeatObservers_.add(iHeartbeatMessageObserver);
      }
      return true;
  }
  
  public void UnregisterHeartbeatMessageObserver(IHeartbeatMessageObserver iHeartbeatMessageObserver)
  {
      synchronized(heartbeatObservers_)
      {
          heartbeatObservers_.remove(iHeartbeatMessageObserver);
      }
  }
  
  /**************************************************************************
   ****ILogMessageProvider implementations******************************** 	
   **************************************************************************/
  public boolean RegisterLogMessageObserver(ILogMessageObserver iLogMessageObserver)
  {
      // Log observers are matched through the ILogMessage interface in one of the last branches of
      // RouteMessage.
      synchronized(logMessageObservers_)
      {
          logMessageObservers_.add(iLogMessageObserver);
      }
      return true;
  }
  
  public void UnregisterLogMessageObserver(ILogMessageObserver iLogMessageObserver)
  {
      synchronized(logMessageObservers_)
      {
          logMessageObservers_.remove(iLogMessageObserver);
      }
  }

  /**************************************************************************
   ****Query message observer registration************************************ 	
   **************************************************************************/
  public boolean RegisterQueryMessageObserver(IQueryMessageObserver iQueryMessageObserver)
  {
      // Query registration uses queryMessageObservers_ and its own monitor, independent of the log
      // list tested right after it.
      synchronized(queryMessageObservers_)
      {
          queryMessageObservers_.add(iQueryMessageObserver);
      }
      return true;
  }
  
  public void UnregisterQueryMessageObserver(IQueryMessageObserver iQueryMessageObserver)
  {
      synchronized(queryMessageObservers_)
      {
          queryMessageObservers_.remove(iQueryMessageObserver);
      }
  }

  /**************************************************************************
   ****IRadiationResultMessageProvider implementations************************ 	
   **************************************************************************/
  public boolean RegisterRadiationResultMessageObserver(IRadiationResultMessageObserver iRadiationResultMessageObserver)
  {
      // Radiation-result observers receive RadiationResultMessage instances that reach that
      // branch.
      synchronized(radiationResultObservers_)
      {
          radiationResultObservers_.add(iRadiationResultMessageObserver);
      }
      return true;
  }
  
  public void UnregisterRadiationResultMessageObserver(IRadiationResultMessageObserver iRadiationResultMessageObserver)
  {
      synchronized(radiationResultObservers_)
      {
          radiationResultObservers_.remove(iRadiationResultMessageObserver);
      }
  }

  /**************************************************************************
   ****IDOMQueryRequestMessageProvider implementations************************ 	
   **************************************************************************/
  public boolean RegisterDOMQueryRequestMessageObserver(IDOMQueryRequestMessageObserver iDOMQueryRequestMessageObserver)
  {
      // DOM query request observers are reached only by DOMQueryRequestMessage instances that are
      // neither ILogMessage nor any type tested earlier.
      synchronized(domQueryRequestObservers_)
      {
          domQueryRequestObservers_.add(iDOMQueryRequestMessageObserver);
      }
      return true;
  }
  
  public void UnregisterDOMQueryRequestMessageObserver(IDOMQueryRequestMessageObserver iDOMQueryRequestMessageObserver)
  {
      synchronized(domQueryRequestObservers_)
      {
          domQueryRequestObservers_.remove(iDOMQueryRequestMessageObserver);
      }
  }

  /**************************************************************************
   ****IDOMQueryResultMessageProvider implementations************************ 	
   **************************************************************************/
  public boolean RegisterDOMQueryResultMessageObserver(IDOMQueryResultMessageObserver iDOMQueryResultMessageObserver)
  {
      // DOM query result observers are tested right after query requests.
      synchronized(domQueryResultObservers_)
      {
          domQueryResultObservers_.add(iDOMQueryResultMessageObserver);
      }
      return true;
  }
  
  public void UnregisterDOMQueryResultMessageObserver(IDOMQueryResultMessageObserver iDOMQueryResultMessageObserver)
  {
      synchronized(domQueryResultObservers_)
      {
          domQueryResultObservers_.remove(iDOMQueryResultMessageObserver);
      }
  }

 /**************************************************************************
   ****IDOMResultMessageProvider implementations************************ 	
   **************************************************************************/
  public boolean RegisterDOMResultMessageObserver(IDOMResultMessageObserver iDOMResultMessageObserver)
  {
      // DOMResultMessage is tested after both DOM query types, so a message that is also one of
      // those goes to that list instead.
      synchronized(domResultObservers_)
      {
          domResultObservers_.add(iDOMResultMessageObserver);
      }
      return true;
  }
  
  public void UnregisterDOMResultMessageObserver(IDOMResultMessageObserver iDOMResultMessageObserver)
  {
      synchronized(domResultObservers_)
      {
          domResultObservers_.remove(iDOMResultMessageObserver);
      }
  }

 /**************************************************************************
   ****IBrowserGetMessageProvider implementations************************ 	
   **************************************************************************/
  public boolean RegisterBrowserGetMessageObserver(IBrowserGetMessageObserver iBrowserGetMessageObserver)
  {
      // Browser-get observers come after all DOM tests.
      synchronized(browserGetObservers_)
      {
          browserGetObservers_.add(iBrowserGetMessageObserver);
      }
      return true;
  }
  
  public void UnregisterBrowserGetMessageObserver(IBrowserGetMessageObserver iBrowserGetMessageObserver)
  {
      synchronized(browserGetObservers_)
      {
          browserGetObservers_.remove(iBrowserGetMessageObserver);
      }
  }

 /**************************************************************************
   ****IBrowserGetResultMessageProvider implementations************************ 	
   **************************************************************************/
  public boolean RegisterBrowserGetResultMessageObserver(IBrowserGetResultMessageObserver iBrowserGetResultMessageObserver)
  {
      // Browser-get-result observers sit in the final branch, so every other test must fail before
      // they are called.
      synchronized(browserGetResultObservers_)
      {
          browserGetResultObservers_.add(iBrowserGetResultMessageObserver);
      }
      return true;
  }
  
  public void UnregisterBrowserGetResultMessageObserver(IBrowserGetResultMessageObserver iBrowserGetResultMessageObserver)
  {
      synchronized(browserGetResultObservers_)
      {
          browserGetResultObservers_.remove(iBrowserGetResultMessageObserver);
      }
  }

  /**
   * Registers a customer that receives every routed message.
   */
  public boolean RegisterMessageCustomer(MessageCustomerInterface messageCustomerInterface)
  {
    // This monitor is the one informMessageCustomers holds for its whole delivery loop. A
    // registration from another thread therefore waits until the current message has reached every
    // customer.
    synchronized(messageCustomers_)
    {
      // Duplicates are kept, so a customer added twice gets Receive twice per message; null is
      // stored too.
      messageCustomers_.add(messageCustomerInterface);
    }
    return true;
  }

  public void UnregisterMessageCustomer(MessageCustomerInterface messageCustomerInterface)
  {
    synchronized(messageCustomers_)
    {
      // Removes the first equal entry. Like registration, it blocks while a delivery loop runs on
      // another thread.
      messageCustomers_.remove(messageCustomerInterface);
    }
  }
  
  
  
  /**
   * Must run before any register, unregister or RouteMessage call, since each of those uses a
   * list, and synchronizing on a null field or calling toArray on it throws NullPointerException.
   * Every constructor calls it last.
   */
  private void init()
  {
    messageCustomers_ = new Vector();
    
    endOfDataObservers_ = new Vector();
    pollObservers_ = new Vector();
    guiExitObservers_ = new Vector();
    ackObservers_ = new Vector();
    cfdpObservers_ = new Vector();
    cmdViewObservers_ = new Vector();
    fdmViewObservers_ = new Vector();
    eventObservers_ = new Vector();
    fdmEventObservers_ = new Vector();
    historyObservers_ = new Vector();
    monitorDataObservers_ = new Vector();
    nackObservers_ = new Vector();
    parameterObservers_ = new Vector();
    pmdObservers_ = new Vector();
    queueObservers_ = new Vector();
    radiationResultObservers_ = new Vector();
    sessionObservers_ = new Vector();
    statusObservers_ = new Vector();
    utilityObservers_ = new Vector();
    heartbeatObservers_ = new Vector();
    logMessageObservers_ = new Vector();
    queryMessageObservers_ = new Vector();
    domQueryRequestObservers_ = new Vector();
    domQueryResultObservers_ = new Vector();
    domResultObservers_ = new Vector();
    browserGetObservers_ = new Vector();
    browserGetResultObservers_ = new Vector();
  }
  
  
  /**
   * Delivers to customers only, with no typed routing. RouteMessage calls the private method
   * directly, so a subclass overriding this one does not change what RouteMessage does.
   */
  protected void InformMessageCustomers(InterprocessMessageInterface interprocessMessageInterface)
  {
  	informMessageCustomers(interprocessMessageInterface);
  }
  
  	
  /**
   * Inform all registered message customers about a received interprocess message.
   * @param interprocessMessageInterface the interprocess message received
   */
  private void informMessageCustomers(InterprocessMessageInterface interprocessMessageInterface)
  {
  	// The guard covers calls arriving before init() has assigned the field: such a call reaches no
  	// customer and does not throw. The observer lists get no such check.
  	if(messageCustomers_ != null)
    {
  	  // The lock stays held across every Receive call, unlike the snapshot walk used for typed
  	  // observers. The monitor is reentrant and size() is read on each pass, so a customer
  	  // registered from inside Receive on the same thread is called for this same message.
  	  synchronized (messageCustomers_) 
  	  {
  	  	for (int i = 0; i < messageCustomers_.size(); i++) 
  	  	{
  	  	  // Unlike the observer walks, null entries are not skipped here. A null customer makes
  	  	  // the Receive call throw NullPointerException, which ends the loop, so the remaining
  	  	  // customers and all typed observers miss the message.
  	  	  MessageCustomerInterface imcCustomer = (MessageCustomerInterface)messageCustomers_.elementAt(i);
  	  		
  	  	  // Receive runs synchronously, so a slow customer delays every later customer, every
  	  	  // typed observer of this message, and any thread waiting to register or unregister a
  	  	  // customer.
  	  	  imcCustomer.Receive(interprocessMessageInterface);
  	  	}
  	  }
    }
  } 

};
