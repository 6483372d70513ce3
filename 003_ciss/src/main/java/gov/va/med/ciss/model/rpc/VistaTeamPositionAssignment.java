/*
 * Carries one record of file 404.43 under global SCPT as sixteen String properties, each bound to
 * a @Position slot from 1 to 16 and to a @Field number, with a getter and setter for each. Three
 * fields are required. Five set preserveOldIfNewIsNull and five set includeInComparison=false, and
 * four of those, .06 to .09, set both. The class itself reads none of these flags and only stores
 * the values.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "404.43", global = "SCPT")
public class VistaTeamPositionAssignment extends VistaEntity<VistaTeamPositionAssignment>
{
	/**
	 * This global, SCPT, differs from the SCTM global used by the other team and position classes
	 * in this package.
	 */
	private static final long serialVersionUID = 3663439994087271230L;

	@Position(index=1)
	@Field(name="")
	private String ien;
	
	/**
	 * Fields .01, .02 and .03 are the only required ones.
	 */
	@Position(index=2)
	@Field(name=".01", required=true)
	private String patientTeamAssignment;

	@Position(index=3)
	@Field(name=".02", required=true)
	private String teamPosition;

	@Position(index=4)
	@Field(name=".03", required=true)
	private String positionAssignedDate;

	@Position(index=5)
	@Field(name=".04")
	private String positionUnassignedDate;

	/**
	 * pcRole carries no extra flags, unlike the four fields that follow it.
	 */
	@Position(index=6)
	@Field(name=".05")
	private String pcRole;
	
	/**
	 * Fields .06 through .09 each set both preserveOldIfNewIsNull and includeInComparison=false.
	 * No other field in the class combines the two.
	 */
	@Position(index=7)
	@Field(name=".06", preserveOldIfNewIsNull = true, includeInComparison = false)
	private String userEntered;
	
	@Position(index=8)
	@Field(name=".07", preserveOldIfNewIsNull = true, includeInComparison = false)
	private String dateTimeEntered;

	@Position(index=9)
	@Field(name=".08", preserveOldIfNewIsNull = true, includeInComparison = false)
	private String lastEditedBy;
	
	@Position(index=10)
	@Field(name=".09", preserveOldIfNewIsNull = true, includeInComparison = false)
	private String dateTimeLastEdited;
	
	/**
	 * status is excluded from comparison but, unlike .06 to .09, does not set
	 * preserveOldIfNewIsNull.
	 */
	@Position(index=11)
	@Field(name=".12", includeInComparison = false)
	private String status;
	
	@Position(index=12)
	@Field(name=".13")
	private String extendAutomaticInactivation;
	
	@Position(index=13)
	@Field(name=".14")
	private String extensionComment;
	
	@Position(index=14)
	@Field(name=".15")
	private String dateFlaggedForInactivation;
	
	/**
	 * Slots stay consecutive at 14, 15 and 16 while the field numbers run .15, .159 and .17. This
	 * field is the only one outside .06 to .09 that sets preserveOldIfNewIsNull.
	 */
	@Position(index=15)
	@Field(name=".159", preserveOldIfNewIsNull = true)
	private String scheduledInactivationDate;
	
	@Position(index=16)
	@Field(name=".17")
	private String dateDisInactivated;

	
	/**
	 * The accessors mostly follow declaration order, except for the teamPosition pair, which sits
	 * near the end of the class.
	 */
	public String getIen() 
	{
		return ien;
	}
	public void setIen(String ien) 
	{
		this.ien = ien;
	}
	public String getPatientTeamAssignment() 
	{
		return patientTeamAssignment;
	}
	public void setPatientTeamAssignment(String patientTeamAssignment) 
	{
		this.patientTeamAssignment = patientTeamAssignment;
	}
	public String getPositionAssignedDate() 
	{
		return positionAssignedDate;
	}
	public void setPositionAssignedDate(String positionAssignedDate) 
	{
		this.positionAssignedDate = positionAssignedDate;
	}
	public String getPositionUnassignedDate() 
	{
		return positionUnassignedDate;
	}
	public void setPositionUnassignedDate(String positionUnassignedDate) 
	{
		this.positionUnassignedDate = positionUnassignedDate;
	}
	public String getPcRole() 
	{
		return pcRole;
	}
	public void setPcRole(String pcRole) 
	{
		this.pcRole = pcRole;
	}
	public String getUserEntered() 
	{
		return userEntered;
	}
	public void setUserEntered(String userEntered) 
	{
		this.userEntered = userEntered;
	}
	public String getDateTimeEntered() 
	{
		return dateTimeEntered;
	}
	public void setDateTimeEntered(String dateTimeEntered) 
	{
		this.dateTimeEntered = dateTimeEntered;
	}
	public String getLastEditedBy() 
	{
		return lastEditedBy;
	}
	public void setLastEditedBy(String lastEditedBy) 
	{
		this.lastEditedBy = lastEditedBy;
	}
	public String getDateTimeLastEdited() 
	{
		return dateTimeLastEdited;
	}
	/**
	 * The argument, dateTimelastEdited, is stored in dateTimeLastEdited.
	 */
	public void setDateTimeLastEdited(String dateTimelastEdited) 
	{
		this.dateTimeLastEdited = dateTimelastEdited;
	}
	public String getStatus() 
	{
		return status;
	}
	
	public void setStatus(String status) 
	{
		this.status = status;
	}
	public String getExtendAutomaticInactivation() 
	{
		return extendAutomaticInactivation;
	}
	
	public void setExtendAutomaticInactivation(String extendAutomaticInactivation) 
	{
		this.extendAutomaticInactivation = extendAutomaticInactivation;
	}
	public String getExtensionComment() 
	{
		return extensionComment;
	}
	
	public void setExtensionComment(String extensionComment) 
	{
		this.extensionComment = extensionComment;
	}
	public String getDateFlaggedForInactivation() 
	{
		return dateFlaggedForInactivation;
	}
	
	public void setDateFlaggedForInactivation(String dateFlaggedForInactivation) 
	{
		this.dateFlaggedForInactivation = dateFlaggedForInactivation;
	}
	
	/**
	 * The matching setter is declared further down, after the teamPosition getter and setter.
	 */
	public String getScheduledInactivationDate() 
	{
		return scheduledInactivationDate;
	}
	
	public String getTeamPosition() 
	{
		return teamPosition;
	}
	
	public void setTeamPosition(String teamPosition) 
	{
		this.teamPosition = teamPosition;
	}
	
	public void setScheduledInactivationDate(
			String scheduledInactivationDate) 
	{
		this.scheduledInactivationDate = scheduledInactivationDate;
	}
	/**
	 * Returned as stored text, like the other date fields; nothing here parses or compares dates.
	 */
	public String getDateDisInactivated() 
	{
		return dateDisInactivated;
	}
	public void setDateDisInactivated(String dateDisInactivated) 
	{
		this.dateDisInactivated = dateDisInactivated;
	}
}
