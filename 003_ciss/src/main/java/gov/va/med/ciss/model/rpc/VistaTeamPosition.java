/*
 * Carries one record of file 404.57 under global SCTM as eighteen String properties, each bound to
 * a @Position slot from 1 to 18 and to a @Field number. Slots 2 to 7 hold fields .01 to .1, slot 8
 * holds the memo field 1, and slots 9 to 18 hold ten fields numbered 2.01 to 2.1. Each property
 * has one getter and setter, declared in the same order as the fields. No value is validated or
 * converted here, so counts and references alike remain text.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "404.57", global = "SCTM")
public class VistaTeamPosition extends VistaEntity<VistaTeamPosition>
{
	private static final long serialVersionUID = -4088174006566063547L;
	
	/**
	 * Slot 1 comes ahead of every numbered field, matching the other classes in this package.
	 */
	@Position(index=1)
	@Field(name="")
	private String ien;
	
	/**
	 * Fields .01, .02 and .03 are the only required ones in this class.
	 */
	@Position(index=2)
	@Field(name=".01", required=true)
	private String position;
	
	@Position(index=3)
	@Field(name=".02", required=true)
	private String team;
	
	@Position(index=4)
	@Field(name=".03", required=true)
	private String roleName;
	
	@Position(index=5)
	@Field(name=".04")
	private String primaryPractitioner;

	/**
	 * Field numbers skip .05 to .07 between primaryPractitioner and maxPatients, yet the slots
	 * stay consecutive at 5 and 6.
	 */
	@Position(index=6)
	@Field(name=".08")
	private String maxPatients;
	
	@Position(index=7)
	@Field(name=".1")
	private String preceptorPosition;

	/**
	 * This is the only memo field in the class. Its number 1 falls between the .1 field and the
	 * 2.0x group.
	 */
	@Position(index=8)
	@Field(name="1", memo=true)
	private String description;
	
	/**
	 * Slots 9 to 18 map one to one onto 2.01 through 2.09 and then 2.1. The tenth field in this
	 * group is therefore written 2.1.
	 */
	@Position(index=9)
	@Field(name="2.01")
	private String deathMessage;
	
	@Position(index=10)
	@Field(name="2.02")
	private String inpatientMessage;
	
	@Position(index=11)
	@Field(name="2.03")
	private String teamMessage;
	
	@Position(index=12)
	@Field(name="2.04")
	private String consultMessage;
	
	@Position(index=13)
	@Field(name="2.05")
	private String preceptorDeathMessage;
	
	@Position(index=14)
	@Field(name="2.06")
	private String preceptorInpatientMessage;
	
	@Position(index=15)
	@Field(name="2.07")
	private String preceptorTeamMessage;
	
	@Position(index=16)
	@Field(name="2.08")
	private String preceptorConsultMessage;
	
	@Position(index=17)
	@Field(name="2.09")
	private String automaticInactivationMessage;
	
	/**
	 * This last slot, 18, carries field 2.1, which follows 2.09 at slot 17.
	 */
	@Position(index=18)
	@Field(name="2.1")
	private String preceptorInactivationMessage;


	public String getIen()
	{
		return ien;
	}

	public void setIen(String ien)
	{
		this.ien = ien;
	}

	public String getPosition()
	{
		return position;
	}

	/**
	 * The argument, named name, is stored in position.
	 */
	public void setPosition(String name)
	{
		this.position = name;
	}

	public String getTeam()
	{
		return team;
	}

	public void setTeam(String team)
	{
		this.team = team;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	public String getPrimaryPractitioner()
	{
		return primaryPractitioner;
	}

	public void setPrimaryPractitioner(String primaryPractitioner)
	{
		this.primaryPractitioner = primaryPractitioner;
	}

	/**
	 * Returned as text and null until set. A numeric limit has to be parsed by the caller.
	 */
	public String getMaxPatients()
	{
		return maxPatients;
	}

	public void setMaxPatients(String maxPatients)
	{
		this.maxPatients = maxPatients;
	}

	public String getPreceptorPosition()
	{
		return preceptorPosition;
	}

	/**
	 * The argument, named preceptor, is stored in preceptorPosition.
	 */
	public void setPreceptorPosition(String preceptor)
	{
		this.preceptorPosition = preceptor;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDeathMessage()
	{
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage)
	{
		this.deathMessage = deathMessage;
	}

	public String getInpatientMessage()
	{
		return inpatientMessage;
	}

	public void setInpatientMessage(String inpatientMessage)
	{
		this.inpatientMessage = inpatientMessage;
	}

	public String getTeamMessage()
	{
		return teamMessage;
	}

	public void setTeamMessage(String teamMessage)
	{
		this.teamMessage = teamMessage;
	}

	public String getConsultMessage()
	{
		return consultMessage;
	}

	public void setConsultMessage(String consultMessage)
	{
		this.consultMessage = consultMessage;
	}

	public String getPreceptorDeathMessage()
	{
		return preceptorDeathMessage;
	}

	/**
	 * The argument, named preceptorMessage, is stored in preceptorDeathMessage.
	 */
	public void setPreceptorDeathMessage(String preceptorMessage)
	{
		this.preceptorDeathMessage = preceptorMessage;
	}

	public String getPreceptorInpatientMessage()
	{
		return preceptorInpatientMessage;
	}

	public void setPreceptorInpatientMessage(String preceptorInpatientMessage)
	{
		this.preceptorInpatientMessage = preceptorInpatientMessage;
	}

	public String getPreceptorTeamMessage()
	{
		return preceptorTeamMessage;
	}

	public void setPreceptorTeamMessage(String preceptorTeamMessage)
	{
		this.preceptorTeamMessage = preceptorTeamMessage;
	}

	public String getPreceptorConsultMessage()
	{
		return preceptorConsultMessage;
	}

	public void setPreceptorConsultMessage(String preceptorConsultMessage)
	{
		this.preceptorConsultMessage = preceptorConsultMessage;
	}

	public String getAutomaticInactivationMessage()
	{
		return automaticInactivationMessage;
	}

	public void setAutomaticInactivationMessage(
			String automaticInactivationMessage)
	{
		this.automaticInactivationMessage = automaticInactivationMessage;
	}

	public String getPreceptorInactivationMessage()
	{
		return preceptorInactivationMessage;
	}

	public void setPreceptorInactivationMessage(
			String preceptorInactivationMessage)
	{
		this.preceptorInactivationMessage = preceptorInactivationMessage;
	}
}
