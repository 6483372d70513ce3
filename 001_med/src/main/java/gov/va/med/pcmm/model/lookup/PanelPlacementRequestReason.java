/*
 * Maps the read-only, cached lookup table of panel placement request reasons, with the inherited
 * id renamed to the table's key column. The nested enum names the known reason codes.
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
 * This entity refers to the PCM_STD_PATIENT_PANEL_PLACEMENT_REASON table. This
 * indicates the reason for a panel placement request.
 */
@Entity
@Immutable
@Table(name = "PCM_STD_PATIENT_PANEL_PLACEMENT_REASON", schema = "PCMM")
@AttributeOverrides({
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_PATIENT_PANEL_PLACEMENT_REASON_ID")) })
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class PanelPlacementRequestReason
	extends AbstractPCMMLookup<PanelPlacementRequestReason, PanelPlacementRequestReason.PanelPlacementRequestReasonType> {

	private static final long	serialVersionUID	= -1809093539399049403L;

	// Holds a single constant today. The trailing comma and semicolon let further constants be
	// added without touching the existing line.
	public enum PanelPlacementRequestReasonType
		implements LookupType {

		/**
		 * Its code "1" is the value compared with rows of this table, not the constant's ordinal,
		 * which is 0.
		 */
		DISRUPTIVE_BEHAVIOR("1"),
		;

		private String code;

		PanelPlacementRequestReasonType(final String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

}
