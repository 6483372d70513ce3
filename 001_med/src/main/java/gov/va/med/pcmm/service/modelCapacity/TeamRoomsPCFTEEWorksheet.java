/*
 * Holds one team's id, name and per-room assigned FTE with its stored total, for Java
 * serialization and Jackson output; as in the team-level worksheet, only @JsonProperty getters are
 * written and the Room-keyed map is sent as a string-keyed view.
 */
package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.Room;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class TeamRoomsPCFTEEWorksheet implements Serializable {

	/**
	 * Fixes the serialized class version; changing it makes previously serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 3010191809457165508L;
	
	private Long teamId;
	private String teamName;
	
	private Map<Room, BigDecimal> roomsExamAssignedFte;
	/**
	 * Stored as set by the caller; not summed from the room map.
	 */
	private BigDecimal totalTeamRoomsAssignedFte;

	public TeamRoomsPCFTEEWorksheet() {
		
		super();
	}
	
	/**
	 * Turns each Room entry into a map of roomId, roomName, roomNumber and ftee keyed by the id as
	 * text; the map field must be non-null when this runs, and rooms with equal ids collapse to
	 * one key.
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
			result.put(String.valueOf(entry.getKey().getId()), room);
		}
		
		return result;
	}
	
	@JsonProperty
	public Long getTeamId() {
	
		return teamId;
	}

	public void setTeamId(Long teamId) {
		
		this.teamId = teamId;
	}

	@JsonProperty
	public String getTeamName() {
		
		return teamName;
	}

	public void setTeamName(String teamName) {
		
		this.teamName = teamName;
	}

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
}
