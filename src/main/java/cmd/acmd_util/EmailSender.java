/*
 * Sends a plain text mail message to each recipient in a set through an SMTP host, reporting
 * problems through a log wrapper. The constructor checks the sender address, picks the host
 * (falling back to a default), pings it once and builds the session properties. SendEmail starts a
 * worker thread that validates the arguments and sends one message per parsed address, then waits
 * up to a minute for it. A timeout, an interrupted wait or a failure stored by the worker becomes
 * an exception in the caller, and session debug output is captured in memory only when debugging
 * with a log present.
 */
package cmd.acmd_util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * EmailSender
 * Sends email
 */
public class EmailSender
{
    /**
     * Used whenever the constructor receives a null or empty host, for example an emailHost of "".
     */
    public static final String DEFAULT_MAIL_HOST = "smtp.mailhost.example";
    public static final String FROM_KEY = "mail.from";
    public static final String EMAIL_HOST_KEY = "mail.smtp.host";

    /**
     * Replaced on each SendEmail call and read back after the join to detect a timeout or a stored
     * failure.
     */
    private SendEmailRequestThread sert = null;
    // DATA MEMBERS ==============================================================
    private String emailHost_;
    private String senderEmailAddress_;
    // constructor data members
    private Properties emailProperties_;

    // LogWriter contains a CuLogFile
    private LogWriter logWriter_;

    /**
     * 60000 ms, the longest SendEmail waits for the worker before reporting a timeout.
     */
    private static final int MAX_TIME_OUT = 1000 * 60;

    public EmailSender(String senderEmailAddress, String emailHost, CuLogfile logfile) throws IllegalArgumentException
    {
        if (senderEmailAddress == null)
        {
            throw new IllegalArgumentException("sender email address is null");
        }
        else if (senderEmailAddress.length() == 0)
        {
            throw new IllegalArgumentException("sender email address is empty");
        }

        logWriter_ = new LogWriter(logfile);

        senderEmailAddress_ = senderEmailAddress;

        emailHost_ = DEFAULT_MAIL_HOST;
        if (emailHost != null && emailHost.length() > 0)
        {
            emailHost_ = emailHost;
        }
        //
        // pinging the host
        //
        try
        {
            // Runs the system ping command with one probe; a nonzero exit means no answer. That
            // exception, a missing ping command or an interrupted wait all land in the catch
            // below, so every failure here surfaces as an IllegalArgumentException naming the host
            // and carrying the original stack trace.
            Process p = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", emailHost_ });
            p.waitFor();

            if (p.exitValue() != 0)
            {
                throw new IllegalArgumentException("check mail.smtp.host value");
            }
        }
        catch (Exception e)
        {
            IllegalArgumentException iae = new IllegalArgumentException("ping failed for mail host " + emailHost_ + " - notification will not be possible: " + e.getMessage() + ".");
            iae.setStackTrace(e.getStackTrace());
            throw iae;
        }
        //
        // default email properties
        //
        emailProperties_ = new Properties();
        // These two properties are the only settings the mail Session receives; mail.from supplies
        // the default sender.
        emailProperties_.put(EMAIL_HOST_KEY, emailHost_);
        emailProperties_.put(FROM_KEY, senderEmailAddress_);

    }
    public void SendEmail(HashSet<String> recipientEmailAddressAndCellNumbers, String subject, String message, boolean isDebug, int logLvel_) throws Exception
    {

        // All the sending happens in the thread's run(), so the join below waits at most
        // MAX_TIME_OUT. Validation and send failures are kept by the thread and rethrown
        // after the join.
        sert = new SendEmailRequestThread(recipientEmailAddressAndCellNumbers, subject, message, isDebug, logLvel_);
        sert.start();

        try
        {
            sert.join(MAX_TIME_OUT);
        }
        catch (Exception ex)
        {
            sert.interrupt();
            sert = null;
            String msg = StringUtilities.CombineStrings("SendEmail() failed because: ", ex.toString());
            if (isDebug && logWriter_.GetLog() != null)
            {
                logWriter_.WriteToLog(logLvel_, msg);
            }
            throw new Exception(msg);
        }
        // The join returned with the worker still alive, so the wait timed out; interrupting only
        // signals the worker thread.
        if (sert.isAlive())
        {
            sert.interrupt();
            throw new Exception("SendEmail() timed out after " + MAX_TIME_OUT + " ms");
        }
        // After a normal finish, an error captured by run() is rethrown in the caller's thread, so
        // validation and send failures reach the caller as exceptions.
        if (sert.failure_ != null)
        {
            throw sert.failure_;
        }

    }

    // PRIVATE ==================================================================
    /**
     * SendEmailRequestThread subclass
     * This internal thread class is used by the EmailSender;
     * the messages are sent from within its run().
     */
    private class SendEmailRequestThread extends Thread
    {
        private final HashSet<String> recipients_;
        private final String subject_;
        private final String message_;
        private final boolean isDebug_;
        private final int logLevel_;
        /**
         * Written by run() and read by SendEmail only after the worker has ended, since join makes
         * the write visible to the caller.
         */
        private Exception failure_ = null;

        // Constructor
        public SendEmailRequestThread(HashSet<String> recipientEmailAddressAndCellNumbers, String subject, String message, boolean isDebug, int logLvel_) throws Exception
        {
            super("SendEmailRequestThread");
            recipients_ = recipientEmailAddressAndCellNumbers;
            subject_ = subject;
            message_ = message;
            isDebug_ = isDebug;
            logLevel_ = logLvel_;
        }

