/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.cci;

import java.io.Serializable;
import java.util.Arrays;

import javax.resource.cci.ConnectionSpec;

/**
 * Who a VistaLink connection acts for, at which division. Specs are values: two specs of the same kind with the same
 * division and identity are equal (callers cache per spec).
 */
public abstract class VistaLinkConnectionSpec implements ConnectionSpec, Serializable {

	private static final long serialVersionUID = 1L;

	private final String division;

	protected VistaLinkConnectionSpec(String division) {
		this.division = division;
	}

	public String getDivision() {
		return division;
	}

	/**
	 * @return the values that tell who the connection acts for
	 */
	protected abstract Object[] identity();

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || o.getClass() != getClass())
			return false;
		VistaLinkConnectionSpec other = (VistaLinkConnectionSpec) o;
		return java.util.Objects.equals(division, other.division) && Arrays.equals(identity(), other.identity());
	}

	@Override
	public int hashCode() {
		return 31 * java.util.Objects.hashCode(division) + Arrays.hashCode(identity());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[division=" + division + "]";
	}
}
