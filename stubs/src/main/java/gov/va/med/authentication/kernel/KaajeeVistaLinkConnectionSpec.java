/* Stand-in for KAAJEE (gov.va.med.authentication.kernel), written from its callers in this project. */
package gov.va.med.authentication.kernel;

import gov.va.med.vistalink.adapter.cci.VistaLinkConnectionSpec;

/**
 * Connection that signs a user on with an access code/verify code pair; the pair is checked when the KAAJEE sign-on
 * RPC runs over the connection.
 */
public class KaajeeVistaLinkConnectionSpec extends VistaLinkConnectionSpec {

	private static final long serialVersionUID = 1L;

	private final String accessCode;
	private final String verifyCode;
	private final String clientIp;

	public KaajeeVistaLinkConnectionSpec(String division, String accessCode, String verifyCode, String clientIp) {
		super(division);
		this.accessCode = accessCode;
		this.verifyCode = verifyCode;
		this.clientIp = clientIp;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getClientIp() {
		return clientIp;
	}

	@Override
	protected Object[] identity() {
		return new Object[] { accessCode, verifyCode, clientIp };
	}
}
