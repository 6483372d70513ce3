package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

/**
 * An entry of the MAILMAN SITE PARAMETERS file (#4.3): the site's domain and time zone.
 */
@ComplexType
@File(name = "4.3", global = "XMB")
public class VistaMailmanSiteParameters extends VistaEntity<VistaMailmanSiteParameters>
{
	private static final long serialVersionUID = 2851712359270049711L;

	@Position(index = 1)
	@Field(name = "")
	private String ien;

	@Position(index = 2)
	@Field(name = ".01", required = true)
	private String domainName;

	@Position(index = 3)
	@Field(name = "1")
	private String timeZone;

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

	public String getDomainName()
	{
		return domainName;
	}

	public void setDomainName(String domainName)
	{
		this.domainName = domainName;
	}

	/**
	 * @return the site's time zone: the IEN of its MAILMAN TIME ZONE (#4.4) entry
	 */
	public String getTimeZone()
	{
		return timeZone;
	}

	public void setTimeZone(String timeZone)
	{
		this.timeZone = timeZone;
	}
}
