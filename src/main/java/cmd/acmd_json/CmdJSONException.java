package cmd.acmd_json;

import org.json.JSONException;

public class CmdJSONException extends Exception {

	private JSONException ex_;
	
	public CmdJSONException(JSONException ex) {
		// The message of ex is handed to Exception, so getMessage() gives its text.
		super(ex.getMessage(), ex);
		ex_ = ex;
	}

	public CmdJSONException(String message) {
		this(new JSONException(message));
	}

	public CmdJSONException(Object cause) {
		// Throws ClassCastException unless cause is a JSONException.
		this((JSONException) cause);
	}

	public String toJSONString() { return ex_.toString(); }
	
}
