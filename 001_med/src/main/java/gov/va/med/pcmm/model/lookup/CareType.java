package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Type;

/**
 * The care type (purpose) of a team: primary care, mental health, non-VA care and so on. It decides which
 * team roles a team's positions can take, which encounters count for its patients, and which permissions a
 * user needs to change its teams.
 */
@Entity
@Table(name="PCM_STD_TEAM_CARE_TYPE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_TEAM_CARE_TYPE_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class CareType extends AbstractPCMMLookup<CareType, CareType.CareTypeValue> {

	private static final long serialVersionUID = 3695006826389524385L;

	private Long ien;
	private boolean reflectedInCPRSHeader;
	private Set<CareTypeTeamRole> careTypeTeamRoles;
	private List<StopCodeRule> validStopCodes;

	/**
	 * The groups of care types a user is given permission to manage teams of.
	 */
	public enum CareTypePermissionGroup {
		PRIMARY_CARE,
		MENTAL_HEALTH,
		SPECIALTY,
		NONVA_CARE;
	}

	/**
	 * The care types the application names, with the permission group each belongs to.
	 */
	public enum CareTypeValue implements LookupType {
		PRIMARY_CARE("1", CareTypePermissionGroup.PRIMARY_CARE),
		PRIMARY_CARE_HBPC("2", CareTypePermissionGroup.PRIMARY_CARE),
		MENTAL_HEALTH_TREATMENT("3", CareTypePermissionGroup.MENTAL_HEALTH),
		INTEGRATED_CARE_MANAGEMENT("4", CareTypePermissionGroup.SPECIALTY),
		SPECIALTY_CARE("5", CareTypePermissionGroup.SPECIALTY),
		NON_VA_CARE("6", CareTypePermissionGroup.NONVA_CARE);

		private String code;
		private CareTypePermissionGroup permissionGroup;

		private CareTypeValue(String code, CareTypePermissionGroup permissionGroup) {
			this.code = code;
			this.permissionGroup = permissionGroup;
		}

		@Override
		public String getCode() {
			return code;
		}

		public CareTypePermissionGroup getPermissionGroup() {
			return permissionGroup;
		}

		/**
		 * @return the care types of the given permission group
		 */
		public static List<CareTypeValue> getByPermissionGroup(CareTypePermissionGroup group) {
			List<CareTypeValue> result = new ArrayList<CareTypeValue>();
			for (CareTypeValue v : values()) {
				if (v.getPermissionGroup() == group) {
					result.add(v);
				}
			}
			return result;
		}
	}

	@Transient
	public boolean isPrimaryCare() {
		return getLookupType() == CareTypeValue.PRIMARY_CARE;
	}

	@Transient
	public boolean isPrimaryCareHBPC() {
		return getLookupType() == CareTypeValue.PRIMARY_CARE_HBPC;
	}

	@Transient
	public boolean isMentalHealth() {
		return getLookupType() == CareTypeValue.MENTAL_HEALTH_TREATMENT;
	}

	/**
	 * @return the team roles allowed on teams of this care type
	 */
	@Transient
	public Set<TeamRole> getTeamRoles() {
		Set<TeamRole> result = new HashSet<TeamRole>();
		for (CareTypeTeamRole cttr : getCareTypeTeamRoles()) {
			result.add(cttr.getTeamRole());
		}
		return result;
	}

	/**
	 * @return the VistA IEN of this care type (the team purpose)
	 */
	@Column(name="IEN")
	@JsonProperty
	public Long getIEN() {
		return ien;
	}

	public void setIEN(Long ien) {
		this.ien = ien;
	}

	@Column(name="REFLECTED_IN_CPRS_HEADER_IND")
	@Type(type="yes_no")
	@JsonProperty
	public boolean isReflectedInCPRSHeader() {
		return reflectedInCPRSHeader;
	}

	public void setReflectedInCPRSHeader(boolean reflectedInCPRSHeader) {
		this.reflectedInCPRSHeader = reflectedInCPRSHeader;
	}

	@OneToMany(mappedBy="careType", fetch=FetchType.LAZY)
	public Set<CareTypeTeamRole> getCareTypeTeamRoles() {
		if (careTypeTeamRoles == null) {
			careTypeTeamRoles = new HashSet<CareTypeTeamRole>();
		}
		return careTypeTeamRoles;
	}

	public void setCareTypeTeamRoles(Set<CareTypeTeamRole> careTypeTeamRoles) {
		this.careTypeTeamRoles = careTypeTeamRoles;
	}

	/**
	 * @return the stop code rules an encounter must match to count for patients of teams of this care type;
	 *         when there are none, every encounter counts
	 */
	@OneToMany(mappedBy="careType", fetch=FetchType.LAZY)
	public List<StopCodeRule> getValidStopCodes() {
		if (validStopCodes == null) {
			validStopCodes = new ArrayList<StopCodeRule>();
		}
		return validStopCodes;
	}

	public void setValidStopCodes(List<StopCodeRule> validStopCodes) {
		this.validStopCodes = validStopCodes;
	}
}
