package cmd.acmd_util;

/**
 * Part of implementation of IPC over socket protocol. Handshake message that
 * carries a protocol id and optionally a heartbeat period and dead factor.
 */

public class IpcProtocolMsg {

    private String protocolId_ = "0";
    
    private int headbeatPeriod_ = 0;
    
    private int deadFactor_ = 0;

    private String message_ = null;
    
    /**
     * constructor - parse or set message data
     * @param msg (CmdTokenizer) message data
     * @exception IpcGeneralException is thrown if msg is badly formatted
     */
    public IpcProtocolMsg(CmdTokenizer msg) throws IpcGeneralException {
        
        //  initialize data members to reasonable (though not full proved) values 
        protocolId_ = "0";
        headbeatPeriod_ = 0;
        deadFactor_ = 0;
        message_ = null;
        
        //  use exception to "handle" errors
        try {
            protocolId_ = msg.getNext();
            // Heartbeat values are read only when exactly two tokens follow the id. With any other
            // count they stay 0 and the message is the id alone.
            if (msg.getRemainedSize() == 2) {
                headbeatPeriod_ = msg.getIntegerAt(0, true);
                deadFactor_ = msg.getIntegerAt(0, true);
            }
            createFullMsg();
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is converted here; other exceptions from the tokenizer
            // propagate unchanged.
            throw new IpcGeneralException("Invalid protocol message: "
                    + msg.getOriginalMessage());
        }
    }

    /**
     * create a message without heartbeat period or dead factor: Used by
     * client if heartbeat is not used
     */
    public IpcProtocolMsg() {
        // The protocol id keeps its field value "0", so the message is "0".
        headbeatPeriod_ = 0;
        deadFactor_ = 0;
        createFullMsg(); 
    }
    
    /**
     * create a message with protocolId only and without
     * heartbeat period or dead factor. Used  by client if heartbeat is not used
     * but the protocol Id should be sent
     * @param protocolId (String) protocol id to send to the server. This
     *                            protocol id must be identical to the one
     *                            expected by the server.
     */
    public IpcProtocolMsg(String protocolId) {
        protocolId_ = protocolId;
        headbeatPeriod_ = 0;
        deadFactor_ = 0;
        createFullMsg();
    }

    /**
     * create full fledges message used by client that specifies both the 
     * protocol id and heartbeat period/dead factor
     * @param protocolId (String) protocol id (see def above)
     * @param headbeatPeriod (int) heartbeat period in seconds
     * @param deadFactor (int) number of missed heartbeats tolerated
     */
    public IpcProtocolMsg(
            String protocolId, int headbeatPeriod, int deadFactor) {
        protocolId_ = protocolId;
        headbeatPeriod_ = headbeatPeriod;
        deadFactor_ = deadFactor;
        createFullMsg();
    }

    /**
     *  ceate full fledged message with the default protocol id
     * @param headbeatPeriod (int) heartbeat period in seconds
     * @param deadFactor (int) number of missed heartbeats tolerated
     */
    public IpcProtocolMsg(int headbeatPeriod, int deadFactor) {
        // Same default id as the no-argument constructor.
        protocolId_ = new String("0");
        headbeatPeriod_ = headbeatPeriod;
        deadFactor_ = deadFactor;
        createFullMsg();
    }

    /**
     * retrieves protocol id
     * @return String - protocol id the send over (see def above)
     */
    public String getProtocolId() {
        return protocolId_;
    }

    /**
     * retrieves heartbeat period received.
     * @return int - heart beat period
     */
    public int getHeartBeatPeriod() {
        return headbeatPeriod_;
    }

    /**
     * retrieves dead factor received.
     * @return int - dead factor
     */
    public int getDeadFactor() {
         return deadFactor_;
    }

    /**
     * convert a message to a String representation
     * @return String - string version of a message
     */
    @Override
    public String toString() {
        // Built once at construction; no field changes afterwards, so it stays in step.
        return message_; 
    }

    /**
     * create the real message string sent over the socket
     */
    private void createFullMsg() {
        // Wire form is "<id>" or "<id> <period> <deadFactor>". Example: ("123", 5, 3) gives "123 5
        // 3" and ("123") gives "123". The dead factor is never sent without a period.
        if (headbeatPeriod_ != 0) {
            message_ =  new String(protocolId_ + " " + headbeatPeriod_
                    + " " + deadFactor_); 
        } else {
            message_ = protocolId_;
        }
    }
}
