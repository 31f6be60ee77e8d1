package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;

/**
 * CFDPNackMessage
 */
public class CFDPNackMessage extends NackMessage implements ICFDPMessage, ICMDJSONMessage {
	/*
	 *  value for first part of JSON for NACK
	 */
	public static final String JSON_NACK_TAG = "nack";

	/*
	 *  value for body of JSON for NACK
	 */
	public static final String JSON_DIAG_KEY = "diag";
	
    /*
       HTTP response code used for CFDP responses
     */
    private ResponseType responseType_ = new ResponseType();

    public CFDPNackMessage()
    {
    	super();
    }

    public CFDPNackMessage(CmdJSONValue o) {
    	this();
    	parseJSON(o);
    }
    
    /**
     * responseType_ is only initialized after the super constructor returns, so the HTTP code is
     * parsed here rather than during the base parse.
     */
    public CFDPNackMessage(String messageToParse)
    {
    	super(messageToParse);
        localParse(messageToParse); 
    }
    
    @Override
	public String GetMessageContent() {
    	String retString;
    	
        // start with the super class string
        retString = new String("CFDP " + super.GetMessageContent());
        
        // now add in this class's stuff
        if(getResponse() != null && getResponse().getHttpCode() > -1) {
            if(retString.length() > 0)
                retString += " ";
            retString += "HTTP" + " " + Integer.toString(getResponse().getHttpCode());
        }
        
        return retString;
	}

    // we just parse the rest of the string into the following
    // the http response.
    public void localParse(String messageToParse)  
    {
        ParsingString parseStr;

        String tempStr;
                    
        // need to take care of optional components
        parseStr = new ParsingString(messageToParse);
        try {
        	while(parseStr.parsePosition < parseStr.length()) {
        		tempStr = parseStr.FormNextToken();
        		if(tempStr.equalsIgnoreCase("HTTP") ) { // extract the response code
        			getResponse().setHttpCode(parseStr.FormNextToken());
        		}                
            }
        }
        catch(NoSuchElementException noElement) {
            // likely a result of parsing a string with not as many tokens as previous string
            // or some string that just fooled the loop which will not cause harm
        }
     }
    
    public ResponseType getResponse() {
        return responseType_;
    }

    /**
     * Adds a "body" object to the base JSON. The diagnostic is left out when the reason is "na" in
     * any case.
     */
    public CmdJSONValue toJSONElement(boolean full) {
    	CmdJSONValue o = super.toJSONElement(full);
    	CmdJSONValue jBody = new CmdJSONValue();
    	
    	try {
    	
    	    o.put("body", jBody);
            if(!GetReason().equalsIgnoreCase("na"))
        	    jBody.put(JSON_DIAG_KEY, GetReason());
    	}
    	catch(CmdJSONException cje) {
    		
    	}
        
        return o;

    } 
    
    /**
     * Parse the contents of CmdJSONValue into the CFDPNackMessage
     * 
     * @param o - holds JSON Values containing CFDPNackMessage data
     * @throws IllegalArgumentException if JSON is bad
     */
    public void parseJSON(CmdJSONValue o) throws IllegalArgumentException {
        try {
            if (!o.isNull("http")) 
        	    getResponse().setHttpCode(o.getString("http"));
            if (!o.isNull(JSON_DIAG_KEY)) 
        	    SetReason(o.getString(JSON_DIAG_KEY));
        }
        catch(CmdJSONException jsone) {
        	throw new IllegalArgumentException("CFDPNackMessage parseJSON() " + jsone.getMessage());
        }
    }

    public static void main(String args[]) {
		System.out.println("starting CFDPNackMessage test...");
		
		// test case #1 - parse a string
		String testMessage = new String("CFDP NACK MSGID 000001 ROUTING_SCN 11 HTTP 400 DIAGNOSTIC \"hello world!!!\"");
		// Test messages are prefixed with their length and a space.
		String string = testMessage.length() + " " + testMessage;
		CFDPNackMessage cNack = new CFDPNackMessage(string);
		
		System.out.println("CFDPNackMessage 1=[" + cNack.GetMessageContent() + "]");
		
		// test case #2 - parse a string
		testMessage = new String("CFDP NACK MSGID 000001 ROUTING_SCN 11");
		string = testMessage.length() + " " + testMessage;
		cNack = new CFDPNackMessage(string);
		
		System.out.println("CFDPNackMessage 2=[" + cNack.GetMessageContent() + "]");
		
		// test case #3 - parse a string
		testMessage = new String("CFDP NACK MSGID 000001 ROUTING_SCN 11 DIAGNOSTIC \"hello world!!!\" HTTP 401");
		string = testMessage.length() + " " + testMessage;
		cNack = new CFDPNackMessage(string);

		System.out.println("CFDPNackMessage 3=[" + cNack.GetMessageContent() + "]\n");

	}

}
