package cmd.acmd_json;

import org.json.JSONException;

public class CmdJSONException extends Exception {

	private JSONException ex_;
	
	public CmdJSONException(JSONException ex) {
		// No message is passed to Exception, so getMessage() returns null; the text is reachable
		// through toJSONString.
		ex_ = ex;
	}

	public CmdJSONException(String message) {
		ex_ = new JSONException(message);
	}

	public CmdJSONException(Object cause) {
		// Throws ClassCastException unless cause is a JSONException.
		ex_ = (JSONException) cause;
	}

	public String toJSONString() { return ex_.toString(); }
	
}
