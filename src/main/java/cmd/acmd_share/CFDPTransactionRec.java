package cmd.acmd_share;

import java.util.StringTokenizer;

/**
* The CFDPTransactionRec Class is a container for holding the CFDP transaction records
*/

public class CFDPTransactionRec implements IRecord
{
    public final static String DATA_DELIMITER                   = " ";
    /**
     * Keywords written by ToString and read by parse; parse matches them ignoring case.
     */
    public final static String TRANSACTION_ID_TOKEN             = "TRANSACTION_ID";
    public final static String DIRECTION_TOKEN                  = "DIRECTION";
    public final static String STATUS_TOKEN                     = "STATUS";
    public final static String FILE_STATE_TOKEN                 = "FILESTATE";
    public final static String FILE_TOKEN                       = "FILE";
    public final static String REQUEST_FILE_TOKEN               = "REQUESTFILENAME"; // Request Source Filename
    public final static String TOTAL_BYTES_TOKEN                = "TOTALBYTES";
    public final static String BYTES_RECEIVED_TOKEN             = "BYTESRECEIVED";
    public final static String LAST_PDU_RECEIVED_TOKEN          = "LASTPDU";
    public final static String PARTIAL_FILE_SAVED_TOKEN         = "PARTIALSAVE";
    public final static String COMPLETION_TIME_TOKEN            = "COMPLETION";
    public final static String DATA_FILE_SAVED_TOKEN            = "DATASAVED";
    public final static String DATA_TYPE_TOKEN                  = "TYPE";
    public final static String START_TIME_TOKEN                 = "STARTTIME";

