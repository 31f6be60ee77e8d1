/*
 * Assembles a complete radiation result XML document as one string and provides a console driver
 * that produces one. The constructor takes each wrapper piece from CMDMessage, DSMSGeneral and
 * CMDRadiationResultBody and joins them in nesting order around the record text.
 * GetRadiationResultMessage then returns that stored string unchanged. main prompts for every
 * field and builds a CFDPRadiationRecord or a ScmfRadiationRecord according to the mode entered.
 * It then writes the message to test.xml, prints it, and exits with status 0 on success or 1 on
 * any exception.
 */
package cmd.acmd_share;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Date;

/**
 * Class CMDRadiationResultMessage builds a complete Radiation Result Message and has a main method
 * to test it from console input. <br>
 */
public class CMDRadiationResultMessage extends CMDBase
{
    /**
     * Set only by the constructor and never changed afterwards, so each instance holds one fixed
     * message.
     */
    private String radiationResultMessage_;

    // Constructor for the message (dummy usage)
    public CMDRadiationResultMessage(String missionId, String missionName, String spacecraftId, String spacecraftName, RadiationRecord rec)
    {
        radiationResultMessage_ = null;
        String xmlMsgBegin = CMDMessage.GetCMDMessageBegin();
        // The header takes the four identifiers in the order missionId, missionName, spacecraftId,
        // spacecraftName. All four are Strings, so swapped arguments would compile without
        // complaint.
        String dsmsHeader = DSMSGeneral.GetDSMSHeader(missionId, missionName, spacecraftId, spacecraftName);
        String dsmsBodyBegin = DSMSGeneral.GetDSMSBodyBegin();
        String cmdBody = CMDRadiationResultBody.GetRadiationResultMessageBegin();
        // The record text already holds its own RadiationRecord open and close tags; the lines
        // around it add only the outer wrappers.
        String content = CMDRadiationResultBody.GetRadiationRecord(rec);
        String cmdBodyEnd = CMDRadiationResultBody.GetRadiationResultMessageEnd();
        String dsmsBodyEnd = DSMSGeneral.GetDSMSBodyEnd();
        String xmlMsgEnd = CMDMessage.GetCMDMessageEnd();

        // The XML declaration comes first, then the opening pieces from the outside in, then the
        // closing pieces in reverse. Each begin is matched by its end: CMDMessages, the DSMS body,
        // RadiationResultMessage and finally the record.
        radiationResultMessage_ = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            xmlMsgBegin +
            dsmsHeader +
            dsmsBodyBegin +
            cmdBody +
            content +
            cmdBodyEnd +
            dsmsBodyEnd +
            xmlMsgEnd;
    } // end CMDRadiationResultMessage

    // Return the message string
    public String GetRadiationResultMessage()
    {
        // Returns the string built in the constructor, so repeated calls do not rebuild it.
        return (radiationResultMessage_);
    }

