/*
 * Builds the XML text of one radiation result record as a string, appending one tag after another.
 * The begin and end methods give the RadiationResultMessage wrapper tags, and GetRadiationRecord
 * writes a single RadiationRecord element that a caller places between them, as
 * CMDRadiationResultMessage does. The record's optional child tags are chosen by value tests: an
 * empty string, a null time or an out-of-range count leaves its tag out. The extra tags at the end
 * depend on whether the record is a CFDPRadiationRecord or a ScmfRadiationRecord. Every tag string
 * is a private constant built from a bare element name.
 */
package cmd.acmd_share;

/**
 * Class CMDRadiationResultBody builds the Radiation Result Message body. <br>
 *
 * Message layout:
 * <PRE>
 * <RadiationResultMessage>
 *    <RadiationRecord>
 *      <RadiationMode>SCMF or CFDP</RadiationMode>
 *      <DssStationId></DssStationId>              only if not empty
 *      <DssStationBitRate></DssStationBitRate>    only if not empty
 *      <DssStationModIndex></DssStationModIndex>  only if not empty
 *      <NumCltusRadiated></NumCltusRadiated>      only if >= 0
 *      <RadiationStatus></RadiationStatus>        always
 *      <FileName></FileName>                      only if not empty
 *      <TotalCltusToBeRadiated>                   only if > 0
 *        ...</TotalCltusToBeRadiated>
 *      <StartCltuId></StartCltuId>                only if > 0
 *      <Bit1RadiationTime></Bit1RadiationTime>    only if set, in YYYY-DDDTHH:MM:SS.sss format
 *      <LastBitRadiationTime></LastBitRadiationTime> only if set, in YYYY-DDDTHH:MM:SS.sss format
 *      <RadiationFailureTime></RadiationFailureTime> only if set, in YYYY-DDDTHH:MM:SS.sss format
 *      <TransactionLogFileName></TransactionLogFileName> [CFDP ONLY] only if not empty
 *      <TransactionId></TransactionId>            [CFDP ONLY] only if not empty
 *      <TransactionRequestFileName></TransactionRequestFileName> [CFDP ONLY] only if not empty
 *      <RadScmfFileName></RadScmfFileName>        [SCMF ONLY] only if not empty
 *    </RadiationRecord>
 * </RadiationResultMessage>
 * </PRE>
 */
public class CMDRadiationResultBody extends CMDBase
{
    /**
     * Returns a RadiationResultMessage begin XML
     * tag for message construction.
     * @return Returns a RadiationResultMessage begin XML tag.
     */
    public static String GetRadiationResultMessageBegin()
    {
        // Each call returns a new String holding "<cmd:RadiationResultMessage>", built from
        // RADIATION_RESULT_MESSAGE_TAG below.
        return (new String(START_RADIATION_RESULT_MESSAGE_TAG));
    } // end GetRadiationResultMessageBegin

    /**
     * Returns a RadiationResultMessage end XML
     * tag for message construction.
     * @return Returns a RadiationResultMessage end XML tag.
     */
    public static String GetRadiationResultMessageEnd()
    {
        // Gives "</cmd:RadiationResultMessage>", the matching close for
        // GetRadiationResultMessageBegin.
        return (new String(END_RADIATION_RESULT_MESSAGE_TAG));
    } // end GetRadiationResultMessageEnd

