/*
 * Maps the read-only lookup table of team patient assignment statuses. The status predicates
 * answer by comparing the entity's code with the code of one enum constant. The enum holds a
 * letter code, a display name and a sort order for each status. It is written to JSON as an object
 * of those values rather than as a bare constant name.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonFormat;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * This entity refers to the PCM_STD_TEAM_PATIENT_ASSIGN_STATUS table. This is
 * the lookup table for the status codes of a patient assignment to a team.
 */
@Entity
@Immutable
@Table(name = "PCM_STD_TEAM_PATIENT_ASSIGN_STATUS", schema = "PCMM")
@AttributeOverrides({
	// Renames the inherited id to the assignment status table's key column.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID")) })
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class PatientAssignmentStatus
	extends AbstractPCMMLookup<PatientAssignmentStatus, PatientAssignmentStatus.PatientAssignmentStatusType> {

	private static final long	serialVersionUID	= 1566383936961097537L;

	@Transient
	public boolean isPending() {
		// The constant's code is the receiver of equals, so an entity with a null code yields
		// false instead of throwing.
		return PatientAssignmentStatusType.PENDING.getCode().equals(getCode());
	}

	// Overrides the inherited isActive so activity is judged only by this table's code "A".
	@Override
	@Transient
	public boolean isActive() {
		return PatientAssignmentStatusType.ACTIVE.getCode().equals(getCode());
	}

	@Transient
	public boolean isInactive() {
		return PatientAssignmentStatusType.INACTIVE.getCode().equals(getCode());
	}

	@Transient
	public boolean isCanceled() {
		// Is true only for code "C"; each of the four predicates matches exactly one letter.
		return PatientAssignmentStatusType.CANCELED.getCode().equals(getCode());
	}

	/**
	 * Enum holding values for this lookup table.
	 */
	@JsonFormat(shape= JsonFormat.Shape.OBJECT)
	public enum PatientAssignmentStatusType
		implements LookupType {
		/**
		 * Sort order differs from declaration order: ACTIVE sorts first with 1, although PENDING
		 * is declared first with ordinal 0. Sorting by getSortOrder gives ACTIVE, PENDING,
		 * INACTIVE, CANCELED.
		 */
		PENDING("P", "Pending", 2),
		ACTIVE("A", "Active", 1), 
		INACTIVE("I", "Inactive", 3), 
		CANCELED("C", "Canceled", 4);

		private String	code;
		private String name;
		private int sortOrder;

		PatientAssignmentStatusType(final String code, String name, int sortOrder) {
			this.code = code;
			this.name = name;
			this.sortOrder = sortOrder;
		}

		public String getName(){
			return name;
		}
		
		public String getCode() {
			return code;
		}

		public int getSortOrder() {
			return sortOrder;
		}
	}
}
