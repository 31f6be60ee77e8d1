package cmd.acmd_dsn_sim;

import cmd.acmd_share.AMMOSInterprocessMessage;
import cmd.acmd_share.AckMessage;
import cmd.acmd_share.FileRec;
import cmd.acmd_share.HistoryMessage;
import cmd.acmd_share.IAcknowledgementMessageObserver;
import cmd.acmd_share.IHistoryMessageObserver;
import cmd.acmd_share.INegativeAcknowledgementMessageObserver;
import cmd.acmd_share.IStatusMessageObserver;
import cmd.acmd_share.NackMessage;
import cmd.acmd_share.StatusMessage;
import cmd.acmd_share.TimeUtilityMethods;
import cmd.acmd_util.SingleLogFile;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

/**
 * Proxy used by FileRadiationService to request the radiation
 * of a specific file on one RTL port of a dsn-sim host.
 */
public class FileRadiationServiceProxy
   implements IStatusMessageObserver, IHistoryMessageObserver,
              IAcknowledgementMessageObserver, INegativeAcknowledgementMessageObserver
{
   private String rtlPort_;
   /**
    * Non-null only from radiate until the radiation ends or stopRadiation; incoming messages are
    * dropped while it is null.
    */
   private RadiateFileMessage request_;
   private String originalFilename_;
   private String dsnsimFilename_;
   private DsnSimMessageDispatcher dispatcher_;
   private IRadiationInform radiationInform_;
   private boolean isRadiating_;
   private DsnSimServerInfo serverInfo_;

   /**
    * @param rtlPort is the RTL port handled by this proxy
    * @param dispatcher is the dispatcher used to exchange messages with the dsnhost
    * @param ril is informed of the radiation progress
    * @param serverInfo is the description of the dsnhost
    */
   public FileRadiationServiceProxy(String rtlPort, DsnSimMessageDispatcher dispatcher, IRadiationInform ril, DsnSimServerInfo serverInfo)
   {
      // Every proxy receives every dispatched message and keeps only those whose BC-DSSID equals
      // this port.
      rtlPort_ = new String(rtlPort);
      dispatcher_ = dispatcher;
      radiationInform_ = ril;
      serverInfo_ = (DsnSimServerInfo)serverInfo.clone();
      isRadiating_ = false;
      // All four observer kinds are registered on the shared dispatcher, with no matching
      // unregister.
      dispatcher_.RegisterStatusMessageObserver(this);
      dispatcher_.RegisterHistoryMessageObserver(this);
      dispatcher_.RegisterAcknowledgementMessageObserver(this);
      dispatcher_.RegisterNegativeAcknowledgementMessageObserver(this);
   }

    /**
     * Copy the file to the DSN host and request its radiation.
     *
     *@param theFilename, the name of the file that needs radiation
     *@param theFileType, the type of the file
     *@param userId, the user used to copy the file to the DSN host
     *@param param, the radiation parameters
     *@param statusRequired, generate a history and status report based on this message information
     *@param delimiter, if used
     *@param corruptPattern, if used
     *@param theStartMessage, the pdu starting point where radiation should resume
     *@param theEndMessage, the pdu end point where radiation should stop
     */
    public void radiate(String theFilename, UplinkFileType theFileType, String userId,
       FileRadiationParameters param, boolean statusRequired, FileDelimiter delimiter,
       Vector corruptPattern, int theStartMessage, int theEndMessage) throws DsnSimUplinkException
    {
       // The copy must come first, because it sets dsnsimFilename_, the remote path the request
       // names. A failed copy throws before isRadiating_ changes.
       sendFileToDsnSimHost( theFilename, userId);
       request_ = formRequest(
               rtlPort_,
               dsnsimFilename_,
               theFileType,
               param,
               statusRequired,
               delimiter,
               corruptPattern,
               theStartMessage,
               theEndMessage
       );

       sendRequestToDsnSimHost( request_);
       // Set only after Send returns, so a failed send leaves the port free.
       isRadiating_ =true;
    }

    public boolean isRadiating()
    {
       return isRadiating_;
    }

    /**
     * Clears only local state; later status and history messages for this port are ignored since
     * request_ is null.
     */
    public void stopRadiation()
    {
        SingleLogFile.instance().write(
            4,
            "FileRadiationServiceProxy: stopRadiation"
        );
        request_ = null;
        isRadiating_ = false;
        originalFilename_ = null;
        dsnsimFilename_ = null;
    }

   /**
    *
    * @param theBcDssId is the BC-DSSID that this radiation assignment is for.
    * @param theFilename, the name of the file to be radiated
    * @return Constructed CRSL message to radiate one file
    * @throws DsnSimUplinkException
    */
   private RadiateFileMessage formRequest(
          String theBcDssId, String theFilename, UplinkFileType theFileType,
          FileRadiationParameters param, boolean statusRequired,
          FileDelimiter delimiter, Vector corruptPattern,
          int theStartMessage, int theEndMessage
   ) throws DsnSimUplinkException
   {
      try
      {
         RadiateFileMessage msg = new RadiateFileMessage();
         // The RTL port value is used both as the RTL port and as the BC-DSSID.
         msg.setRtlPort(theBcDssId);
         msg.setRadiationParameter(param);
         msg.setSendCltuStatus(statusRequired);
         msg.SetBcDssId(theBcDssId);
         if(delimiter != null)
         {
            msg.setFileDelimiter(delimiter);
         }
         if(corruptPattern != null)
         {
            for(int corruptIndex =0; corruptIndex<corruptPattern.size(); corruptIndex++)
            {
               msg.addCorruptionPattern(
                  (CltuCorruptionPattern)corruptPattern.elementAt(corruptIndex)
               );
            }
         }
         FileRec theNewRecord = new FileRec(theFilename, theFileType.getName());
         // A value of zero or less, such as the -1 from the shorter overloads, leaves that PDU
         // bound unset.
         if(theStartMessage > 0)
         {
            theNewRecord.setStartPDU(theStartMessage);
         }
         if(theEndMessage > 0)
         {
            theNewRecord.setEndPDU(theEndMessage);
         }
         msg.setFileRecord(theNewRecord);
         return msg;
      }
      catch(Exception e)
      {
         throw new DsnSimUplinkException(
            "Failed to create CRSL message because " + e.getMessage()
         );
      }
   }

   /**
    *
    * @param theFilename
    * @param theUserId, the user id used for the copy
    */
   private void sendFileToDsnSimHost(String theFilename, String theUserId)
            throws DsnSimUplinkException
   {
      originalFilename_ = new String(theFilename);
      File localFile = new File(originalFilename_);
      // The remote path is destination/port/basename: destination "/d", port "P1" and local
      // "x/y/f.cmd" give "/d/P1/f.cmd". The local directory is dropped, so files with the same
      // name land on the same remote path.
      dsnsimFilename_ = serverInfo_.getDestinationPath()+
                      File.separator+
                      rtlPort_+
                      File.separator+
                      localFile.getName();

      // This string only appears in log and exception text; the command actually run is the
      // argument array below.
      String request =
            new String(
                "scp "+originalFilename_+ " "+theUserId+ "@"+
                serverInfo_.getHostName() +":"+
                dsnsimFilename_
            );
      try
      {
         /* Pass the arguments separately so file names are not split */
         Process process = new ProcessBuilder(new String[] {
               "scp",
               originalFilename_,
               theUserId + "@" + serverInfo_.getHostName() + ":" + dsnsimFilename_
         }).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
         process.getOutputStream().close();
         // Blocks with no time limit until scp exits; any non-zero exit status counts as a failed
         // copy.
         if(process.waitFor() != 0)
         {
            SingleLogFile.instance().write(
               1,
               "Fail to copy file to DSN-SIM server with request "+ request
            );
            throw new DsnSimUplinkException(
               "Cannot copy file to DSN-HOST, request " + request
            );
         }
      }
      catch( InterruptedException wexc)
      {
         SingleLogFile.instance().write(
            1,
            "Fail to copy file to DSN-SIM server with request "+ request +
            " reason " + wexc.getMessage()
         );
         throw new DsnSimUplinkException(
            "Cannot copy file to DSN-HOST, request " + request + " reason " + wexc.getMessage()
         );
      }
      catch(IOException ioexc)
      {
         SingleLogFile.instance().write(
            1,
            "Fail to copy file to DSN-SIM server with request " + request +
            ", reason " + ioexc.getMessage()
         );
         throw new DsnSimUplinkException(
            "Cannot copy file to DSN-HOST, request" + request +" reason " + ioexc.getMessage()
         );
      }
   }

   /**
    *
    * @param msg
    * @throws DsnSimUplinkException, sending message failed
    */
   private void sendRequestToDsnSimHost(RadiateFileMessage msg)
         throws DsnSimUplinkException
   {
      SingleLogFile.instance().write(
         4,
         "send to DSN-SIM "+msg.ToString()
      );
      dispatcher_.Send(msg);
   }

   @Override
   public void StatusMessageReceived(StatusMessage theMessage)
   {
      // A status for another port, or one arriving with no request outstanding, is ignored.
      if (
         !theMessage.GetBcDssId().toString().equals(rtlPort_) ||
         request_ == null
      )
      {
         return;
      }
      SingleLogFile.instance().write(
         4,
         "StatusMsg msg received " + theMessage.ToString()
      );
      // Skipped only when the status is neither of type RADN nor about the requested file; a RADN
      // status is handled whatever file it names.
      if(
        !theMessage.GetStatusType().equals("RADN") &&
        !request_.getFileRecord().getFileName().equals(theMessage.GetFile())
      )
      {
         return;
      }
      String status = theMessage.GetStatus();
      // Every status that gets this far ends the radiation; anything other than COMPLETE, FAILED
      // or EXPIRED counts as a failure with "unknown reason".
      if(status.equalsIgnoreCase("COMPLETE"))
      {
         informFileRadiated();
      }
      else if(status.equalsIgnoreCase("FAILED"))
      {
         informFileFailedRadiated(theMessage.GetDiagnostic());
      }
      else if(status.equalsIgnoreCase("EXPIRED"))
      {
         informFileFailedRadiated("file expired");
      }
      else
      {
         informFileFailedRadiated("unknown reason");
      }
   }

   @Override
   public void HistoryMessageReceived(HistoryMessage theMessage)
   {
      if (
         !theMessage.GetBcDssId().toString().equals(rtlPort_) ||
         request_ == null
      )
      {
         return;
      }
      SingleLogFile.instance().write(
         4,
         "History msg received " + theMessage.ToString()
      );
      // If either time cannot be parsed, both are replaced by the current time, so a listener
      // never gets a null date.
      Date startTime = TimeUtilityMethods.StringToDate(theMessage.GetStarttime());
      Date endTime   = TimeUtilityMethods.StringToDate(theMessage.GetEndtime());

      /* Use the current time when the message times cannot be read */
      if(startTime == null|| endTime == null)
      {
         startTime = new Date();
         endTime = new Date();
      }
      try
      {
         // A CLTU field that is not an integer drops the whole history message without notifying
         // anyone.
         radiationInform_.informCltuRadiated(
            rtlPort_,
            originalFilename_,
            Integer.parseInt(theMessage.GetCltu()),
            startTime,
            endTime
         );
      }
      catch (NumberFormatException exc)
      {
         /* Ignore a history message with an invalid cltu number */
      }
   }

   /**
    * Acknowledgements are ignored.
    *
    * @param theMessage, the acknowledge message
    */
   @Override
   public void AcknowledgementMessageReceived(AckMessage theMessage)
   {
   }

   /**
    * Something is wrong with message sent to RTL not formatted correctly
    *
    * @param theMessage, the not acknowledge message
    */
   @Override
   public void NegativeAcknowledgementMessageReceived(NackMessage theMessage)
   {
      // A NACK counts only if it matches this port, there is an outstanding request, and its
      // message id equals that request's id.
      if (
         !theMessage.GetBcDssId().toString().equals(rtlPort_) ||
         request_ == null ||
         request_.GetMessageId().compareTo(theMessage.GetMessageId()) != 0
      )
      {
         return;
      }
      informFileFailedRadiated(theMessage.GetReason());
   }

   private void informFileRadiated()
   {
      // The filename is copied before the fields are cleared. The state is cleared before the
      // callback, so a listener may start a new radiation on this port from inside it.
      String filename = new String(originalFilename_); /* If informer change it... we are safe */

      request_ = null;
      isRadiating_ = false;
      originalFilename_ = null;
      dsnsimFilename_   = null;
      radiationInform_.informFileRadiated(rtlPort_,filename);
   }

   private void informFileFailedRadiated(String theReason)
   {
      // Same order as on completion: the port is free again before listeners hear of the failure.
      String filename = new String(originalFilename_);

      request_ = null;
      isRadiating_ = false;
      originalFilename_ = null;
      dsnsimFilename_   = null;
      radiationInform_.informFileFailedRadiated(rtlPort_, filename, theReason);
   }

   /***********************************************************************************
    * thread to create fake CLTU system
    ************************************************************************************/
   private class RadiateSimThread extends Thread
   {
      public volatile boolean keepRunning_;
      private int dataIndex_;
      private Random randomNum_;

      public RadiateSimThread()
      {
         super();
         dataIndex_ = 0;
         randomNum_ = new Random(new Date().getSeconds());
         keepRunning_ = true;
      }

      @Override
      public void run()
      {
         int numberOfMessage = randomNum_.nextInt(30);
         if(numberOfMessage < 3)
         {
            numberOfMessage = 3;
         }
         for(int clutNumber = 1; clutNumber< numberOfMessage && keepRunning_; clutNumber++)
         {
            Date theStartDate = new Date();
            int sleepDelay;
            try
            {
                sleepDelay =  (randomNum_.nextInt() %1500);
                if(sleepDelay < 300)
                {
                   sleep(300);
                }
                else
                {
                   sleep(sleepDelay);
                }
            }
            catch(java.lang.InterruptedException exc)
            {

            }

            if(keepRunning_)
            {
                String localMsg = new String(
                   "HIST BCDSSID "+rtlPort_ + " CLTU "+ clutNumber + " RADID " + clutNumber +
                   " STARTTIME "+ TimeUtilityMethods.DateToString(theStartDate)+
                   " ENDTIME "+  TimeUtilityMethods.GetUTCDateAndTimeFull()
                 );

                HistoryMessage msg = new HistoryMessage(AMMOSInterprocessMessage.ZeroPaddedLengthString(localMsg.length())+ " "+localMsg);
                HistoryMessageReceived(msg);
            }
         }

         if(keepRunning_)
         {
            String localMsg = new String("STATUS BCDSSID "+rtlPort_ + " RADN COMPLETE FILE "+ dsnsimFilename_);
            StatusMessage msg = new StatusMessage(
               AMMOSInterprocessMessage.ZeroPaddedLengthString(localMsg.length())+
               " "+localMsg
            );
            SingleLogFile.instance().write(
                4, "Status before create "+
                AMMOSInterprocessMessage.ZeroPaddedLengthString(localMsg.length())+
                " "+localMsg
            );
            StatusMessageReceived(msg);
         }
      }
   }
}
