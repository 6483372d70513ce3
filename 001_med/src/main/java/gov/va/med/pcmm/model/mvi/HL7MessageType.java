package gov.va.med.pcmm.model.mvi;

/**
 * The type of HL7 message, with its numeric ID.
 */
public enum HL7MessageType {

	/**
	 * Ids must stay unique, since getById returns the first constant with a matching id.
	 */
	ADTA24(1, "ADT^A24"), ADTA31(2, "ADT^A31"), ADTA43(3, "ADT^A43"), RSPK22(4, "RSP^K22"), MFNM05(5, "MFN^M05");

	// Enum attributes
	private long id;
	private String name;

	// Constructor
	HL7MessageType(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static HL7MessageType getById(long id) {
		for (HL7MessageType e : values()) {
			if (e.getId() == id) {
				return e;
			}
		}
		// An unknown id gives null rather than an exception.
		return null;
	}

}
