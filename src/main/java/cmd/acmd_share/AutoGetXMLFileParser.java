package cmd.acmd_share;

import ccsds.sfdu.zkiSFDU;

import cmd.acmd_xml.CMDDocument;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDJDOMException;
import cmd.acmd_xml.CMDSAXBuilder;

import dom.util.SfduVal;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a RAD_LIST SFDU file whose data block holds an XML RadiationListData list and adds one
 * FileRec per FileRecord to fileRecVector_. Any rule broken anywhere aborts the whole file with an
 * exception.
 */
public class AutoGetXMLFileParser extends AutoGetFileParserBase
{
    private final String XML_DECLARATION_TAG      =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private final String RADIATION_LIST_DATA_TAG  = "RadiationListData";
    private final String FILE_RECORD_TAG          = "FileRecord";
    private final String FILE_NAME_TAG            = "FileName";
    private final String CHECKSUM_TAG             = "Checksum";
    private final String PRODUCT_CREATION_TIME_TAG= "ProductCreationTime";
    private final String FILE_TYPE_TAG            = "FileType";
    private final String DOM_MISSION_ENV_TAG      = "DomMissionEnv";

    private boolean startXMLDelimiterFound_ = false;

    /**
     * b is the mission-agnostic flag passed on to parseFile; it decides whether
     * ProductCreationTime is required in every record.
     */
    public AutoGetXMLFileParser(File f, Vector v, boolean b) throws Exception
    {
        super(f, v);
        parseFile(b);
    }