    /**
     * Fields start as empty strings here, not only in init, so the copy constructor, which does
     * not call init, still leaves no field null.
     */
    private String transactionId_                               = "";
    private String direction_                                   = "";
    private String status_                                      = "";
    private String fileState_                                   = "";
    private String filename                                     = "";
    private String requestFilename_                             = "";
    private String totalBytes_                                  = "";
    private String bytesReceived_                               = "";
    private String lastPDUReceivedTime_                         = "";
    private String partialFileSavedTime_                        = "";
    private String completionTime_                              = "";
    private String dataFileSavedTime_                           = "";
    private String dataType_                                    = "";
    private String startTime_                                   = "";


/**
* Default Constructor
*/
public CFDPTransactionRec()
{
    init();
}

/**
* This constructor is used to create from a string
*
* @param data CFDP Transaction string
*/
public CFDPTransactionRec(String data)
{
    init();
    // init runs first, so any field whose keyword is absent from data stays empty.
    parse(data);
}

/**
* This constructor is used to create a CFDP Transaction Record from parameters
*
* @param transactionId Unique Transaction Identifier
* @param direction Direction of CFDP file transfer
* @param status CFDP file transfer status
* @param fileState File state
* @param filename Filename
* @param requestFilename Requesting filename
* @param totalBytes Total bytes
* @param bytesReceived Total bytes received
* @param lastPDUReceivedTime Time stamp when the last PDU was received
* @param partialFileSavedTime Last partial file save time
* @param completionTime Completion time
* @param dataFileSavedTime Time stamp when data file saved
* @param dataType Data type
* @param startTime Time stamp when the transaction was started
*/
public CFDPTransactionRec(
    String transactionId,
    String direction,
    String status,
    String fileState,
    String filename,
    String requestFilename,
    String totalBytes,
    String bytesReceived,
    String lastPDUReceivedTime,
    String partialFileSavedTime,
    String completionTime,
    String dataFileSavedTime,
    String dataType,
    String startTime)
{
    // No argument may be null, because each setter copies its value through new String, which
    // throws NullPointerException on null.
    init(
        transactionId,
        direction,
        status,
        fileState,
        filename,
        requestFilename,
        totalBytes,
        bytesReceived,
        lastPDUReceivedTime,
        partialFileSavedTime,
        completionTime,
        dataFileSavedTime,
        dataType,
        startTime);
}

/**
 * constructor built on a CFDPTransactionRec for clone purposes
 *
 * @param source CFDPTransactionRec clone
 */
public CFDPTransactionRec(CFDPTransactionRec source)
{
    // Every field is copied through the setters, so later changes to either record do not affect
    // the other.
    setTransactionId(source.getTransactionId());
    setDirection(source.getDirection());
    setStatus(source.getStatus());
    setFileState(source.getFileState());
    setFilename(source.getFilename());
    setRequestFilename(source.getRequestFilename());
    setTotalBytes(source.getTotalBytes());
    setBytesReceived(source.getBytesReceived());
    setLastPDUReceivedTime(source.getLastPDUReceivedTime());
    setPartialFileSavedTime(source.getPartialFileSavedTime());
    setCompletionTime(source.getCompletionTime());
    setDataFileSavedTime(source.getDataFileSavedTime());
    setDataType(source.getDataType());
    setStartTime(source.getStartTime());
}


/**
* Set unique Transaction identifier
*
* @param transactionId Unique Transaction Identifier
*/
public void setTransactionId(String transactionId)
{
    // new String throws NullPointerException for null, so every setter rejects null this way.
    transactionId_ = new String(transactionId);
}

/**
* Set Direction of CFDP file transfer
*
* @param direction Direction of CFDP file transfer
*/
public void setDirection(String direction)
{
    direction_ = new String(direction);
}

/**
* Set File transfer status
*
* @param status File transfer status
*/
public void setStatus(String status)
{
    status_ = new String(status);
}

/**
* Set Current file state
*
* @param fileState Current file state
*/
public void setFileState(String fileState)
{
    fileState_ = new String(fileState);
}

/**
* Set Filename
*
* @param filename Filename
*/
public void setFilename(String filename)
{
    this.filename = new String(filename);
}

/**
* Set Requesting filename
*
* @param requestFilename Requesting filename
*/
public void setRequestFilename(String requestFilename)
{
    requestFilename_ = new String(requestFilename);
}

/**
* Set Total bytes
*
* @param totalBytes Total bytes
*/
public void setTotalBytes(String totalBytes)
{
    totalBytes_ = new String(totalBytes);
}

/**
* Set Total bytes received
*
* @param bytesReceived Total bytes received
*/
public void setBytesReceived(String bytesReceived)
{
    bytesReceived_ = new String(bytesReceived);
}

/**
* Set Time stamp when the last PDU received
*
* @param lastPDUReceivedTime Time stamp when the last PDU received
*/
public void setLastPDUReceivedTime(String lastPDUReceivedTime)
{
    lastPDUReceivedTime_ = new String(lastPDUReceivedTime);
}

/**
* Set last partial file saved time
*
* @param partialFileSavedTime Last partial file saved time
*/
public void setPartialFileSavedTime(String partialFileSavedTime)
{
    partialFileSavedTime_ = new String(partialFileSavedTime);
}

/**
* Set Completion time
*
* @param completionTime Completion time
*/
public void setCompletionTime(String completionTime)
{
    completionTime_ = new String(completionTime);
}

/**
* Set Time stamp when data file was saved
*
* @param dataFileSavedTime Time stamp when data file was saved
*/
public void setDataFileSavedTime(String dataFileSavedTime)
{
    dataFileSavedTime_ = new String(dataFileSavedTime);
}

/**
* Set data type
*
* @param dataType Data type
*/
public void setDataType(String dataType)
{
    dataType_ = new String(dataType);
}

/**
* Set transaction start time stamp
*
* @param startTime Start time stamp
*/
public void setStartTime(String startTime)
{
    startTime_ = new String(startTime);
}

/**
* Get unique Transaction identifier
*
* @return Unique Transaction identifier
*/
public String getTransactionId()
{
    return transactionId_;
}

/**
* Get file tranfer direction
*
* @return File transfer direction
*/
public String getDirection()
{
    return direction_;
}

/**
* Get file transfer status
*
* @return File transfer status
*/
public String getStatus()
{
    return status_;
}

/**
* Get file state
*
* @return File state
*/
public String getFileState()
{
    return fileState_;
}

/**
* Get file name
*
* @return File name
*/
public String getFilename()
{
    return filename;
}

/**
* Get request file name
*
* @return request file name
*/
public String getRequestFilename()
{
    return requestFilename_;
}

/**
* Get total bytes
*
* @return total bytes
*/
public String getTotalBytes()
{
    return totalBytes_;
}

/**
* Get bytes received
*
* @return bytes received
*/
public String getBytesReceived()
{
    return bytesReceived_;
}

/**
* Get last PDU received time
*
* @return last PDU received time
*/
public String getLastPDUReceivedTime()
{
    return lastPDUReceivedTime_;
}

/**
* Get partial file saved time
*
* @return partial file saved time
*/
public String getPartialFileSavedTime()
{
    return partialFileSavedTime_;
}

/**
* Get completion time
*
* @return completion time
*/
public String getCompletionTime()
{
    return completionTime_;
}

/**
* Get data file saved time
*
* @return data file saved time
*/
public String getDataFileSavedTime()
{
    return dataFileSavedTime_;
}

/**
* Get data type
*
* @return data type
*/
public String getDataType()
{
    return dataType_;
}

/**
* Get start time
*
* @return start time
*/
public String getStartTime()
{
    return startTime_;
}

/**
* Create a string from the data
*
* @return String that is the record data
*/
@Override
public String ToString()
{
    // Every field is written, even when empty. Example: a default record starts "TRANSACTION_ID
    // DIRECTION  STATUS", with two spaces around each empty value. parse reads this back field for
    // field only when every value is non-empty and contains no space.
    return (new String(
    TRANSACTION_ID_TOKEN + DATA_DELIMITER       + transactionId_        + DATA_DELIMITER +
    DIRECTION_TOKEN + DATA_DELIMITER            + direction_            + DATA_DELIMITER +
    STATUS_TOKEN + DATA_DELIMITER               + status_               + DATA_DELIMITER +
    FILE_STATE_TOKEN + DATA_DELIMITER           + fileState_            + DATA_DELIMITER +
    FILE_TOKEN + DATA_DELIMITER                 + filename              + DATA_DELIMITER +
    REQUEST_FILE_TOKEN + DATA_DELIMITER         + requestFilename_      + DATA_DELIMITER +
    TOTAL_BYTES_TOKEN + DATA_DELIMITER          + totalBytes_           + DATA_DELIMITER +
    BYTES_RECEIVED_TOKEN + DATA_DELIMITER       + bytesReceived_        + DATA_DELIMITER +
    LAST_PDU_RECEIVED_TOKEN + DATA_DELIMITER    + lastPDUReceivedTime_  + DATA_DELIMITER +
    PARTIAL_FILE_SAVED_TOKEN + DATA_DELIMITER   + partialFileSavedTime_ + DATA_DELIMITER +
    COMPLETION_TIME_TOKEN + DATA_DELIMITER      + completionTime_       + DATA_DELIMITER +
    DATA_FILE_SAVED_TOKEN + DATA_DELIMITER      + dataFileSavedTime_    + DATA_DELIMITER +
    DATA_TYPE_TOKEN + DATA_DELIMITER            + dataType_             + DATA_DELIMITER +
    START_TIME_TOKEN + DATA_DELIMITER           + startTime_));
}

/**
* Compare two CFDPTransactionRec for equality
*
* @param   obj Object to compare to this
*
* @return   Boolean True - they are equal
*/
@Override
public boolean equals(Object obj)
{
    boolean equal = false;

    if (obj instanceof CFDPTransactionRec)
    {
        CFDPTransactionRec tmp = (CFDPTransactionRec)obj;
        // Equality compares the full ToString text, so two records are equal when all fourteen
        // fields print the same. hashCode hashes the same text, which keeps it consistent with
        // equals.
        equal = this.ToString().equals(tmp.ToString());
    }
    return equal;
}

/**
 * generate a hash code for this object
 *
 * @return int for the hash code
 */
@Override
public int hashCode()
{
    return this.ToString().hashCode();
}

/**
* Construct a transaction record from data
*
* @param data CFDP Transaction string
*/
private void parse(String data)
{
    // StringTokenizer treats a run of spaces as one delimiter and never returns empty tokens.
    StringTokenizer tokenizer = new StringTokenizer(data, DATA_DELIMITER);

    while (tokenizer.countTokens() >= 2)
    {
        // Unknown tokens are skipped and parsing continues, unlike
        // CFDPTransactionParameters.Parse, which stops. A repeated keyword overwrites the earlier
        // value, so the last occurrence wins.
        String token = tokenizer.nextToken();

        if (token.equalsIgnoreCase(TRANSACTION_ID_TOKEN))
        {
            // If a keyword is the final token, the loop ends before it and the record keeps the
            // fields set so far.
            setTransactionId((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(DIRECTION_TOKEN))
        {
            setDirection((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(STATUS_TOKEN))
        {
            setStatus((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(FILE_STATE_TOKEN))
        {
            setFileState((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(FILE_TOKEN))
        {
            setFilename((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(REQUEST_FILE_TOKEN))
        {
            setRequestFilename((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(TOTAL_BYTES_TOKEN))
        {
            setTotalBytes((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(BYTES_RECEIVED_TOKEN))
        {
            setBytesReceived((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(LAST_PDU_RECEIVED_TOKEN))
        {
            setLastPDUReceivedTime((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(PARTIAL_FILE_SAVED_TOKEN))
        {
            setPartialFileSavedTime((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(COMPLETION_TIME_TOKEN))
        {
            setCompletionTime((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(DATA_FILE_SAVED_TOKEN))
        {
            setDataFileSavedTime((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(DATA_TYPE_TOKEN))
        {
            setDataType((tokenizer.nextToken()).trim());
        }
        else if (token.equalsIgnoreCase(START_TIME_TOKEN))
        {
            setStartTime((tokenizer.nextToken()).trim());
        }
    }
}

/**
* Init the instance variables from the parameters passed in
*
* @param transactionId Unique transaction Id
* @param direction Direction of CFDP file transfer
* @param status CFDP file transfer status
* @param fileState File state
* @param filename Filename
* @param requestFilename Requesting filename
* @param totalBytes Total bytes
* @param bytesReceived Total bytes received
* @param lastPDUReceivedTime Time stamp when the last PDU was received
* @param partialFileSavedTime Last partial file save time
* @param completionTime Completion time
* @param dataFileSavedTime Time stamp when data file saved
* @param dataType Data type
* @param startTime Time stamp when the transaction was started
*/
private void init(
    String transactionId,
    String direction,
    String status,
    String fileState,
    String filename,
    String requestFilename,
    String totalBytes,
    String bytesReceived,
    String lastPDUReceivedTime,
    String partialFileSavedTime,
    String completionTime,
    String dataFileSavedTime,
    String dataType,
    String startTime)
{
    setTransactionId(transactionId);
    setDirection(direction);
    setStatus(status);
    setFileState(fileState);
    setFilename(filename);
    setRequestFilename(requestFilename);
    setTotalBytes(totalBytes);
    setBytesReceived(bytesReceived);
    setLastPDUReceivedTime(lastPDUReceivedTime);
    setPartialFileSavedTime(partialFileSavedTime);
    setCompletionTime(completionTime);
    setDataFileSavedTime(dataFileSavedTime);
    setDataType(dataType);
    setStartTime(startTime);
}

/**
* Instance Data Initializer
*/
private void init()
{
    // Empty strings rather than null are passed, since each setter copies its argument with new
    // String.
    init("", "", "", "", "", "", "", "", "", "", "", "", "", "");
}

}
