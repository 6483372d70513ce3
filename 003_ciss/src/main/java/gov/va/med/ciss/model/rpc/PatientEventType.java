/*
 * Enumerates patient event codes with their descriptions; getByCode maps a code string back to its
 * constant.
 */
package gov.va.med.ciss.model.rpc;

public enum PatientEventType
{
	DEATH_UNASSIGNMENT("AD", "Auto-inactivated due to death"),
	REACTIVATED_DUE_TO_RESCINDED_DEATH("AR","Reactivated due to rescinded death");

	private String code;
	private String description;

	PatientEventType(String code, String description)
	{
		this.code = code;
		this.description = description;
	}
	
	public String getCode()
	{
		return code;
	}

	public String getDescription()
	{
		return description;
	}

	public static PatientEventType getByCode(String code)
	{
		for (PatientEventType type : PatientEventType.values())
		{
			// The comparison is exact and case-sensitive, so "ad" or a null code matches nothing
			// and the method returns null.
			if (type.getCode().equals(code))
			{
				return type;
			}
		}
		return null;
	}
}
