/*
 * Describes one primary care team assignment and its staff for XML and JSON output. Scalar fields
 * hold status, team name, focus, care type and date. Each support role has both a single
 * StaffContact and a list, and only the singles have setters. Teamlet members sit in a sorted set
 * whose comparator ranks them by team role, and getMaxTeamRoleNameLength reads that set together
 * with the two points of contact. Jackson auto-detection is off, so JSON includes only getters
 * marked @JsonProperty.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.TeamRole.TeamRoleType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * JSON structure to contain assignment information for a primary care team and associated
 * care team members.
 *
 */

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
@JsonPropertyOrder({
	"assignmentStatus",
	"teamName",
	"careType",
	"teamFocus",
	"administrativePoc",
	"clinicalPoc",
	"pactClinicalPharmacist",
	"surrogatePCP",
	"surrogateCM",
	"teamletMembers",
	"assignmentDate",
	"socialWorker",
	"registeredDietician"
})
@XmlType(propOrder = {
    "assignmentStatus",
    "teamName",
    "careType",
    "teamFocus",
    "administrativePoc",
    "clinicalPoc",
    "pactClinicalPharmacist",
    "surrogatePCP",
    "surrogateCM",
    "teamletMembers",
    "assignmentDate",
    "socialWorker",
    "registeredDietician"
    })
public class PrimaryCareTeamAssignment {

    private String assignmentStatus;
    private String teamName;
    private String teamFocus;
    // Several support roles pair a single contact with a list. The lists have getters but no
    // setters, so callers fill them by adding to the returned list.
    private StaffContact pactClinicalPharmacist;
    private List<StaffContact> pactClinicalPharmacists = new ArrayList<StaffContact>();
    private StaffContact surrogatePCP;
    private List<StaffContact> surrogatePCPs = new ArrayList<StaffContact>();
    private StaffContact surrogateCM;
    private List<StaffContact> surrogateCMs = new ArrayList<StaffContact>();
    private StaffContact socialWorker;
    private List<StaffContact> socialWorkers = new ArrayList<StaffContact>();
    private StaffContact registeredDietician;
    private List<StaffContact> registeredDieticians = new ArrayList<StaffContact>();
    private List<StaffContact> pcmhiClinicians = new ArrayList<StaffContact>();
    private StaffContact administrativePoc;
    private StaffContact clinicalPoc;
    private String careType;
    private Date assignmentDate;
    // The set orders members by role rank and then by role name. Distinct members never compare as
    // 0, so adding one never merges it with another, even when both share a role.
    private SortedSet<TeamletMember> teamletMembers = new TreeSet<TeamletMember>(new Comparator<TeamletMember>() {

    	// Rank per role type, 1 to 9. Lower ranks sort first, and types not in the map sort after
    	// all of these.
    	Map<TeamRole.TeamRoleType, Integer> inferredOrder = new HashMap<TeamRole.TeamRoleType, Integer>();
    	{
    		inferredOrder.put(TeamRoleType.PRIMARY_CARE_PROVIDER, 1);
    		inferredOrder.put(TeamRoleType.WH_PRIMARY_CARE_PROVIDER, 2);
    		inferredOrder.put(TeamRoleType.PHYSICIAN_ATTENDING, 3);
    		inferredOrder.put(TeamRoleType.ASSOCIATE_PROVIDER, 4);
    		inferredOrder.put(TeamRoleType.NURSE_PRACTITIONER_ASSOCIATE_PROVIDER, 5);
    		inferredOrder.put(TeamRoleType.PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER, 6);
    		inferredOrder.put(TeamRoleType.CARE_MANAGER, 7);
    		inferredOrder.put(TeamRoleType.CLINICAL_ASSOCIATE, 8);
    		inferredOrder.put(TeamRoleType.ADMINISTRATIVE_ASSOCIATE_MAS_PSA, 9);
    	}

		@Override
		public int compare(TeamletMember o1, TeamletMember o2) {
			// Only members that are equal return 0, so the TreeSet drops an exact duplicate.
			if (o1.equals(o2)) {
				return 0;
			}

			// Both members must have a non-null team role, or the lookup below throws.
			TeamRole teamRole = o1.getTeamRole();
			TeamRole teamRole2 = o2.getTeamRole();
			Integer o1Order = inferredOrder.get(teamRole.getLookupType());
			// An unranked role gets Integer.MAX_VALUE, which places it after every ranked role.
			// Two unranked roles then fall through to the name comparison.
			if (o1Order == null) {
				o1Order = Integer.MAX_VALUE;
			}

			Integer o2Order = inferredOrder.get(teamRole2.getLookupType());
			if (o2Order == null) {
				o2Order = Integer.MAX_VALUE;
			}

			// Example: CARE_MANAGER (7) against PRIMARY_CARE_PROVIDER (1) gives 7 > 1, so the
			// method returns 1 and the primary care provider sorts first.
			if (o1Order > o2Order) {
				return 1;
			} else if (o1Order < o2Order) {
				return -1;
			} else {
				// if comparing members with non-specified team levels or both at the same level
				// then order based on alphabetical order
				return (teamRole.getName().compareTo(teamRole2.getName()) > 0 ? 1 : -1);
			}
		}
    });

