/*
 * Parses JSON text into a CmdJSONValue and prints a CmdJSONObject.
 */
package cmd.acmd_json;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdJSONUtililies {

	public static CmdJSONValue parseJSON(String szContent) throws CmdJSONException {
		try {
			// Text whose top level is not an object, such as an array, raises CmdJSONException.
			return new CmdJSONValue(new JSONObject(szContent));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public static String toString(CmdJSONObject JSONObj) {
		return JSONObj.toJSONString();
	}
	
	
}
