/*
 * Maps one row linking a CareType to a TeamRole, together with the flags and ordering that govern
 * that pairing. Hibernate treats the entity as immutable and serves it from a read-only
 * second-level cache, so the setters serve the persistence layer rather than edits that would be
 * written back. Identity for equals and hashing rests only on the ids of the linked care type and
 * team role. The boolean flags, sort order and FTEE type play no part in it. Boolean columns are
 * stored through Hibernate's yes_no type as Y or N characters.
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
@Table(name="PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class CareTypeTeamRole extends AbstractPCMMPersistent<CareTypeTeamRole> {

	private static final long serialVersionUID = -6874106434853748402L;

	@NotNull
	private boolean teamlet;
	
	@NotNull 
	private boolean encounterQualification;
	
	@NotNull 
	private boolean oneActiveAllowed;

	@NotNull
	private boolean usedInCPRSHeader;	
	
	@NotNull 
	private boolean teamRoleInherited;			

	private String restrictOnePatientAssnPerSta3n;	
	
	@NotNull 
	private boolean directCareProvider;
	
	@NotNull
	private CareType careType;

	@NotNull
	private TeamRole teamRole;

        @NotNull
	private int sortOrder;
    
    private FteeRequiredType fteeRequiredType;

	// Two instances are equal when the ids obtained through nullSafeGetId match for both their
	// care type and their team role. Two objects for the same pairing with different flags
	// therefore still compare equal.
	@Override
	protected boolean requiredEquals(CareTypeTeamRole oo) {
		return new EqualsBuilder().
			append(nullSafeGetId(getCareType()), nullSafeGetId(oo.getCareType())).
			append(nullSafeGetId(getTeamRole()), nullSafeGetId(oo.getTeamRole())).
			isEquals();
	}

	// Hashes the same two ids, in the same order, that requiredEquals compares, which keeps equal
	// objects on equal hash codes. Adding a field to one method without the other would break
	// hashed collections.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().
			append(nullSafeGetId(getCareType())).
			append(nullSafeGetId(getTeamRole())).
			hashCode();
	}
	
	@Column(name = "ONE_ACTIVE_ALLOWED_IND")
	@Type(type = "yes_no")
	public boolean isOneActiveAllowed() {
		return oneActiveAllowed;
	}

	public void setOneActiveAllowed(boolean oneActiveAllowed) {
		this.oneActiveAllowed = oneActiveAllowed;
	}
	
	// Mapped without a yes_no converter, so the column's raw string value passes through unchanged
	// instead of becoming a boolean like the indicator columns.
	@Column(name = "RESTRICT_ONE_PATIENT_ASSN_PER_STA3N_IND")
	public String getRestrictOnePatientAssnPerSta3n() {
		return restrictOnePatientAssnPerSta3n;
	}

	public void setRestrictOnePatientAssnPerSta3n(
			String restrictOnePatientAssnPerSta3n) {
		this.restrictOnePatientAssnPerSta3n = restrictOnePatientAssnPerSta3n;
	}
	
	@Column(name = "DIRECT_CARE_PROVIDER_IND")
	@Type(type = "yes_no")
	public boolean isDirectCareProvider() {
		return directCareProvider;
	}

	public void setDirectCareProvider(boolean directCareProvider) {
		this.directCareProvider = directCareProvider;
	}

	@Column(name = "TEAMLET_IND")
	@Type(type = "yes_no")
	public boolean isTeamlet() {
		return teamlet;
	}

	public void setTeamlet(boolean teamlet) {
		this.teamlet = teamlet;
	}

	@Column(name = "TEAMLET_ENCOUNTER_QUALIFY_IND")
	@Type(type = "yes_no")
	public boolean isEncounterQualification() {
		return encounterQualification;
	}

	public void setEncounterQualification(boolean encounterQualification) {
		this.encounterQualification = encounterQualification;
	}

        @Column(name = "USED_IN_CPRS_HEADER_IND")
        @Type(type = "yes_no")
        public boolean isUsedInCPRSHeader() {
                return usedInCPRSHeader;
        }

        public void setUsedInCPRSHeader(boolean usedInCPRSHeader) {
                this.usedInCPRSHeader = usedInCPRSHeader;
        }	
	
        @Column(name = "TEAM_ROLE_INHERITED_IND")
        @Type(type = "yes_no")
        public boolean isTeamRoleInherited() {
                return teamRoleInherited;
        }

        public void setTeamRoleInherited(boolean teamRoleInherited) {
                this.teamRoleInherited = teamRoleInherited;
        }
	
	// Loaded lazily, so the CareType may be a proxy that is filled in only on first access inside
	// an open session.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_CARE_TYPE_ID")
	public CareType getCareType() {
		return careType;
	}

	public void setCareType(CareType careType) {
		this.careType = careType;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_ROLE_ID")
	public TeamRole getTeamRole() {
		return teamRole;
	}

	public void setTeamRole(TeamRole teamRole) {
		this.teamRole = teamRole;
	}        
	
	// Lazily loaded like the other associations but, unlike them, carries no NotNull constraint,
	// so a row may have no FTEE required type.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_FTEE_REQUIRED_TYPE_ID")
	public FteeRequiredType getFteeRequiredType() {
		return fteeRequiredType;
	}

	public void setFteeRequiredType(FteeRequiredType fteeRequiredType) {
		this.fteeRequiredType = fteeRequiredType;
	}

    // Plain integer column; nothing in this class reads it for ordering or equality.
    @Column(name = "SORT_ORDER")
    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
