/*
 * Maps the read-only, cached lookup table of reasons a patient is unassigned. Its enum gives each
 * reason a numeric id, a two-letter code, a display name and an ehrOnly flag. getById maps a
 * stored id back to its constant.
 */
package gov.va.med.pcmm.model.lookup;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * This entity refers to the PCM_STD_PATIENT_UNASSIGN_REASON table. This holds the
 * list of possible reasons for why a patient is unassigned.
 * 
 * 
 */
@Entity
@Immutable
@Table(name = "PCM_STD_PATIENT_UNASSIGN_REASON", schema = "PCMM")
@AttributeOverrides({
	// Renames the inherited id to the unassignment reason table's key column.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_PATIENT_UNASSIGN_REASON_ID")) })
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class PatientUnassignmentStatusReason
	extends AbstractPCMMLookup<PatientUnassignmentStatusReason, PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType> {

	private static final long	serialVersionUID	= -5594048943961026983L;

	/**
	 * Enum holding values for this lookup table.
	 */
	public enum PatientUnassignmentStatusReasonType
		implements LookupType {

			/**
			 * Ids are not the ordinals and skip 7 to 9. REASSIGNED_AFTER_DOD_REMOVED has ordinal 6
			 * but id 10.
			 */
			DEATH_UNASSIGNMENT(1,"DU","Automatically Unassigned due to Death Entry", false),
			PATIENT_RELOCATED(2,"PR","Patient Relocated", false),
			REQUESTED_BY_PATIENT(3,"RP","Requested by Patient", false),
			NO_LONGER_NEEDED(4,"NN","No longer Needed", false),
			INACTIVITY_UNASSIGNMENT(5,"IU","Automatically Unassigned due to Inactivity", false),
			PROVIDER_CHANGE(6,"PC","Provider Change", false),
			REASSIGNED_AFTER_DOD_REMOVED(10,"DD","Reassigned After Date of Death Removed", false),
			INVALID_PATIENT_IDENTITY(11,"PI","Automatically unassigned due to MVI move/merge", false),
			CROSS_FACILITY_TRANSFER(12,"FT","Automatically Unassigned due to Intra-Facility transfer", false),
			MISSING_UNKNOWN(13,"MU","Missing/unknown", false),
			MULTI_PACT_DENIAL(14,"MD","Automatically Unassigned due to Multi PACT Request Denial", false),
			MULTI_PACT_WITHDRAWAL(15,"MW","Automatically Unassigned due to Multi PACT Request Withdrawal", false),
			ERROR(16,"ER","Error", false),
			DISCHARGED_FROM_CARE(17,"DC","Discharged from Care", false),
			/**
			 * The last constant is the only one whose ehrOnly flag starts as true.
			 */
			INACTIVE_IN_CERNER(18,"CI","Inactive in Cerner", true);
	
		private long id;
		private String code;
		private String name;
		/**
		 * Every constructor call assigns this flag, so its starting value comes from each
		 * constant's fourth argument.
		 */
		private boolean ehrOnly = false;
	
		PatientUnassignmentStatusReasonType(final long id, final String code, final String name, final boolean ehrOnly) {
			this.id = id;
			this.code = code;
			this.name = name;
			this.ehrOnly = ehrOnly;
		}

		@Override
		public String getCode() {
			return this.code;
		}
	
		public String getName() {
			return this.name;
		}
	
		public long getId() {
			return id;
		}
	
		public boolean isEhrOnly() {
			return ehrOnly;
		}

		/**
		 * An enum constant is a single instance shared by the whole JVM, so a change made here is
		 * seen by every caller that uses that constant.
		 */
		public void setEhrOnly(boolean ehrOnly) {
			this.ehrOnly = ehrOnly;
		}

		/**
		 * Scans all fifteen constants in declaration order and returns the first whose id matches.
		 * For an id with no constant, such as 8, it returns null, so callers must check for null.
		 */
		public static PatientUnassignmentStatusReasonType getById(long id){
			
			for( PatientUnassignmentStatusReasonType s : PatientUnassignmentStatusReasonType.values()){
				if( s.getId() == id){
					return s;
				}
			}
			
			return null;
		}		
	}
}
