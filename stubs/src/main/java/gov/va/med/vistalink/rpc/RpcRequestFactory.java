/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.rpc;

/**
 * Makes RPC requests.
 */
public final class RpcRequestFactory {

	private RpcRequestFactory() {
	}

	public static RpcRequest getRpcRequest() {
		return new RpcRequest();
	}
}
