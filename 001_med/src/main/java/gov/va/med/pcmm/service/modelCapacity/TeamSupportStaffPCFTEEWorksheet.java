/*
 * Records one team's support staff and provider FTE, per position and summed, as an entry in the
 * support staff adjustment worksheet's team list. Values arrive through setters and are returned
 * as stored. The class computes nothing and keeps no link between a list and its total.
 * Auto-detection is off, but each getter here carries @JsonProperty, so all six values are
 * serialized.
 */
package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class TeamSupportStaffPCFTEEWorksheet implements Serializable {

	private static final long serialVersionUID = 3010191809457165508L;
	
	private String teamName;
	/**
	 * Long rather than long, so an unset id serializes as null.
	 */
	private Long teamId;
	
	/**
	 * Each PositionFteePair gives a position and its FTE. The list is kept by reference, so later
	 * edits by the caller show up in the output.
	 */
	private List<PositionFteePair> supportStaffActualFtee;
	private BigDecimal totalTeamSupportStaffFtee;
	
	private List<PositionFteePair> pcpActualFtee;
	private BigDecimal totalTeamPrimaryCareProviderFtee;

	public TeamSupportStaffPCFTEEWorksheet() {
		
		super();
	}

	@JsonProperty
	public String getTeamName() {
		
		return teamName;
	}

	public void setTeamName(String teamName) {
		
		this.teamName = teamName;
	}

	@JsonProperty
	public Long getTeamId() {
		
		return teamId;
	}

	public void setTeamId(Long teamId) {
		
		this.teamId = teamId;
	}

	@JsonProperty
	public List<PositionFteePair> getSupportStaffActualFtee() {

		return supportStaffActualFtee;
	}

	public void setSupportStaffActualFtee(List<PositionFteePair> supportStaffActualFtee) {
		
		this.supportStaffActualFtee = supportStaffActualFtee;
	}

	@JsonProperty
	public BigDecimal getTotalTeamSupportStaffFtee() {
		
		return totalTeamSupportStaffFtee;
	}

	public void setTotalTeamSupportStaffFtee(BigDecimal totalTeamSupportStaffFtee) {
		
		this.totalTeamSupportStaffFtee = totalTeamSupportStaffFtee;
	}

	@JsonProperty
	public List<PositionFteePair> getPcpActualFtee() {
		
		return pcpActualFtee;
	}

	public void setPcpActualFtee(List<PositionFteePair> pcpActualFtee) {
		
		this.pcpActualFtee = pcpActualFtee;
	}

	@JsonProperty
	public BigDecimal getTotalTeamPrimaryCareProviderFtee() {
		
		return totalTeamPrimaryCareProviderFtee;
	}

	public void setTotalTeamPrimaryCareProviderFtee(BigDecimal totalTeamPrimaryCareProviderFtee) {
		
		this.totalTeamPrimaryCareProviderFtee = totalTeamPrimaryCareProviderFtee;
	}
}
