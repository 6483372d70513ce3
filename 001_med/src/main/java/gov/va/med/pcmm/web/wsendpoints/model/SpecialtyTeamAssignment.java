/*
 * Describes a specialty team assignment for XML and JSON output: care type code and name, team
 * name, a list of team members, and an assignment date. It also supplies a shared static
 * comparator that ranks PatientPositionAssignment entries by team role code and then by role name.
 * That comparator follows the same rank-then-name scheme as the primary care teamlet ordering, but
 * with six ranks keyed by code strings.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.TeamRole.TeamRoleType;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Provide summary information about a specialty team assignment
 *
 */

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
@JsonPropertyOrder({
	"careTypeCode",
	"careTypeName",
	"teamName",
	"otherTeamMembers",
	"assignmentDate"
	})
@XmlType(propOrder = {
    "careTypeCode",
    "careTypeName",
    "teamName",
    "otherTeamMembers",
    "assignmentDate"
    })
public class SpecialtyTeamAssignment {

	// A static instance shared by every caller. Its rank map is filled once in the anonymous class
	// initializer and only read after that.
	public static final Comparator<PatientPositionAssignment> HBPC_COMPARATOR = new Comparator<PatientPositionAssignment>() {

		// Keyed by role code strings rather than enum values, so assignments are matched on the
		// code their team role reports.
		Map<String, Integer> inferredOrder = new HashMap<String, Integer>();
		{
			inferredOrder.put(TeamRoleType.PRIMARY_CARE_PROVIDER.getCode(), 1);
			inferredOrder.put(TeamRoleType.PHYSICIAN_ATTENDING.getCode(), 2);
			inferredOrder.put(TeamRoleType.ASSOCIATE_PROVIDER.getCode(), 3);
			inferredOrder.put(TeamRoleType.CARE_MANAGER.getCode(), 4);
			inferredOrder.put(TeamRoleType.CLINICAL_ASSOCIATE.getCode(), 5);
			inferredOrder.put(TeamRoleType.ADMINISTRATIVE_ASSOCIATE_MAS_PSA.getCode(), 6);
		}

		@Override
		public int compare(PatientPositionAssignment o1, PatientPositionAssignment o2) {
			// Equal assignments return 0. Any others never compare as 0, even with identical
			// roles.
			if (o1.equals(o2)) {
				return 0;
			}

			// Each assignment needs a non-null position and team role, or this throws.
			TeamRole teamRole = o1.getPosition().getTeamRole();
			String teamRoleCode = teamRole.getCode();
			TeamRole teamRole2 = o2.getPosition().getTeamRole();
			String teamRoleCode2 = teamRole2.getCode();
			Integer o1Order = inferredOrder.get(teamRoleCode);
			// A role code missing from the map ranks Integer.MAX_VALUE and sorts after the six
			// listed roles.
			if (o1Order == null) {
				o1Order = Integer.MAX_VALUE;
			}

			Integer o2Order = inferredOrder.get(teamRoleCode2);
			if (o2Order == null) {
				o2Order = Integer.MAX_VALUE;
			}

			// Example: CARE_MANAGER (4) against ASSOCIATE_PROVIDER (3) gives 4 > 3 and returns 1,
			// so the associate provider comes first. When ranks tie, the role names decide.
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
	};

    private String teamName;
    private String careTypeName;
    private String careTypeCode;
    private Date assignmentDate;
    // Starts empty and is replaced, not copied, by setOtherTeamMembers.
    private List<StaffContact> otherTeamMembers = new ArrayList<StaffContact>();


    @JsonProperty("Team Name")
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    // With no wrapper annotation, XML writes each member as its own repeated teamMembers element.
    @JsonProperty("Team Members")
    @XmlElement(name = "teamMembers")
    public List<StaffContact> getOtherTeamMembers() {
        return otherTeamMembers;
    }

    public void setOtherTeamMembers(List<StaffContact> otherTeamMembers) {
        this.otherTeamMembers = otherTeamMembers;
    }

    @JsonProperty("Care Type Name")
    @XmlElement(name = "careTypeName")
    public String getCareTypeName() {
        return careTypeName;
    }

    public void setCareTypeName(String careTypeName) {
        this.careTypeName = careTypeName;
    }

    @JsonProperty("Care Type Code")
    @XmlElement(name = "careTypeCode")
    public String getCareTypeCode() {
        return careTypeCode;
    }

    public void setCareTypeCode(String careTypeCode) {
        this.careTypeCode = careTypeCode;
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
