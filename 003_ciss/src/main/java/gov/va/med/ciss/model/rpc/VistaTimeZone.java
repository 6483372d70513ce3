/*
 * Carries one record of file 4.4 under global XMB: an ien slot and three required String fields,
 * each with a getter and setter. It also has timeZoneId, which carries no annotations and is read
 * and written only through its own accessors.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "4.4", global = "XMB")
public class VistaTimeZone extends VistaEntity<VistaTimeZone>
{
	/**
	 * This is the same number as VistaTeam's serialVersionUID. Java checks it only against a
	 * stream written for the same class, so sharing it across classes has no effect.
	 */
	private static final long serialVersionUID = 152655915706200702L;

	@Position(index=1)
	@Field(name="")
	private String ien;
	
	@Position(index=2)
	@Field(name=".01", required=true)
	private String code;
	
	@Position(index=3)
	@Field(name="1", required=true)
	private String name;
	
	/**
	 * Kept as text; no arithmetic on the differential happens in this class.
	 */
	@Position(index=4)
	@Field(name="2", required=true)
	private String differential;
	
	// not mapped to a VistA field
	private String timeZoneId;
	
	public String getIen() 
	{
		return ien;
	}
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
	public String getCode() 
	{
		return code;
	}
	public void setCode(String code) 
	{
		this.code = code;
	}
	public String getDifferential() 
	{
		return differential;
	}
	public void setDifferential(String differential) 
	{
		this.differential = differential;
	}
	/**
	 * Null until setTimeZoneId stores a value, since Java leaves object fields null by default.
	 */
	public String getTimeZoneId()
	{
		return timeZoneId;
	}
	public void setTimeZoneId(String timeZoneId)
	{
		this.timeZoneId = timeZoneId;
	}
}
