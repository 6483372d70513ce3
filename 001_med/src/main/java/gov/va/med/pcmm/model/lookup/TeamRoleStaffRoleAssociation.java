/*
 * Links a team role to a staff role, with a Y/N flag recording inclusion in PCFTE. Both ends are
 * lazy many-to-one references joined by foreign key columns. The entity is immutable and read-only
 * cached. Equality and hashing come from the ids of the two linked entities, obtained through the
 * inherited nullSafeGetId.
 */
package gov.va.med.pcmm.model.lookup;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Type;

@Entity
@Immutable
@Table(name="PCM_STD_TEAM_ROLE_STAFF_ROLE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id",column=@Column(name="PCM_STD_TEAM_ROLE_STAFF_ROLE_ID"))
})
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class TeamRoleStaffRoleAssociation extends AbstractPCMMPersistent<TeamRoleStaffRoleAssociation> {
	
	private static final long serialVersionUID = 4757113961717585474L;
	@NotNull
	private StaffRole staffRole;
	@NotNull
	private TeamRole teamRole;
	private boolean includedInPCFTE;
	
	// Lazy: the staff role is loaded only when a getter on it is first used.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_STAFF_ROLE_ID")
	public StaffRole getStaffRole() {
		return staffRole;
	}
	
	public void setStaffRole(StaffRole staffRole) {
		this.staffRole = staffRole;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_ROLE_ID")
	public TeamRole getTeamRole() {
		return teamRole;
	}
	
	public void setTeamRole(TeamRole teamRole) {
		this.teamRole = teamRole;
	}
	
	@Column(name="INCLUDED_IN_PCFTE_IND")
	@Type(type="yes_no")
	public boolean isIncludedInPCFTE() {
		return includedInPCFTE;
	}
	
	public void setIncludedInPCFTE(boolean includedInPCFTE) {
		this.includedInPCFTE = includedInPCFTE;
	}

	// Two associations are equal when their staff role ids and team role ids both match. The PCFTE
	// flag and the association's own id are ignored, so two rows for the same pair compare equal.
	@Override
	protected boolean requiredEquals(TeamRoleStaffRoleAssociation oo) {
		return new EqualsBuilder()
				.append(nullSafeGetId(getStaffRole()), nullSafeGetId(oo.getStaffRole()))
				.append(nullSafeGetId(getTeamRole()), nullSafeGetId(oo.getTeamRole()))
				.isEquals();
	}

	// Hashes the same two ids in the same order as requiredEquals, so equal associations produce
	// equal hashes.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder()
				.append(nullSafeGetId(getStaffRole()))
				.append(nullSafeGetId(getTeamRole()))
				.hashCode();
	}

}
