package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

//
// Class:       SingleDefaultBitRateTable
// Description: Provides a singleton with the table of valid
//              transmit bit rates.
               
public class SingleDefaultBitRateTable extends BaseXmlConfigFile
{
    /**
     * Default table file used by getInstance().
     */
    public static final String DEFAULT_BIT_RATE_TABLE_FILENAME 
        = "/local/cmd/acmd/tables/config/bitrates.xml";
    
    // Constants used in parsing the configuration file.
    private static final String BIT_RATE_TAG = "BitRates";
    private static final String VALID_BIT_RATE_TAG = "ValidBitRates";
    private static final String RATE_INFO_TAG = "RatesInfo";
    private static final String INDEX_TAG = "Index";
    private static final String RATE_TAG = "Rate";
    private static final String BIT_TIME_TAG = "BitTime";
    private static final String BIT_TIME_SCALING_FACTOR_TAG = "BitTimeScalingFactor";
    private static final String BYTE_TIME_TAG = "ByteTime";
    private static final String BYTE_TIME_SCALING_FACTOR_TAG = "ByteTimeScalingFactor";    
    
    //
    // Data Members
    private static Object syncObject_ = new Object();
    private static SingleDefaultBitRateTable instance_ = null;
    /**
     * Holds one BitRateRecord per RatesInfo entry, in file order. It is filled only by init().
     */
    private Vector rateList_ = new Vector();  // Vector of BitRateRecord
    
    /**
     * Static method for retrieving a reference to a specified config file.  
     * Warning: if you initialize this once do not change it.
     */
    public static SingleDefaultBitRateTable getInstance(String filename)
    {
        // The first caller's file name wins. After that, the argument is ignored; use reInit to
        // load another file.
        synchronized (syncObject_)
        {
            if (instance_ == null)
            {
            	instance_ = new SingleDefaultBitRateTable(filename);
            }
            return(instance_);
        }
    }

    /**
     * Static method for retrieving a reference to a default config file.
     * Good if you want a default.
     */
    public static SingleDefaultBitRateTable getInstance()
    {
        return getInstance(DEFAULT_BIT_RATE_TABLE_FILENAME);
    }
    
    /**
     * Constructs an instance of <code>SingleDefaultBitRateTable</code>.
     * @param filename The name of the config file to use.
     */
    private SingleDefaultBitRateTable(String filename)
    {
        // Nothing is read here. init() must succeed before the rate list holds anything.
        filename_ = new String(filename);   
    }

    /**
     * Initializes the class.  Must be called before using any other 
     * methods.
     * @return true if successful otherwise false
     */
    public boolean init()
    {
		// A second call does not re-read the file. reInit clears the flag to force a reload.
		if (getInitialized())
		{
			return(true);
		}
    	
    	if (!super.init())
    	{
    		return false;
    	}
    	// A fresh list is used so that reloading does not append to the old records. If a parse
    	// fails partway, the records added before the failure remain, but init returns false.
    	rateList_ = new Vector();
		boolean success = parseFile(filename_);
    	
		setInitialized(success);
		return success;
    }

    /**
     * Forces this class to be reinitialized.
     *
     * @returns true if reinitialization is successful, false otherwise.
     */
    public boolean reInit(String filename)
    {
    	// The flag must be cleared first, or init() would return at once without reading the new
    	// file.
    	setInitialized(false);
        filename_ = new String(filename);    	
		
    	return init();	
    }
    
    /**
     * Returns a clone of the bit rate list.
     * 
     * @return Vector A clone of the list of <code>BitRateRecord</code>
     */
    public Vector getBitRateList()
    {
        // The Vector is cloned, but the clone is shallow. Callers can reorder it freely but share
        // the BitRateRecord objects.
        return (Vector)rateList_.clone();                
    }

    /**
     * Check if the given value is within 1/2 of a percent of
     *   the list of available bit rates.
     *   
     * @param stringRate Bit rate to validate
     * @return int bit rate index or -1 if not found.
     *      
     */
    public int getBitRateIndex(String stringRate)
    {
        // -1 is returned for non-numeric input and for rates that match no entry.
        int bitIndex = -1;
        double bitRate = 0.0;
        
        try
        {
            bitRate = Double.parseDouble(stringRate);
        }
        catch(NumberFormatException nfe)
        {
            return bitIndex;   
        }
        
        // Iterating through all of the bit rates we
        // know how to handle.
        double marginFactor = 0.005;
        for(int i=0;i<rateList_.size();i++)
        {   
            // Get the transmit bit rate from the list 
            // of valid transmit bit rates.
            double preSetBitRate = ((BitRateRecord)(rateList_.elementAt(i))).GetBitRateDouble();
            ((BitRateRecord)(rateList_.elementAt(i))).GetBitRateDouble();
            
            // We want to make sure that the value being set
            // is very close to only one of the preset values, so
            // we validate by checking the margin percentage specified.
            if(Math.abs(bitRate - preSetBitRate) <= (preSetBitRate * marginFactor))
            {
                bitIndex = ((BitRateRecord)(rateList_.elementAt(i))).GetIndexInt();
                break;      
            }
        }
        return(bitIndex);
    }
    
