/*
 * Maps the read-only, cached lookup table of reasons a team position's status changed. It adds a
 * string IEN column beyond the inherited lookup fields. Its enum lists seven reasons with an id, a
 * code and a display name each.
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
@Table(name = "PCM_STD_TEAM_POSITION_STATUS_REASON", schema = "PCMM")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@AttributeOverrides({
	// Renames the inherited id to the position status reason table's key column.
	@AttributeOverride(
		name = "id",
		column = @Column(name = "PCM_STD_TEAM_POSITION_STATUS_REASON_ID")) })
public class PositionStatusChangeReason
	extends AbstractPCMMLookup<PositionStatusChangeReason, PositionStatusChangeReason.PositionStatusChangeReasonType> {

	private static final long	serialVersionUID	= 8877350777832568309L;
	
	// Is mapped through the getter's IEN column annotation. Under JavaBeans naming, getIEN gives
	// the property name "IEN" unchanged, because its first two letters are capitals.
	private String ien;

	@Column(name="IEN")
	public String getIEN() {
		return ien;
	}

	public void setIEN(String ien) {
		this.ien = ien;
	}
	
	// For every constant the numeric id and the string code carry the same number, for example id
	// 3 with code "3".
	public enum PositionStatusChangeReasonType implements LookupType {
	
		INACTIVATE_POSITION(1, "1", "Inactivate Position"),
		INACTIVATE_TEAM(2, "2", "Inactivate Team"),
		NEW_TEAM_POSITION(3, "3", "New Team Position"),
		POSITION_DEFINITION(4, "4", "Position Definition"),
		STAFF_CHANGES(5, "5", "Staff Changes"),
		TEAM_REACTIVATED(6, "6", "Team Reactivated"),
		UNKNOWN(7, "7", "Unknown");

		private long	id;
		private String	code;
		private String	name;
		
		PositionStatusChangeReasonType(final long id, final String code, final String name) {
			this.id = id;
			this.code = code;
			this.name = name;
		}
	
		public long getId() {
			return id;
		}

		@Override
		public String getCode() {
			return this.code;
		}
		
		public String getName() {
			return this.name;
		}
	}
}
