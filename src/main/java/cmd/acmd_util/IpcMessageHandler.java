package cmd.acmd_util;

/**
 * Part of IPC implementation. This class registers itself with the byte data
 * facility as a byte data facility listener, splits the received bytes into
 * null terminated messages and delivers each complete message to the
 * registered IIpcMessageListener (through its method messagesAvailable()).
 */

public class IpcMessageHandler implements ByteDataFacilityListenerInterface {


    private IIpcMessageListener ipcListener_;
    
    //  part of IPC message are buffered here until a full message arrives
    //  if a full message hasn't arrived then remainedData_ is not null and it
    //  contains partial message part.
    private byte[] remainedData_ = null;

    /**
     * register an external listener to receive IPC messages
     * @param ipcMessageListener listener to receive IPC messages
     */
    public void setMessageListener(IIpcMessageListener ipcMessageListener) {
        ipcListener_ = ipcMessageListener;
    }


    //  part of ByteDataFacilityListenerInterface: actual implementation
    @Override
    public boolean Receive(byte[] data) {
        // With no listener the data is dropped, not buffered, and the call still reports success.
        if (ipcListener_ == null) {
            return true;
        }

        SingleLogFile.instance().write(6, "Receive " + data.length);
        if (remainedData_ != null) {
            SingleLogFile.instance().write(6,
                    "remainedData_ " + remainedData_.length);
        }
        //  check if there is leftover data from previous calls to Receive().
        //  If leftover data exists save it and add any extra received data to it
        byte[] fullData;
        int remainedDataLength = 0;
        if (remainedData_ != null && remainedData_.length > 0) {
            // Leftover bytes go first, and new bytes follow from index remainedData_.length.
            // Example: 3 leftover plus 5 new bytes give an 8-byte array with the new data at 3..7.
            fullData = new byte[remainedData_.length + data.length];
            for (int i = 0; i < remainedData_.length; i++) {
                fullData[i] = remainedData_[i];
            }
            remainedDataLength = remainedData_.length;
        } else {
            fullData = new byte[data.length];
        }
        //  add newly receive data to previous remainedData (if any)
        for (int i = 0; i < data.length; i++) {
             fullData[i + remainedDataLength] = data[i];
        }

        //  start looking for complete messages.
        int start = 0;
        int end = 0;
        while (end < fullData.length) {
            //  locate message end (discriminated by null char)
            while (end < fullData.length && fullData[end] != 0) {
               end++;
            }

            //  make sure we found message and don't exceed array bounds
            if (end < fullData.length) {
                SingleLogFile.instance().write(6, "found message ");
                //  set message to string (using byte to unicode format)
                String text = new String(fullData, start, end - start);
                // Surrounding whitespace is trimmed, so two terminators in a row deliver an empty
                // string.
                ipcListener_.messagesAvailable(text.trim());
            }
            
            //  advance message end
            if (end < fullData.length && fullData[end] == 0) {
                end++;
                // The next message begins just past the terminator.
                start = end;
            }
        }

        //  check what happened to us
        if (fullData[fullData.length - 1] == 0) {
            //  we advanced right to the end so no leftovers
            remainedData_ = null;
        } else {
            //  keep the partial message until the rest of it arrives
            remainedData_ = new byte[end - start];
            // Example: "ab\0cd" delivers "ab" and leaves start=3, end=5, so the 2 bytes "cd" wait
            // for the next call.
            for (int i = 0; i < remainedData_.length; i++) {
                 remainedData_[i] = fullData[i + start];
            }
        }
        
        return true;
    }

}
