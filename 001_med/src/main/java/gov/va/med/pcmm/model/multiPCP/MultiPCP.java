/*
 * JPA entity for a request concerning one patient between a source and a destination institution,
 * carrying status, reason, comments, cancel details, an approval date and the list of per-station
 * approvals. Lookups and the patient are many-to-one links, all lazy except the destination
 * institution. The approvals are a cascaded one-to-many list owned by each approval's multiPCP
 * link and created empty on first access, and getApprovalForStation scans that list.
 * requiredEquals and requiredHashCode share five values: destination, approval date, record
 * created date, status and patient, with linked entities matched by id. compareTo reads the same
 * fields but compares the objects themselves.
 */
package gov.va.med.pcmm.model.multiPCP;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.model.lookup.MultiPCPStatusReason;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Type;

/**
 * MultiPCP request for a patient, from a source to a destination institution.
 * Each request holds the approvals of the approving stations.
 */
@Entity
@Table(name = "MULTI_PCP", schema = "PCMM")
@AttributeOverrides({
        @AttributeOverride(name = "id", column = @Column(name = "MULTI_PCP_ID")) })
public class MultiPCP extends AbstractPCMMPersistentWithVersion<MultiPCP> implements Comparable<MultiPCP>
{
    private static final long serialVersionUID = -4275407481338122313L;

    // Bean Validation rejects comments longer than 250 characters, the same length as the column
    // mapped on getComments, while a null comment passes.
    @Size(min = 0, max = 250, message = "The comments must be less than 250 characters")
    private String comments;
    
    // Status, both institutions and the patient are marked @NotNull, so validation fails for a
    // request missing any of them; the join columns carry no nullable setting of their own.
    @NotNull
    private MultiPCPStatus status;
    
    private MultiPCPStatusReason reason;
    
    private MultiPCPStatusReason cancelReason;
    
    private String cancelComments;
    
    @NotNull
    private Institution destinationInstitution;
    
    @NotNull
    private Institution sourceInstitution;

    @NotNull
    private Patient patient;
    
    private ZonedDateTime requestApprovedDate;
    
    private List<MultiPCPApproval> multiPCPApprovals;
    
    /**
     * Returns the approval of the given station, or null if there is none.
     */
    @Transient
    public MultiPCPApproval getApprovalForStation(Institution station)
    {
    	// Returns the first approval, in list order, whose station matches by Institution.equals;
    	// an empty list, or no match, gives null. Because the list comes through its getter, a
    	// request with no approvals is scanned as empty rather than null.
    	for( MultiPCPApproval existingApprovalRequest : getMultiPCPApprovals())
    	{
    		Institution approvingStation = existingApprovalRequest.getApprovingStation();
    		if(approvingStation.equals(station))
    		{
    			return existingApprovalRequest;
    		}
    	}
    	return null;
    }
    
    @Override
    public int compareTo(MultiPCP o)
    {
        if (this.equals(o))
        {
            return 0;
        }
        // Each pair is compared as objects, so CompareToBuilder needs non-null values to be
        // Comparable and sorts a null first. For example, for two unequal requests to the same
        // destination where only the first has an approval date, the builder is positive and 1 is
        // returned. A builder tie between unequal requests yields -1.
        return ((new CompareToBuilder().
                append(this.getDestinationInstitution(), o.getDestinationInstitution()).
                append(this.getRequestApprovedDate(), o.getRequestApprovedDate()).
                append(this.getRecordCreatedDate(), o.getRecordCreatedDate()).
                append(this.getStatus(), o.getStatus()).
                append(this.getPatient(), o.getPatient())).
                toComparison() > 0) ? 1 : -1;
    }



