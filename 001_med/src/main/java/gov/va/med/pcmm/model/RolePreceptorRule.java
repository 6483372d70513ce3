/*
 * Maps one row of the preceptor rule table, naming a preceptor role and a preceptee role both as
 * staff roles and as team roles. All four role references are loaded lazily through many-to-one
 * joins. Equality and hashing both rest on the ids of the four roles, so rules that name the same
 * roles compare equal. The class extends the unversioned persistent base and declares no JSON or
 * ordering rules.
 */
package gov.va.med.pcmm.model;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import java.io.Serializable;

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

/**
 * Model to define rules for which roles can be the
 * preceptees and preceptors of other roles.
 * Roles can be specified from either the staff role table
 * or the team role table.
 */
@Entity
@Table(name = "PCM_STD_PRECEPTOR_TRANSFORM", schema="PCMM")
@AttributeOverrides(@AttributeOverride(name = "id", 
   column = @Column(name = "PCM_STD_PRECEPTOR_TRANSFORM_ID"))
)
public class RolePreceptorRule extends AbstractPCMMPersistent<RolePreceptorRule> implements Serializable {

	private static final long serialVersionUID = -6920502683067394239L;  
	

	// All four references carry @NotNull, so validation needs both a staff role pair and a team
	// role pair on every rule.
	@NotNull
	private StaffRole preceptorStaffRole;
	@NotNull
	private StaffRole precepteeStaffRole;	

	@NotNull
	private TeamRole preceptorTeamRole;
	@NotNull
	private TeamRole precepteeTeamRole;	
	

	@Override
	protected boolean requiredEquals(RolePreceptorRule o) {
		// The team roles are appended preceptee first, the reverse of requiredHashCode. Equality
		// is unaffected because each role is compared only with its counterpart.
		return new EqualsBuilder()
		.append(nullSafeGetId(getPreceptorStaffRole()), nullSafeGetId(o.getPreceptorStaffRole()))
		.append(nullSafeGetId(getPrecepteeStaffRole()), nullSafeGetId(o.getPrecepteeStaffRole()))
		.append(nullSafeGetId(getPrecepteeTeamRole()), nullSafeGetId(o.getPrecepteeTeamRole()))
		.append(nullSafeGetId(getPreceptorTeamRole()), nullSafeGetId(o.getPreceptorTeamRole())).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Hashes the same four role ids that requiredEquals compares, so equal rules get equal
		// hash codes.
		return new HashCodeBuilder()
				.append(nullSafeGetId(getPreceptorStaffRole()))
				.append(nullSafeGetId(getPrecepteeStaffRole()))
				.append(nullSafeGetId(getPreceptorTeamRole()))
				.append(nullSafeGetId(getPrecepteeTeamRole())).toHashCode();
	}

	// This is a lazy many-to-one join, so several rules can point at one staff role row, which is
	// fetched on first access.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PRECEPTOR_ROLE_ID")
	public StaffRole getPreceptorStaffRole() {
		return preceptorStaffRole;
	}
	
	public void setPreceptorStaffRole(StaffRole preceptor) {
		this.preceptorStaffRole = preceptor;
	}
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PRECEPTEE_ROLE_ID")
	public StaffRole getPrecepteeStaffRole() {
		return precepteeStaffRole;
	}
	
	public void setPrecepteeStaffRole(StaffRole preceptee) {
		this.precepteeStaffRole = preceptee;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PRECEPTOR_TEAM_ROLE_ID")
	public TeamRole getPreceptorTeamRole() {
		return preceptorTeamRole;
	}
	
	public void setPreceptorTeamRole(TeamRole preceptor) {
		this.preceptorTeamRole = preceptor;
	}
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PRECEPTEE_TEAM_ROLE_ID")
	public TeamRole getPrecepteeTeamRole() {
		return precepteeTeamRole;
	}
	
	public void setPrecepteeTeamRole(TeamRole preceptee) {
		this.precepteeTeamRole = preceptee;
	}

}
