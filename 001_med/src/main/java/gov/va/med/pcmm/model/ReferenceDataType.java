package gov.va.med.pcmm.model;

/**
 * The {@link ReferenceDataType} enum is used to
 * manage things that are like lookup items, but we
 * don't conventionally manage like any other lookup
 * item.
 */
public enum ReferenceDataType {
	
	/**
	 * Each constant holds a display name and whether new values may be added. Only
	 * NON_VA_PROVIDER_ROLE allows adding.
	 */
	CARE_TYPE ("Care Type", false),
	FOCUS ("Focus", false),
	NON_VA_PROVIDER_ROLE ("Non-VA Provider Role", true);
	
	private String name;
	private boolean supportsAdd;
	
	ReferenceDataType (String name, boolean supportsAdd) {
		this.name = name;
		this.supportsAdd = supportsAdd;
	}
	
	public String getName() {
		 return name; 
	}
	
	public boolean isSupportsAdd() {
		return supportsAdd;
	}
	
	/**
	 * Matches the display name exactly and case-sensitively. Returns null for no match or null
	 * input.
	 */
	public static ReferenceDataType getByName(String referenceDataName) {
		for (ReferenceDataType referenceDataType : ReferenceDataType.values()) {
			if (referenceDataType.getName().equals(referenceDataName)) 
				return referenceDataType;			 
		}
		
		return null;
	}
	
	/**
	 * Matches the constant name. Unlike valueOf, it returns null instead of throwing.
	 */
	public static ReferenceDataType getByEnumName(String referenceDataEnumName) {
		for (ReferenceDataType referenceDataType : ReferenceDataType.values()) {
			if (referenceDataType.name().equals(referenceDataEnumName)) 
				return referenceDataType;			 
		}
		
		return null;
	}

}
