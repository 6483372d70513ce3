/*
 * Holds the team-level inputs and results of a model capacity calculation as plain stored values.
 * These are per-position FTEE lists with their team totals, support staff and room ratios per
 * provider, per-room assigned FTE, and Long adjustments next to the lookup variables they came
 * from. No value is computed here: callers set each field, so totals and ratios match their lists
 * only if callers keep them in step. Jackson field and getter auto-detection is switched off, so
 * only @JsonProperty getters are written, and the Room-keyed map goes out through a string-keyed
 * view.
 */
package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.model.lookup.PrimaryCareIntensityAdjustmentModelCapacityVariable;
import gov.va.med.pcmm.model.lookup.RoomsPerPCModelCapacityVariable;
import gov.va.med.pcmm.model.lookup.SupportStaffPerPCModelCapacityVariable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to track all elements of the model capacity calculation (inputs and outputs), at the team level
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PrimaryCareTeamLevelModelCalculationWorksheet extends ModelPanelCalculationWorksheet {

	private static final long serialVersionUID = 3142625133482443679L;

	/**
	 * Per-position FTEE entries; the total in the next field is stored by the caller and is not
	 * summed from this list.
	 */
	private List<PositionFteePair> supportStaffActualFtee;
	private BigDecimal totalTeamSupportStaffFtee;
	
	private List<PositionFteePair> pcpActualFtee;
	private BigDecimal totalTeamPrimaryCareProviderFtee;
	
	/**
	 * Support staff FTEE per provider FTEE as set by the caller; nothing here divides the two
	 * totals, so changing either total leaves this ratio stale until it is set again.
	 */
	private BigDecimal totalTeamSupportStaffPerPCPFtee;
	
	/**
	 * Each adjustment is kept as a pair, the lookup variable that was applied and the resulting
	 * Long; the setters are independent, so both must be set to keep the pair consistent.
	 */
	private SupportStaffPerPCModelCapacityVariable supportStaffAdjustmentApplied;
	private Long supportStaffAdjustment;

	/**
	 * Keyed by Room, so lookups and duplicates follow Room's equals and hashCode; Jackson never
	 * sees this map directly, only the converted view below.
	 */
	private Map<Room, BigDecimal> roomsExamAssignedFte;
	private BigDecimal totalTeamRoomsAssignedFte;
	private BigDecimal totalTeamRoomsPerPCPFtee;
	
	private RoomsPerPCModelCapacityVariable roomsAdjustmentApplied;
	private Long roomsAdjustment;

	private BigDecimal pcIntensityScore;
	
	private Long intensityAdjustment;
	private PrimaryCareIntensityAdjustmentModelCapacityVariable intensityAdjustmentApplied;
	
	private Long femalePatientsAssignmentCount;
	private Long femalePatientAdjustment;
	
	private Long nonPCPAdjustment;

	public PrimaryCareTeamLevelModelCalculationWorksheet() {

		super();
	}
	
	/**
	 * Serialized under the name roomsExamAssignedFte in place of the raw map: each Room becomes a
	 * map of roomId, roomName, roomNumber and ftee, keyed by the room id as text, so a room with
	 * id 42 and 1.5 assigned FTE appears under key "42" holding those four entries. The map field
	 * must be set before serialization, because the loop reads it without a null check.
	 */
	@JsonProperty("roomsExamAssignedFte")
	public Map<String, Object> getRoomsExamAssignedFte1() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		for(Map.Entry<Room, BigDecimal> entry: this.roomsExamAssignedFte.entrySet()) {
			
			Map<String, Object> room = new HashMap<String, Object>();
			room.put("roomId", entry.getKey().getId());
			room.put("roomName", entry.getKey().getName());
			room.put("roomNumber", entry.getKey().getNumber());
			room.put("ftee", entry.getValue());
			// Rooms whose ids are equal share one key, so only the entry iterated last survives,
			// and HashMap iteration order decides which one that is.
			result.put(String.valueOf(entry.getKey().getId()), room);
		}
		
		return result;
	}
	
	/**
	 * Only getters marked like this are written to JSON, since getter auto-detection is off; a new
	 * getter without the annotation is silently left out.
	 */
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
	
	@JsonProperty
	public BigDecimal getTotalTeamSupportStaffPerPCPFtee() {
		
		return totalTeamSupportStaffPerPCPFtee;
	}

	public void setTotalTeamSupportStaffPerPCPFtee(BigDecimal totalTeamSupportStaffPerPCPFtee) {
		
		this.totalTeamSupportStaffPerPCPFtee = totalTeamSupportStaffPerPCPFtee;
	}

	@JsonProperty
	public Long getSupportStaffAdjustment() {

		return supportStaffAdjustment;
	}

	public void setSupportStaffAdjustment(Long supportStaffAdjustment) {
		
		this.supportStaffAdjustment = supportStaffAdjustment;
	}

	/**
	 * Left unannotated so Jackson never writes the Room-keyed map; Java callers read the raw map
	 * here while JSON gets the view from getRoomsExamAssignedFte1.
	 */
	public Map<Room, BigDecimal> getRoomsExamAssignedFte() {
		
		return roomsExamAssignedFte;
	}

	public void setRoomsExamAssignedFte(Map<Room, BigDecimal> roomsExamAssignedFte) {
		
		this.roomsExamAssignedFte = roomsExamAssignedFte;
	}

	@JsonProperty
	public BigDecimal getTotalTeamRoomsAssignedFte() {
		
		return totalTeamRoomsAssignedFte;
	}

	public void setTotalTeamRoomsAssignedFte(BigDecimal totalTeamRoomsAssignedFte) {
		
		this.totalTeamRoomsAssignedFte = totalTeamRoomsAssignedFte;
	}

	@JsonProperty
	public BigDecimal getTotalTeamRoomsPerPCPFtee() {
		
		return totalTeamRoomsPerPCPFtee;
	}

	public void setTotalTeamRoomsPerPCPFtee(BigDecimal totalTeamRoomsPerPCPFtee) {
		
		this.totalTeamRoomsPerPCPFtee = totalTeamRoomsPerPCPFtee;
	}

	@JsonProperty
	public Long getRoomsAdjustment() {

		return roomsAdjustment;
	}
	public void setRoomsAdjustment(Long roomsAdjustment) {
		
		this.roomsAdjustment = roomsAdjustment;
	}

	@JsonProperty
	public BigDecimal getPcIntensityScore() {
		
		return pcIntensityScore;
	}

	@JsonProperty
	public void setPcIntensityScore(BigDecimal pcIntensityScore) {
		
		this.pcIntensityScore = pcIntensityScore;
	}

	@JsonProperty
	public Long getIntensityAdjustment() {
		
		return intensityAdjustment;
	}

	public void setIntensityAdjustment(Long intensityAdjustment) {
		
		this.intensityAdjustment = intensityAdjustment;
	}

	@JsonProperty
	public Long getFemalePatientsAssignmentCount() {
		
		return femalePatientsAssignmentCount;
	}

	public void setFemalePatientsAssignmentCount(Long femalePatientsAssignmentCount) {
		
		this.femalePatientsAssignmentCount = femalePatientsAssignmentCount;
	}

	@JsonProperty
	public Long getFemalePatientAdjustment() {
		
		return femalePatientAdjustment;
	}

	public void setFemalePatientAdjustment(Long femalePatientAdjustment) {
		
		this.femalePatientAdjustment = femalePatientAdjustment;
	}

	@JsonProperty
	public Long getNonPCPAdjustment() {
		
		return nonPCPAdjustment;
	}

	public void setNonPCPAdjustment(Long nonPCPAdjustment) {
		
		this.nonPCPAdjustment = nonPCPAdjustment;
	}

	@JsonProperty
	public SupportStaffPerPCModelCapacityVariable getSupportStaffAdjustmentApplied() {
		
		return supportStaffAdjustmentApplied;
	}

	public void setSupportStaffAdjustmentApplied(SupportStaffPerPCModelCapacityVariable supportStaffAdjustmentApplied) {
		
		this.supportStaffAdjustmentApplied = supportStaffAdjustmentApplied;
	}

	@JsonProperty
	public RoomsPerPCModelCapacityVariable getRoomsAdjustmentApplied() {
		
		return roomsAdjustmentApplied;
	}

	public void setRoomsAdjustmentApplied(RoomsPerPCModelCapacityVariable roomsAdjustmentApplied) {
		
		this.roomsAdjustmentApplied = roomsAdjustmentApplied;
	}

	@JsonProperty
	public PrimaryCareIntensityAdjustmentModelCapacityVariable getIntensityAdjustmentApplied() {
		
		return intensityAdjustmentApplied;
	}

	public void setIntensityAdjustmentApplied(PrimaryCareIntensityAdjustmentModelCapacityVariable intensityAdjustmentApplied) {
		
		this.intensityAdjustmentApplied = intensityAdjustmentApplied;
	}
}
