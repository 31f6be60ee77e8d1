/*
 * Holds an org.json object by reference and exposes its JSON text or the raw object.
 */
package cmd.acmd_json;

import org.json.JSONObject;

public class CmdJSONObject {
	
	private JSONObject jObject_;
	
	public CmdJSONObject () {
		jObject_ = new JSONObject();
	}
	
	public CmdJSONObject (JSONObject jObjec) {
		jObject_ = jObjec;
	}
	
	public CmdJSONObject (Object jObject) {
		// The cast fails for anything but a JSONObject or null.
		jObject_ = (JSONObject)jObject;
	}
	public String toJSONString() {
		return jObject_.toString();
	}
	
	public Object toBaseJSONObject() { return jObject_; }
}