    private void parseFile(boolean isMissionAgnostic) throws Exception
    {
        byte          fileBytes[];
        // read the SFDU header, make sure file has a valid SFDU header
        verifyFileExists(file_);
        try {
            SfduVal sfduHeader = new SfduVal(file_);

            // if the file does not have a valid SFDU header, no need to
            // go any further. Make sure the file has the SFDU header.
            if(!sfduHeader.isSFDU())
            {
                throw new Exception("Invalid SFDU Header.");
            }

            // check the SFDU header, using the SFDU parser.  Check the
            // data set ID, spacecraft ID, and data checksum.

            if(!sfduHeader.getValue("DATA_SET_ID").equals("RAD_LIST"))
            {
                throw new Exception("File must be of type RAD_LIST");
            }

            // The pattern below also accepts an empty ID, since * allows zero digits.
            spacecraftNumber_ = sfduHeader.getValue("SPACECRAFT_ID");

            // Verify that the spacecraft number is all numbers.  Note that
            // negative numbers will also not pass this check, so a spacecraft
            // number of -78 will not pass, even though it is an integer.
            if(!spacecraftNumber_.matches("[\\d]*"))
            {
                throw new Exception(
                    "The spacecraft number \"" + spacecraftNumber_ + "\""+
                    " must only contain numbers.");
            }

            sfduHeader.getValue("AG_DATA_CHECKSUM");

            // We have to read the contents of the SFDU to verify
            // the checksum.
            zkiSFDU uplinkFile = new zkiSFDU(file_);
            int size = (int)uplinkFile.dataSize();
            uplinkFile.initSendDataBlock();
            // The whole data block is read in one call because the checksum covers all of it.
            fileBytes = uplinkFile.sendDataBlock(size);

            validateChecksum(sfduHeader, "AG_DATA_CHECKSUM", fileBytes);
        }
        catch(Exception e)
        {
            // Every failure in this block is rethrown with this prefix, including a wrong data set
            // or a bad spacecraft number, and the original stack trace is not kept.
            throw new Exception("Problem with SFDU header: " + e.getMessage());
        }

        // This decodes as UTF-8; the declaration searched for below only
        // serves as a start marker.
        String contents = new String(fileBytes, "UTF-8");

        // Get rid of any non-XML data that may appear before the list of files.
        int startIndex = contents.indexOf(XML_DECLARATION_TAG);
        // The declaration must match the constant character for character, so one with single
        // quotes, other spacing or no encoding attribute is not found.
        if(startIndex < 0)
        {
            throw new Exception("The delimiter that should come before " +
                                "the list of files (" + XML_DECLARATION_TAG +
                                ") was not found in file \"" +
                                file_.getAbsolutePath() + "\"");
        }
        contents = contents.substring(startIndex);

        // Parse the XML.
        CMDDocument document = null;
        try {
            document = new CMDSAXBuilder(false).build(new StringReader(contents));
        }
        catch(CMDJDOMException cJE)
        {
            Exception e =
                new Exception("Unable to parse xml data, can not create " +
                              "XML document object. SubException is: " +
                              cJE.getMessage());
            // The stack trace is copied so the plain Exception still points at the parser failure.
            e.setStackTrace(cJE.getStackTrace());
            throw e;
        }

        CMDElement rootElement = document.getRootElement();
        if (!rootElement.getName().equals(RADIATION_LIST_DATA_TAG)) {
            throw(new Exception("AutoGetXMLFileParser::parseFile: Root tag is not "
                       + RADIATION_LIST_DATA_TAG));
        }
        // Every child of the root must be a FileRecord; any other child aborts the parse.
        List fileRecords = rootElement.getChildren();
        int fileNumber = 0;
        for(Iterator f_iter = fileRecords.iterator(); f_iter.hasNext(); )
        {
            CMDElement fileRecord = (CMDElement)f_iter.next();
            if (!fileRecord.getName().equals(FILE_RECORD_TAG)) {
                throw(new Exception("AutoGetXMLFileParser::parseFile: Root tag is not "
                            + FILE_RECORD_TAG));
            }
 
            List fileRecordFields = fileRecord.getChildren();
            // Holds the required tag names not yet seen. Each tag found deletes its name plus the
            // following newline, so after FileName the list is
            // "Checksum\nProductCreationTime\nFileType". For the last name, delete clamps the end
            // to the length. A repeated required tag is no longer in the list, so indexOf returns
            // -1 and delete throws StringIndexOutOfBoundsException.
            StringBuffer completeList =
                new StringBuffer("FileName\nChecksum\nProductCreationTime\n"+
                "FileType");
            FileRec rec = new FileRec();
            for(Iterator i_iter = fileRecordFields.iterator();i_iter.hasNext();)
            {
                // Tags other than the five named ones are ignored, and DomMissionEnv is optional.
                CMDElement t      = (CMDElement)i_iter.next();
                String     tag    = t.getName();
                String     strVal = t.getText();
                int        index  = 0;
                if(tag.equals(FILE_NAME_TAG))
                {
                    rec.setFileName(strVal);
                    index = completeList.indexOf(FILE_NAME_TAG);
                    completeList.delete(index, index + FILE_NAME_TAG.length() + 1);
                }
                else if(tag.equals(CHECKSUM_TAG))
                {
                    rec.setChecksum(strVal);

                    // The whole text must be exactly 4 hex digits, such as "0A3f". Error messages
                    // show the file name only if FileName came earlier in the record.
                    if(!rec.getChecksum().matches("([a-fA-F0-9]{4})"))
                    {
                        throw new Exception("Checksum \"" + rec.getChecksum()+
                            "\" for file \"" + rec.getFileName() +
                            "\" must be 4 characters long, "+
                            "and each character "+
                            "may only be a number or a " +
                            "character between A-F, inclusive.\n\n");
                    }

                    index = completeList.indexOf(CHECKSUM_TAG);
                    completeList.delete(index, index + CHECKSUM_TAG.length() + 1);
                }
                // The creation time must be of the form: YYYY-DDDTHH:MM:SS
                // optionally followed by fractional seconds: YYYY-DDDTHH:MM:SS.SSSS.
                // It is only a required field for Mission Agnostic files.
                else if(tag.equals(PRODUCT_CREATION_TIME_TAG))
                {
                    rec.setCreationTime(strVal);

                    // \x2D is '-' and \x2E is '.'. Only digit counts are checked, so
                    // "2005-999T99:99:99" passes, and so does "2005-081T10:23:58." with an empty
                    // fraction.
                    if(!rec.getcreationTime().matches(
                        "(\\d{4}\\x2D\\d{3}T\\d{2}:\\d{2}:\\d{2}(\\x2E\\d*)?)"))
                    {
                        throw new Exception("Product Creation Time \"" +
                            rec.getcreationTime() + "\" for file \""+
                            rec.getFileName() + "\" must be of the form "+
                            "yyyy-dddThh:mm:ss[.[S]*]\nFor example: "+
                            "2005-081T10:23:58 or 2005-081T10:23:58.777");
                    }

                    // When not mission-agnostic, the name is removed once after the loop instead.
                    // Removing it here as well would make the second indexOf return -1. In that
                    // mode a repeated ProductCreationTime is accepted.
                    if(isMissionAgnostic){
                        index = completeList.indexOf(PRODUCT_CREATION_TIME_TAG);
                        completeList.delete(index, index + PRODUCT_CREATION_TIME_TAG.length() + 1);
                    }
                }
                else if(tag.equals(FILE_TYPE_TAG))
                {
                    String fileType = strVal;
                    rec.setFileType(fileType);

                    if(!acceptableFileTypes_.contains(fileType))
                    {
                        // Build the list of acceptable file types to append to
                        // the error message.
                        String acceptableFiles = new String();
                        // Gives a space-separated list, with a trailing space before the final
                        // period.
                        for(int k = 0; k < acceptableFileTypes_.size(); k++)
                        {
                            acceptableFiles += (String)acceptableFileTypes_.elementAt(k) + " ";
                        }
                        throw new Exception("The file type \"" +
                            rec.getFileType() + "\" for file \"" +
                            rec.getFileName() + "\" is not included " +
                            "in the list of valid file types for "+
                            "Auto Get: " +
                            acceptableFiles + ".");
                    }

                    index = completeList.indexOf(FILE_TYPE_TAG);
                    completeList.delete(index, index + FILE_TYPE_TAG.length() + 1);
                }
                else if(tag.equals(DOM_MISSION_ENV_TAG))
                {
                    rec.setDomEnvironment(strVal);
                }
            }
            // Counted before the check so the message gives a 1-based record number.
            fileNumber++;
            if(!isMissionAgnostic)
            {
               int index = completeList.indexOf(PRODUCT_CREATION_TIME_TAG);
               completeList.delete(index, index + PRODUCT_CREATION_TIME_TAG.length() + 1);
            }
            // Whatever is left names the required tags this record lacks.
            if(!(completeList.toString().equals("")))
            {
                 throw new IOException("AutoGetXMLFileParser::parseFile: file number " +
                                           fileNumber  + " missing \n" + '"' +
                                           completeList.toString() + '"' + "\n block");

            }
            // Every record gets the spacecraft number from the SFDU header.
            rec.setSpacecraftNumber(spacecraftNumber_);
            // Runs before the add, so the record is compared only with those already accepted.
            checkIfDuplicateFile(rec);
            fileRecVector_.add(rec);
        }
        // A root with no FileRecord children parses without error but is rejected here.
        if(fileRecVector_.size() == 0)
        {
            throw new Exception("The file \"" +
                file_.getAbsolutePath() +  "\" was parsed successfully, "+
                "but it does not contain a list of files " +
                "between the start and end delimiters (" +
                "<" + RADIATION_LIST_DATA_TAG + "> and (</" +
                RADIATION_LIST_DATA_TAG + ">)");
        }
    }

