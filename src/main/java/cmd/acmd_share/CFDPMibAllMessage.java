package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;

public class CFDPMibAllMessage extends DirectiveMessage implements ICFDPMessage {
	public static final String MIB_ALL_TOKEN = "MIBALL";
	public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";
	
    private String spacecraftNumber_;
	
	public CFDPMibAllMessage() {
		// default constructor follows
		init();
	}
	
	/**
	 * init() is not called here; it runs only if InternalParse is reached.
	 */
	public CFDPMibAllMessage (String message) {
		Parse(message);
	}
	
	/**
	 * The string always starts with "CFDP ", so the separator is always added, e.g. "CFDP <base
	 * content> SCN 140".
	 */
	public String GetMessageContent() {
		String retString;
		
        // start with the super class string
        retString = new String("CFDP " + super.GetMessageContent());
        
        // now add in this class's stuff
        if(retString.length() > 0) {
            retString += " ";
        }
        retString += (SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_);
        
        return retString;
	}
	
    public boolean SetSpacecraftNumber(String spacecraftNumberToSet) {
        boolean retValue = false;
        
        if(spacecraftNumberToSet.length() > 0) {
        	spacecraftNumber_ = new String(spacecraftNumberToSet);
        	retValue = true;
        }
        
        return retValue;
    }
	
    public String GetSpacecraftNumber() {
        return new String(spacecraftNumber_);
    }
	
	/**
	 * init() resets the type to MIBALL and clears the spacecraft number before the scan. The whole
	 * message is searched for SCN and the token after it is taken. A later SCN overrides an
	 * earlier one, and an empty value is ignored.
	 */
	public void InternalParse(String messageToParse) {
        ParsingString parseStr = new ParsingString(messageToParse);
        
        // here is where the variables get instantiated as a result
        // of the message parsing
        init();
        
        // we just parse the rest of the string into the following
        // the spacecraft number.
        String tempStr;
        try {
            while(parseStr.parsePosition < parseStr.length()) {
                tempStr = parseStr.FormNextToken();
                
                if(tempStr.equalsIgnoreCase(SPACECRAFT_NUMBER_TOKEN) ) { // extract the spacecraft number
                    SetSpacecraftNumber(parseStr.FormNextToken());
                }
            }
        }
        catch(NoSuchElementException noElement) {
            // likely a result of parsing a string with not as many tokens as previous string
            // or some string that just fooled the loop which will not cause harm
        }
	}
	
    private void init() {
    	setMessageType(MIB_ALL_TOKEN);
    	spacecraftNumber_ = new String();
    }
	
    public static void main(String args[]) {
    	
    	System.out.println("CFDPMibAllMessage.main() START");
    	
    	// create a canned string 
        String testStr = new String("CFDP MIBALL MSGID msg1 SCN 140");
        // Messages carry a length prefix; this text is 30 characters long.
        String testString = ZeroPaddedLengthString(testStr.length()) + " " + testStr;
        
    	CFDPMibAllMessage testMessage = new CFDPMibAllMessage(testString); 

    	System.out.println("Original String to form message from: ");
        System.out.println(testString);
    	
    	System.out.println("\nMessage Contents: ");
    	System.out.println(testMessage.ToString());
    	
    	System.out.println("Spacecraft Number is: " + testMessage.GetSpacecraftNumber());
    	
    	System.out.println("CFDPMibAllMessage.main() END");
    }
}
