/*
 * Defines the read-only, cached lookup entity for the reasons a team's status can change. Its
 * nested enum pairs each reason's code string with a mixed-case display name. It also carries an
 * IEN column that can be read and set.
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
@Table(name="PCM_STD_TEAM_STATUS_REASON", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id",column=@Column(name="PCM_STD_TEAM_STATUS_REASON_ID"))
})
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class TeamStatusChangeReason extends AbstractPCMMLookup<TeamStatusChangeReason,TeamStatusChangeReason.TeamStatusChangeReasonType> {

	private static final long serialVersionUID = 8877350777832568309L;
	private String ien;

	@Column(name="IEN")
	public String getIEN() {
		return ien;
	}

	public void setIEN(String ien) {
		this.ien = ien;
	}
	
	// Codes are strings, returned through the LookupType contract. The names are stored in mixed
	// case, unlike the upper-case team role names.
	public enum TeamStatusChangeReasonType implements LookupType {
		LACK_OF_PERSONNEL("1","Lack of Personnel"),
		NEW_TEAM("2","New Team"),
		TEAM_DEFINITION("3","Team Definition"),
		TEAM_INACTIVATION("4","Team Inactivation"),
		TEAM_REACTIVATION("5","Team Reactivation"),
		CONTRACT_NURSING_HOME_RESIDENT("6","Contract Nursing Home Resident (Community Living Center)"),
		STATE_VETERANS_NURSING_HOME_RESIDENT("7","State Veterans Nursing Home Resident"),
		UNKNOWN("9","Unknown");

		private String code;
		private String name;
		
		TeamStatusChangeReasonType(String code, String name) {
			this.code = code;
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
		
		@Override
		public String getCode() {
			return code;
		}
		
	}
	

}
