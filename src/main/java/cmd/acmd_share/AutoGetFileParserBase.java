package cmd.acmd_share;

import cmd.acmd_util.StringUtilityNotForGWT;

import dom.util.SfduVal;

import java.io.File;
import java.util.Vector;

/**
 * Shared state and checks for list-file parsers. A subclass calls this constructor, then adds each
 * record to fileRecVector_ only after checkIfDuplicateFile has run on it.
 */
public abstract class AutoGetFileParserBase
        implements IAutoGetFileParserInterface
{

    /** Used to denote a particular file on a remote machine has a duplicate. */
    protected static final String DUPLICATE = "DUPLICATE";
    
    // The regular expressions below write some characters as hex escapes:
    // 
    //  -   - "\x2D"
    //  .   - "\x2E"

    
    /**
     * A regular expression describing exactly how a checksum should be formatted.
     * 
     * Must only contain characters between a-f (inclusive), A-F (inclusive), and 0-9
     * (inclusive).
     * 
     * Must be exactly 4 characters long.
     */
    protected final String CHECKSUM_REGULAR_EXPRESSION = "([a-fA-F0-9]{4})";
    
    /**
     * A regular expression describing exactly how a creation time should be formatted.
     * 
     * Must be of the form:
     * 
     * Year-DayOfYearTHour:Minute:Second[.[Millisec]]
     *
     * The square brackets imply a fraction of a second is optional.  The fraction of a
     * second can be multiple characters, indefinitely.
     */
    protected final String CREATION_TIME_REGULAR_EXPRESSION = "(\\d{4}\\x2D\\d{3}T\\d{2}:\\d{2}:\\d{2}(\\x2E\\d*)?)";
    
    /**
     * A regular expression describing exactly how a Spacecraft Number should be formatted.
     * Simply, 0 or more digits.
     */
    protected final String SPACECRAFT_NUMBER_REGULAR_EXPRESSION = "[\\d]*";

    /**
     * The list of acceptable File Types to be imported.
     */
    protected Vector acceptableFileTypes_;
    
    /**
     * The File whose data and contents are read and stored in a set of vectors.
     */
    protected File file_;

    /**
     * The Vector of Records corresponding to each file listed in the File. Each
     * record described the name, checksum, DOM environment, creation time, and
     * comment.
     * 
     * Remember, to add a file to this list, you should check to see if it is
     * a duplicate within the list, and add the text "DUPLICATE" in the comment
     * field if needed. This ensures that each file listed will only be
     * retrieved once during import.
     */
    protected Vector fileRecVector_;

    /** The spacecraft number that this list of files applies to. */
    protected String spacecraftNumber_;


    /**
     * Initializes this base class. Must be called by extending classes in their
     * own respective constructor.
     * 
     * @param file
     *            the file whose data and contents are to be read and stored in
     *            a set of Vectors for easy access and manipulation.
     * @param acceptableFileTypes
     *            the list of acceptable file type strings to associate with the
     *            files to be retrieved.
     * @throws Exception
     *             if the file or the list of acceptable file types is null.
     */
    protected AutoGetFileParserBase(File file, Vector acceptableFileTypes)
            throws Exception
    {

        // A null file is rejected here and a null type list in init, before any field depends on
        // them.
        if (file == null)
        {
            throw new Exception("AutoGetFileParserBase: file is null");
        }

        init(acceptableFileTypes);

        file_ = file;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Vector GetFileRecordsVector()
    {
        // This is a shallow copy. Callers may reorder or remove entries without affecting the
        // parser, but the FileRec objects themselves are shared.
        return (Vector) fileRecVector_.clone();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String GetSpacecraftNumber()
    {
        // This is "" until a subclass reads the id from the file.
        return spacecraftNumber_;
    }


    /**
     * Verifies that the given given file is valid -- it exists on the disk, and
     * it is in fact a File. Throws an Exception if the file is invalid.
     * 
     * @param file
     *            the given file to verify.
     * @throws Exception
     *             if the file does not exist or is a directory.
     */
    static void verifyFileExists(File file)
            throws Exception
    {

        // Make sure the file exists.
        if (!file.exists())
        {
            // A missing path and a directory give different messages.
            throw new Exception("File \"" + file.getAbsolutePath()
                    + "\" does not exist.");
        }
        // Make sure the file is an actual File.
        else if (!file.isFile())
        {
            throw new Exception("Filename \"" + file.getAbsolutePath() + "\""
                    + " is not a file.\nPerhaps it is a directory, or the "
                    + "filename was entered incorrectly.");
        }
    }

    
    /**
     * Takes the given FileRec and checks if it is a duplicate of a file
     * in the File Record Vector. If so, checks to make sure that the checksum,
     * the product creation time and the file type are the same. If not, the file
     * is not properly formatted. If so, leaves a comment "DUPLICATE" in the file
     * record.
     * 
     * @param fr
     *            the file record to check against the records already listed.
     * @throws Exception
     *             if a duplicate file differs in checksum, creation time or
     *             file type.
     */
    protected void checkIfDuplicateFile(FileRec fr) throws Exception
    {
        // This must run before fr is added, or fr would match itself. Names match
        // case-sensitively. Checksums match ignoring case, so "ab12" equals "AB12". Creation time
        // and type must match exactly. Only the later copy is marked DUPLICATE, never the first.
        int size = fileRecVector_.size();
        
        for (int i = 0; i < size; i++)
        {
            FileRec temp = (FileRec) fileRecVector_.elementAt(i);
            
            // Compare filenames.
            if (fr.getFileName().equals(temp.getFileName()))
            {
                // Check the other fields to make sure they match too.
                
                // Check the checksums
                if (!fr.getChecksum().equalsIgnoreCase(temp.getChecksum()))
                {
                    throw new Exception("There is more than one instance of "
                            + "file \"" + fr.getFileName() + "\", but each "
                            + "file has a different checksum.");
                }
                
                // Check the creation times.
                if (!fr.getcreationTime().equals(temp.getcreationTime()))
                {
                    throw new Exception("There is more than one instance of "
                            + "file \"" + fr.getFileName() + "\", but each "
                            + "file has a different product creation "
                            + "time.");
                }
                
                // Check the file types.
                if (!fr.getFileType().equals(temp.getFileType()))
                {
                    throw new Exception("There is more than one instance of "
                            + "file \"" + fr.getFileName() + "\", but each "
                            + "file has a different file type.");
                }
                
                // All in agreement. Make note in the comments column that
                // the file is a duplicate.
                fr.setComment(DUPLICATE);
            }
        }
    }

    /**
     * Initializes the instance variables of this class. It is called by the
     * constructor.
     * 
     */
    protected void init(Vector acceptableFileTypes)
            throws Exception
    {

        // Initialize the vector of files.
        fileRecVector_ = new Vector();

        // Initialize spacecraft number to an empty String.
        spacecraftNumber_ = "";

        // The record vector and spacecraft number are already set when this check throws.
        if (acceptableFileTypes == null)
        {
            throw new Exception(
                    "AutoGetFileParserBase: acceptable file types list is null");
        }

        // A copy, so later changes to the caller's vector do not affect validation.
        acceptableFileTypes_ = (Vector) acceptableFileTypes.clone();

    }


    /**
     * Validates the checksum stored in the given <code>SfduVal</code> by
     * calculating the checksum over the data in the given byte array.
     * 
     * @param sfduVal
     *            the <code>SfduVal</code> read from the list file.
     * @param checksumIdentifier
     *            the identifier for the expected checksum key read from the
     *            SFDU, whose value should match that calculated from the given
     *            data.
     * @param fileData
     *            the data whose checksum is to be validated using the value
     *            from the given SfduVal.
     * @throws Exception
     *             if the checksum for the read data does not match the given
     *             checksum.
     */
    protected void validateChecksum(SfduVal sfduVal, String checksumIdentifier,
            byte[] fileData)
            throws Exception
    {

        // Error checking.
        if (sfduVal == null)
        {
            throw new Exception(
                    "AutoGetFileParserBase.validateChecksum() null sfdu value object passed.");
        }
        if (checksumIdentifier == null)
        {
            throw new Exception(
                    "AutoGetFileParserBase.validateChecksum() null checksum identifier passed.");
        }
        if (fileData == null)
        {
            throw new Exception(
                    "AutoGetFileParserBase.validateChecksum() null data byte array passed.");
        }

        // The expected value comes from the SFDU header under the given key, such as
        // AG_DATA_CHECKSUM.
        String sfduValStr = sfduVal.getValue(checksumIdentifier);

        if (sfduValStr == null)
        {
            throw new Exception(
                    "AutoGetFileParserBase.validateChecksum() given list file does not contain the necessary checksum field.");
        }

        // See if it has a checksum that matches the one calculated from the
        // data.
        RotatedXorChecksum checksum = new RotatedXorChecksum(0);

        // The checksum is computed over the entire data block and compared in hex, ignoring case.
        if (!sfduValStr.equalsIgnoreCase(StringUtilityNotForGWT.byteToAsciiHex(checksum
                .Encode(fileData))))
        {
            throw new Exception(
                    "AutoGetFileParserBase.validateChecksum() the given checksum does not match the checksum calculated over the file's data.");
        }
    }

}
