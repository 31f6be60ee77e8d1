/*
 * Wraps an org.json object so callers read and write named members, while every JSONException
 * becomes a checked CmdJSONException. The wrapped object is shared, not copied, so edits made
 * through any wrapper, or through the raw object from toBaseJSONObject, show in all of them. The
 * mutators return a fresh wrapper around the same object that org.json hands back, so calls can be
 * chained. Values built with CmdJSONValue or CmdJSONArray are unwrapped to their org.json form
 * before they are stored.
 */
package cmd.acmd_json;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmdJSONValue  {
	
	private JSONObject jObject_;
	
	public CmdJSONValue () {
		jObject_ = new JSONObject();
	}
	
	public CmdJSONValue (JSONObject jObject) {
		jObject_ = jObject;
	}
	
	public String toJSONString() {
		return jObject_.toString();
	}
	
	public boolean isNull(String name) {
		// True when the name is absent or maps to JSON null.
		return jObject_.isNull(name);
	}
	
	public Object toBaseJSONObject() { return jObject_; }
	
	public CmdJSONValue accumulate(String name, String value) throws CmdJSONException {
		try {
			// The first call stores the value; a second call on the same name turns it into an
			// array of both, and later calls append.
			return new CmdJSONValue(jObject_.accumulate(name, value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue accumulate(String name, CmdJSONValue value) throws CmdJSONException {
		try {
			return new CmdJSONValue(jObject_.accumulate(name, ((JSONObject)value.toBaseJSONObject())));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue append(String name, Object val) throws CmdJSONException {
		try {
			// Stores the value inside an array under the name, creating the array if absent; an
			// existing non-array value raises CmdJSONException.
			return new CmdJSONValue(jObject_.append(name, val));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONArray getJSONArray(String name) throws CmdJSONException {
		try {
			return new CmdJSONArray(jObject_.getJSONArray(name));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue getJSONObject(String name) throws CmdJSONException {
		try {
			return new CmdJSONValue(jObject_.getJSONObject(name));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue getJSONValue(String name) throws CmdJSONException {
		
		try {
			// Same lookup as getJSONObject; a missing name or a non-object value raises
			// CmdJSONException.
			return new CmdJSONValue(jObject_.getJSONObject(name));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public boolean getBoolean(String name) throws CmdJSONException {
		try {
			// Accepts a boolean or the strings true or false in any case.
			return jObject_.getBoolean(name);
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	
	public double getDouble(String name) throws CmdJSONException {
		try {
			return jObject_.getDouble(name);
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public int getInt(String name) throws CmdJSONException {
		try {
			// Numbers are narrowed and numeric strings are parsed, so a stored 3.7 yields 3.
			return jObject_.getInt(name);
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public long getLong(String name) throws CmdJSONException {
		try {
			return jObject_.getLong(name);
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public String getString(String name) throws CmdJSONException {
		try {
			return jObject_.getString(name);
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue put(String name, CmdJSONArray value) throws CmdJSONException {
		try {
			return new CmdJSONValue(jObject_.put(name, ((JSONArray)value.toBaseJSONObject())));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue put(String name, boolean value) throws CmdJSONException {
		try {
			return new CmdJSONValue(jObject_.put(name, value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	@SuppressWarnings("unchecked")
	public CmdJSONValue put(String name, Collection value) throws CmdJSONException {
		try {
			// The collection is stored as a JSON array.
			return new CmdJSONValue(jObject_.put(name, (Collection)value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue put(String name, double value) throws CmdJSONException {
		try {
			// NaN or infinite values are rejected with CmdJSONException.
			return new CmdJSONValue(jObject_.put(name, value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue put(String name, int value) throws CmdJSONException {
		try {
			return new CmdJSONValue(jObject_.put(name, value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue put(String name, long value) throws CmdJSONException {
		try {
			return new CmdJSONValue(jObject_.put(name, value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	@SuppressWarnings("unchecked")
	public CmdJSONValue put(String name, Map value) throws CmdJSONException {
		try {
			// The map is stored as a nested JSON object.
			return new CmdJSONValue(jObject_.put(name, (Map)value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue put(String name, CmdJSONValue value) throws CmdJSONException {
		try {
			return new CmdJSONValue(jObject_.put(name, (JSONObject)value.toBaseJSONObject()));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	public CmdJSONValue put(String name, String value) throws CmdJSONException {
		try {
			// A null value removes the name instead of storing it.
			return new CmdJSONValue(jObject_.put(name, value));
		}
		catch (JSONException ex) {
			throw new CmdJSONException(ex);
		}
	}
	
	
}