    /*
     * This main method is provided as a stand-alone tool to check Auto Get /
     * Radiation List files.  This method creates a new AutoGetXMLFileParser
     * object for the given filename and compares the spacecraft ID.  If the
     * file fails the format verification, a detailed error message is
     * printed.  If the file is formatted correctly, the file name will be
     * printed to the screen, accompanied by a message saying that the file
     * is formatted correctly.  If the '-v' flag is used, a summary of the
     * file will be printed to the screen as well.  The summary gives the
     * number of files, the list of all the file names, their checksums,
     * creation times, file types and duplicate comments.
     *
     * To run:
     *      java cmd.acmd_share.AutoGetXMLFileParser -sc <spacecraft_id>
     *                                               -f <filename> [-v] [-h]
     *
     *      <spacecraft_id>:  The spacecraft number.
     *      <filename>:  The name of the file to parse.
     *      -v:  Verbose mode.  Print out the list of files retrieved.
     *      -h:  Print this usage statement.
     */
    public static void main(String args[])
    {
        // Initialize the arguments to the main method.
        String spacecraftId  = "";
        String filename      = "";
        int verbose          = 0;

        try
        {
            // Verify that there are enough arguments.
            if(args.length < 4)
            {
                System.out.println("ERROR:  Not enough arguments.");
                System.out.println("\nUSAGE:\tjava cmd.acmd_share.AutoGetXMLFileParser " +
                    "-sc <spacecraft_id> -f <filename> [-v] [-h]"+

                    "\n\n\t<spacecraft_id>:  The spacecraft number.\n" +
                    "\t<filename>:  The name of the file to parse.\n" +
                    "\t-v:  Verbose mode.  Print out the list of files retrieved.\n" +
                    "\t-h:  Print this usage statement.\n");
                System.exit(1);
            }
            // Verify that there aren't too many arugments.  However, leave
            // room for the "-h" and the "-v" flags.
            else if(args.length > 5)
            {
                System.out.println("ERROR:  Too many arguments.");
                System.out.println("\nUSAGE:\tjava cmd.acmd_share.AutoGetXMLFileParser " +
                    "-sc <spacecraft_id> -f <filename> [-v] [-h]"+

                    "\n\n\t<spacecraft_id>:  The spacecraft number.\n" +
                    "\t<filename>:  The name of the file to parse.\n" +
                    "\t-v:  Verbose mode.  Print out the list of files retrieved.\n" +
                    "\t-h:  Print this usage statement.\n");
                System.exit(1);
            }

            // Otherwise, parse the arguments.
            else
            {
                for(int x = 0; x < args.length; x++)
                {
                    // Parse spacecraft ID argument
                    if(args[x].equals("-sc"))
                    {
                        if(x + 1 < args.length)
                        {
                            x++;
                            spacecraftId = args[x];
                        }
                    }
                    // Parse filename argument.
                    else if(args[x].equals("-f"))
                    {
                        if(x + 1 < args.length)
                        {
                            x++;
                            filename = args[x];
                        }
                    }
                    // Parse verbose flag.
                    else if(args[x].equals("-v"))
                    {
                        verbose = 1;
                    }
                    // Parse help flag.
                    else if(args[x].equals("-h"))
                    {
                        System.out.println("\nUSAGE:\tjava cmd.acmd_share.AutoGetXMLFileParser " +
                            "-sc <spacecraft_id> -f <filename> [-v] [-h]"+

                            "\n\n\t<spacecraft_id>:  The spacecraft number.\n" +
                            "\t<filename>:  The name of the file to parse.\n" +
                            "\t-v:  Verbose mode.  Print out the list of files retrieved.\n" +
                            "\t-h:  Print this usage statement.\n");
                        // Help exits with status 1, the same as an error.
                        System.exit(1);
                    }
                    // If an invalid argument is used, print an error.
                    else
                    {
                        System.out.println("ERROR:  Invalid argument: " + args[x]);
                        System.out.println("\nUSAGE:\tjava cmd.acmd_share.AutoGetXMLFileParser " +
                            "-sc <spacecraft_id> -f <filename> [-v] [-h]"+

                            "\n\n\t<spacecraft_id>:  The spacecraft number.\n" +
                            "\t<filename>:  The name of the file to parse.\n" +
                            "\t-v:  Verbose mode.  Print out the list of files retrieved.\n" +
                            "\t-h:  Print this usage statement.\n");
                        System.exit(1);
                    }
                }
                File file = new File(filename);
                Vector fileTypes = new Vector();
                // A fixed list of types for the stand-alone check. The parser is built
                // mission-agnostic, so ProductCreationTime is required.
                StringTokenizer strT = new StringTokenizer("ANAV_CONFIG " +
                        "ANAV_PARAMS ANY_CFDP_UPLINK_FILE CFDP_REQUEST " +
                        "CMD_XLT CLTU INST_FSW LIGHTTIME MUX NVM " +
                        "PARAM_TABLES SCLK_SCET SEQ_BINARY SEQ_OBJECT " +
                        "SEQ_PARAM_TABLE SEQ_PARAM_TBL SEQ_TEXT SCMF");
                while(strT.hasMoreTokens())
                {
                    fileTypes.add(strT.nextToken());
                }
                // If the file is formatted correctly, no error message
                // will be printed.  Therefore, print out a header message.
                AutoGetXMLFileParser parser = new AutoGetXMLFileParser(file,fileTypes,true);
                // This is a plain string comparison, so "078" does not match "78".
                if(!spacecraftId.equals(parser.GetSpacecraftNumber()))
                {
                    throw new Exception("File contained Spacecraft Number "+
                        parser.GetSpacecraftNumber()+", but the expected "+
                        "spacecraft number is " + spacecraftId);
                }
                System.out.println("\n" +
                    " ********** FILE FORMAT VERIFIED SUCCESSFULLY ********** \n" +
                    " File \"" + filename + "\" is formatted correctly.\n");
                // If the verbose flag (-v) was set, print the number of files
                // and the spacecraft number, followed by the list of all the
                // files read.
                if(verbose != 0)
                {
                    Vector v = parser.GetFileRecordsVector();
                    int numFilesReady = v.size();
                    System.out.println(
                        " Total number of files read: " + numFilesReady +"\n" +
                        " Spacecraft Number: " + spacecraftId + "\n" +
                        "\n File List:\n "+
                        "(FILE_NAME, CFDP_UPLINK_PRODUCT_CHECKSUM, "+
                        "PRODUCT_CREATION_TIME, DATA_SET_ID, "+
                        "Duplicate File?):\n");
                    for(int i = 0; i < numFilesReady; i++)
                    {
                        FileRec rec = (FileRec)v.elementAt(i);
                        System.out.println(' ' + rec.getFileName()+", "+
                        rec.getChecksum()+", " + rec.getcreationTime()+", "+
                        rec.getFileType()+", " + rec.getComment());
                    }
                    System.out.println();
                }
            }
        }
        // Catch any errors that occur and write the error message to the screen.
        // The program will then exit with an exit code of '1'.
        catch(Exception e)
        {
            // Any failure ends the tool with status 1 after printing only the message.
            System.out.println("ERROR: " + e.getMessage());
            System.exit(1);
        }
    }
}
