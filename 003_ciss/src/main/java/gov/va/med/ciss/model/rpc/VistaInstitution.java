/*
 * Entity for one entry of file 4. Each of its three string fields carries both a reply position
 * and a file field number, and getIen/setIen override the accessors of VistaEntity.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

/**
 * An entry of the INSTITUTION file (#4).
 */
@ComplexType
@File(name = "4", global = "DIC")
public class VistaInstitution extends VistaEntity<VistaInstitution>
{
	private static final long serialVersionUID = -4533391519516734571L;

	/**
	 * Unlike the name (.01, required) and the station number (99), the IEN's field name is empty,
	 * because it is the entry number and not a field read from the entry.
	 */
	@Position(index = 1)
	@Field(name = "")
	private String ien;

	@Position(index = 2)
	@Field(name = ".01", required = true)
	private String name;

	@Position(index = 3)
	@Field(name = "99")
	private String stationNumber;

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

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getStationNumber()
	{
		return stationNumber;
	}

	public void setStationNumber(String stationNumber)
	{
		this.stationNumber = stationNumber;
	}
}
