/*
 * Carries one record of file 404.58 under global SCTM: an ien slot followed by four String fields
 * numbered .01 to .04, each with a getter and setter. Its layout matches VistaTeamPositionHistory,
 * except that the .01 field is named team and the file number differs.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "404.58", global = "SCTM")
public class VistaTeamHistory extends VistaEntity<VistaTeamHistory>
{
	private static final long serialVersionUID = 3671294760767735866L;
	
	@Position(index=1)
	@Field(name="")
	private String ien;
	
	/**
	 * Every numbered field in this class is marked required, unlike the mixed flags in VistaTeam.
	 */
	@Position(index=2)
	@Field(name=".01", required=true)
	private String team;
	
	@Position(index=3)
	@Field(name=".02", required=true)
	private String effectiveDate;
	
	@Position(index=4)
	@Field(name=".03", required=true)
	private String status;
	
	@Position(index=5)
	@Field(name=".04", required=true)
	private String statusReason;


	public String getIen() 
	{
		return ien;
	}

	public void setIen(String ien) 
	{
		this.ien = ien;
	}

	public String getTeam() 
	{
		return team;
	}

	public void setTeam(String team) 
	{
		this.team = team;
	}

	/**
	 * Returned as stored text; no date parsing happens in this class.
	 */
	public String getEffectiveDate() 
	{
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) 
	{
		this.effectiveDate = effectiveDate;
	}

	public String getStatus() 
	{
		return status;
	}

	public void setStatus(String status) 
	{
		this.status = status;
	}

	public String getStatusReason() 
	{
		return statusReason;
	}

	public void setStatusReason(String statusReason) 
	{
		this.statusReason = statusReason;
	}
}
