/*
 * Maps the immutable, read-only-cached table of reasons attached to a multi-PCP status. Each row
 * points back to its MultiPCPStatus, which exposes its reasons as a sorted collection. A
 * MultiPCPStatusReasonType constant names each reason by code and display name. A Y/N flag records
 * whether the reason can be chosen by hand. With Jackson auto-detection off, that
 * manual-assignability flag is the only member this class marks for JSON.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Type;

@Entity
@Immutable
@Table(name="PCM_STD_MULTIPCP_STATUS_REASON", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_MULTIPCP_STATUS_REASON_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class MultiPCPStatusReason extends AbstractPCMMLookup<MultiPCPStatusReason, MultiPCPStatusReason.MultiPCPStatusReasonType> {

	private static final long serialVersionUID = 2038576670352365783L;

	private MultiPCPStatus status;

	private boolean manuallyAssignable;

        // Stored as Y or N through Hibernate's yes_no type. The JsonProperty annotation is what
        // makes it appear in JSON while auto-detection is off.
        @Column(name="ISMANUALLYASSIGNABLE")
        @Type(type="yes_no")
        @JsonProperty
        public boolean isManuallyAssignable() {
                return manuallyAssignable;
        }

        public void setManuallyAssignable(boolean manuallyAssignable) {
                this.manuallyAssignable = manuallyAssignable;
        }

        // Owning side of the association that MultiPCPStatus.reasons maps by "status". This join
        // column is the foreign key and is loaded lazily, and bean validation rejects a reason
        // without a status.
        @NotNull
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_MULTIPCP_STATUS_ID")
	public MultiPCPStatus getStatus() {
		return status;
	}

	public void setStatus(MultiPCPStatus status) {
		this.status = status;
	}

	// Codes skip 3 and 4, so a constant's ordinal does not equal its code minus one; match
	// constants on getCode.
	public enum MultiPCPStatusReasonType implements LookupType {
		MEDICALLY_NECESSARY("1", "Medically Necessary"),
		PERMANENT_RELOCATION("2", "Permanent Relocation"),
		DECEASED("5", "Deceased"),
		PATIENT_REQUESTED("6", "Patient Requested"),
		PROVIDER_REQUESTED("7", "Provider Requested"),
		OTHER("8", "Other"),
		AUTO_CANCELED_PATIENT_UNASSIGNMENT_PENDING_TEAM("9", "Auto Canceled due to patient unassignment from pending team"),
		AUTO_CANCELED_PATIENT_IDENTITY_ISSUE("10", "Auto Canceled due to patient identity issue"),
		AUTO_CANCELED_PATIENT_RELOCATION_COMPLETION("11", "Auto Canceled due to completion of patient relocation"),
		APPROVED_PRIOR("12", "Approved prior to data migration");
		
		private String code;
		private String name;
		
		private MultiPCPStatusReasonType(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}
		
		public String getName() {
			return name;
		}
		
	}

}
