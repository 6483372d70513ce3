/* Stand-in for KAAJEE (gov.va.med.authentication.kernel), written from its callers in this project. */
package gov.va.med.authentication.kernel;

import java.io.Serializable;

/**
 * A division the signed-on user may work in, as the KAAJEE sign-on RPC lists it.
 */
public class VistaDivisionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String number;
	private boolean isDefault;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		return number + " " + name + (isDefault ? " (default)" : "");
	}
}
