/*
 * Reassembles messages from text that arrives in pieces and passes each one to a single customer.
 * Receive hands the new text to formMessages. Under syncObject_, formMessages appends it to
 * receivedData_ and repeatedly asks the factory to form a message from the start of the buffer.
 * After each message the buffer is cut by the factory's reported message length, and any leftover
 * part stays for the next call. Receive then calls RouteMessage for each formed message, in order,
 * and RouteMessage forwards it to customer_ if one is set.
 */
package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;

import java.util.NoSuchElementException;
import java.util.Vector;

public class MissionDataMessageDispatcher extends AbstractMessageDispatcher {
   public static final int HEADER_LEN = 8;
   /**
    * The factory is stateful: after each FormMessage call, its GetMessageLength,
    * GetUnableToFormValidMessage and GetEnoughData describe that last attempt, so they must be
    * read before the next call.
    */
   protected IMessageFactory msgFactory_;
   /**
    * Text received but not yet consumed as a message, kept across Receive calls.
    */
   private String receivedData_;
   /**
    * Guards receivedData_, so Clear and formMessages can run from different threads without
    * interleaving.
    */
   private Object syncObject_;

   public MissionDataMessageDispatcher() {
      this( new CommandMessageFactory() );
   }

   /**
    * With no customer set, RouteMessage drops formed messages.
    */
   public MissionDataMessageDispatcher( IMessageFactory msgFactory ) {
      super();
      customer_ = null;
      receivedData_ = new String();
      msgFactory_ = msgFactory;
      syncObject_ = new Object();
   }

   /**
    * Uses CommandMessageFactory as the factory by default.
    */
   public MissionDataMessageDispatcher( CuLogfile log, ProcessCommunicationFacilityInterface processCommunicationFacility ) {
      super( log, processCommunicationFacility );
      receivedData_ = new String();
      msgFactory_ = new CommandMessageFactory();
      syncObject_ = new Object();
   }

   public MissionDataMessageDispatcher( CuLogfile log, ProcessCommunicationFacilityInterface processCommunicationFacility, IMessageFactory msgFactory ) {
      super( log, processCommunicationFacility );
      receivedData_ = new String();
      msgFactory_ = msgFactory;
      syncObject_ = new Object();
   }

   /**
    * Discards any partial message waiting for more data.
    */
   public void Clear() {
        synchronized ( syncObject_ ) {
            writeToLog( 3, "MissionDataMessageDispatcher.Clear() : emptying received data buffer of " + receivedData_.length() + " bytes." );
            receivedData_ = new String();
        }
   }

   public void Close() {
      // Cleared before closing so that no further messages are routed to the old customer.
      customer_ = null;
      super.Close();
   }

   public boolean Receive( String receivedData ) {
      boolean result = false;

      if ( getCuLogfile() != null ) {

         // Only build the log string at level 6 or above, because it contains all of the received
         // data.
         if ( getCuLogfile().cuLogGetMode() >= 6 ) {
            writeToLog( 6, "MissionDataMessageDispatcher.Receive received data: " + receivedData );
         }
      }

      // formMessages returns an empty Vector rather than null when nothing is complete.
      Vector messages = formMessages( receivedData );
      if ( messages != null ) {
         for ( int i = 0; i < messages.size(); i++ ) {
            RouteMessage( (InterprocessMessageInterface) messages.elementAt( i ) );
         }
      }

      return result;
   }

   public void RouteMessage( InterprocessMessageInterface message ) {
      if ( customer_ != null ) {
         customer_.Receive( message );
      }
   }

