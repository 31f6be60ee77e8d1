package cmd.acmd_util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;

/**
 * Part of implementation of inter program communication over socket.  This
 * class sets a copying thread to redirect standard output or error output of a
 * process to this process. This redirection is necessary to prevent deadlocks
 * between the IPC program and the redirected program.
 */

public class IpcOutputStreamRedirect extends Thread {

    //  output stream to be redirected
    private InputStream inputStream_;

    private String type_;
    
    private InputStreamReader streamReader_;

    //  flag used to communicate an interrupt this threads copying run method
    //  (see run() below)
    private volatile boolean keepRunning_;

    //  prevents repeates call to close(). First one cleans stuff
    private volatile boolean closing_;
    
    //  sends copied stream to stdout of current process
    private volatile boolean sendToStdOut_;
   
    /**
     * create thread
     * @param istr (InputStream) stream to copy
     * @param type (String) type of stream to copy (error, internal log message
     *                      etc.)
     */
    public IpcOutputStreamRedirect(InputStream istr, String type) {
        // The thread name carries the type, e.g. "IpcOutputStreamRedirectERROR".
        super("IpcOutputStreamRedirect" + type);
         
        inputStream_ = istr;
        type_ = type;
        closing_ = false;
        keepRunning_ = true;
        sendToStdOut_ = true;
    }

    /**
     * create thread
     * @param istr (InputStream) stream to copy
     * @param type (String) type of stream to copy (error, internal log message
     *                      etc.)
     * @param shouldSend (boolen) false: copied data is not sent to stdout
     */
    public IpcOutputStreamRedirect(
            InputStream istr, String type, boolean shouldSend) {

        super("IpcOutputStreamRedirect" + type);

        inputStream_ = istr;
        type_ = type;
        closing_ = false;
        keepRunning_ = true;
        sendToStdOut_ = shouldSend;
    }

    /**
     * close streams and threads associated with this item
     */
    public void close() {
        //  in case close() is called from within this thread's run() method
        if (closing_) {
            return;
        }
        // Both streams are nulled below, so a later call after the flag is reset does nothing
        // more.
        closing_ = true;
        
        try {
            keepRunning_ = false;
            
            //  close the copied stream in order to both get out of the copy
            //  loop and close the Reader
            if (streamReader_ != null) {
                // Closing the reader also closes the stream it wraps, which makes readLine() in
                // run() return or throw.
                streamReader_.close();
                SingleLogFile.instance().write(5,
                        "IpcOutputStreamRedirect.Close() close copied stream");
                streamReader_ = null;
            }

            //  close original stream
            if (inputStream_ != null) {
                inputStream_.close();
                SingleLogFile.instance().write(5,
                        "IpcOutputStreamRedirect.Close() close original stream");
                inputStream_ = null;
            }
        } catch (IOException e) {
        }
        // done closing
        closing_ = false;
    }

    /**
     * mechanism to terminate the thread (interrupt will end)
     * @param keepRunning (boolean) 
     */
    public void SetKeepRunningFlag(boolean keepRunning)
    {
        keepRunning_ = keepRunning;
    }
    
    /**
     * copy stream to target stream
     */
    @Override
    public void run() {
        try {
            if (inputStream_ == null) {
                return;
            }

            // The reader is created on this thread, so a close() before run() starts finds it null
            // and closes only the raw stream.
            streamReader_ = new InputStreamReader(inputStream_);
            BufferedReader buff = new BufferedReader(streamReader_);

            String line = null;
            // Draining every line keeps the child from blocking on a full pipe, even when nothing
            // is printed.
            while ((line = buff.readLine()) != null) {
                if (sendToStdOut_) {
                    // Each line is prefixed with the type, for example "ERROR>text".
                    System.out.println(type_ + ">" + line);
                }
                
                // The flag is checked only after a line arrives, so clearing it cannot end a
                // thread blocked in readLine(); close() does that by closing the stream.
                if (keepRunning_ == false) {
                    break;
                }
            }
            // End of stream means the child closed its output, and it is handled the same way as a
            // stop request.
            close();
        } catch (InterruptedIOException ie) {
            close();
            SingleLogFile.instance().write(5,
                    "IpcOutputStreamRedirect: IPC redirected task ends");
        } catch (IOException ioe) {
            close();
            SingleLogFile.instance().write(5,
                    "IpcOutputStreamRedirect: Io exception");
        }
    }
}
