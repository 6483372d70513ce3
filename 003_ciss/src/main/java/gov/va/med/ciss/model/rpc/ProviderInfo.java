/*
 * Entity for file 200 with global "200", holding a provider's ien at position 1 and SSN at
 * position 2; the SSN maps to field "9" and is marked required. Constructors and accessors assign
 * the values directly.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.io.Serializable;

@ComplexType
@File(name="200", global="200")
public class ProviderInfo extends VistaEntity<ProviderInfo> implements Serializable
{
	private static final long serialVersionUID = 959976064256467248L;
	
	@Position(index = 1)
	@Field(name = "")
	private String ien;

	@Position(index = 2)
	@Field(name = "9", required = true)
	private String ssn;

	/**
	 * Leaves both ien and ssn null until the setters are called.
	 */
	public ProviderInfo() {}
	
	public ProviderInfo(String ien, String ssn)
	{
		this.ien = ien;
		this.ssn = ssn;
	}
	
	@Override
	public String getIen()
	{
		return ien;
	}

	@Override
	public void setIen(String ien)
	{
		this.ien = ien;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

}
