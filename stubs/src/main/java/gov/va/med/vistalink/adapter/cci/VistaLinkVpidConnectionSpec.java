/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.cci;

/**
 * Connection acting for the NEW PERSON entry with this VPID.
 */
public class VistaLinkVpidConnectionSpec extends VistaLinkConnectionSpec {

	private static final long serialVersionUID = 1L;

	private final String vpid;

	public VistaLinkVpidConnectionSpec(String division, String vpid) {
		super(division);
		this.vpid = vpid;
	}

	public String getVpid() {
		return vpid;
	}

	@Override
	protected Object[] identity() {
		return new Object[] { vpid };
	}

	@Override
	public String toString() {
		return super.toString() + "[vpid=" + vpid + "]";
	}
}
