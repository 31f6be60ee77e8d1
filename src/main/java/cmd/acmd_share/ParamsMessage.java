package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The XML document associated with this class looks like:
 * <CMD_MESSAGE>
 * <MESSAGE_ID></MESSAGE_ID>
 * <BC_DSS_ID></BC_DSS_ID>
 * <PARAMS>
 *     <BIT_RATE_AND_MOD_INDEX>
 *         <BIT_RATE></BIT_RATE>
 *         <MOD_INDEX></MOD_INDEX>
 *     </BIT_RATE_AND_MOD_INDEX>
 *  OR
 *     <INTERMOD></INTERMOD>
 *  OR
 *     <RANGE_MOD></RANGE_MOD>
 *  OR
 *     <CMD_MOD></CMD_MOD>
 *  OR
 *     <TRANSMITTER></TRANSMITTER>
 * </PARAMS>
 * </CMD_MESSAGE>
 * Note that the <PARAMS> sub-element can have only one of the five
 * types listed (i.e., either BIT_RATE_AND_MOD_INDEX or INTERMOD etc.).
 *
 */
public class ParamsMessage extends AMMOSInterprocessMessage
       implements ICMDXMLMessage{

    /**
     * Tokens spell the space-separated text form, and element names spell the XML form. Several
     * differ (BITRATE vs BIT_RATE, CMDMOD vs CMD_MOD, RANGEMOD vs RANGE_MOD), so one kind of name
     * must not be used where the other is expected.
     */
    public static final String PARAMS_TOKEN = "PARAMS";
    public static final String BITRATE_TOKEN = "BITRATE";
    public static final String MOD_TOKEN = "MOD";
    public static final String INTERMOD_TOKEN = "INTERMOD";
    public static final String CMDMOD_TOKEN = "CMDMOD";
    public static final String TRANSMITTER_TOKEN = "TRANSMITTER";
    public static final String RANGEMOD_TOKEN = "RANGEMOD";
    public static final String ON_TOKEN = "ON";
    public static final String OFF_TOKEN = "OFF";
    public static final String ERROR_TOKEN = "ERROR";

    public static final String PARAMS_ELEMENT_NAME = "PARAMS";
    public static final String BR_MI_ELEMENT_NAME = "BIT_RATE_AND_MOD_INDEX";
    public static final String INTERMOD_ELEMENT_NAME = "INTERMOD";
    public static final String CMDMOD_ELEMENT_NAME = "CMD_MOD";
    public static final String TRANSMITTER_ELEMENT_NAME = "TRANSMITTER";
    public static final String RANGEMOD_ELEMENT_NAME = "RANGE_MOD";
    public static final String BIT_RATE_ELEMENT_NAME = "BIT_RATE";
    public static final String MOD_INDEX_ELEMENT_NAME = "MOD_INDEX";

    /**
     * Every value field holds "na" until it is set. The text form picks its parameter by these
     * values, while the XML form picks it by the modifying flags below.
     */
    private String bitrate_;
    private String mod_;

    private String intermod_;
    private String cmdmod_;
    private String transmitter_;
    private String rangeMod_;

    // flags indicating which parameter(s) are being modified
    private boolean modifyingBitrate_;
    private boolean modifyingIntermod_;
    private boolean modifyingCmdmod_;
    private boolean modifyingTransmitter_;
    private boolean modifyingRangeMod_;

    public ParamsMessage(){
        super();
        init();
   }

    public ParamsMessage(String xmlString){
        super();
        init();
        Parse(xmlString);
    }

    /**
     * Double.toString normalizes both numbers, so 2000 and 0.8 are kept as "2000.0" and "0.8".
     */
    public ParamsMessage(double bitrate, double mod){
        super();
        init();
        bitrate_ = Double.toString(bitrate);
        mod_ = Double.toString(mod);

        modifyingIntermod_ = false;
        modifyingBitrate_ = true;
        modifyingCmdmod_ = false;
        modifyingTransmitter_ = false;
        modifyingRangeMod_ = false;
    }

    /**
     * This form always sets intermod; the (String, boolean) form reaches the other on/off
     * parameters.
     */
    public ParamsMessage(boolean on){
        super();
        init();
        if(on) {
            intermod_ = ON_TOKEN;
        }else{
            intermod_ = OFF_TOKEN;
        }

        modifyingIntermod_ = true;
        modifyingBitrate_ = false;
        modifyingCmdmod_ = false;
        modifyingTransmitter_ = false;
        modifyingRangeMod_ = false;
   }

    /**
     * Sets one of the on/off parameters (intermod, range mod, cmd mod or
     * transmitter) selected by its token; any other type modifies nothing.
     * @param type the parameter token
     * @param on true for ON, false for OFF
     */
    public ParamsMessage(String type, boolean on){
        super();
        init();
        modifyingIntermod_ = false;
        modifyingBitrate_ = false;
        modifyingCmdmod_ = false;
        modifyingTransmitter_ = false;
        modifyingRangeMod_ = false;

        // The type is matched ignoring case and must not be null. An unknown type leaves every
        // flag false, so ToXMLElement then writes an empty PARAMS element.
        if(type.equalsIgnoreCase(INTERMOD_TOKEN)){
            if(on) {
                intermod_ = ON_TOKEN;
            }else{
                intermod_ = OFF_TOKEN;
            }
            modifyingIntermod_ = true;
        }else if(type.equalsIgnoreCase(RANGEMOD_TOKEN)){
            if(on) {
                rangeMod_ = ON_TOKEN;
            }else{
                rangeMod_ = OFF_TOKEN;
            }
            modifyingRangeMod_ = true;
        }else if(type.equalsIgnoreCase(CMDMOD_TOKEN)){
            if(on) {
                cmdmod_ = ON_TOKEN;
            }else{
                cmdmod_ = OFF_TOKEN;
            }
            modifyingCmdmod_ = true;
        }else if(type.equalsIgnoreCase(TRANSMITTER_TOKEN)){
            if(on) {
                transmitter_ = ON_TOKEN;
            }else{
                transmitter_ = OFF_TOKEN;
            }
            modifyingTransmitter_ = true;
        }
   }

    public ParamsMessage(ParamsMessage other){
        super(other);
        // init() runs before the copy so the message type is set here too; every value and flag is
        // then taken from other.
        init();

        bitrate_ = other.bitrate_;
        mod_ = other.mod_;

        intermod_ = other.intermod_;
        cmdmod_ = other.cmdmod_;
        transmitter_ = other.transmitter_;
        rangeMod_ = other.rangeMod_;

        modifyingBitrate_ = other.modifyingBitrate_;
        modifyingIntermod_ = other.modifyingIntermod_;
        modifyingCmdmod_ = other.modifyingCmdmod_;
        modifyingTransmitter_ = other.modifyingTransmitter_;
        modifyingRangeMod_ = other.modifyingRangeMod_;
   }

    public ParamsMessage(CMDElement commandElement) throws IllegalArgumentException {
        super();

        // No init() call is needed here because Parse starts with clear(), which runs init().
        Parse(commandElement);
    }

/**
 * Only the first value that is not "na" is appended, checked in the order bitrate, intermod,
 * cmdmod, transmitter, range mod. The setters do not put the other fields back to "na", so a bit
 * rate set earlier is still the one written after a later intermod. For example, bit rate "2000.0"
 * with mod "0.8" appends " BITRATE 2000.0 MOD 0.8".
 */
public String GetMessageContent(){
    String aStr = new String(super.GetMessageContent());

    if(!bitrate_.equalsIgnoreCase("na")){
        aStr += " "+BITRATE_TOKEN+" "+bitrate_+ " " + MOD_TOKEN + " " + mod_;   
    }else if(!intermod_.equalsIgnoreCase("na")){
        aStr += " "+INTERMOD_TOKEN+" "+intermod_;
    }else if(!cmdmod_.equalsIgnoreCase("na")){
        aStr += " "+CMDMOD_TOKEN+" "+cmdmod_;
    }else if(!transmitter_.equalsIgnoreCase("na")){
        aStr += " "+TRANSMITTER_TOKEN+" "+transmitter_;
    }else if(!rangeMod_.equalsIgnoreCase("na")){
        aStr += " "+RANGEMOD_TOKEN+" "+rangeMod_;
    }
    
    return aStr;
}

    public String GetBitrate(){return bitrate_;}
    public String GetMod(){return mod_;}

    /**
     * Both values must be non-null; otherwise nothing changes, not even the flags. Both are stored
     * as given, with no numeric check.
     */
    public void SetBitRateModIndex(String bitRate, String modIndex){
        if ((bitRate != null) && (modIndex != null)){
            bitrate_ = bitRate;
            mod_ = modIndex;
            
            modifyingBitrate_ = true;
            modifyingIntermod_ = false;
            modifyingCmdmod_ = false;
            modifyingTransmitter_ = false;
            modifyingRangeMod_ = false;
        }
    }

    /**
     * The argument must not be null. Anything other than ON or OFF (in any case) is ignored, and
     * an accepted value keeps its case, so "on" stays "on". The three setters below follow the
     * same rule, and none of them accepts ERROR.
     */
    public void SetIntermod(String intermod){
        if(intermod.equalsIgnoreCase(ON_TOKEN) || intermod.equalsIgnoreCase(OFF_TOKEN)){
            intermod_ = intermod;

            modifyingBitrate_ = false;
            modifyingIntermod_ = true;
            modifyingCmdmod_ = false;
            modifyingTransmitter_ = false;
            modifyingRangeMod_ = false;
        }
    }
    public void SetRangeMod(String rangeMod){
        if(rangeMod.equalsIgnoreCase(ON_TOKEN) || rangeMod.equalsIgnoreCase(OFF_TOKEN)){
            rangeMod_ = rangeMod;
            modifyingBitrate_ = false;
            modifyingIntermod_ = false;
            modifyingCmdmod_ = false;
            modifyingTransmitter_ = false;
            modifyingRangeMod_ = true;
        }
    }
    public void SetCmdmod(String cmdmod){
        if(cmdmod.equalsIgnoreCase(ON_TOKEN) || cmdmod.equalsIgnoreCase(OFF_TOKEN)){
            cmdmod_ = cmdmod;
            modifyingBitrate_ = false;
            modifyingIntermod_ = false;
            modifyingCmdmod_ = true;
            modifyingTransmitter_ = false;
            modifyingRangeMod_ = false;
        }
    }

    public void SetTransmitter(String transmitter){
        if(transmitter.equalsIgnoreCase(ON_TOKEN) || transmitter.equalsIgnoreCase(OFF_TOKEN)){
            transmitter_ = transmitter;
            modifyingBitrate_ = false;
            modifyingIntermod_ = false;
            modifyingCmdmod_ = false;
            modifyingTransmitter_ = true;
            modifyingRangeMod_ = false;
        }
    }

    public String GetIntermod(){return intermod_;}
    public String GetRangeMod(){return rangeMod_;}
    public String GetCmdmod(){return cmdmod_;}
    public String GetTransmitter(){return transmitter_;}

    public boolean BitrateModified(){return modifyingBitrate_;}
    public boolean IntermodModified(){return modifyingIntermod_;}
    public boolean RangeModModified(){return modifyingRangeMod_;}
    public boolean CmdmodModified(){return modifyingCmdmod_;}
    public boolean TransmitterModified(){return modifyingTransmitter_;}


/**
 * Compares only the text form, so the flags and any value after the first non-"na" one play no
 * part.
 */
public boolean ContentEquals(ParamsMessage other){
    boolean aRet = false;

    if(GetMessageContent().equals(other.GetMessageContent())){
        aRet = true;
    }
    
    return aRet;
}

    /**
     * Resets the base state as well as every value and flag of this class.
     */
    protected void clear(){
        super.clear();
        init();
    }

    /**
     * Initialize members.
     */
    private void init(){
        // Every constructor relies on this to set the type, either directly or through clear().
        setMessageType(PARAMS_TOKEN);
        
        bitrate_ = new String("na");
        mod_ = new String("na");
        
        intermod_ = new String("na");
        cmdmod_ = new String("na");
        transmitter_ = new String("na");
        rangeMod_ = new String("na");

        modifyingBitrate_ = false;
        modifyingIntermod_ = false;
        modifyingCmdmod_ = false;
        modifyingTransmitter_ = false;
        modifyingRangeMod_ = false;
   }

    /**
     * Splits on spaces (a run of spaces counts as one) and matches keywords ignoring case; unknown
     * tokens are skipped. Fields are not reset first, and several parameter keywords can set
     * several flags in one pass.
     */
    public void InternalParse(String aInString){
        String aStr;

        StringTokenizer aStringTokenizer = new StringTokenizer(aInString, " ");
        try {
            while(aStringTokenizer.hasMoreTokens()){
                aStr = aStringTokenizer.nextToken();
                if(aStr.equalsIgnoreCase(BITRATE_TOKEN)){
                    // the next token is the value of the bit rate
                    aStr = aStringTokenizer.nextToken();
                    // A non-numeric bit rate throws NumberFormatException, which the catch below
                    // does not handle. A numeric one is normalized, so "2000" becomes "2000.0" and
                    // "1e3" becomes "1000.0".
                    Double bitratenum = new Double(aStr);
                    bitrate_ = bitratenum.toString();
                    modifyingBitrate_ = true;
                }else if(aStr.equalsIgnoreCase(MOD_TOKEN)){
                    // the next token is the value of the mod index
                    aStr = aStringTokenizer.nextToken();
                    // The mod index is kept as text, is not checked, and sets no flag of its own.
                    mod_ = aStr;
                }else if(aStr.equalsIgnoreCase(INTERMOD_TOKEN)){
                    // The next token (after whitespace) should be
                    // ON or OFF
                    aStr = aStringTokenizer.nextToken();
                    // A value other than ON or OFF is consumed and dropped, leaving both the field
                    // and the flag unchanged.
                    if (aStr.equalsIgnoreCase(ON_TOKEN) || aStr.equalsIgnoreCase(OFF_TOKEN)){
                        intermod_ = aStr;
                        modifyingIntermod_ = true;
                    }
                }else if(aStr.equalsIgnoreCase(CMDMOD_TOKEN)){
                    // The next token (after whitespace) should be
                    // ON or OFF or ERROR
                    aStr = aStringTokenizer.nextToken();
                    // Unlike intermod and transmitter, cmd mod and range mod also accept ERROR
                    // here, although their setters do not.
                    if (aStr.equalsIgnoreCase(ON_TOKEN) || aStr.equalsIgnoreCase(OFF_TOKEN) || aStr.equalsIgnoreCase(ERROR_TOKEN)){
                        cmdmod_ = aStr;
                        modifyingCmdmod_ = true;
                    }
                }else if(aStr.equalsIgnoreCase(TRANSMITTER_TOKEN)){
                    // The next token (after whitespace) should be
                    // ON or OFF
                    aStr = aStringTokenizer.nextToken();
                    if (aStr.equalsIgnoreCase(ON_TOKEN) || aStr.equalsIgnoreCase(OFF_TOKEN)){
                        transmitter_ = aStr;
                        modifyingTransmitter_ = true;
                    }
                }else if(aStr.equalsIgnoreCase(RANGEMOD_TOKEN)){
                    // The next token (after whitespace) should be
                    // ON or OFF or ERROR
                    aStr = aStringTokenizer.nextToken();
                    if (aStr.equalsIgnoreCase(ON_TOKEN) || aStr.equalsIgnoreCase(OFF_TOKEN) || aStr.equalsIgnoreCase(ERROR_TOKEN)){
                        rangeMod_ = aStr;
                        modifyingRangeMod_ = true;
                    }
                }
            }
       } catch (NoSuchElementException e) {
         // a token without a following value ends parsing
      }
   }

/**
 * ToXMLElement
 * returns a CMDElement that contains a representation of this message
 * appropriate to store in an XML file.
 * 
 * The XML document associated with this class looks like:
 * <CMD_MESSAGE>
 * <MESSAGE_ID></MESSAGE_ID>
 * <BC_DSS_ID></BC_DSS_ID>
 * <PARAMS>
 *     <BIT_RATE_AND_MOD_INDEX>
 *         <BIT_RATE></BIT_RATE>
 *         <MOD_INDEX></MOD_INDEX>
 *     </BIT_RATE_AND_MOD_INDEX>
 *  OR
 *     <INTERMOD></INTERMOD>
 *  OR
 *     <RANGE_MOD></RANGE_MOD>
 *  OR
 *     <CMD_MOD></CMD_MOD>
 *  OR
 *     <TRANSMITTER></TRANSMITTER>
 * </PARAMS>
 * </CMD_MESSAGE>
 * Note that the <PARAMS> sub-element can have only one of the five types listed
 * (i.e., either BIT_RATE_AND_MOD_INDEX or INTERMOD etc.).
 */
    public CMDElement ToXMLElement() {
        CMDElement rootElement = new CMDElement("CMD_MESSAGE");

        // Add MESSAGE_ID under ROOT, if valid
        String messageId = super.GetMessageId().toString();
        // MESSAGE_ID and BC_DSS_ID are left out when they are empty or "na".
        if ((messageId != null) && (messageId.length() > 0) && (!messageId.equalsIgnoreCase("na"))){
            CMDElement msgIdElement = new CMDElement("MESSAGE_ID");
            msgIdElement.setText(messageId);
            rootElement.addContent(msgIdElement);
        }

        // Add BC_DSS_ID under ROOT, if valid
        String bcDssId = super.GetBcDssId().toString();
        if ((bcDssId != null) && (bcDssId.length() > 0) && (!bcDssId.equalsIgnoreCase("na"))){
            CMDElement bcDssIdElement = new CMDElement("BC_DSS_ID");
            bcDssIdElement.setText(bcDssId);
            rootElement.addContent(bcDssIdElement);
        }

        // Add PARAMS under ROOT
        CMDElement paramsElement = new CMDElement(PARAMS_ELEMENT_NAME);

        // Should contain ONLY ONE of the following:
        // BIT_RATE_AND_MOD_INDEX, or INTERMOD, or CMD_MOD, or TRANSMITTER, or RANGE_MOD
        if (BitrateModified()){
            // Add BIT_RATE as a sub-element of BIT_RATE_AND_MOD_INDEX
            CMDElement bitrateElement = new CMDElement(BIT_RATE_ELEMENT_NAME);
            // The flags, not the "na" values, choose the child. If several flags are set, the
            // first in this chain wins; if none is set, PARAMS is written empty.
            bitrateElement.setText(GetBitrate());

            // Add MOD_INDEX as a sub-element of BIT_RATE_AND_MOD_INDEX
            CMDElement modElement = new CMDElement(MOD_INDEX_ELEMENT_NAME);
            modElement.setText(GetMod());

            // Add BIT_RATE_AND_MOD_INDEX as a child of PARAMS
            CMDElement bitrateAndModIndexElement = new CMDElement(BR_MI_ELEMENT_NAME);
            // BIT_RATE is written before MOD_INDEX here, but Parse accepts them in either order.
            bitrateAndModIndexElement.addContent(bitrateElement);
            bitrateAndModIndexElement.addContent(modElement);
            paramsElement.addContent(bitrateAndModIndexElement);
        }else if (IntermodModified()){
            // Add INTERMOD as a child of PARAMS
            CMDElement intermodElement = new CMDElement(INTERMOD_ELEMENT_NAME);
            intermodElement.setText(GetIntermod());
            paramsElement.addContent(intermodElement);
        }else if (CmdmodModified()){
            // Add CMD_MOD as a child of PARAMS
            CMDElement cmdmodElement = new CMDElement(CMDMOD_ELEMENT_NAME);
            cmdmodElement.setText(GetCmdmod());
            paramsElement.addContent(cmdmodElement);
        }else if (TransmitterModified()){
            // Add TRANSMITTER as a child of PARAMS
            CMDElement transmitterElement = new CMDElement(TRANSMITTER_ELEMENT_NAME);
            transmitterElement.setText(GetTransmitter());
            paramsElement.addContent(transmitterElement);
        }else if (RangeModModified()){
            // Add RANGE_MOD as a child of PARAMS
            CMDElement rangemodElement = new CMDElement(RANGEMOD_ELEMENT_NAME);
            rangemodElement.setText(GetRangeMod());
            paramsElement.addContent(rangemodElement);
        }

        // Add PARAMS as a child of ROOT
        rootElement.addContent(paramsElement);

        return rootElement;
    }

    /**
     * Parse (CMDElement)
     * inXMLElement - a CMDElement as can be returned by ToXMLElement, that
     * contains the representation of a message as it would be stored in an
     * XML file.
     * Initializes this message based on the parsed data. Note that this method
     * overwrites all the parameters from the previous string
     * 
     * The XML document associated with this class looks like:
     * <CMD_MESSAGE>
     * <MESSAGE_ID></MESSAGE_ID>
     * <BC_DSS_ID></BC_DSS_ID>
     * <PARAMS>
     *     <BIT_RATE_AND_MOD_INDEX>
     *         <BIT_RATE></BIT_RATE>
     *         <MOD_INDEX></MOD_INDEX>
     *     </BIT_RATE_AND_MOD_INDEX>
     *  OR
     *     <INTERMOD></INTERMOD>
     *  OR
     *     <RANGE_MOD></RANGE_MOD>
     *  OR
     *     <CMD_MOD></CMD_MOD>
     *  OR
     *     <TRANSMITTER></TRANSMITTER>
     * </PARAMS>
     * </CMD_MESSAGE>
     * Note that the <PARAMS> sub-element can have only one of the five types listed
     * (i.e., either BIT_RATE_AND_MOD_INDEX or INTERMOD etc.).
     */
    public void Parse(CMDElement inXMLElement) throws IllegalArgumentException {
        // Start fresh
        clear();

        // First, the elements common to all XML messages must be parsed
        StringBuffer parsedMessageID = new StringBuffer();
        StringBuffer parsedBcDssID = new StringBuffer();
        CMDElement contentElement = CMDXMLParsingUtilities.ParseCommonMessageElements(inXMLElement, parsedMessageID, parsedBcDssID, null);
        // An empty buffer leaves the id as clear() set it.
        if(parsedMessageID.length() > 0){
            setMessageId(parsedMessageID.toString());
        }
        if(parsedBcDssID.length() > 0){
            SetBcDssId(parsedBcDssID.toString());
        }

        // Next, parse the elements unique to this message
        if (contentElement.getName().equals(PARAMS_ELEMENT_NAME)){
            boolean didSomething = false;
            // Only the first usable child is applied; text and unrecognized children are skipped.
            List parentChildList = contentElement.getChildren();
            Iterator iter = parentChildList.iterator();
            while (iter.hasNext() && !didSomething){
                Object childObject = iter.next();
                if (childObject instanceof CMDElement) {
                    CMDElement childElement = (CMDElement)childObject;

                    String childElementName = childElement.getName();
                    // A BIT_RATE_AND_MOD_INDEX lacking either grandchild does not count, and the
                    // search moves on to the next child.
                    if (childElementName.equals(BR_MI_ELEMENT_NAME)){
                        // Get BIT_RATE and MOD_INDEX from the child elements
                        // of childElement
                        List grandChildList = childElement.getChildren();
                        boolean gotBitRate = false;
                        String bitRate = null;
                        boolean gotModIndex = false;
                        String modIndex = null;
                        Iterator grandIter = grandChildList.iterator();
                        // Should find both BIT_RATE and MOD_INDEX elements,
                        // at which point there'd be no point continuing
                        while (grandIter.hasNext() && (!gotBitRate || !gotModIndex)){
                            Object grandChildObject = grandIter.next();
                            if (grandChildObject instanceof CMDElement) {
                                CMDElement grandChildElement = (CMDElement)grandChildObject;
                                if (grandChildElement.getName().equals(BIT_RATE_ELEMENT_NAME)){
                                    gotBitRate = true;
                                    bitRate = grandChildElement.getText();
                                }else if (grandChildElement.getName().equals(MOD_INDEX_ELEMENT_NAME)){
                                    gotModIndex = true;
                                    modIndex = grandChildElement.getText();
                                }
                            }
                        }

                        if (gotBitRate && gotModIndex){
                            didSomething = true;
                            SetBitRateModIndex(bitRate, modIndex);
                        }
                    }else if (childElementName.equals(INTERMOD_ELEMENT_NAME)){
                        // The child counts even when the setter rejects its text (such as ERROR),
                        // so no exception is thrown and no flag is set.
                        didSomething = true;
                        SetIntermod(childElement.getText());
                    }else if (childElementName.equals(CMDMOD_ELEMENT_NAME)){
                        didSomething = true;
                        SetCmdmod(childElement.getText());
                    }else if (childElementName.equals(TRANSMITTER_ELEMENT_NAME)){
                        didSomething = true;
                        SetTransmitter(childElement.getText());
                    }else if (childElementName.equals(RANGEMOD_ELEMENT_NAME)){
                        didSomething = true;
                        SetRangeMod(childElement.getText());
                    }
                }
            }

            // Reached when PARAMS has no usable child, including when it is empty.
            if (!didSomething){
                throw new IllegalArgumentException
                    ("ParamsMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
            }
        }else{
            throw new IllegalArgumentException
                ("ParamsMessage.Parse(CMDElement) message type in element is " +
                 contentElement.getName() + " rather than " + PARAMS_ELEMENT_NAME +
                 " - unable to parse.");
        }
    }

}
