/*
 * Bundles one approval, a list of user search results and a submitted flag for JSON output, and
 * adds a computed status text. Auto-detection is off, so only the four @JsonProperty getters are
 * written.
 */
package gov.va.med.pcmm.model.multiPCP;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.ciss.service.security.UserSearchResult;

import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class MultiPCPApprovalTransferObject implements Comparable<MultiPCPApprovalTransferObject>
{
	private MultiPCPApproval multiPCPApproval;
	private List<UserSearchResult> tvcs;
	private boolean submitted;

	@Override
	public int compareTo(MultiPCPApprovalTransferObject o) 
	{
        // No equals override exists here, so this test is identity. Otherwise ordering defers to
        // MultiPCPApproval.compareTo through CompareToBuilder, with a null approval sorting first.
        if (this.equals(o))
        {
            return 0;
        }
        return ((new CompareToBuilder().
        		append(this.getMultiPCPApproval(), o.getMultiPCPApproval())).
                toComparison() > 0) ? 1 : -1;
	}

    @JsonProperty
	public boolean isSubmitted() {
		return submitted;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}


    @JsonProperty
	public MultiPCPApproval getMultiPCPApproval() {
		return multiPCPApproval;
	}

	public void setMultiPCPApproval(MultiPCPApproval multiPCPApproval) {
		this.multiPCPApproval = multiPCPApproval;
	}

	@JsonProperty
	public List<UserSearchResult> getTvcs() {
		return tvcs;
	}

	public void setTvcs(List<UserSearchResult> tvcs) {
		this.tvcs = tvcs;
	}
	
	@JsonProperty
	public String getApprovalStatusDisplay() {
		
		// This is checked before multiPCPApproval is read, so an unsubmitted object with no
		// approval still gets its text; once submitted, the approval must be non-null. The null
		// test has to come before the test against true, because comparing a null Boolean with
		// true unboxes it and throws.
		if(isSubmitted() == false)
		{
			return "Not Yet Submitted For Approval";
		}
		
		if(multiPCPApproval.isApproved() == null)
		{
			return "Pending"; 
		}
		else if(multiPCPApproval.isApproved() == true)
		{
			return MultiPCPApprovalStatusType.APPROVED.getName(); 
		}
		
		return MultiPCPApprovalStatusType.DENIED.getName(); 
		
	}
}
