/*
 * Read-only, cached lookup of reasons for extending a patient assignment's automatic inactivation,
 * paired with an enum whose constants carry each reason's numeric id, string code and display
 * name. The class declares no JSON-visible members of its own.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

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
 * The reason given for putting off the automatic inactivation of a patient's team assignment.
 */
@Entity
@Immutable
@Table(name="PCM_STD_AUTO_INACTIVATION_EXTEND_REASON", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_AUTO_INACTIVATION_EXTEND_REASON_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class AutoInactivateExtendReason
	extends AbstractPCMMLookup<AutoInactivateExtendReason, AutoInactivateExtendReason.AutoInactivateExtendReasonType> {

	private static final long serialVersionUID = -6137434939207409331L;

	/**
	 * Enum holding values for this lookup table.
	 */
	public enum AutoInactivateExtendReasonType implements LookupType {
		/**
		 * Each constant's code is its id written as a string, so code "2" and id 2 name the same
		 * reason.
		 */
		FUTURE_APPOINTMENT_SCHEDULED(1, "1", "Future appointment scheduled"),
		RECEIVING_CARE_AT_ANOTHER_FACILITY(2, "2", "Receiving care at another facility"),
		OTHER(3, "3", "Other");

		private long id;
		private String code;
		private String name;

		private AutoInactivateExtendReasonType(long id, String code, String name) {
			this.id = id;
			this.code = code;
			this.name = name;
		}

		/**
		 * The code is what the LookupType contract exposes for this reason.
		 */
		@Override
		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		/**
		 * Returns the numeric id fixed by the constant, 1 to 3 for the reasons declared here.
		 */
		public long getId() {
			return id;
		}
	}
}
