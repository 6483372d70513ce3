package gov.va.med.ciss.service.vista;

/**
 * Hooks into the reading of an RPC reply into records (see {@link RpcServiceUtil#unmarshallRpcResponse}). Line and
 * field numbers count from 0; a field's number is its piece's place in the line.
 */
public interface IUnmarshallerCallback {

	/**
	 * @return the reply to read, null to read no records
	 */
	public String preUnmarshalData(String data);

	/**
	 * @return the line to read as one record, null to skip the line
	 */
	public String preUnmarshalLine(int lineNo, String line);

	/**
	 * @return the record to keep, null to drop it
	 */
	public Object postUnmarshalLine(int objNo, Object obj);

	/**
	 * @return the text to read into the field
	 */
	public String preUnmarshalField(int fieldNo, String value);

	/**
	 * @return the value to set in the field
	 */
	public Object postUnmarshalField(int objNo, Object obj);

	/**
	 * @return where a listing that did not fit in the reply continues, null if it did fit
	 */
	public String getContinuationValue();

	/**
	 * @return the error text met in the reply, null if none
	 */
	public String getErrorValue();
}
