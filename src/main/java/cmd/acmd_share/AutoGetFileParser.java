package cmd.acmd_share;

import ccsds.sfdu.zkiSFDU;

import dom.util.SfduVal;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a RAD_LIST SFDU list file in this order: header checks, a checksum over the data block,
 * then the data lines. Those lines are blank or '#' lines, then $$LIST, then one record per line,
 * then $$EOF.
 */
public class AutoGetFileParser
        extends AutoGetFileParserBase
{

    /**
     * A delimiter between the header and file list that lets this parser know
     * that it has reached the start of the list of files.
     */
    private final String START_DELIMITER = "$$LIST";

    /**
     * A delimiter between the file list and the end of the file.
     */
    private final String END_DELIMITER = "$$EOF";

    /**
     * A flag used to tell whether the start delimiter has been reached.
     */
    private boolean startDelimiterFound_ = false;

    /**
     * A flag used to tell whether the end delimiter has been reached.
     */
    private boolean endDelimiterFound_ = false;


    /**
     * Parses the given File containing the list of files to retrieve via CFDP.
     * If execution succeeds this list of files can be retrieved using
     * {@link #GetFileRecordsVector()}. Each entry in this list is guaranteed to
     * be valid.
     * 
     * @param file
     *            the given File containing the list of files to retrieve for
     *            import.
     * @param acceptableFileTypes
     *            the list of acceptable file type strings to associate with the
     *            files to be retrieved.
     * @throws Exception
     *             if there is any problem parsing the File list or validating
     *             the List file format.
     */
    public AutoGetFileParser(File file, Vector acceptableFileTypes)
            throws Exception
    {
        // The base constructor rejects a null file or type list and copies the list before
        // parseFile reads file_ and acceptableFileTypes_.
        super(file, acceptableFileTypes);

        // Parse everything.
        parseFile();
    }


    /**
     * Parses the file, validating everything.
     * 
     * @throws Exception
     *             if the file cannot be parsed, or is formatted incorrectly.
     */
    private void parseFile()
            throws Exception
    {

        // Verify the file exists.
        verifyFileExists(file_);

        String dataSetId = null;

        // Open the file and read its data into 1 string.
        SfduVal sfdu = null;
        byte[] sfduBytes = null;
        // Every failure in this block is rethrown with the same prefix and only its message is
        // kept. sfduBytes is therefore non-null after the block.
        try
        {
            // Open the file as an SFDU.
            sfdu = new SfduVal(file_);

            // Verify that it really is an SFDU.
            if (!sfdu.isSFDU())
            {
                throw new Exception("Invalid SFDU Header.");
            }

            // Verify that the data set ID is what we expect.
            dataSetId = sfdu.getValue("DATA_SET_ID");
            if (!dataSetId.equals("RAD_LIST"))
            {
                throw new Exception("File must be of type RAD_LIST");
            }

            // Verify the Spacecraft Number is all numbers.
            spacecraftNumber_ = sfdu.getValue("SPACECRAFT_ID");
            // The pattern allows zero or more digits, so an empty SPACECRAFT_ID passes this check.
            if (!spacecraftNumber_.matches(SPACECRAFT_NUMBER_REGULAR_EXPRESSION))
            {
                throw new Exception("The spacecraft number \""
                        + spacecraftNumber_
                        + "\" must only contain numbers.");
            }

            // Look up the checksum field.
            sfdu.getValue("AG_DATA_CHECKSUM");

            // Open the data portion of the SFDU file.
            zkiSFDU data = new zkiSFDU(file_);

            // Read all the bytes of data.
            int dataSize = (int) data.dataSize();
            // The data block is read in one call of dataSize bytes, so the checksum below covers
            // the whole data portion.
            data.initSendDataBlock();
            sfduBytes = data.sendDataBlock(dataSize);

            // Validate the checksum
            validateChecksum(sfdu, "AG_DATA_CHECKSUM", sfduBytes);
        }
        catch (Exception e)
        {
            // The original exception type is lost here, including any checksum mismatch reported
            // by validateChecksum.
            throw new Exception("Problem with SFDU header: " + e.getMessage());
        }

        // The bytes are decoded with the platform's default charset.
        String filesListStr = new String(sfduBytes);


        // Create the reader.
        BufferedReader in = new BufferedReader(new StringReader(filesListStr));

        // Keep track of the number of files added to the list.
        int fileNum = 0;

        // Step 1) Starting at the first line, read the lines until the
        // $$LIST delimiter is reached. At this point, stop reading.
        String line = null;
        // Step 1: before $$LIST only blank lines and lines starting with '#' are allowed. Any
        // other line fails at once. The delimiter is matched on the trimmed line, ignoring case.
        while ((line = in.readLine()) != null)
        {
            // Remove leading and trailing whitespace.
            line = line.trim();

            // If the line contains a commented element, skip it.
            if (line.length() > 0 && line.charAt(0) != '#')
            {
                if (line.equalsIgnoreCase(START_DELIMITER))
                {
                    // The delimiter was found.
                    startDelimiterFound_ = true;

                    // Stop reading.
                    break;
                }
                else
                {
                    throw new Exception("Invalid line text: \"" + line + "\""
                            + "\n1) All commented lines should begin "
                            + "with a \"" + '#' + "\"."
                            + "\n2) Make sure " + START_DELIMITER
                            + " comes before the list of files.");
                }
            }
        }

        // Step 1-A) Make sure the delimiter was found.
        if (!startDelimiterFound_)
        {
            // This is reached when the data has no $$LIST line, including empty data.
            throw new Exception("The delimiter that should come before "
                    + "the list of files (" + START_DELIMITER
                    + ") was not found in file \"" + file_.getAbsolutePath()
                    + "\"");
        }

        // Now, the $$LIST has been reached. Begin reading all the lines until
        // the $$EOF
        // delimiter is reached.
        while ((line = in.readLine()) != null)
        {
            line = line.trim();

            // Make a tokenizer out of this line.
            StringTokenizer tokenizer = new StringTokenizer(line);

            // If the line is empty, just skip it.
            if (tokenizer.countTokens() == 0)
            {
                // Blank lines are allowed anywhere in the list, including after $$EOF.
                continue;
            }

            // Otherwise, the line contains stuff.
            else if (tokenizer.countTokens() > 0)
            {
                // Once $$EOF is seen, any further non-blank line fails, including a second $$EOF.
                if (endDelimiterFound_)
                {
                    throw new Exception("Text found after the End of File "
                            + "delimiter \"" + END_DELIMITER + "\"");
                }

                // Make sure it isn't the end delimiter.
                if (line.equalsIgnoreCase(END_DELIMITER))
                {
                    // The loop keeps reading after the delimiter so that trailing text can be
                    // rejected above.
                    endDelimiterFound_ = true;
                }

                else
                {
                    FileRec fr = new FileRec();

                    // If it isn't empty and it IS something, we can expect the
                    // list of files.
                    try
                    {
                        // The count is 1-based and advanced before the fields are read, so the
                        // error below names the failing record. Example: the third record line
                        // with only two fields reports "file #3".
                        fileNum++;

                        // Record layout: NAME CHECKSUM CREATION_TIME FILE_TYPE [DOM_ENVIRONMENT],
                        // separated by whitespace. Tokens after the fifth are ignored.
                        fr.setFileName(tokenizer.nextToken());
                        
                        fr.setChecksum(tokenizer.nextToken());
                        // Validate checksum.
                        if (!fr.getChecksum().matches(CHECKSUM_REGULAR_EXPRESSION))
                        {
                            // matches() tests the whole token, so "AB12" passes while "AB123" and
                            // "AB1G" fail.
                            String errStr = "Checksum \""
                                    + fr.getChecksum()
                                    + "\" for file \""
                                    + fr.getFileName()
                                    + "\" must be 4 characters long, and each character "
                                    + "may only be a number or a character between "
                                    + "A-F, inclusive.\n\n";
                                    
                            throw new Exception(errStr);
                        }
                        
                        fr.setCreationTime(tokenizer.nextToken());
                        // Validate creation time.
                        if (!fr.getcreationTime().matches(CREATION_TIME_REGULAR_EXPRESSION))
                        {
                            // The time is day-of-year based. For example, 2005-081T10:23:58
                            // passes, and so does 2005-081T10:23:58.777.
                            String errStr = "Product Creation Time \""
                                    + fr.getcreationTime()
                                    + "\" for file \""
                                    + fr.getFileName()
                                    + "\" must be of the form "
                                    + "yyyy-dddThh:mm:ss[.[S]*]"
                                    + "\nFor example: 2005-081T10:23:58 or "
                                    + "2005-081T10:23:58.777";
                                    
                            throw new Exception(errStr);
                        }
                        
                        String token = tokenizer.nextToken();

                        // Check if the File Type is valid.
                        fr.setFileType(token);
                        // The type must equal one of the accepted strings exactly, since
                        // Vector.contains uses equals and is case-sensitive.
                        if (!acceptableFileTypes_.contains(token))
                        {
                            String str = new String();
                            // This builds a space-separated list of the accepted types for the
                            // error message only.
                            for (int i = 0; i < acceptableFileTypes_.size(); i++)
                            {
                                str += (String) acceptableFileTypes_.elementAt(i) + " ";
                            }
                            throw new Exception("The file type \"" + fr.getFileType()
                                    + "\" for file \"" + fr.getFileName()
                                    + "\" is not included in the list of valid "
                                    + "file types for Auto Get: " + str + ".");
                        }

                        // If there is more info, set it, too.
                        if (tokenizer.hasMoreTokens())
                        {
                            // The optional fifth token is the DOM environment. Without it the
                            // record keeps FileRec's default.
                            token = tokenizer.nextToken();
                            fr.setDomEnvironment(token);
                        }

                    }
                    catch (NoSuchElementException e)
                    {
                        // A missing name, checksum, time or type lands here. The new exception is
                        // unchecked but still a subclass of Exception, so callers catching
                        // Exception see it.
                        throw new NoSuchElementException(
                                "Not enough arguments given for file #"
                                        + fileNum + " in the list.");
                    }

                    // Set the spacecraft number.
                    fr.setSpacecraftNumber(spacecraftNumber_);

                    // If the file is a duplicate, make sure it has the same
                    // checksum and creation time.
                    checkIfDuplicateFile(fr);

                    // Add the file to the list.
                    fileRecVector_.add(fr);
                }
            }
        }
        // Step 3) Make sure the $$EOF delimiter was found.
        if (!endDelimiterFound_)
        {
            // Step 3: the data ended before any $$EOF line.
            throw new Exception("The delimiter that should come after "
                    + "the list of files (" + END_DELIMITER
                    + ") was not found in file \"" + file_.getAbsolutePath()
                    + "\"");
        }

        // Step 4) Make sure the list of files was not empty.
        if (fileRecVector_.size() == 0)
        {
            // Step 4: $$LIST directly followed by $$EOF fails here. Repeated names each count as
            // entries.
            throw new Exception("The file \"" + file_.getAbsolutePath() + "\" "
                    + "was parsed successfully, but it "
                    + "does not contain a list of files "
                    + "between the start and end delimiters " + "("
                    + START_DELIMITER + " and " + END_DELIMITER + ").");
        }
    }


    /**
     * Command-line check of a list file's format.
     * 
     */
    public static void main(String[] args)
    {

        String USAGE_MESSAGE = "\nUSAGE:\tjava cmd.acmd_share.AutoGetFileParser -sc "
                + "<spacecraft_id> -f <filename> [-v] [-h]"
                + "\n\n\t<spacecraft_id>:  The spacecraft number."
                + "\n\t<filename>:  The name of the file to parse."
                + "\n\t-v:  Verbose mode.  Print out the list of files retrieved."
                + "\n\t-h:  Print this usage statement." + "\n";
        String scId = "";
        String fullPathFileName = "";
        boolean verbose = false;

        // Attempt to just read data from the file.
        try
        {
            // Make sure enough arguments were given.
            if (args.length < 4)
            {
                System.out.println("ERROR:  Not enough arguments.");
                System.out.println(USAGE_MESSAGE);
                System.exit(1);
            }

            // Make sure too many weren't given.
            else if (args.length > 5)
            {
                System.out.println("ERROR:  Too many arguments.");
                System.out.println(USAGE_MESSAGE);
                System.exit(1);
            }

            // The correct number of arguments were read in. Parse them.
            for (int i = 0; i < args.length; i++)
            {
                if (args[i].equals("-sc"))
                {

                    if (i + 1 < args.length)
                    {
                        scId = args[++i];
                    }
                    continue;
                }

                if (args[i].equals("-f"))
                {

                    if (i + 1 < args.length)
                    {
                        fullPathFileName = args[++i];
                    }
                    continue;
                }

                if (args[i].equals("-v"))
                {
                    verbose = true;
                    continue;
                }

                if (args[i].equals("-h"))
                {
                    System.out.println(USAGE_MESSAGE);
                    // -h prints the usage and exits with status 1, the same status as an error.
                    System.exit(1);
                }

                // Unknown parameter. Print error message and usage statement
                // then exit.
                else
                {
                    // Any unrecognized argument ends the run before any parsing.
                    System.out.println("ERROR:  Invalid argument: " + args[i]);
                    System.out.println(USAGE_MESSAGE);
                    System.exit(1);
                }
            }

            File file = new File(fullPathFileName);
            Vector acceptableFileTypes = new Vector();
            // The accepted file types for this command-line check are fixed here.
            acceptableFileTypes.add("ANAV_CONFIG");
            acceptableFileTypes.add("ANAV_PARAMS");
            acceptableFileTypes.add("ANY_CFDP_UPLINK_FILE");
            acceptableFileTypes.add("CFDP_REQUEST");
            acceptableFileTypes.add("CMD_XLT");
            acceptableFileTypes.add("CLTU");
            acceptableFileTypes.add("INST_FSW");
            acceptableFileTypes.add("LIGHTTIME");
            acceptableFileTypes.add("MUX");
            acceptableFileTypes.add("NVM");
            acceptableFileTypes.add("PARAM_TABLES");
            acceptableFileTypes.add("SCLK_SCET");
            acceptableFileTypes.add("SEQ_BINARY");
            acceptableFileTypes.add("SEQ_OBJECT");
            acceptableFileTypes.add("SEQ_PARAM_TABLE");
            acceptableFileTypes.add("SEQ_PARAM_TBL");
            acceptableFileTypes.add("SEQ_TEXT");
            acceptableFileTypes.add("SCMF");

            AutoGetFileParser parser = new AutoGetFileParser(file,
                    acceptableFileTypes);

            // Compare the given spacecraft number with
            // the one in the SFDU header.
            // if they don't match, throw an error.
            if (!scId.equals(parser.GetSpacecraftNumber()))
            {
                // The ids are compared as strings, so "042" does not match "42".
                throw new Exception(
                        "File contained Spacecraft Number "
                                + parser.GetSpacecraftNumber()
                                + ", but the expected spacecraft "
                                + "number is " + scId);
            }

            System.out.println("\n ********** FILE FORMAT VERIFIED SUCCESSFULLY ********** \n"
                    + " File \"" + fullPathFileName + "\" is formatted correctly.\n");


            // If verbose mode is on, print out the other stuff.
            if (verbose)
            {
                Vector v = parser.GetFileRecordsVector();
                int size = v.size();

                System.out.println(" Total number of files read: " + size
                        + "\n Spacecraft Number: " + scId
                        + "\n\n File List:\n "
                        + "(FILE_NAME, CFDP_UPLINK_PRODUCT_CHECKSUM, "
                        + "PRODUCT_CREATION_TIME, DATA_SET_ID, "
                        + "Duplicate File?):" + "\n");

                // Print out the list of files
                for (int i = 0; i < size; i++)
                {
                    FileRec fr = (FileRec) v.elementAt(i);

                    // The last column shows DUPLICATE for every repeat of an earlier name.
                    System.out.println(" " + fr.getFileName() + ", "
                            + fr.getChecksum() + ", " + fr.getcreationTime()
                            + ", " + fr.getFileType() + ", " + fr.getComment());
                }
                System.out.println();
            }
        }
        catch (Exception e)
        {
            // Any failure, including unchecked exceptions, prints only its message and exits with
            // status 1.
            System.out.println("ERROR: " + e.getMessage());
            System.exit(1);
        }
    }

}
