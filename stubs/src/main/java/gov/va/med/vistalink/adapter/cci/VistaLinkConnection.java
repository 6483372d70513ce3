/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.cci;

import gov.va.med.exception.FoundationsException;
import gov.va.med.vistalink.rpc.RpcRequest;
import gov.va.med.vistalink.rpc.RpcResponse;
import gov.va.med.vistalink.standin.VistaSystem;

import javax.resource.ResourceException;

/**
 * A connection to the VistA stand-in, acting for the user its spec names (for a KAAJEE spec: for the user who signs
 * on over it). Each RPC runs at once; the time-outs are kept for callers that read them.
 */
public class VistaLinkConnection {

	private static final String SIGNON_RPC = "XUS KAAJEE GET USER INFO";
	private static final String SIGNOFF_RPC = "XUS KAAJEE LOGOUT";

	private final VistaSystem system;
	private final VistaLinkConnectionSpec spec;
	private String duz;
	private int timeOut;
	private boolean closed;

	VistaLinkConnection(VistaSystem system, VistaLinkConnectionSpec spec, String duz) {
		this.system = system;
		this.spec = spec;
		this.duz = duz;
	}

	public RpcResponse executeRPC(RpcRequest request) throws FoundationsException {
		if (closed)
			throw new FoundationsException("The VistaLink connection is closed");
		String results = system.call(spec, duz, request);
		if (SIGNON_RPC.equals(request.getRpcName()))
			duz = system.signedOnDuz(results.split("\n")[12]);
		else if (SIGNOFF_RPC.equals(request.getRpcName()))
			duz = null;
		return new RpcResponse(results);
	}

	/**
	 * @return the time-out for RPCs in milliseconds
	 */
	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void close() throws ResourceException {
		if (closed)
			throw new ResourceException("The VistaLink connection is already closed");
		closed = true;
	}
}