    // Create the RadiationRecord based on two different subtypes, the CFDP and the SCMF, by passing a RadiationRecord object
    public static String GetRadiationRecord(RadiationRecord rec)
    {
        // Note: rec can be an object of either SubClass CFDPRadiationRecord or SubClass ScmfRadiationRecord
        CFDPRadiationRecord cfdpRec = null;
        // Both typed references start as null, and at most one is set below. The subtype section
        // near the end tests them for null to decide which extra tags to write. A record of
        // neither subtype keeps both null and gets only the common tags.
        ScmfRadiationRecord scmfRec = null;

        if (rec instanceof CFDPRadiationRecord) {
            cfdpRec = (CFDPRadiationRecord)rec;
        } else if (rec instanceof ScmfRadiationRecord) {
            scmfRec = (ScmfRadiationRecord)rec;
        }

        // msgString is replaced by a longer string at each concat. The order of the blocks below
        // is the order of the child elements in the output, matching the layout in the class
        // comment, so moving a block moves its element.
        String msgString = new String();
        msgString = msgString.concat(START_RADIATION_RECORD_TAG);
        // RadiationMode is written whatever getRadiationMode returns; nothing here checks it
        // against the two modes.
        msgString = msgString.concat(START_RADIATION_MODE_TAG +
                                     rec.getRadiationMode() +
                                     END_RADIATION_MODE_TAG);

        // An empty string means the value is not set, and the tag is left out rather than written
        // empty. getDssId must not return null, because length() is called on it directly.
        if (rec.getDssId().length() > 0) {
            msgString = msgString.concat(START_DSS_STATION_ID_TAG +
                                         rec.getDssId() +
                                         END_DSS_STATION_ID_TAG);
        }

        // Bit rate follows the same rule: a non-empty value is written, an empty one drops the
        // tag.
        if (rec.getBitRate().length() > 0) {
            msgString = msgString.concat(START_DSS_STATION_BIT_RATE_TAG +
                                         rec.getBitRate() +
                                         END_DSS_STATION_BIT_RATE_TAG);
        }

        // Mod index follows the same rule: a non-empty value is written, an empty one drops the
        // tag.
        if (rec.getModIndex().length() > 0) {
            msgString = msgString.concat(START_DSS_STATION_MOD_INDEX_TAG +
                                         rec.getModIndex() +
                                         END_DSS_STATION_MOD_INDEX_TAG);
        }

        // The test is >= 0, so a count of 0 is still written as
        // <cmd:NumCltusRadiated>0</cmd:NumCltusRadiated>. Only a negative count leaves the tag
        // out. The getter's result must be non-null, because intValue() is called on it.
        if (rec.getNumCltuRadiated().intValue() >= 0) {
            msgString = msgString.concat(START_NUM_CLTUS_RADIATED_TAG +
                                         Integer.toString(rec.getNumCltuRadiated().intValue()) +
                                         END_NUM_CLTUS_RADIATED_TAG);
        }

        // RadiationStatus has no test and is always written, even when empty, which gives an empty
        // element.
        msgString = msgString.concat(START_RADIATION_STATUS_TAG +
                                     rec.getRadiationStatus() +
                                     END_RADIATION_STATUS_TAG);

        // The data file name is written only when non-empty.
        if (rec.getDataFilename().length() > 0) {
            msgString = msgString.concat(START_FILE_NAME_TAG +
                                         rec.getDataFilename() +
                                         END_FILE_NAME_TAG);
        }

        // Unlike NumCltusRadiated, this test is strictly > 0. A total of 0 leaves the tag out, and
        // a total of 5 gives <cmd:TotalCltusToBeRadiated>5</cmd:TotalCltusToBeRadiated>.
        if (rec.getTotalCltuToBeRadiated().intValue() > 0) {
            msgString = msgString.concat(START_TOTAL_CLTUS_TO_BE_RADIATED_TAG +
                                         Integer.toString(rec.getTotalCltuToBeRadiated().intValue()) +
                                         END_TOTAL_CLTUS_TO_BE_RADIATED_TAG);
        }

        // The same strict > 0 rule applies here, so a start id of 0 is treated as unset and
        // omitted.
        if (rec.getStartCltuId().intValue() > 0) {
            msgString = msgString.concat(START_START_CLTU_ID_TAG +
                                         Integer.toString(rec.getStartCltuId().intValue()) +
                                         END_START_CLTU_ID_TAG);
        }

        // For the three times, null means unset. A non-null Date is turned into text by
        // TimeUtilityMethods.DateToString.
        if (rec.getBit1RadiationTime() != null) {
            msgString = msgString.concat(START_BIT1_RADIATION_TIME_TAG +
                                         TimeUtilityMethods.DateToString(rec.getBit1RadiationTime()) +
                                         END_BIT1_RADIATION_TIME_TAG);
        }

        // The last-bit time is written only when non-null, after the first-bit time.
        if (rec.getLastBitRadiationTime() != null) {
            msgString = msgString.concat(START_LAST_BIT_RADIATION_TIME_TAG +
                                         TimeUtilityMethods.DateToString(rec.getLastBitRadiationTime()) +
                                         END_LAST_BIT_RADIATION_TIME_TAG);
        }

        // The failure time is the last of the common tags, so the subtype tags always follow it.
        if (rec.getRadiationFailureTime() != null) {
            msgString = msgString.concat(START_RADIATION_FAILURE_TIME_TAG +
                                         TimeUtilityMethods.DateToString(rec.getRadiationFailureTime()) +
                                         END_RADIATION_FAILURE_TIME_TAG);
        }

        // Only one of these two sections can run, because the instanceof chain above sets at most
        // one reference.
        if (cfdpRec != null) {
            if (cfdpRec.getTransactionLogFilename().length() > 0) {
                msgString = msgString.concat(START_TRANSACTION_LOG_FILE_NAME_TAG +
                                             cfdpRec.getTransactionLogFilename() +
                                             END_TRANSACTION_LOG_FILE_NAME_TAG);
            }
            // The transaction id sits between the log and request file names in the output,
            // whatever order the record was built in.
            if (cfdpRec.getTransactionId().length() > 0) {
                msgString = msgString.concat(START_TRANSACTION_ID_TAG +
                                             cfdpRec.getTransactionId() +
                                             END_TRANSACTION_ID_TAG);
            }
            if (cfdpRec.getTransactionRequestFilename().length() > 0) {
                msgString = msgString.concat(START_TRANSACTION_REQUEST_FILE_NAME_TAG +
                                             cfdpRec.getTransactionRequestFilename() +
                                             END_TRANSACTION_REQUEST_FILE_NAME_TAG);
            }
        } else if (scmfRec != null) {
            // The SCMF subtype adds just one optional element.
            if (scmfRec.getRadScmfFilename().length() > 0) {
                msgString = msgString.concat(START_RAD_SCMF_FILE_NAME_TAG +
                                             scmfRec.getRadScmfFilename() +
                                             END_RAD_SCMF_FILE_NAME_TAG);
            }
        }

        // This closes the RadiationRecord opened at the start. The returned string has no
        // RadiationResultMessage wrapper, so a caller adds it with the begin and end methods.
        msgString = msgString.concat(END_RADIATION_RECORD_TAG);

        return msgString;
    } // end GetRadiationRecord


