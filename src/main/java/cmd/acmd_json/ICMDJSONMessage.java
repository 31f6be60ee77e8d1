/*
 * Fields are implicitly constant key names; implementers convert themselves into a CmdJSONValue.
 */
package cmd.acmd_json;

public interface ICMDJSONMessage {

	public String SC_TAG = "sc";
	public String TYPE_TAG = "type";
	public String MID_TAG = "mid";
	public String BODY_TAG = "body";
	
	public CmdJSONValue toJSONElement(boolean forResp);
	
}
