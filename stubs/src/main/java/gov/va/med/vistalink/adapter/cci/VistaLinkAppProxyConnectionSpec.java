/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.cci;

/**
 * Connection acting for an application proxy user, named as its NEW PERSON .01 value.
 */
public class VistaLinkAppProxyConnectionSpec extends VistaLinkConnectionSpec {

	private static final long serialVersionUID = 1L;

	private final String appProxyName;

	public VistaLinkAppProxyConnectionSpec(String division, String appProxyName) {
		super(division);
		this.appProxyName = appProxyName;
	}

	public String getAppProxyName() {
		return appProxyName;
	}

	@Override
	protected Object[] identity() {
		return new Object[] { appProxyName };
	}

	@Override
	public String toString() {
		return super.toString() + "[appProxyName=" + appProxyName + "]";
	}
}