        @Override
        public void run()
        {
            try
            {
                send(recipients_, subject_, message_, isDebug_, logLevel_);
            }
            catch (Exception e)
            {
                // Any exception, including validation errors, is kept here rather than lost when
                // the thread ends.
                failure_ = e;
            }
        }

        private void send(HashSet<String> recipientEmailAddressAndCellNumbers, String subject, String message, boolean isDebug, int logLvel_) throws Exception
        {
            String msg;

            try
            {
                if (recipientEmailAddressAndCellNumbers == null)
                {
                    throw new IllegalArgumentException("recipient set is null");
                }
                else if (recipientEmailAddressAndCellNumbers.size() == 0)
                {
                    throw new IllegalArgumentException("recipient set is emtpy");
                }

                if (subject == null)
                {
                    throw new IllegalArgumentException("subject is null");
                }
                else if (subject.length() == 0)
                {
                    throw new IllegalArgumentException("subject is empty");
                }

                Session s;
                // Stays null unless debugging with a log present, in which case the session's
                // debug trace is written into this buffer.
                ByteArrayOutputStream log__ = null;

                s = Session.getInstance(emailProperties_);

                if (isDebug)
                {
                    if (logWriter_.GetLog() != null)
                    {
                        log__ = new ByteArrayOutputStream();
                        s.setDebugOut(new PrintStream(log__));
                    }
                    // Debugging is switched on even without a log; the trace then goes to the
                    // session's default debug stream.
                    s.setDebug(isDebug);
                }

                // Counts only messages actually sent, since a skipped address continues before the
                // increment; it never exceeds the number of addresses taken from the iterator, so
                // the iterator ends the loop.
                int recipientCount = 0;
                int size = recipientEmailAddressAndCellNumbers.size();

                for (Iterator<String> recipientAddressAndCellNumbersIterator = recipientEmailAddressAndCellNumbers.iterator();
                        recipientAddressAndCellNumbersIterator.hasNext() && recipientCount < size;)
                {

                    // Each recipient gets its own message carrying a single TO address.
                    InternetAddress[] address = new InternetAddress[1];

                    Object addressAndNumberObj = recipientAddressAndCellNumbersIterator.next();

                    if (addressAndNumberObj instanceof String)
                    {
                        String addressAndNumber = (String) addressAndNumberObj;

                        address[0] = getInternetAddress(addressAndNumber, isDebug, logLvel_);

                        // An address that failed to parse is skipped and the remaining recipients
                        // are still tried.
                        if (address[0] == null)
                        {
                            continue;
                        }
                    }

                    // A send failure comes back as IllegalArgumentException and is caught below,
                    // so recipients after it are not attempted.
                    sendEmailCellMessage(s, address, subject, message, isDebug, logLvel_, log__);

                    recipientCount++;
                }
            }
            catch (IllegalArgumentException iae)
            {
                // Logged first when debugging, then rethrown as a plain Exception with the same
                // text.
                msg = StringUtilities.CombineStrings(iae.toString());
                if (isDebug && logWriter_.GetLog() != null)
                {
                    logWriter_.WriteToLog(logLvel_, msg);
                }
                throw new Exception(msg);
            }

        }

    }

    /**
     * Returns an InternetAddress for the given recipient, or null
     * (after logging the problem when debugging) if the address
     * is not properly formed.
     */

    private InternetAddress getInternetAddress(String addressAndCellNumber, boolean isDebug, int logLvel_)
    {
        try
        {
            // A parse failure returns null instead of throwing, which lets the send loop skip just
            // that recipient.
            return new InternetAddress(addressAndCellNumber);
        }
        catch (AddressException ae)
        {
            // Want to allow any of the email or text messages that can be made.
            if (isDebug && logWriter_.GetLog() != null)
            {
                logWriter_.WriteToLog(logLvel_, "Problem with Internet Address or Cell Phone number: " + ae.toString());
            }
            return null;

        }
    }

    private void sendEmailCellMessage(Session s, InternetAddress[] address, String subject,
                                      String message, boolean isDebug, int logLvel_, ByteArrayOutputStream log)
            throws IllegalArgumentException
    {
        try
        {

            MimeMessage mm = new MimeMessage(s);

            // The sender is parsed for every message; a malformed sender raises AddressException,
            // a MessagingException, and is reported like any send failure.
            mm.setFrom(new InternetAddress(senderEmailAddress_));
            mm.setRecipients(MimeMessage.RecipientType.TO, address);
            mm.setSubject(subject);
            mm.setSentDate(new Date());
            mm.setText(message);

            // send email to the recipients
            Transport.send(mm);

            // log is non-null here because send created it under this same condition; the buffer
            // is never cleared, so each later message also logs the trace of the earlier ones.
            if (isDebug && logWriter_.GetLog() != null)
            {
                logWriter_.WriteToLog(logLvel_, "EmailSender session log:");
                logWriter_.WriteToLog(logLvel_, log.toString());
            }
        }
        catch (MessagingException me)
        {
            String msg = StringUtilities.CombineStrings("Cannot send email or cell text message because: ", me.toString());
            if (isDebug && logWriter_.GetLog() != null)
            {
                logWriter_.WriteToLog(logLvel_, msg);
            }
            // Rewrapped so that the catch in send turns it into a plain Exception and stops the
            // loop.
            throw new IllegalArgumentException(msg);
        }
    }

}
// EOF
