/*
 * JPA entity for one station's decision on a request. It links to its request and to the approving
 * station, and records a coordinator user, an embedded clinical approver, a decision date,
 * comments and a yes/no verdict, with an optional one-to-one patient assignment. The
 * three-argument constructor wires request, station and assignment in one step, and the
 * no-argument one serves JPA. requiredEquals and requiredHashCode identify an approval by its
 * request id and station id. compareTo orders approvals by decision date first.
 */
package gov.va.med.pcmm.model.multiPCP;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.CISSUserSerializer;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 * Approval of a MultiPCP request by an approving station.
 * The approval is null while pending, then approved or denied.
 */
@Entity
@Table(name = "MULTI_PCP_APPROVALS", schema = "PCMM")
@AttributeOverrides({
        @AttributeOverride(name = "id", column = @Column(name = "MULTI_PCP_APPROVALS_ID")) })
public class MultiPCPApproval extends AbstractPCMMPersistentWithVersion<MultiPCPApproval> implements Comparable<MultiPCPApproval>
{
    private static final long serialVersionUID = 8003674540834279879L;

    @Size(min = 0, max = 250, message = "The comments must be less than 250 characters")
    private String comments;
    
    private CISSUser tvcApprover;
    
    @NotNull
    private Institution approvingStation;
    
    @NotNull
    private MultiPCP multiPCP;
    
    private MultiPCPClinicalApprover clinicalApprover;
    
    private ZonedDateTime approvalDecisionDate;
    
    // Kept as a Boolean so the pending null survives; the yes_no type stores true and false as Y
    // and N and leaves null as a NULL column.
    private Boolean approved;
    
    private PatientAssignment patientAssignment;
    
	public MultiPCPApproval(){}
    
    // Sets the three links through their setters but does not add the approval to the request's
    // approval list. The request's cascade reaches it only once a caller adds it to that list.
    public MultiPCPApproval(MultiPCP multiPCP, Institution approvingStation, PatientAssignment patientAssign)
    {
    	this.setMultiPCP(multiPCP);
    	this.setApprovingStation(approvingStation);
    	this.setPatientAssignment(patientAssign);
    }

    @Override
    public int compareTo(MultiPCPApproval o)
    {
        if (this.equals(o))
        {
            return 0;
        }
        // A pending approval with a null decision date sorts before any dated one. When dates tie,
        // the request id decides, then the station id, and a full tie between unequal approvals
        // yields -1.
        return ((new CompareToBuilder().
                append(this.getApprovalDecisionDate(), o.getApprovalDecisionDate()).
                append(nullSafeGetId(this.getMultiPCP()), nullSafeGetId(o.getMultiPCP())).
                append(nullSafeGetId(this.getApprovingStation()), nullSafeGetId(o.getApprovingStation()))).
                toComparison() > 0) ? 1 : -1;
    }


    @Override
    protected boolean requiredEquals(MultiPCPApproval o)
    {
        // Two approvals for the same request and station match whatever their verdict, dates or
        // approvers.
        return (new EqualsBuilder()).
                append(nullSafeGetId(getMultiPCP()), nullSafeGetId(o.getMultiPCP())).
                append(nullSafeGetId(getApprovingStation()), nullSafeGetId(o.getApprovingStation())).isEquals();
    }


    @Override
    protected int requiredHashCode()
    {
        return (new HashCodeBuilder()).
        		append(nullSafeGetId(getMultiPCP())).
        		append(nullSafeGetId(getApprovingStation())).
        		toHashCode();
    }
    
	@Column(name = "APPROVED", nullable = true)
	@Type(type="yes_no")
	@JsonProperty
	public Boolean isApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}
	
	@JsonProperty
    @Column(length=250)
    public String getComments()
    {
        return comments;
    }

    public void setComments(String notes)
    {
        this.comments = notes;
    }

	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="APPROVING_STATION_ID")
	@JsonProperty
	public Institution getApprovingStation() {
		return approvingStation;
	}

	public void setApprovingStation(Institution institution) {
		this.approvingStation = institution;
	}

	// The request's approval list is mapped by this link, so MULTI_PCP_ID is written from here.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="MULTI_PCP_ID")
	public MultiPCP getMultiPCP() {
		return multiPCP;
	}

	public void setMultiPCP(MultiPCP transfer)
	{
		this.multiPCP = transfer;
	}
	
	@Type(type="persistentDateTime")
	@Column(name = "APPROVAL_DECISION_DT")
    @JsonSerialize(using=ZonedDateTimeSerializer.class)
    @JsonProperty
	public ZonedDateTime getApprovalDecisionDate()
	{
		return approvalDecisionDate;
	}

	public void setApprovalDecisionDate(ZonedDateTime approvalDecisionDate)
	{
		this.approvalDecisionDate = approvalDecisionDate;
	}
	
	// Written to JSON as travelingVeteranCoordinator through CISSUserSerializer, while the field
	// is tvcApprover and the column is TVC_APPROVER_ID.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="TVC_APPROVER_ID")
	@JsonProperty
    @JsonSerialize(using=CISSUserSerializer.class)
	public CISSUser getTravelingVeteranCoordinator()
	{
		return tvcApprover;
	}

	public void setTravelingVeteranCoordinator(CISSUser appUser)
	{
		tvcApprover = appUser;
	}

	// The embedded approver's columns live in the MULTI_PCP_APPROVALS row, and Hibernate loads it
	// as null when all of those columns are null.
	@Embedded
	@JsonProperty
	public MultiPCPClinicalApprover getClinicalApprover() {
		return clinicalApprover;
	}

	public void setClinicalApprover(MultiPCPClinicalApprover clinicalApprover) {
		this.clinicalApprover = clinicalApprover;
	}
	
	
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="TEAM_PATIENT_ASSIGN_ID")
	@JsonProperty
	public PatientAssignment getPatientAssignment() {
		return patientAssignment;
	}

	public void setPatientAssignment(PatientAssignment patientAssignment) {
		this.patientAssignment = patientAssignment;
	}
}
