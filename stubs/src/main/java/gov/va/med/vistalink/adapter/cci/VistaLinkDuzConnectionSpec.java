/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.cci;

/**
 * Connection acting for the NEW PERSON entry with this DUZ (internal entry number).
 */
public class VistaLinkDuzConnectionSpec extends VistaLinkConnectionSpec {

	private static final long serialVersionUID = 1L;

	private final String duz;

	public VistaLinkDuzConnectionSpec(String division, String duz) {
		super(division);
		this.duz = duz;
	}

	public String getDuz() {
		return duz;
	}

	@Override
	protected Object[] identity() {
		return new Object[] { duz };
	}

	@Override
	public String toString() {
		return super.toString() + "[duz=" + duz + "]";
	}
}
