/*
 * Holds one result pairing a Position and a StaffAssignment with a date, plus a preceptor and a
 * list of preceptees filled in after construction. Only the preceptor has a setter; preceptees are
 * added through the list that getPreceptees returns.
 */
package gov.va.med.pcmm.persistence.dao;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class PositionPreceptorSearchResult
{
	private Position position;
	private StaffAssignment staffAssignment;
	private ZonedDateTime date;
	private StaffAssignment preceptor;
	
	private List<StaffAssignment> preceptees;
	
	public PositionPreceptorSearchResult(Position position, StaffAssignment staffAssignment, ZonedDateTime date)
	{
		this.position = position;
		this.date = date;
		this.staffAssignment = staffAssignment;
	}

	public Position getPosition()
	{
		return position;
	}

	public StaffAssignment getStaffAssignment()
	{
		return staffAssignment;
	}
	
	/**
	 * Jackson writes the date through ZonedDateTimeSerializer instead of its default handling of
	 * ZonedDateTime.
	 */
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getDate()
	{
		return date;
	}

	public StaffAssignment getPreceptor()
	{
		return preceptor;
	}	
	
	public void setPreceptor(StaffAssignment preceptor)
	{
		this.preceptor = preceptor;
	}

	public List<StaffAssignment> getPreceptees()
	{
		// The list is created on first access, so the getter never returns null and callers add to
		// the same stored list.
		if(preceptees == null)
		{
			preceptees = new ArrayList<>();
		}
		return preceptees;
	}
	

}
