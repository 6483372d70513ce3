/*
 * Carries one record of file 404.53 under global SCTM as eight String properties, each tied to an
 * ordinal slot by @Position and to a field number by @Field, with one plain getter and setter per
 * property. The class does no conversion or checking of its own. Dates, statuses and the
 * references to other entries stay raw text exactly as they were set.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

/**
 * The class passes itself as VistaEntity's type argument, as every class in this package shown
 * here does.
 */
@ComplexType
@File(name = "404.53", global = "SCTM")
public class VistaPreceptorAssignmentHistory extends VistaEntity<VistaPreceptorAssignmentHistory>
{
	private static final long serialVersionUID = 7673601508807337240L;

	/**
	 * Slots run from 1 to 8 without gaps, but the field numbers skip .03. A slot index therefore
	 * does not follow from a field number, and each new property needs its own index.
	 */
	@Position(index=1)
	@Field(name="")
	private String ien;
	
	/**
	 * Of the seven numbered fields, only .01, .02 and .06 are marked required.
	 */
	@Position(index=2)
	@Field(name=".01", required=true)
	private String teamPosition;
	
	@Position(index=3)
	@Field(name=".02", required=true)
	private String effectiveDate;
	
	@Position(index=4)
	@Field(name=".04")
	private String status;
	
	@Position(index=5)
	@Field(name=".05")
	private String statusReason;
	
	@Position(index=6)
	@Field(name=".06", required=true)
	private String preceptorTeamPosition;
	
	@Position(index=7)
	@Field(name=".07")
	private String userEntering;
	
	/**
	 * Stored and returned as text, so any date or time format is kept as received.
	 */
	@Position(index=8)
	@Field(name=".08")
	private String enteredDateTime;
	

	public String getIen() 
	{
		return ien;
	}

	public void setIen(String ien) 
	{
		this.ien = ien;
	}

	public String getTeamPosition() 
	{
		return teamPosition;
	}

	public void setTeamPosition(String teamPosition) 
	{
		this.teamPosition = teamPosition;
	}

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

	public String getPreceptorTeamPosition() 
	{
		return preceptorTeamPosition;
	}

	public void setPreceptorTeamPosition(String preceptorTeamPosition) 
	{
		this.preceptorTeamPosition = preceptorTeamPosition;
	}

	public String getUserEntering() 
	{
		return userEntering;
	}

	public void setUserEntering(String userEntering) 
	{
		this.userEntering = userEntering;
	}

	public String getEnteredDateTime() 
	{
		return enteredDateTime;
	}

	public void setEnteredDateTime(String enteredDateTime) 
	{
		this.enteredDateTime = enteredDateTime;
	}
}
