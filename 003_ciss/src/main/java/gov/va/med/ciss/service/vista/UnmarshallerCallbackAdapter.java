/*
 * Pass-through IUnmarshallerCallback: each pre and post hook returns its input unchanged, and both
 * the continuation and error values are null, so a subclass overrides only the hooks it alters.
 */
package gov.va.med.ciss.service.vista;

public class UnmarshallerCallbackAdapter implements IUnmarshallerCallback {

	public UnmarshallerCallbackAdapter() {
		super();
	}

	@Override
	public String preUnmarshalData(String data) {
		return data;
	}

	@Override
	public String preUnmarshalLine(int lineNo, String line) {
		return line;
	}

	@Override
	public Object postUnmarshalLine(int objNo, Object obj) {
		return obj;
	}

	@Override
	public String preUnmarshalField(int fieldNo, String value) {
		return value;
	}

	@Override
	public Object postUnmarshalField(int objNo, Object obj) {
		return obj;
	}

	@Override
	public String getContinuationValue() {
		return null;
	}

	@Override
	public String getErrorValue() {
		return null;
	}

}
