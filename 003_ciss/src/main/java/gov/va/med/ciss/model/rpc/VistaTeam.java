/*
 * Carries one record of file 404.51 under global SCTM as ten String properties, each bound to a
 * @Position slot and a @Field number, with a getter and setter for each. The annotation flags vary
 * by field. Four fields are required, only .13 sets preserveOldIfNewIsNull, and only the
 * description is marked memo. The class itself reads none of these flags; it only holds the
 * values.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "404.51", global = "SCTM")
public class VistaTeam extends VistaEntity<VistaTeam>
{
	private static final long serialVersionUID = 152655915706200702L;

	/**
	 * Slots run 1 to 10 in declaration order, while field numbers jump from .01 to .03, then .05
	 * through .13, and finally to 50. Slot order is therefore not derived from the field numbers.
	 */
	@Position(index=1)
	@Field(name="")
	private String ien;
	
	/**
	 * The required fields are .01, .03, .06 and .07. The optional .05 field sits between two of
	 * them.
	 */
	@Position(index=2)
	@Field(name=".01", required=true)
	private String name;
	
	@Position(index=3)
	@Field(name=".03", required=true)
	private String purpose;
	
	@Position(index=4)
	@Field(name=".05")
	private String primaryCare;
	
	@Position(index=5)
	@Field(name=".06", required=true)
	private String serviceDepartment;
	
	@Position(index=6)
	@Field(name=".07", required=true)
	private String station;
	
	@Position(index=7)
	@Field(name=".08")
	private String maxPatients;
	
	@Position(index=8)
	@Field(name=".1")
	private String closedToAssignments;
	
	/**
	 * This is the only field in the class that sets preserveOldIfNewIsNull.
	 */
	@Position(index=9)
	@Field(name=".13", preserveOldIfNewIsNull = true)
	private String restrictConsult;
	
	/**
	 * This is the only memo field, and its number 50 lies far outside the decimal .0x numbers used
	 * by the others.
	 */
	@Position(index=10)
	@Field(name="50", memo=true)
	private String description;	
	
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
	public String getPurpose() 
	{
		return purpose;
	}
	public void setPurpose(String purpose) 
	{
		this.purpose = purpose;
	}
	/**
	 * The accessor pairs do not follow declaration order. The station, maxPatients,
	 * closedToAssignments and description pairs come before primaryCare and serviceDepartment,
	 * even though those two are declared earlier.
	 */
	public String getStation() 
	{
		return station;
	}
	public void setStation(String station) 
	{
		this.station = station;
	}
	/**
	 * Returned as text, so a caller that needs a count has to parse it. The value is null until it
	 * is set.
	 */
	public String getMaxPatients() 
	{
		return maxPatients;
	}
	public void setMaxPatients(String maxPatients) 
	{
		this.maxPatients = maxPatients;
	}
	public String getClosedToAssignments() 
	{
		return closedToAssignments;
	}
	public void setClosedToAssignments(String closedToAssignments) 
	{
		this.closedToAssignments = closedToAssignments;
	}
	public String getDescription() 
	{
		return description;
	}
	public void setDescription(String description) 
	{
		this.description = description;
	}
	public String getPrimaryCare() 
	{
		return primaryCare;
	}
	public void setPrimaryCare(String primaryCare) 
	{
		this.primaryCare = primaryCare;
	}
	public String getServiceDepartment() 
	{
		return serviceDepartment;
	}
	public void setServiceDepartment(String serviceDepartment) 
	{
		this.serviceDepartment = serviceDepartment;
	}
	public String getRestrictConsult() 
	{
		return restrictConsult;
	}
	public void setRestrictConsult(String restrictConsult) 
	{
		this.restrictConsult = restrictConsult;
	}
}
