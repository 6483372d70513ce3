/*
 * Maps the read-only, cached lookup table of panel placement statuses. An enum gives the four
 * known status codes, approved through pending.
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

@Entity
@Immutable
@Table(name = "PCM_STD_PANEL_PLACEMENT_STATUS", schema = "PCMM")
@AttributeOverrides({
	// Renames the inherited id to the status table's key column.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_PANEL_PLACEMENT_STATUS_ID")) })
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class PanelPlacementStatus
	extends AbstractPCMMLookup<PanelPlacementStatus, PanelPlacementStatus.PanelPlacementStatusType> {

	private static final long	serialVersionUID	= 1566383936961097537L;

	/**
	 * Enum holding values for this lookup table.
	 */
	public enum PanelPlacementStatusType
		implements LookupType {
		/**
		 * Codes run from "1" to "4" in declaration order, so APPROVED is "1" and PENDING is "4".
		 */
		APPROVED("1"), CANCELED("2"), DENIED("3"), PENDING("4");

		private String code;

		/**
		 * Sets the code once per constant.
		 */
		PanelPlacementStatusType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
