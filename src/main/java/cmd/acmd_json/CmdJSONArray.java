/*
 * Wraps an org.json array by reference, not by copy, and converts its elements to and from
 * CmdJSONValue.
 */
package cmd.acmd_json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmdJSONArray {

	private JSONArray jArray_;
	
	public CmdJSONArray () {
		jArray_ = new JSONArray();
	}
	
	
	public CmdJSONArray(JSONArray jArray){
		jArray_ = jArray;
	}
	
	public CmdJSONArray (Object jArray) {
		// A non-null argument that is not a JSONArray throws ClassCastException.
		jArray_ = (JSONArray)jArray;
	}
	
	public String toJSONString() {
		return jArray_.toString();
	}
	
	public int length() {
		return jArray_.length();
	}
	
	
	
	public CmdJSONValue getJSONValue(int inx) throws CmdJSONException {
		try {
			// Fails with CmdJSONException when the index is out of range or the element is not an
			// object.
			CmdJSONValue eleVal = new CmdJSONValue(jArray_.getJSONObject(inx));
			return eleVal;
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public void add(CmdJSONValue val) {
		jArray_.put((JSONObject)(val.toBaseJSONObject()));
	}
	
	public Object toBaseJSONObject() { return jArray_; }
}
