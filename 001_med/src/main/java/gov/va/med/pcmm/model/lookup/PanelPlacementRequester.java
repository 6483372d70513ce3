/*
 * Maps the read-only, cached lookup table of panel placement requesters and lists the four known
 * requester codes, "1" to "4", in an enum.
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
@Table(name = "PCM_STD_PANEL_PLACEMENT_REQUESTER", schema = "PCMM")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@AttributeOverrides({
	// Renames the inherited id to the requester table's key column.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_PANEL_PLACEMENT_REQUESTER_ID")) })
public class PanelPlacementRequester
	extends AbstractPCMMLookup<PanelPlacementRequester, PanelPlacementRequester.PanelPlacementRequesterType> {

	private static final long	serialVersionUID	= -1809093539399049403L;

	public enum PanelPlacementRequesterType
		implements LookupType {

		PATIENT("1"),
		PROVIDER("2"),
		/**
		 * Codes are local to this table: TEAM here is "3", while the TEAM notification type
		 * elsewhere in this package uses "6".
		 */
		TEAM("3"),
		ADMINISTRATIVE("4"),
		;

		private String code;

		/**
		 * Stores the code once; getCode only reads it back.
		 */
		PanelPlacementRequesterType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
