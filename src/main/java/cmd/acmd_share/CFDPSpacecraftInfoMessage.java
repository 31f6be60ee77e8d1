package cmd.acmd_share;

import cmd.acmd_json.CmdJSONArray;
import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;

import java.util.Vector;

/** The CFDPSpacecraftInfoMessage class contains information
 ** about the spacecraft and the CFDP entity Id(s) that
 ** correspond to it.
 **/

public class CFDPSpacecraftInfoMessage extends AMMOSInterprocessMessage implements ICFDPMessage, ICMDJSONMessage
    {

//------------------------------------------------------------------------------
// Constants
//------------------------------------------------------------------------------

    /** The token for the SPACECRAFT INFO message */
    public static final String SCINFO_TOKEN = "SCINFO";

    /** The token for the SPACECRAFT NUMBER message portion */
    public static final String SCID_TOKEN = "SCID";

    /** The token for the ENTITY message portion */
    public static final String ENTITY_TOKEN = "ENTITY";

    /**
     * JSON names used by toJSONElement and parseJSON: "scid" holds the spacecraft number, "entity"
     * holds an array of objects, and each object keeps one entity id under "id".
     */
    public static final String JSON_SCINFO_TAG = "scinfo"; 
    public static final String JSON_SCID_KEY = "scid";
    public static final String JSON_ENTITY_KEY = "entity";
    public static final String JSON_ID_KEY = "id";

//------------------------------------------------------------------------------
// Private Data 
//------------------------------------------------------------------------------

    /** The Spacecraft Number (CFDP "node id") */
    private String spacecraftNumber_;

    /** The Entity Ids belonging to the spacecraft */
    private Vector<String> entityV_;

//------------------------------------------------------------------------------
// Construction 
//------------------------------------------------------------------------------

    /** Construct via spacecraft and entity id */
    public CFDPSpacecraftInfoMessage(String spacecraftNumber, Vector<String> entity)
        {
        // init() must run first so that spacecraftNumber_ and entityV_ are never null and the
        // message type is set. SetEntity ignores null, so a null list leaves the empty vector
        // created by init().
        init();
        spacecraftNumber_ = spacecraftNumber;
        SetEntity(entity);
        }

    /** Construct via a JSON value
     **/
    public CFDPSpacecraftInfoMessage(CmdJSONValue jsonConfigMsg)
        {
        // init() comes first because parseJSON appends to entityV_ and leaves the spacecraft
        // number empty when "scid" is absent.
        init();
        parseJSON(jsonConfigMsg);
        }

    /** Construct via a string */
    public CFDPSpacecraftInfoMessage(String message)
        {
        // init() must precede Parse so that parsed entity ids are appended to an empty, non-null
        // vector.
        init();
        Parse(message);
        }

//------------------------------------------------------------------------------
// Abstract Method Implementations 
//------------------------------------------------------------------------------

    /** Construct and return the content portion of the message
     ** @return The content portion of the message
     **/

    public String GetMessageContent()
        {
        // The SCID and ENTITY parts are added only when non-empty. SCID 140 with entities FBA and
        // FBB gives "CFDP <base content> SCID 140 ENTITY FBA FBB ", with a trailing space.
        String content = new String("CFDP" + 
                                                             " " + 
                                                             super.GetMessageContent());
        
        // Requires a non-null spacecraft number; SetSpacecraftNumber(null) would make this
        // length() call throw.
        if (spacecraftNumber_.length() > 0)
            content = content + " " + 
                                  SCID_TOKEN + 
                                  " " + 
                                  spacecraftNumber_;

        if (entityV_.size() > 0)
            {
            content = content + " " + ENTITY_TOKEN + " ";

            // Every id is followed by a space, so a non-empty list always leaves a trailing space.
            for (int j = 0; j < entityV_.size(); j++)
                content = content + (String)entityV_.elementAt(j) + " ";
            }

        return(content);
        }

//------------------------------------------------------------------------------
// public Methods
//------------------------------------------------------------------------------

    /** Get the Spacecraft Number (CFDP node id)
     ** @return The Spacecraft Number
     **/

    public String GetSpacecraftNumber()
        {
        return(spacecraftNumber_);
        }

    /** Set the Spacecraft Number (CFDP node id)
     ** @param The Spacecraft Number
     **/

    public void SetSpacecraftNumber(String spacecraftNumber)
        {
        spacecraftNumber_ = spacecraftNumber;
        }

    /** Get the local entity Ids
     ** @return The complete list of local entity ids
     **/

    public Vector GetEntity()
        {
        // Returns the internal vector itself, so changes made by the caller alter this message.
        return entityV_ ;
        }

    /** Set the local entity Ids
     ** @param entity - The complete list of local entity ids
     **/

    public void SetEntity(Vector<String> entity)
        {
        // A null list is ignored and the current list is kept. The clone keeps later changes to
        // the caller's vector out of this message; the Strings inside are shared.
        if (entity != null)
            {
            entityV_ = (Vector) (entity.clone());
            }
        }

    /** Parse the given message.
     ** @param message The {@link String} to Parse.
     **/

    public void InternalParse(String message)
        {
        /////////////////////////////////////////////////////////
        // Form the parsing object from the given message
        /////////////////////////////////////////////////////////
        ParsingString parsingString = new ParsingString(message);
        parse(parsingString);
        }

    /**
     * Grammar is "SCID <id>" and "ENTITY <id> <id> ...". Keywords match in any case, and values
     * keep their case. A repeated SCID overwrites the earlier one. ENTITY takes every remaining
     * token, so it has to come last.
     */
    private void parse(ParsingString parsingString)
        {


            int stringLength = parsingString.length();

            while (parsingString.parsePosition < stringLength)
                {
                    String readToken = 
                        parsingString.FormNextToken().toUpperCase();

                    if (readToken.equals(SCID_TOKEN))
                        {
                            spacecraftNumber_ = parsingString.FormNextToken();
                        }
                    else
                        {
                            if (readToken.equals(ENTITY_TOKEN))
                                {
                                    // Ids are appended, not replacing earlier ones. Parsing the
                                    // same object twice therefore accumulates entities.
                                    entityV_.add(parsingString.FormNextToken());
                                    while (parsingString.parsePosition < stringLength)
                                        entityV_.add(parsingString.FormNextToken());
                                }
                            else
                                {
                                    // we reached the end of what we could accept so
                                    // back up the parsing pointer.
                                    parsingString.parsePosition= parsingString.parsePosition - 
                                        readToken.length(); 


                                    // Parsing stops at the first token that is neither SCID nor
                                    // ENTITY, and nothing after it is read.
                                    break; // out of the while loop
                                    } 
                        } // end tokens parsing nesting

                }            


        }

//------------------------------------------------------------------------------
// Private methods 
//------------------------------------------------------------------------------

    private void init()
        {
        // Empty defaults let the length() and size() checks treat "unset" as "omit".
        spacecraftNumber_ = new String();
        entityV_ = new Vector<>(); 
        setMessageType(SCINFO_TOKEN);
        }

    /**
     * Retrieves the JSON representation of this object.
     * @param isParent True if part of multiple messages
     * @return The JSON representation
     */
    public CmdJSONValue toJSONElement(boolean isParent)
        {
        // Body layout: {"scid":"140","entity":[{"id":"FBA"},{"id":"FBB"}]}. Empty fields are left
        // out. If a put throws, the exception is dropped and the value is returned without "body".
        CmdJSONValue json = super.toJSONElement(isParent);

        /////////////////////////////////////////////////////////
        // Create the container where the sc info data goes 
        /////////////////////////////////////////////////////////
        CmdJSONValue scInfo = new CmdJSONValue();
        
        /////////////////////////////////////////////////////////
        // Store data that exists
        /////////////////////////////////////////////////////////
        try
            {
            if (spacecraftNumber_.length() > 0)
                {
                scInfo.put(JSON_SCID_KEY, spacecraftNumber_);
                }
            if (entityV_.size() > 0)
                {
                CmdJSONArray ids = new CmdJSONArray();
                for (int idx = 0; idx < entityV_.size(); idx++)
                    {
                    CmdJSONValue entity = new CmdJSONValue();
                    entity.put(JSON_ID_KEY, (String)entityV_.elementAt(idx));
                    ids.add(entity);
                    }
                scInfo.put(JSON_ENTITY_KEY, ids);
                }

            /////////////////////////////////////////////////////////
            // tag the host structure 
            /////////////////////////////////////////////////////////
            json.put("body", scInfo);
            }
        catch (CmdJSONException e)
            {
            }

        return json;
        }

    /**
     * Parse a JSON value into internal data.
     * @param jsonConfigMsg The JSON to parse
     * @throws IllegalArgumentException if the parsed JSON is not a valid sequence
     */
    public void parseJSON(CmdJSONValue jsonConfigMsg)
            throws IllegalArgumentException
        {
        // Keys are read at the top level of the given value. A missing or null "scid" keeps the
        // current number. Entity ids are appended to the current list.
        try
            {
            /////////////////////////////////////////////////////////
            // Get the spacecraft number
            /////////////////////////////////////////////////////////
            if (!jsonConfigMsg.isNull(JSON_SCID_KEY))
                {
                SetSpacecraftNumber(
                    jsonConfigMsg.getString(JSON_SCID_KEY));
                }

            /////////////////////////////////////////////////////////
            // Get the entity ids
            /////////////////////////////////////////////////////////
            if (jsonConfigMsg.isNull(JSON_ENTITY_KEY))
                {
                // With no "entity" key, the spacecraft number is still applied and the entity list
                // is left as it was.
                return;
                }


            CmdJSONArray ids = 
                jsonConfigMsg.getJSONArray(JSON_ENTITY_KEY);
            for (int idx = 0; idx < ids.length(); idx++)
                {
                CmdJSONValue id = ids.getJSONValue(idx);
                // Each array element must be an object holding "id". A missing key raises
                // CmdJSONException, and ids added before that point remain.
                entityV_.add(id.getString(JSON_ID_KEY)); 
                }
            }
        catch (CmdJSONException e)
            {
            // Callers only ever see IllegalArgumentException, carrying the library message.
            throw new IllegalArgumentException("CFDPSpacecraftInfoMessage " +
                "parseJSON() " + e.getMessage());
            }
        }
    
//------------------------------------------------------------------------------
// testing
//------------------------------------------------------------------------------

    /**
     * CFDPSpacecraftInfoMessage test method
     **/

    public static void main(String argv[]) 
        {
        System.out.println("starting CFDPSpacecraftInfoMessage test...");

        String originalMessage = "CFDP SCINFO SCID 140 ENTITY FBA FBB";
        // The string is prefixed by its own character count and a space: "35 CFDP SCINFO SCID 140
        // ENTITY FBA FBB".
        String actualMessage = originalMessage.length() + " " + originalMessage;
        CFDPSpacecraftInfoMessage tester =
            new CFDPSpacecraftInfoMessage(actualMessage);
    
        System.out.println("CFDPSpacecraftInfoMessage 1: " + 
                           tester.GetMessageContent() + "\n");

        System.out.println("sc=[" + tester.GetSpacecraftNumber() + 
                           "] entity=[" + tester.GetEntity().toString() +
                           "]\n");


        originalMessage = "CFDP SCINFO SCID 170 ENTITY FBC";
        // Gives "31 CFDP SCINFO SCID 170 ENTITY FBC".
        actualMessage = originalMessage.length() + " " + originalMessage;
        tester =
            new CFDPSpacecraftInfoMessage(actualMessage);
    
        System.out.println("CFDPSpacecraftInfoMessage 2: " + 
                           tester.GetMessageContent() + "\n");

        System.out.println("sc=[" + tester.GetSpacecraftNumber() + 
                           "] entity=[" + tester.GetEntity().toString() +
                           "]\n");


        } 



    } // end CFDPSpacecraftInfoMessage
