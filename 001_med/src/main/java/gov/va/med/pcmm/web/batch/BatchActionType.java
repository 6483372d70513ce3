package gov.va.med.pcmm.web.batch;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the type of action to be taken in a batch.
 */
public enum BatchActionType {
	
	ASSIGN("Assign", "Assign"),
	UNASSIGN("Unassign", "Unassign"),
	/**
	 * Only TRANSFER has a code that differs from its name; code lookups must use "Transfer", not
	 * "Mass Reassign".
	 */
	TRANSFER("Transfer", "Mass Reassign");
	
	/**
	 * Construct a BatchActionType from a set of action type fields.
	 * 
	 * @param code
	 * @param name
	 */
	BatchActionType ( final String code, final String name ) {
		this.code = code;
		this.name = name;
	}
	
	/**
	 * Retrieve the code for this BatchActionType -- the same as the name unless the name 
	 * was changed for user-friendliness and legibility purposes.
	 * 
	 */
	public String getCode() {
		return code;	
	}
	
	/**
	 * Retrieve the name for this BatchActionType - useful for displaying an external description
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/*
	 * Fields to characterize the action type
	 */
	private String code;
	private String name;

	/**
	 * Unknown codes are skipped, so the list can be shorter than the input. Order and duplicates
	 * follow the input, and a null array throws NullPointerException.
	 */
	public static List<BatchActionType> getForCodes( final String[] codes) {
		List<BatchActionType> results = new ArrayList<>();
		for ( String code : codes ) {
			BatchActionType type = getForCode(code);
			if ( type != null ) {
				results.add(type);
			}
		}
		return results;
	}
	
	/**
	 * Returns the action for the given code.
	 *
	 * @param code  action code
	 * @return  action or null if no match found
	 */
	public static BatchActionType getForCode(final String code) {
		for (BatchActionType type : BatchActionType.values()) {
		    // The match is exact and case-sensitive; a null code matches nothing and yields null.
		    if (type.getCode().equals(code))
		        return type;
		}
		return null;
	}

}