    @Override
    protected boolean requiredEquals(MultiPCP o)
    {
        // The approval date is matched with ZonedDateTime.equals, which also compares the zone, so
        // the same instant in two zones does not match.
        return (new EqualsBuilder()).
                append(nullSafeGetId(getDestinationInstitution()), nullSafeGetId(o.getDestinationInstitution())).
                append(getRequestApprovedDate(), o.getRequestApprovedDate()).
                append(getRecordCreatedDate(), o.getRecordCreatedDate()).
                append(nullSafeGetId(getStatus()), nullSafeGetId(o.getStatus())).
                append(nullSafeGetId(getPatient()), nullSafeGetId(o.getPatient())).isEquals();
    }


    @Override
    protected int requiredHashCode()
    {
        // Hashes the same five values that requiredEquals compares, so requests that match there
        // also hash alike.
        return (new HashCodeBuilder()).
        		append(nullSafeGetId(getDestinationInstitution())).
        		append(getRequestApprovedDate()).
        		append(getRecordCreatedDate()).
        		append(nullSafeGetId(getStatus())).
        		append(nullSafeGetId(getPatient())).
        		toHashCode();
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
    @JoinColumn(name="PCM_STD_MULTIPCP_STATUS_ID")
	@JsonProperty
	public MultiPCPStatus getStatus()
	{
		return status;
	}

	public void setStatus(MultiPCPStatus status)
	{
		this.status = status;
	}

	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCM_STD_MULTIPCP_STATUS_REASON_ID")
	@JsonProperty
	public MultiPCPStatusReason getReason() {
		return reason;
	}

	public void setReason(MultiPCPStatusReason reason) {
		this.reason = reason;
	}

	// This is the only eager link in the class, so the destination is loaded together with the
	// request while the other links load on first access.
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="DESTINATION_STATION_ID")
	@JsonProperty
	public Institution getDestinationInstitution() {
		return destinationInstitution;
	}

	public void setDestinationInstitution(Institution institution) {
		this.destinationInstitution = institution;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="SOURCE_STATION_ID")
	@JsonProperty
	public Institution getSourceInstitution() {
		return sourceInstitution;
	}

	public void setSourceInstitution(Institution institution) {
		this.sourceInstitution = institution;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCMM_PATIENT_ID")
	@JsonProperty
	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}
	
	@Type(type="persistentDateTime")
	@Column(name = "REQUEST_APPROVED_DATE")
    @JsonSerialize(using=ZonedDateTimeSerializer.class)
    @JsonProperty
	public ZonedDateTime getRequestApprovedDate()
	{
		return requestApprovedDate;
	}

	public void setRequestApprovedDate(ZonedDateTime requestApprovedDate)
	{
		this.requestApprovedDate = requestApprovedDate;
	} 
     
	
	// mappedBy makes each approval's multiPCP link the writer of MULTI_PCP_ID, so adding an
	// approval here without setting its request leaves the link unsaved. CascadeType.ALL carries
	// saves, merges and deletes of the request to every approval in this list, and BatchSize lets
	// Hibernate fetch the lists of up to 10 requests in one query.
	@OneToMany(mappedBy="multiPCP", fetch = FetchType.LAZY, cascade=CascadeType.ALL)
	@BatchSize(size=10)
	@JsonProperty
	public List<MultiPCPApproval> getMultiPCPApprovals() {
		// Creating the list on first access lets getApprovalForStation and callers loop over it or
		// add to it without a null check.
		if (multiPCPApprovals == null)
		{
			multiPCPApprovals = new ArrayList<>();
		}
		return multiPCPApprovals;
	}

	public void setMultiPCPApprovals(List<MultiPCPApproval> multiPCPApprovals) {
		this.multiPCPApprovals = multiPCPApprovals;
	}


	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_MULTIPCP_CANCEL_REASON_ID")
	@JsonProperty
	public MultiPCPStatusReason getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(MultiPCPStatusReason cancelReason) {
		this.cancelReason = cancelReason;
	}


	@Column(name = "CANCEL_COMMENTS")
	@JsonProperty
	public String getCancelComments() {
		return cancelComments;
	}

	public void setCancelComments(String cancelComments) {
		this.cancelComments = cancelComments;
	}

}
