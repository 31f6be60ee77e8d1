/*
 * Extends the ACK message with a CFDP prefix and an optional HTTP response code, held in a
 * ResponseType that each instance owns. The text constructor lets AckMessage parse the string
 * first and then scans it again for the HTTP keyword; the JSON constructor reads only the "http"
 * key. GetMessageContent writes the code back only when it is above -1.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;

public class CFDPAckMessage extends AckMessage implements ICFDPMessage,
    ICMDJSONMessage {

  public static final String HTTP_TOKEN   = "HTTP";

  public static final String JSON_ACK_TAG = "ack";

  /* HTTP ACKs within JSON format will contain a JSON object mapping "http"
   * to the HTTP response code */
  public static final String JSON_HTTP_KEY = "http";

  /**
   * Created with the object and never replaced, so getResponse never returns null.
   */
  private ResponseType     responseType_ = new ResponseType();

  public CFDPAckMessage() {
  }

  /*
   * CMD Compatible constructors
   */
  public CFDPAckMessage(CmdJSONValue AckJSON) {
    parseJSON(AckJSON);
  }

  public CFDPAckMessage(String s) {
    super(s);
    localParse(s);
  }

  public String GetMessageContent() {
    String s = new String("CFDP " + super.GetMessageContent());
    if ((getResponse() != null) && (getResponse().getHttpCode() > -1)) {
      s += " " + HTTP_TOKEN + " " + Integer.toString(getResponse().getHttpCode());
    }

    return s;
  }

  public void localParse(String s) {
    String token;

    ParsingString ps = new ParsingString(s);
    try {
      while (ps.parsePosition < ps.length()) {

        token = ps.FormNextToken();
        // The keyword is matched case-insensitively anywhere in the text, and the token after it
        // goes to setHttpCode; a NoSuchElementException ends the scan quietly.
        if (token.equalsIgnoreCase(HTTP_TOKEN)) {
          getResponse().setHttpCode(ps.FormNextToken());
        }

      }
    }
    catch (NoSuchElementException nsee) {
    }
  }

  public ResponseType getResponse() {
    return responseType_;
  }

  public CmdJSONValue toJSONElement(boolean detailed) {
    CmdJSONValue msg = super.toJSONElement(detailed);

    // an ACK carries no further info, only an empty body
    CmdJSONValue body = new CmdJSONValue();
    try {
      msg.put("body", body);
    }
    catch (CmdJSONException e) {
      /*
       * It should never happen since objects are never null.
       */
    }
    return msg;

  }

  public void parseJSON(CmdJSONValue value) throws IllegalArgumentException {

    try {

      // When isNull reports the key as null, the code is left unchanged; a CmdJSONException is
      // rethrown as IllegalArgumentException.
      if (!value.isNull(JSON_HTTP_KEY))
        getResponse().setHttpCode(value.getString(JSON_HTTP_KEY));

    }
    catch (CmdJSONException e) {
      throw new IllegalArgumentException("CFDPAckMessage parseJSON() " +
                                         e.getMessage());
    }
    return;
  }

  public static void main(String args[]) {
    System.out.println("starting CFDPAckMessage test...");
    String s =
        "CFDP ACK MSGID 000001 ROUTING_SCN 11 HTTP 200";
    // Prefixes the text with its own length, 45 characters here and 36 for the second string, to
    // form the length-headed string given to the constructor.
    s = s.length() + " " + s;
    CFDPAckMessage rm1 = new CFDPAckMessage(s);

    System.out.println("CFDPAckMessage 1=[" + rm1.GetMessageContent() + "]");

    s = "CFDP ACK MSGID 000001 ROUTING_SCN 11";
    s = s.length() + " " + s;
    CFDPAckMessage rm2 = new CFDPAckMessage(s);

    System.out.println("CFDPAckMessage 2=[" + rm2.GetMessageContent() + "]\n");

    return;
  }

}
