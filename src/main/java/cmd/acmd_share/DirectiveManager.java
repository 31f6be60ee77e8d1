/*
 * Tracks directives from sending until their reply arrives and passes both events on to observers.
 * RouteDirective stores the directive by message id, logs it, notifies directive observers and
 * passes it to the dispatcher. The dispatcher later hands replies to Receive, which matches them
 * by message id. A matching Ack or Nack goes to response observers, an Ack to a ShutdownMessage
 * also goes to shutdown observers, and the stored entry is then dropped.
 */
package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;

import java.util.Hashtable;
import java.util.Vector;

public class DirectiveManager implements MessageCustomerInterface,
                                         IShutdownAcknowledgementProvider,
                                         IDirectiveProvider,
                                         IDirectiveResponseProvider
{
    /**
     * Maps a message id to the directive sent under it; an entry lives from RouteDirective until a
     * reply with the same id comes through Receive.
     */
    private final Hashtable outstandingDirectives_ = new Hashtable();
    private MessageDispatcherInterface messageDispatcher_;
    private final Vector shutdownObservers_ = new Vector();
    private final Vector directiveObservers_ = new Vector();
    private final Vector directiveResponseObservers_ = new Vector();
    private CuLogfile directiveLog_;
    /**
     * Guards swaps of directiveLog_ against a log write in progress in writeDirectiveToLogFile.
     */
    private Object syncObject_ = new Object();
    
    public DirectiveManager(MessageDispatcherInterface messageDispatcher,
                            CuLogfile directiveLog)
    {
        messageDispatcher_ = messageDispatcher;
        directiveLog_ = directiveLog;
        messageDispatcher_.RegisterMessageCustomer(this);
    }
    
    public void SwitchDispatcher(MessageDispatcherInterface messageDispatcher,
                                 CuLogfile directiveLog)
    {
        // The old dispatcher is unregistered first so its replies no longer reach this manager.
        // Directives still in outstandingDirectives_ stay there and are cleared only by a matching
        // reply through the new dispatcher.
        messageDispatcher_.UnregisterMessageCustomer(this);
        messageDispatcher_ = messageDispatcher;
        directiveLog_ = directiveLog;
        messageDispatcher_.RegisterMessageCustomer(this);
    }
    
    public boolean RouteDirective(DirectiveMessage directiveMessage)
    {
        synchronized(outstandingDirectives_)
        {
            // The directive is stored before it is sent, so a reply that arrives while Send is
            // still running can already be matched in Receive. If Send returns false, the entry is
            // still kept.
            outstandingDirectives_.put(directiveMessage.GetMessageId(), directiveMessage);
        }
        
        //log and notify observers
        writeDirectiveToLogFile(directiveMessage);
        synchronized(directiveObservers_)
        {
            for(int i=0; i<directiveObservers_.size(); i++)
            {
                ((IDirectiveObserver)directiveObservers_.elementAt(i)).DirectiveReceived(directiveMessage);
            }
        }
        
        return messageDispatcher_.Send(directiveMessage);
    }
    
    public boolean Receive(InterprocessMessageInterface ack)
    {
        boolean received = false;
        DirectiveMessage directive = null;
        synchronized(outstandingDirectives_)
        {
            // A reply with an id that was never routed, or whose entry was already removed, finds
            // nothing and makes Receive return false.
            directive = (DirectiveMessage)outstandingDirectives_.get(ack.GetMessageId());
        }
            
        if(directive != null)
        {
            received = true;
            if(ack instanceof AckMessage)
            {
                synchronized(directiveResponseObservers_)
                {
                    for(int i=0; i<directiveResponseObservers_.size(); i++)
                    {
                        ((IDirectiveResponseObserver)directiveResponseObservers_.elementAt(i)).DirectiveResponseReceived(directive, 
                                                                                                                         (AckMessage)ack);
                    }
                }
                
                //check for shutdown ack 
                if(directive instanceof ShutdownMessage)
                {
                    // Shutdown observers are told only on an Ack, after the response observers; a
                    // Nack to a shutdown directive reaches only the response observers.
                    for(int i=0; i<shutdownObservers_.size(); i++)
                    {
                        ((IShutdownAcknowledgementObserver)shutdownObservers_.elementAt(i)).ShutdownAcknowledgementReceived();
                    }
                }
            }
            else if(ack instanceof NackMessage)
            {
                synchronized(directiveResponseObservers_)
                {
                    for(int i=0; i<directiveResponseObservers_.size(); i++)
                    {
                        ((IDirectiveResponseObserver)directiveResponseObservers_.elementAt(i)).DirectiveResponseReceived(directive, 
                                                                                                                         (NackMessage)ack);
                    }
                }
            }
            // Removal happens for any reply with a known id, even one that is neither Ack nor
            // Nack; that reply reaches no observer but still returns true.
            synchronized(outstandingDirectives_)
            {
                //remove directive from outstanding list
                outstandingDirectives_.remove(ack.GetMessageId());
            }
        }
        return received;
    }
    
    public void SetDirectiveLogFile(CuLogfile logFile)
    {
        synchronized(syncObject_)
        {
            directiveLog_ = logFile;
        }
    }
    
    public boolean RegisterShutdownAcknowledgementObserver(IShutdownAcknowledgementObserver shutdownObserver)
    {
        synchronized(shutdownObservers_)
        {
            shutdownObservers_.add(shutdownObserver);
        }
        return true;
    }
    
    public boolean RegisterDirectiveObserver(IDirectiveObserver directiveObserver)
    {
        synchronized(directiveObservers_)
        {
            directiveObservers_.add(directiveObserver);
        }
        return true;
    }
    
    public boolean RegisterDirectiveResponseObserver(IDirectiveResponseObserver directiveResponseObserver)
    {
        synchronized(directiveResponseObservers_)
        {
            directiveResponseObservers_.add(directiveResponseObserver);
        }
        return true;
    }
    
    private void writeDirectiveToLogFile(DirectiveMessage directive)
    {
        if(directiveLog_ != null)
        {
            // Lines take the form " [DIR <id>]  <text>". An AuthenticationMessage contributes its
            // type and labelled PROJECT, SCN, SESSION and USER fields; every other directive
            // contributes its message content.
            String lineToWrite = new String(" [DIR " + ((String)directive.GetMessageId()) + "]  ");
            if(directive instanceof AuthenticationMessage)
            {
                AuthenticationMessage authMsg = (AuthenticationMessage)directive;
                lineToWrite = lineToWrite + authMsg.GetMessageType() + " " + 
                                            "PROJECT" + " " + authMsg.GetProject() + " " +
                                            "SCN" + " " +authMsg.GetSpacecraftNumber() +
                                            " " + "SESSION" + " " + authMsg.GetSession() +
                                            " " + "USER" + " " + authMsg.GetUserName();
            }
            else
            {
                lineToWrite = lineToWrite + directive.GetMessageContent();
            }
            synchronized(syncObject_)
            {
                // Checked again under the lock because SetDirectiveLogFile may have set the log to
                // null after the first check.
                if(directiveLog_ != null)
                    directiveLog_.writelog(-1,
                                           lineToWrite);
            }
        }
    }
}