    //
    // Private SECTION
    //
    private static final String RADIATION_RESULT_MESSAGE_TAG = "cmd:RadiationResultMessage";
    /**
     * The bare names carry the cmd: prefix, which is bound only by the xmlns:cmd declaration in
     * CMDMessage's opening tag. The record text is namespace-correct only inside that wrapper.
     */
    private static final String RADIATION_RECORD_TAG = "cmd:RadiationRecord";
    private static final String RADIATION_MODE_TAG = "cmd:RadiationMode";
    private static final String DSS_STATION_ID_TAG = "cmd:DssStationId";
    private static final String DSS_STATION_BIT_RATE_TAG = "cmd:DssStationBitRate";
    private static final String DSS_STATION_MOD_INDEX_TAG = "cmd:DssStationModIndex";
    private static final String NUM_CLTUS_RADIATED_TAG = "cmd:NumCltusRadiated";
    private static final String RADIATION_STATUS_TAG = "cmd:RadiationStatus";
    private static final String FILE_NAME_TAG = "cmd:FileName";
    private static final String RAD_SCMF_FILE_NAME_TAG =	"cmd:RadScmfFileName";
    private static final String TRANSACTION_LOG_FILE_NAME_TAG = "cmd:TransactionLogFileName";
    private static final String TRANSACTION_ID_TAG = "cmd:TransactionId";
    private static final String TRANSACTION_REQUEST_FILE_NAME_TAG =	"cmd:TransactionRequestFileName";
    private static final String TOTAL_CLTUS_TO_BE_RADIATED_TAG = "cmd:TotalCltusToBeRadiated";
    private static final String START_CLTU_ID_TAG = "cmd:StartCltuId";
    private static final String BIT1_RADIATION_TIME_TAG = "cmd:Bit1RadiationTime";
    private static final String LAST_BIT_RADIATION_TIME_TAG = "cmd:LastBitRadiationTime";
    private static final String RADIATION_FAILURE_TIME_TAG = "cmd:RadiationFailureTime";