    public boolean isBitRateValid(double rate)
    {
        // The double is formatted to text and parsed again, so it follows the same matching rule
        // as the String form.
        return (getBitRateIndex(new Double(rate).toString()) != -1);
    }

    public boolean isBitRateValid(String rate)
    {
        return (getBitRateIndex(rate) != -1);
    }

    /**
     * parse the given file.  This parse assumes that the user knows what
     * defaults he is looking for.  This will get the necessary tags and
     * place them in the proper data members.
     * 
     * @param filename file to parse
     * @return true if successful false if not.
     */
    private boolean parseFile(String filename)
    {        
        try
        {
            // A failure to read the file returns false without logging. Failures after this point
            // are logged.
            super.parseFile(filename,BIT_RATE_TAG);
        }
        catch (Exception e)
        {
            return false;
        }

        // All three sections read from this single iterator, so the file must list them in this
        // order. A missing element shows up as NoSuchElementException.
        Iterator itr = getAllElements().iterator();
        try
        {

            parseFileModification(itr);
            parseSpacecraftListSection(itr);
            parseValidRates(itr);
        }
        catch (NoSuchElementException nse)
        {
        	SingleLogFile.instance().write(1,
        	    "Don't have enough element");
            return false;
        }
        catch (Exception e)
        {
        	SingleLogFile.instance().write(1,
        	    "Failed to parse file because " + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Parse the rate information section (list of valid bit rates).
     * 
     * @param itr Iterator to parse
     * @return void
     * @throws Exception Thrown if anything goes wrong.
     */
    private void parseValidRates(Iterator itr) throws Exception
    {
    	String tag = VALID_BIT_RATE_TAG;
    	
        try
        {
            CMDElement element = (CMDElement) itr.next();
            // The next top-level element must be ValidBitRates. Any other element aborts the load.
            if (element.getName().equals(tag) == false)
            {
                throw new Exception("SingleDefaultBitRateTable: could "
                        + "get find tag " + tag);
            }

            // find the parent element
            List children = element.getChildren();
            if (children == null)
            {
                throw new Exception("SingleDefaultBitRateTable: "
                        + "no element found for tag " + tag);
            }
        
            // rate info records are stored in the children
            Iterator it = children.iterator();
            // Every child of ValidBitRates must be a RatesInfo element. Each call consumes one
            // child.
            while(it.hasNext())
            {
            	parseRateInfo(it);
            }
        }
        catch (NoSuchElementException nse)
        {
            throw new Exception("SingleDefaultBitRateTable: missing tag " + tag);
        }
    }

    /**
     * Parse the rate information section.  Fill the rates vector with
     * the information.
     * 
     * @param itr iterator to parse
     * @return void
     * @throws Exception Thrown if something goes wrong.
     */
    private void parseRateInfo(Iterator itr) throws Exception
    {
    	String tag = RATE_INFO_TAG;
        try
        {
            CMDElement element = (CMDElement) itr.next();
            if (element.getName().equals(tag) == false)
            {
                throw new Exception("SingleDefaultBitRateTable: could "
                        + "get find tag " + tag);
            }

            // find the parent element
            List children = element.getChildren();
            if (children == null)
            {
                throw new Exception("SingleDefaultBitRateTable: "
                        + "no element found for tag " + tag);
            }
        
            // The six children must appear in this exact order, because each next() is checked
            // against one fixed tag. Any children after the sixth are ignored.
            Iterator it = children.iterator();
            int index = 0;
            String rate = null;
            int bitTime = 0;
            int bitTimeScalingFactor = 0;
            int byteTime = 0;
            int byteTimeScalingFactor = 0;
            
            // The tag variable is updated before each read so that the missing-tag message names
            // the child that ran out.
            tag = INDEX_TAG;
            // Every integer field is read with bounds 0 and 2000000000.
            index = CMDXMLParsingUtilities.ParseInteger(
            							(CMDElement)it.next(), tag, 0, 2000000000);
        
            tag = RATE_TAG;
            rate = CMDXMLParsingUtilities.ParseString(
            							(CMDElement)it.next(), tag);

            tag = BIT_TIME_TAG;
            bitTime = CMDXMLParsingUtilities.ParseInteger(
            							(CMDElement)it.next(), tag, 0, 2000000000);

            tag = BIT_TIME_SCALING_FACTOR_TAG;
            bitTimeScalingFactor = CMDXMLParsingUtilities.ParseInteger(
						(CMDElement)it.next(), tag, 0, 2000000000);

            tag = BYTE_TIME_TAG;
            byteTime = CMDXMLParsingUtilities.ParseInteger(
						(CMDElement)it.next(), tag, 0, 2000000000);

            tag = BYTE_TIME_SCALING_FACTOR_TAG;
            byteTimeScalingFactor = CMDXMLParsingUtilities.ParseInteger(
						(CMDElement)it.next(), tag, 0, 2000000000);
            
            // The bit rate is passed as 0.0 here and then set from the Rate text, which is kept as
            // a string.
            BitRateRecord rec = new BitRateRecord(index, 0.0, bitTime, 
                        bitTimeScalingFactor, byteTime, byteTimeScalingFactor);
            rec.SetBitRate(rate);
            rateList_.add(rec);
        }
        catch (NoSuchElementException nse)
        {
            throw new Exception("SingleDefaultBitRateTable: missing tag " + tag);
        }
    }
}