    /**
     * Return the longest team role name value used.
     * @return
     */
    public int getMaxTeamRoleNameLength() {
    	// Starts at -1, which is the result when there are no non-null role names. Example: an
    	// administrative POC role name of "Care Manager" (12 characters) and a teamlet role name
    	// of "Primary Care Provider" (21 characters) give 21.
    	int i = -1;
    	// Only the administrative POC, the clinical POC and the teamlet members are measured.
    	// Surrogates, pharmacists, social workers and dieticians are not included.
    	List<StaffContact> items = new ArrayList<StaffContact>();
    	items.add(administrativePoc);
    	items.add(clinicalPoc);

    	for( TeamletMember sc : teamletMembers ) {
    		// Teamlet members themselves must be non-null. A null staff contact inside a member is
    		// skipped by the loop below.
    		items.add(sc.getStaffContact());
    	}

    	for (StaffContact sc : items) {
    		if (sc != null && sc.getTeamRoleName() != null && sc.getTeamRoleName().length() > i) {
    			i = sc.getTeamRoleName().length();
    		}
    	}
    	return i;
    }

    public void addTeamletMember(TeamRole tr, StaffContact sc) {
    	// Placement comes from the set's comparator. If setTeamletMembers installed another set,
    	// that set's ordering applies.
    	teamletMembers.add(new TeamletMember(tr, sc));
    }

    @JsonProperty("Assignment Status")
    public String getAssignmentStatus() {
        return assignmentStatus;
    }

    public void setAssignmentStatus(String assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    @JsonProperty("Team Name")
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @JsonProperty("Team Focus")
    public String getTeamFocus() {
        return teamFocus;
    }

    public void setTeamFocus(String teamFocus) {
        this.teamFocus = teamFocus;
    }

    @JsonProperty("Administrative POC")
    public StaffContact getAdministrativePoc() {
        return administrativePoc;
    }

    public void setAdministrativePoc(StaffContact administrativePoc) {
        this.administrativePoc = administrativePoc;
    }

    @JsonProperty("PACT Clinical Pharmacist")
    public StaffContact getPactClinicalPharmacist() {
        return pactClinicalPharmacist;
    }

    public void setPactClinicalPharmacist(StaffContact pactClinicalPharmacist) {
        this.pactClinicalPharmacist = pactClinicalPharmacist;
    }

    /**
     * @return the pactClinicalPharmacists
     */
    @JsonProperty("PACT Clinical Pharmacists")
    public List<StaffContact> getPactClinicalPharmacists() {
		// Has no setter, so callers must add to the returned list.
		return pactClinicalPharmacists;
	}

    @JsonProperty("Surrogate Primary Care Provider")
    public StaffContact getSurrogatePCP() {
        return surrogatePCP;
    }

    public void setSurrogatePCP(StaffContact surrogatePCP) {
        this.surrogatePCP = surrogatePCP;
    }

    /**
     * @return the surrogatePCPs
     */
    @JsonProperty("Surrogate Primary Care Providers")
	public List<StaffContact> getSurrogatePCPs() {
		return surrogatePCPs;
	}

    @JsonProperty("Surrogate Care Manager")
    public StaffContact getSurrogateCM() {
        return surrogateCM;
    }

    public void setSurrogateCM(StaffContact surrogateCM) {
        this.surrogateCM = surrogateCM;
    }

    /**
     * @return the surrogateCMs
     */
	@JsonProperty("Surrogate Care Managers")
	public List<StaffContact> getSurrogateCMs() {
		return surrogateCMs;
	}

	@JsonProperty("Social Worker")
    public StaffContact getSocialWorker() {
		return socialWorker;
	}

    public void setSocialWorker(StaffContact socialWorker) {
		this.socialWorker = socialWorker;
	}

	/**
	 * @return the socialWorkers
	 */
	public List<StaffContact> getSocialWorkers() {
		return socialWorkers;
	}

	/**
	 * @return the registeredDietician
	 */
	@JsonProperty("Registered Dietician")
	public StaffContact getRegisteredDietician() {
		return registeredDietician;
	}

    public void setRegisteredDietician(StaffContact registeredDietician) {
		this.registeredDietician = registeredDietician;
	}

	/**
	 * @return the registeredDieticians
	 */
	public List<StaffContact> getRegisteredDieticians() {
		return registeredDieticians;
	}

	@JsonProperty("Clinical POC")
    public StaffContact getClinicalPoc() {
        return clinicalPoc;
    }

    public void setClinicalPoc(StaffContact clinicalPoc) {
        this.clinicalPoc = clinicalPoc;
    }

    @JsonProperty("Care Type")
    public String getCareType() {
        return careType;
    }

    public void setCareType(String careType) {
        this.careType = careType;
    }

    // In XML each member becomes a teamletMember element inside one teamletMembers wrapper.
    @XmlElementWrapper(name = "teamletMembers")
    @XmlElement(name="teamletMember")
    @JsonProperty("Teamlet Members")
    public SortedSet<TeamletMember> getTeamletMembers() {
        return teamletMembers;
    }

    public void setTeamletMembers(SortedSet<TeamletMember> teamletMembers) {
        // Replaces the role-ranked set, so later additions follow the ordering of the caller's
        // set, if it has one.
        this.teamletMembers = teamletMembers;
    }

    @XmlElement(name = "assignmentDate")
    @JsonProperty("Assignment Date")
    public Date getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(Date assignmentDate) {
        this.assignmentDate = assignmentDate;
    }
}