    /**
     * Each START_/END_ pair wraps one bare name in "<…>" and "</…>". For example,
     * RADIATION_MODE_TAG gives <cmd:RadiationMode> and </cmd:RadiationMode>, so changing a bare
     * name changes both tags together.
     */
    private static final String START_RADIATION_RESULT_MESSAGE_TAG = "<" + RADIATION_RESULT_MESSAGE_TAG + ">";
    private static final String END_RADIATION_RESULT_MESSAGE_TAG = "</" + RADIATION_RESULT_MESSAGE_TAG + ">";
    private static final String START_RADIATION_RECORD_TAG = "<" + RADIATION_RECORD_TAG + ">";
    private static final String END_RADIATION_RECORD_TAG = "</" + RADIATION_RECORD_TAG + ">";
    private static final String START_RADIATION_MODE_TAG = "<" + RADIATION_MODE_TAG + ">";
    private static final String END_RADIATION_MODE_TAG = "</" + RADIATION_MODE_TAG + ">";
    private static final String START_DSS_STATION_ID_TAG = "<" + DSS_STATION_ID_TAG + ">";
    private static final String END_DSS_STATION_ID_TAG = "</" + DSS_STATION_ID_TAG + ">";
    private static final String START_DSS_STATION_BIT_RATE_TAG = "<" + DSS_STATION_BIT_RATE_TAG + ">";
    private static final String END_DSS_STATION_BIT_RATE_TAG = "</" + DSS_STATION_BIT_RATE_TAG + ">";
    private static final String START_DSS_STATION_MOD_INDEX_TAG = "<" + DSS_STATION_MOD_INDEX_TAG + ">";
    private static final String END_DSS_STATION_MOD_INDEX_TAG = "</" + DSS_STATION_MOD_INDEX_TAG + ">";
    private static final String START_NUM_CLTUS_RADIATED_TAG = "<" + NUM_CLTUS_RADIATED_TAG + ">";
    private static final String END_NUM_CLTUS_RADIATED_TAG = "</" + NUM_CLTUS_RADIATED_TAG + ">";
    private static final String START_RADIATION_STATUS_TAG = "<" + RADIATION_STATUS_TAG + ">";
    private static final String END_RADIATION_STATUS_TAG = "</" + RADIATION_STATUS_TAG + ">";
    private static final String START_FILE_NAME_TAG = "<" + FILE_NAME_TAG + ">";
    private static final String END_FILE_NAME_TAG = "</" + FILE_NAME_TAG + ">";
    private static final String START_RAD_SCMF_FILE_NAME_TAG = "<" + RAD_SCMF_FILE_NAME_TAG + ">";
    private static final String END_RAD_SCMF_FILE_NAME_TAG = "</" + RAD_SCMF_FILE_NAME_TAG + ">";
    private static final String START_TRANSACTION_LOG_FILE_NAME_TAG = "<" + TRANSACTION_LOG_FILE_NAME_TAG + ">";
    private static final String END_TRANSACTION_LOG_FILE_NAME_TAG = "</" + TRANSACTION_LOG_FILE_NAME_TAG + ">";
    private static final String START_TRANSACTION_ID_TAG = "<" + TRANSACTION_ID_TAG + ">";
    private static final String END_TRANSACTION_ID_TAG = "</" + TRANSACTION_ID_TAG + ">";
    private static final String START_TRANSACTION_REQUEST_FILE_NAME_TAG = "<" + TRANSACTION_REQUEST_FILE_NAME_TAG + ">";
    private static final String END_TRANSACTION_REQUEST_FILE_NAME_TAG = "</" + TRANSACTION_REQUEST_FILE_NAME_TAG + ">";
    private static final String START_TOTAL_CLTUS_TO_BE_RADIATED_TAG = "<" + TOTAL_CLTUS_TO_BE_RADIATED_TAG + ">";
    private static final String END_TOTAL_CLTUS_TO_BE_RADIATED_TAG = "</" + TOTAL_CLTUS_TO_BE_RADIATED_TAG + ">";
    /**
     * The doubled START_ is the START_ prefix added to START_CLTU_ID_TAG, so this is the opening
     * tag of StartCltuId.
     */
    private static final String START_START_CLTU_ID_TAG = "<" + START_CLTU_ID_TAG + ">";
    private static final String END_START_CLTU_ID_TAG = "</" + START_CLTU_ID_TAG + ">";
    private static final String START_BIT1_RADIATION_TIME_TAG = "<" + BIT1_RADIATION_TIME_TAG + ">";
    private static final String END_BIT1_RADIATION_TIME_TAG = "</" + BIT1_RADIATION_TIME_TAG + ">";
    private static final String START_LAST_BIT_RADIATION_TIME_TAG = "<" + LAST_BIT_RADIATION_TIME_TAG + ">";
    private static final String END_LAST_BIT_RADIATION_TIME_TAG = "</" + LAST_BIT_RADIATION_TIME_TAG + ">";
    private static final String START_RADIATION_FAILURE_TIME_TAG = "<" + RADIATION_FAILURE_TIME_TAG + ">";
    private static final String END_RADIATION_FAILURE_TIME_TAG = "</" + RADIATION_FAILURE_TIME_TAG + ">";

} //end CMDRadiationResultBody
