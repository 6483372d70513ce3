/*
 * Defines the read-only team role lookup entity. It is cached and mapped through its getters, and
 * its nested TeamRoleType enum pairs each role's code with an upper-case display name. Each role
 * carries primary-care and support-staff flags and lazy one-to-many links to care types, staff
 * role associations, and the preceptor rules in which it acts as preceptor or preceptee. Most
 * collection getters replace a null set with an empty HashSet, so callers can iterate them without
 * checks. The staff role association getter does not do this. JSON output holds only the members
 * marked @JsonProperty, namely the primary-care flag and an abridged staff role list.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang3.text.WordUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Type;

@Entity
@Immutable
@Table(name="PCM_STD_TEAM_ROLE", schema="PCMM")
@AttributeOverrides({
	// Points the inherited id property at this table's own key column.
	@AttributeOverride(name="id",column=@Column(name="PCM_STD_TEAM_ROLE_ID"))
})
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(getterVisibility=Visibility.NONE,fieldVisibility=Visibility.NONE,isGetterVisibility=Visibility.NONE)
public class TeamRole extends AbstractPCMMLookup<TeamRole,TeamRole.TeamRoleType> {


	private static final long serialVersionUID = -6874106434853748402L;
	@NotNull
	private boolean primaryCare;
	@NotNull
	private boolean supportStaff;
	@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
	private Set<CareTypeTeamRole> teamRoleCareTypes;
	@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
	private Set<TeamRoleStaffRoleAssociation> teamRoleStaffRoles;
	@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
	private SortedSet<StaffRole> staffRoles;
	private String ien;
	@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
	private Set<RolePreceptorRule> preceptorRules;
	@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
	private Set<RolePreceptorRule> precepteeRules;
	
	// Each constant keeps its code as a string, which is what the LookupType contract exposes
	// through getCode. The name is the upper-case display text.
	public enum TeamRoleType implements LookupType {
		ADDICTION_THERAPIST("1","ADDICTION THERAPIST"),
		ADMINISTRATIVE_ASSOCIATE_MAS_PSA("2","ADMINISTRATIVE ASSOCIATE (MAS/PSA)"),
		ASSOCIATE_PROVIDER("4","ASSOCIATE PROVIDER"),
		CARE_MANAGER("5","CARE MANAGER"),
		CLINICAL_ASSOCIATE("8","CLINICAL ASSOCIATE"),
		WH_PRIMARY_CARE_PROVIDER("11","WH PRIMARY CARE PROVIDER"),
		MEDICAL_STUDENT("20","MEDICAL STUDENT"),
		SURROGATE_CARE_MANAGER("22","SURROGATE CARE MANAGER"),
		NURSE_PRACTITIONER_ASSOCIATE_PROVIDER("25","NURSE PRACTITIONER ASSOCIATE PROVIDER"),
		LEAD_COORDINATOR("29","LEAD COORDINATOR"),
		PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER("38","PHYSICIAN ASSISTANT ASSOCIATE PROVIDER"),
		PHYSICIAN_ATTENDING("39","PHYSICIAN ATTENDING"),
		PRIMARY_CARE_PROVIDER("43","PRIMARY CARE PROVIDER"),
		RESIDENT_PHYSICIAN("48","RESIDENT (PHYSICIAN)"),
		SOCIAL_WORKER("49","SOCIAL WORKER"),
		MHTC_ADDICTION_THERAPIST("57","(MHTC) ADDICTION THERAPIST"),
		MHTC_NURSE_PRACTITIONER("64","(MHTC) NURSE PRACTITIONER"),
		CLINICAL_PHARMACIST_PRACTITIONER("80", "CLINICAL PHARMACIST PRACTITIONER"),
		SURROGATE_PRIMARY_CARE_PROVIDER("84","SURROGATE PRIMARY CARE PROVIDER"),
		CARE_COORDINATOR("93","CARE COORDINATOR"),
		REHABILITATION_THERAPIST("90","REHABILITATION THERAPIST"),
		REGISTERED_DIETICIAN("12","REGISTERED DIETITIAN");
		
		private String code;
		private String name;
		
		TeamRoleType(String code, String name) {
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
		
		/**
		 * capitalizeFully lowercases the name and then capitalizes the first character of each
		 * whitespace-separated word. For example, "SOCIAL WORKER" becomes "Social Worker", while
		 * "RESIDENT (PHYSICIAN)" becomes "Resident (physician)" because the parenthesis is the
		 * first character of that word.
		 */
		public String getNameFullyCapitalized() {
			return WordUtils.capitalizeFully(getName());
		}
		
	}
	

	// Scans the care type links in set order and returns the first one whose care type's lookup
	// enum is identical to the argument. It returns null when nothing matches or the set is empty.
	// Going through the getter means the set is never null, though reading it may trigger a lazy
	// load.
	@Transient
	public CareTypeTeamRole getCareTypeTeamRoleForCareType(CareType.CareTypeValue careType) {
		
		for (CareTypeTeamRole cttr : getTeamRoleCareTypes()) {
			
			if (cttr.getCareType().getLookupType() == careType) {
				return cttr;
			}
			
		}
		
		return null;
		
	}
	
	// Not a mapped column, but exposed in JSON. Each staff role association is flattened into a
	// map with the keys staffRoleId, staffRoleName and staffRoleCode. A null or empty association
	// set yields an empty list, and the list order follows the set's iteration order.
	@Transient
	@JsonProperty
	public List<Map<String,Object>> getTeamRoleStaffRolesAbridged() {
		List<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
		
		if (teamRoleStaffRoles==null || teamRoleStaffRoles.size()<=0) {
			return result;
		}
		
		for (TeamRoleStaffRoleAssociation trsr : teamRoleStaffRoles) {
			Map<String,Object> sr = new HashMap<String,Object>();
			sr.put("staffRoleId",trsr.getStaffRole().getId());
			sr.put("staffRoleName",trsr.getStaffRole().getName());
			sr.put("staffRoleCode",trsr.getStaffRole().getCode());
			result.add(sr);
		}
		
		return result;
	}


	
	// The empty HashSet created here only stands in for a null field. It is not populated from the
	// database.
	@OneToMany(mappedBy="teamRole",fetch=FetchType.LAZY)
	@XmlTransient
	public Set<CareTypeTeamRole> getTeamRoleCareTypes() {
		if (teamRoleCareTypes == null) {
			teamRoleCareTypes = new HashSet<CareTypeTeamRole>();
		}
		return teamRoleCareTypes;
	}



	public void setTeamRoleCareTypes(Set<CareTypeTeamRole> teamRoleCareTypes) {
		this.teamRoleCareTypes = teamRoleCareTypes;
	}

	// Returns the field unchanged, so it can be null. This is why the abridged getter checks for
	// null first.
	@OneToMany(mappedBy="teamRole",fetch=FetchType.LAZY)
	@XmlTransient
	public Set<TeamRoleStaffRoleAssociation> getTeamRoleStaffRoles() {
		return teamRoleStaffRoles;
	}

	public void setTeamRoleStaffRoles(
			Set<TeamRoleStaffRoleAssociation> teamRoleStaffRoles) {
		this.teamRoleStaffRoles = teamRoleStaffRoles;
	}

	// The Hibernate yes_no type stores the boolean as a Y/N character column.
	@Column(name="PRIMARY_CARE_POSITION_IND")
	@Type(type="yes_no")
	@JsonProperty
	public boolean isPrimaryCare() {
		return primaryCare;
	}

	public void setPrimaryCare(boolean primaryCare) {
		this.primaryCare = primaryCare;
	}
	
	// Stored as Y/N like the primary-care flag, but left out of JSON because it has no
	// @JsonProperty.
	@Column(name="SUPPORT_STAFF_IND")
	@Type(type="yes_no")
	public boolean isSupportStaff() {
		return supportStaff;
	}

	public void setSupportStaff(boolean supportStaff) {
		this.supportStaff = supportStaff;
	}
	
	// Serialized to XML as an element named "ien".
	@Column(name="IEN")
	@XmlElement(name="ien")
	public String getIEN() {
		return ien;
	}

	public void setIEN(String ien) {
		this.ien = ien;
	}
	
	// Holds the rules whose preceptorTeamRole side points at this role.
	@OneToMany(mappedBy="preceptorTeamRole",fetch=FetchType.LAZY)
	@XmlTransient
	public Set<RolePreceptorRule> getPreceptorRules() {
		if (preceptorRules == null) {
			preceptorRules = new HashSet<RolePreceptorRule>();
		}
		return preceptorRules;
	}

	public void setPreceptorRules(Set<RolePreceptorRule> preceptorRules) {
		this.preceptorRules = preceptorRules;
	}

	// Holds the rules whose precepteeTeamRole side points at this role.
	@OneToMany(mappedBy="precepteeTeamRole",fetch=FetchType.LAZY)
	@XmlTransient
	public Set<RolePreceptorRule> getPrecepteeRules() {
		if (precepteeRules == null) {
			precepteeRules = new HashSet<RolePreceptorRule>();
		}
		return precepteeRules;
	}

	public void setPrecepteeRules(Set<RolePreceptorRule> precepteeRules) {
		this.precepteeRules = precepteeRules;
	}
	
}
