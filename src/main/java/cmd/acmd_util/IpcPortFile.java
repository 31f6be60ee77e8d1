package cmd.acmd_util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps a listening port number as decimal text in a file, so another process can find the port.
 * The path is fixed at construction.
 */
public class IpcPortFile {

    //  used only when full path in portIdFile_ is not provided
    private static final String IPC_PORT_DEFAULT_DIRECTORY = "./";
    
    private File portIdFile_ = null;

    /**
     * constructor - initiate port file name and directory location
     * @param portIdFile (String) file name where port id is kept
     * @param portIdFileDir (String) directory where port id file is kept
     * @exception IllegalArgumentException is thrown if portIdFile is not set
     */
    public IpcPortFile(String portIdFile, String portIdFileDir)
                                        throws IllegalArgumentException {
        if (portIdFile == null) {
            throw new IllegalArgumentException("IpcPortFile: bad name");
        }
        
        String qualifiedFileName = null;
        if (portIdFileDir != null) {
            // A separator is added only when missing: "/tmp" and "/tmp/" with "ipc.port" both give
            // "/tmp/ipc.port".
            if (portIdFileDir.charAt(portIdFileDir.length() - 1)
                                                        != File.separatorChar) {
                qualifiedFileName = new String(
                        portIdFileDir + File.separator + portIdFile);
            } else {
                qualifiedFileName = new String(portIdFileDir + portIdFile);
            }
        } else {
            qualifiedFileName = new String(
                    IpcPortFile.IPC_PORT_DEFAULT_DIRECTORY + portIdFile);
        }
        portIdFile_ = new File(qualifiedFileName);
    }

    /**
     * save the port that the server will be listening on in a file
     * @param portNum (int) port number where server will listen, could be any positive number
     * @exception Exception in case the port number is negative
     */
    public void savePortId(int portNum) throws Exception 
    {
        // Zero is accepted; only negatives are rejected.
        if (portNum < 0) {
            throw new Exception("savePortId: portId must not be negative");
        }

        DataOutputStream filePtr = null;
        try {
            // Any existing file is overwritten.
            filePtr = new DataOutputStream(new FileOutputStream(portIdFile_));
            String numberString = Integer.toString(portNum);
            SingleLogFile.instance().write(5, 
                    "savePortId: file " + portIdFile_.getName()
                           + ", Id: " + portNum);
            // Writes only the digits with no newline, e.g. 5123 becomes the four bytes "5123".
            filePtr.writeBytes(numberString);
            filePtr.close();
        } catch (Exception ex) {
            if (filePtr != null) {
                filePtr.close();
            }
            throw ex;
        }
    }

    /**
     * get the port id that the server will be listening to on this host
     * identified by the id's servers file
     * @exception Exception in case portIdFile has not been set or portid can
     *      not be read due to IO exception.
     */
    public int getPortId() throws Exception 
    {
        if (portIdFile_ == null) {
            throw new Exception("getPortId: unitialized port id file");
        }

        FileInputStream filePtr = null;
        try {
            filePtr = new FileInputStream(portIdFile_);
            int fileSize = filePtr.available();
            byte[] data = new byte[fileSize];
            filePtr.read(data);
            filePtr.close();
            SingleLogFile.instance().write(6, 
                    "getPortId: file " + portIdFile_.getName()
                             + ", number: " + (new String(data)));
            try {
                // Trimming accepts a trailing newline or spaces around the number.
                int portNum = Integer.parseInt((new String(data)).trim());
                return portNum;
            } catch (NumberFormatException ex2) {
            }
        } catch (Exception ex) {
        }
        if (filePtr != null) {
            filePtr.close();
        }

        // A missing file, a read error and non-numeric content all end here with one generic
        // exception.
        throw new Exception("getPortId: could not get portid");
    }
    
    /**
     * clean up 
     */
    public void cleanup() {
        if (portIdFile_ != null) {
            // After this, getPortId() always throws.
            portIdFile_.delete();
            portIdFile_ = null;
        }
    }
}
