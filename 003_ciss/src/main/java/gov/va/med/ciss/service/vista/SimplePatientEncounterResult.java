/*
 * Holds one encounter's identifiers and times, all set in the constructor. Equality, hashing and
 * ordering are defined over the same four fields: patient, provider, encounter time and
 * checkout-completed time. encounterIEN is excluded from all three, so two results that differ
 * only by encounter IEN are equal and share a hash code.
 */
package gov.va.med.ciss.service.vista;

import java.time.ZonedDateTime;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Represents the key data elements found in a patient encounter, or check-in, at the Vista level.
 */
public class SimplePatientEncounterResult implements Comparable<SimplePatientEncounterResult> 
{
	public final static String PRIMARY_CODE = "P";
	
	/**
	 * These fields are package-private and not final, so classes in this package can read or
	 * reassign them directly.
	 */
	String encounterIEN, providerIEN, patientDfnOrEdipi;
	ZonedDateTime encounterDateTime, checkoutCompletedDateTime;

	public SimplePatientEncounterResult(String encounterIEN,
			String providerIEN, String patientDfnOrEdipi,
			ZonedDateTime encounterDateTime,
			ZonedDateTime checkoutCompletedDateTime) {
		super();
		this.encounterIEN = encounterIEN;
		this.providerIEN = providerIEN;
		this.patientDfnOrEdipi = patientDfnOrEdipi;
		this.encounterDateTime = encounterDateTime;
		this.checkoutCompletedDateTime = checkoutCompletedDateTime;
	}

	public String toString()
	{
		return "Patient Encounter: patientDFN="+this.patientDfnOrEdipi+
				", providerIEN="+this.providerIEN+
				", time="+this.encounterDateTime + 
				", completion time=" +checkoutCompletedDateTime;
	}
	
	/**
	 * Returns 0 for equal objects; otherwise never 0, ordering by:
	 * <ol>
	 * <li>encounterDateTime</li>
	 * <li>checkoutCompletedDateTime</li>
	 * <li>providerIEN</li>
	 * <li>patientDfnOrEdipi</li>
	 * </ol>
	 */
	public int compareTo(SimplePatientEncounterResult pt) 
	{
		// The equals check runs first so that equal objects return 0. Otherwise the builder result
		// is forced to 1 or -1. For example, with the same encounterDateTime, a checkout at 10:00
		// here against 11:00 in pt compares as negative and returns -1. CompareToBuilder sorts a
		// null field before a non-null one.
		if (this.equals(pt)) 
		{
			return 0;
		}

		return (new org.apache.commons.lang3.builder.CompareToBuilder()).
				   append(this.encounterDateTime, pt.encounterDateTime).
				   append(this.checkoutCompletedDateTime, pt.checkoutCompletedDateTime).
				   append(this.providerIEN, pt.providerIEN).
				   append(this.patientDfnOrEdipi, pt.patientDfnOrEdipi).
				   toComparison() > 0 ? 1 : -1;
	}

	/**
	 * Hashes the same four fields that equals compares, which keeps hashCode consistent with
	 * equals; the order in which fields are appended differs but does not affect that.
	 */
	public int hashCode() 
	{
		return (new org.apache.commons.lang3.builder.HashCodeBuilder()).
				   append(this.patientDfnOrEdipi).
				   append(this.providerIEN).
				   append(this.encounterDateTime).
				   append(this.checkoutCompletedDateTime).
				   toHashCode();
	}
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing getClass instead of using instanceof keeps subclass instances unequal to this
		// class, which preserves symmetry.
		if ((obj == null) || (obj.getClass() != this.getClass())) {
			return false;
		}
		// object must be SimplePatientEncounterResult at this point
		SimplePatientEncounterResult o = (SimplePatientEncounterResult) obj;
		return (new org.apache.commons.lang3.builder.EqualsBuilder()).
			               append(this.patientDfnOrEdipi, o.patientDfnOrEdipi).
			               append(this.providerIEN, o.providerIEN).
			               append(this.encounterDateTime, o.encounterDateTime).
			               append(this.checkoutCompletedDateTime, o.checkoutCompletedDateTime).
			               isEquals();
	}

	public ZonedDateTime getEncounterDateTime() {
		return encounterDateTime;
	}

	public String getProviderIEN() {
		return providerIEN;
	}

	public String getPatientDfnOrEdipi() {
		return patientDfnOrEdipi;
	}

	public ZonedDateTime getCheckoutCompletedDateTime() {
		return checkoutCompletedDateTime;
	}

	public String getEncounterIEN() {
		return encounterIEN;
	}
	
}
