/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.rpc;

/**
 * One RPC call: its name, the context (option) it runs under, its parameters and its time-out.
 */
public class RpcRequest {

	private String rpcName;
	private String rpcContext;
	private final RpcRequestParams params = new RpcRequestParams();
	private int timeOut;
	private boolean useProprietaryMessageFormat;

	public String getRpcName() {
		return rpcName;
	}

	public void setRpcName(String rpcName) {
		this.rpcName = rpcName;
	}

	public String getRpcContext() {
		return rpcContext;
	}

	public void setRpcContext(String rpcContext) {
		this.rpcContext = rpcContext;
	}

	public RpcRequestParams getParams() {
		return params;
	}

	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * @param timeOut time-out in milliseconds, 0 for the connection's own
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public boolean isUseProprietaryMessageFormat() {
		return useProprietaryMessageFormat;
	}

	public void setUseProprietaryMessageFormat(boolean useProprietaryMessageFormat) {
		this.useProprietaryMessageFormat = useProprietaryMessageFormat;
	}

	@Override
	public String toString() {
		return rpcName + " [" + rpcContext + "] " + params;
	}
}
