package gov.va.med.pcmm.model.lookup;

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
 * This entity refers to the PCM_STD_STATUS table. This is the lookup table for
 * the status codes of an active or inactive PCMM element.
 */
@Entity
@Immutable
@Table(name = "PCM_STD_STATUS", schema = "PCMM")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@AttributeOverrides({
	// Points the inherited id property at PCM_STD_STATUS_ID.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_STATUS_ID")) })
public class PCMMStatus
	extends AbstractPCMMLookup<PCMMStatus, PCMMStatus.PCMMStatusType> {

	private static final long	serialVersionUID	= 5354146485460768366L;

	// JPA needs a no-argument constructor to build entities from rows.
	public PCMMStatus() {
	}

	/**
	 * @return 1 for active, 0 for inactive.
	 */
	@Transient
	public long getIEN() {
		// Only code "1" gives 1. Every other code, including INACTIVE's "2", gives 0. A null code
		// throws NullPointerException here.
		return getCode().equals("1") ? 0x01 : 0x00;
	}

	/**
	 * Enum holding values for this lookup table.
	 */
	public enum PCMMStatusType
		implements LookupType {

		/**
		 * Here id and code carry the same number, but getById and getByCode look them up
		 * separately.
		 */
		ACTIVE(1, "1", "Active"),
		INACTIVE(2, "2", "Inactive");
		;

		private long	id;

		private String	code;

		private String	name;

		private PCMMStatusType(
			final long id,
			final String code,
			final String name) {
			this.id = id;
			this.code = code;
			this.name = name;
		}

		@Override
		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public long getId() {
			return id;
		}

		/**
		 * Linear scan over the constants. Returns null for an unknown id, such as 3.
		 */
		public static PCMMStatusType getById(long id) {

			for (PCMMStatusType s : PCMMStatusType.values()) {
				if (s.getId() == id) {
					return s;
				}
			}

			return null;
		}

		/**
		 * Retrieve the enum type based on the code. If not found, return null.
		 */
		public static PCMMStatusType getByCode(String code) {

			// A null or unknown code returns null, because equals(null) is false. Matching is
			// exact and case-sensitive.
			for (PCMMStatusType s : PCMMStatusType.values()) {
				if (s.getCode().equals(code)) {
					return s;
				}
			}

			return null;
		}
	}
}