    // The main method here is just for testing usage
    public static void main(String[] args)
    {
        // Every field is read as one line from standard input. At end of input readLine returns
        // null, and the following equalsIgnoreCase call then throws, which the outer catch turns
        // into exit status 1.
        BufferedReader MyInput = new BufferedReader(new InputStreamReader(System.in));
        CFDPRadiationRecord cfdpRadRec;
        ScmfRadiationRecord scmfRadRec;
        String radMode=null;

        try
        {
            System.out.println("Please enter the radiation mode (CFDP or SCMF):");
            radMode = MyInput.readLine();
            // The loop repeats until the input matches CFDP or SCMF ignoring case, so "cfdp" is
            // accepted. radMode keeps the user's casing, so every later mode test also ignores
            // case.
            while (!radMode.equalsIgnoreCase("CFDP") && !radMode.equalsIgnoreCase("SCMF"))
            {
                System.out.println("Please re-enter the radiation mode (CFDP or SCMF):");
                radMode = MyInput.readLine();
            }

            // Start input DSMS info
            System.out.println("\nMission Id (required field):");
            // The "required field" prompts are not enforced: an empty line is accepted as it is.
            String missionId = MyInput.readLine();
            System.out.println("\nMission Name (required field):");
            String missionName = MyInput.readLine();
            System.out.println("\nSpacecarft Id (required field):");
            String spacecraftId = MyInput.readLine();
            System.out.println("\nSpacecarft Name (required field):");
            String spacecraftName = MyInput.readLine();

            // Start input Radiation Result Message
            System.out.println("\nDSS Station Id (required field):");
            String dssId = MyInput.readLine();
            System.out.println("\nDSS Station Bit Rate (required field):");
            String bitRate = MyInput.readLine();
            System.out.println("\nDSS Station Mod Index (required field):");
            String modIndex = MyInput.readLine();
            System.out.println("\nFile Name:");
            String fileName = MyInput.readLine();
            System.out.println("\nNumber CLTUs Radiated (required field, >=0):");
            String strNumCltusRadiated = MyInput.readLine();
            // Text that is not a number falls back to 0 instead of failing. 0 passes
            // GetRadiationRecord's >= 0 test, so a NumCltusRadiated of 0 is still written. A
            // negative number parses normally and is kept.
            int numCltusRadiated = 0;
            try {
                numCltusRadiated = Integer.parseInt(strNumCltusRadiated);
            } catch (java.lang.NumberFormatException e) {
                numCltusRadiated = 0;
            }

            // The status prompt lists different values per mode, but the text entered is not
            // checked against either list.
            if (radMode.equalsIgnoreCase("SCMF")) {
                System.out.println("\nRadiation Status (required field, ABORTED COMPLETE EXPIRED PARTIAL FAILED):");
            } else if (radMode.equalsIgnoreCase("CFDP")) {
                System.out.println("\nRadiation Status (required field, FINISHED ABANDONED CANCELLED FAILED):");
            }
            String radiationStatus = MyInput.readLine();
            System.out.println("\nTotal CLTUs To Be Radiated (>0):");
            String strTotalCltusToBeRadiated = MyInput.readLine();
            // Bad input gives 0 here, and GetRadiationRecord omits TotalCltusToBeRadiated when the
            // value is 0.
            int totalCltusToBeRadiated = 0;
            try {
                totalCltusToBeRadiated = Integer.parseInt(strTotalCltusToBeRadiated);
            } catch (java.lang.NumberFormatException e) {
                totalCltusToBeRadiated = 0;
            }
            System.out.println("\nStart CLTU Id (>0):");
            String strStartingCltuId = MyInput.readLine();
            // Bad input gives 0 here, and GetRadiationRecord omits StartCltuId when the value is
            // 0.
            int startingCltuId = 0;
            try {
                startingCltuId = Integer.parseInt(strStartingCltuId);
            } catch (java.lang.NumberFormatException e) {
                startingCltuId = 0;
            }
            System.out.println("\nEnd CLTU Id (>0):");
            String strEndingCltuId = MyInput.readLine();
            int endingCltuId = 0;
            try {
                endingCltuId = Integer.parseInt(strEndingCltuId);
            } catch (java.lang.NumberFormatException e) {
                endingCltuId = 0;
            }
            System.out.println("\nLast CLTU Radiated Id (>0):");
            String strLastCltuRadiatedId = MyInput.readLine();
            int lastCltuRadiatedId = 0;
            try {
                lastCltuRadiatedId = Integer.parseInt(strLastCltuRadiatedId);
            } catch (java.lang.NumberFormatException e) {
                lastCltuRadiatedId = 0;
            }
            System.out.println("\nBit1 Radiation Time (in YYYY-DDDTHH:MM:SS.sss format):");
            String strBit1RadiationTime = MyInput.readLine();
            // The typed text is converted by TimeUtilityMethods.StringToDate. GetRadiationRecord
            // writes a time tag only when the resulting Date is non-null.
            Date bit1RadiationTime = TimeUtilityMethods.StringToDate(strBit1RadiationTime);
            System.out.println("\nLast Bit Radiation Time (in YYYY-DDDTHH:MM:SS.sss format):");
            String strLastBitRadiationTime = MyInput.readLine();
            Date lastBitRadiationTime = TimeUtilityMethods.StringToDate(strLastBitRadiationTime);
            System.out.println("\nRadiation Failure Time (in YYYY-DDDTHH:MM:SS.sss format)");
            String strRadiationFailureTime = MyInput.readLine();
            Date radiationFailureTime = TimeUtilityMethods.StringToDate(strRadiationFailureTime);

            // MyMessage stays null only if neither mode branch below runs, which the validation
            // loop at the top rules out.
            CMDRadiationResultMessage MyMessage = null;

            // If the mode is CFDP, input the 3 CFDP Fields and use a CFDP subclass to save the data.
            if (radMode.equalsIgnoreCase("CFDP")) {
                System.out.println("\nTransaction Log Filename:");
                String transactionLogFilename = MyInput.readLine();

                System.out.println("\nTransaction Id:");
                String transactionId = MyInput.readLine();

                System.out.println("\nTransaction Request Filename:");
                // The prompts ask for log, id, then request, but the CFDPRadiationRecord
                // constructor below takes transactionRequestFilename before transactionId. Keep
                // that argument order when editing either side.
                String transactionRequestFilename = MyInput.readLine();

                // Create a CFDP subclass
                cfdpRadRec = new CFDPRadiationRecord(dssId,
                                                     bitRate,
                                                     modIndex,
                                                     numCltusRadiated,
                                                     radiationStatus,
                                                     fileName,
                                                     totalCltusToBeRadiated,
                                                     startingCltuId,
                                                     endingCltuId,
                                                     lastCltuRadiatedId,
                                                     bit1RadiationTime,
                                                     lastBitRadiationTime,
                                                     radiationFailureTime,
                                                     transactionLogFilename,
                                                     transactionRequestFilename,
                                                     transactionId);

                // Build the message from the subclass instance
                MyMessage = new CMDRadiationResultMessage(missionId, missionName, spacecraftId, spacecraftName, cfdpRadRec);

            // If the mode is SCMF, input the 1 SCMF Field and use a SCMF subclass to save the data.
            } else if (radMode.equalsIgnoreCase("SCMF")) {
                // The SCMF path reads one extra field in place of the three CFDP ones.
                System.out.println("\nRad SCMF Filename:");
                String radScmfFilename = MyInput.readLine();

                // Create a SCMF subclass
                scmfRadRec = new ScmfRadiationRecord(dssId,
                                                     bitRate,
                                                     modIndex,
                                                     numCltusRadiated,
                                                     radiationStatus,
                                                     fileName,
                                                     totalCltusToBeRadiated,
                                                     startingCltuId,
                                                     endingCltuId,
                                                     lastCltuRadiatedId,
                                                     bit1RadiationTime,
                                                     lastBitRadiationTime,
                                                     radiationFailureTime,
                                                     radScmfFilename);

                // Build the message from the subclass instance
                MyMessage = new CMDRadiationResultMessage(missionId, missionName, spacecraftId, spacecraftName, scmfRadRec);
            }

            // Write the generated result message string into the new created file called test.xml
            BufferedWriter out = new BufferedWriter(new FileWriter("test.xml"));
            // FileWriter creates or truncates test.xml in the current working directory. Writing
            // from offset 0 for the full length writes the whole message.
            out.write(MyMessage.GetRadiationResultMessage(), 0, MyMessage.GetRadiationResultMessage().length());
            out.flush();
            out.close();

            System.out.println("\n" + MyMessage.GetRadiationResultMessage());
            System.out.println("\n'test.xml' is created!");

            // An explicit exit with status 0 marks success to the calling shell.
            System.exit(0);
        } // end try for generating a complete valid message and writing into the test.xml file

        // If anything bad happens
        catch (Exception e)
        {
            // Any exception in the try block, including an I/O failure on test.xml, prints its
            // message and exits with status 1. Parse failures of numbers never reach here because
            // they are caught inline.
            System.out.println("\nCMDRadiationResultMessage thrown exception from main: " + e.getMessage());
            System.exit(1);
        }
    } // end main

} //end CMDRadiationResultMessage
