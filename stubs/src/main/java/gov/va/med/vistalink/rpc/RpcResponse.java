/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.rpc;

/**
 * What an RPC returned: its result text, lines separated by "\n".
 */
public class RpcResponse {

	private final String results;

	public RpcResponse(String results) {
		this.results = results;
	}

	public String getResults() {
		return results;
	}
}
