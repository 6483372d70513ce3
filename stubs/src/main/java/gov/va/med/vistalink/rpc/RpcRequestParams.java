/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.rpc;

import java.util.Map;
import java.util.TreeMap;

/**
 * The numbered parameters of an RPC request (numbered from 1). A parameter of type "string" holds a String (or null),
 * one of type "array" holds a Map whose keys are subscripts: a String, or a List of Strings for several subscripts.
 */
public class RpcRequestParams {

	private final TreeMap<Integer, Object> values = new TreeMap<Integer, Object>();
	private final TreeMap<Integer, String> types = new TreeMap<Integer, String>();

	public void setParam(int index, String type, Object value) {
		if (index < 1)
			throw new IllegalArgumentException("RPC parameters are numbered from 1");
		if (!"string".equals(type) && !"array".equals(type))
			throw new IllegalArgumentException("Unknown RPC parameter type " + type);
		if ("array".equals(type) && value != null && !(value instanceof Map))
			throw new IllegalArgumentException("An array parameter needs a Map value");
		values.put(index, value);
		types.put(index, type);
	}

	public Object getParam(int index) {
		return values.get(index);
	}

	public String getParamType(int index) {
		return types.get(index);
	}

	/**
	 * @return the highest parameter number set, 0 if none
	 */
	public int getCount() {
		return values.isEmpty() ? 0 : values.lastKey();
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