   /**
    * Returns the messages completed by this call, in arrival order. On failure the whole buffer is
    * discarded, including any valid data that followed the bad data.
    */
   protected Vector formMessages( String data ) {
      Vector messages = new Vector();
      InterprocessMessageInterface message = null;

        synchronized ( syncObject_ ) {
            // Appending first lets a message split across several Receive calls be completed. For
            // example, 30 characters of a 50-character message now plus 20 later gives one message
            // on the second call.
            receivedData_ += data;
            boolean enoughData = true;
            boolean unableToFormMessage = false;

            try {
                // Ends when the buffer is empty, when the factory needs more data, or when the
                // data is invalid.
                while ( ( receivedData_.length() > 0 ) && ( enoughData == true ) && ( !unableToFormMessage ) ) {
                    // Always starts from the beginning of the buffer, because each consumed
                    // message is cut off below.
                    message = msgFactory_.FormMessage( receivedData_ );

                    if ( getCuLogfile() != null ) {

                        if ( getCuLogfile().cuLogGetMode() >= 6 ) {
                            writeToLog( 6, "MissionDataMessageDispatcher.FormMessage(): data to form messages is: " + receivedData_ );
                        }
                    }

                    if ( message != null ) {
                        messages.addElement( message );
                        if ( message instanceof MonitorDataMessage ) {

                            if ( getCuLogfile() != null ) {
                                if ( getCuLogfile().cuLogGetMode() >= 6 ) {
                                    writeToLog( 6, "MissionDataMessageDispatcher.FormMessage(): formed message: " + message.ToString() );
                                }
                            }
                        } else {

                            if ( getCuLogfile() != null ) {
                                if ( getCuLogfile().cuLogGetMode() >= 6 ) {
                                    writeToLog( 6, "MissionDataMessageDispatcher.FormMessage(): formed message: " + message.ToString() );
                                }
                            }
                        }
                        // Relies on the length recorded by the factory's last FormMessage. With a
                        // 90-character buffer and a 40-character message, 50 characters remain and
                        // the loop tries again.
                        receivedData_ = receivedData_.substring( msgFactory_.GetMessageLength() );
                    } else {
                        // if message is null, it could be because the factory could not create a valid
                        // message from the data it has been given, or the factory does not have enough data
                        // to create a valid message. If the factory says we don't have enough data
                        // we'll just leave the data we have in the object's buffer and come back
                        // later when we have more data, otherwise we'll throw out the invalid data
                        // by reseting the buffer 
                        unableToFormMessage = msgFactory_.GetUnableToFormValidMessage();
                        if ( unableToFormMessage ) {
                            writeToLog( 4, "MissionDataMessageDispatcher.formMessage() : unable to create message from data, discarding current receive buffer contents." );
                            receivedData_ = new String();
                        } else {
                            enoughData = msgFactory_.GetEnoughData();
                            if ( !enoughData ) {
                                // The buffer is kept and enoughData ends the loop, so the next
                                // Receive retries once more text has been appended.
                                writeToLog( 4, "MissionDataMessageDispatcher.formMessage() : data shortfall, waiting for more data to arrive, number of bytes required: " + msgFactory_.GetMessageLength() + ", accumulated data length: " + receivedData_.length() );
                            } else {
                                // this should never really happen, so just throw out the buffer and report failure
                                unableToFormMessage = true;
                                writeToLog( 3, "MissionDataMessageDispatcher.formMessage() : unknown message creation failure, discarding current receive buffer contents." );
                                receivedData_ = new String();
                            }
                        }
                    }
                }
            } catch ( NoSuchElementException noSuchElement ) {
                writeToLog( 3, "MissionDataMessageDispatcher.formMessage(), unable to form message from data: " + receivedData_ + " - insufficient data received, " + noSuchElement.getMessage() );
                writeToLog( 3, noSuchElement );
                receivedData_ = new String();
            } catch ( NumberFormatException numberFormat ) {
                writeToLog( 3, "MissionDataMessageDispatcher.formMessage(), unable to form message from data:" + receivedData_ + " - invalid message length specified, " + numberFormat.getMessage() );
                writeToLog( 3, numberFormat );
                receivedData_ = new String();
            } catch ( StringIndexOutOfBoundsException stringIndex ) {
                writeToLog( 3, "MissionDataMessageDispatcher.formMessage(), unable to form message from data: " + receivedData_ + " - StringIndexOUtOfBoundsException encountered: " + stringIndex.getMessage() );
                writeToLog( 3, stringIndex );
                receivedData_ = new String();
            } catch ( Exception e ) {
                writeToLog( 3, "MissionDataMessageDispatcher.formMessage(), unable to form message from data: " + receivedData_ + " - exception encountered: " + e.getMessage() );
                writeToLog( 3, e );
                receivedData_ = new String();
            }
        }
      return messages;
   }
}
