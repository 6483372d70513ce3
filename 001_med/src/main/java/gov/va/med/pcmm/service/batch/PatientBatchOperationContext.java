package gov.va.med.pcmm.service.batch;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a bulk operation on patients (assign, unassign, move between teams, move between positions),
 * as the steps of its batch job need them. Built from the job's parameters by
 * {@link PatientBatchOperationContextBuilder}.
 */
public class PatientBatchOperationContext
{
	/**
	 * The bulk operations on patients; the codes are the ones the batch operation request sends.
	 */
	public enum PatientBatchOperationType
	{
		ASSIGN("assign", "assign patients to a team"),
		UNASSIGN("unassign", "unassign patients"),
		TEAM_MOVE("teamMove", "move patients between teams"),
		POSITION_MOVE("positionMove", "move patients between positions");

		private final String code;
		private final String name;

		private PatientBatchOperationType(String code, String name)
		{
			this.code = code;
			this.name = name;
		}

		public String getCode()
		{
			return code;
		}

		public String getName()
		{
			return name;
		}

		/**
		 * @return the type with the code, or null when none has it
		 */
		public static PatientBatchOperationType getByCode(String code)
		{
			for (PatientBatchOperationType t : values())
			{
				if (t.code.equals(code))
				{
					return t;
				}
			}
			return null;
		}
	}

	private PatientBatchOperationType batchOperationType;
	private List<Long> targetPatientIds = new ArrayList<>();
	private Team teamToTransferFrom;
	private Team teamToTransferTo;
	private Position positionToTransferFrom;
	private List<Position> positionsToTransferTo = new ArrayList<>();
	private ZonedDateTime effectiveDate;
	private PatientUnassignmentStatusReason unassignReason;
	private CISSUser initiator;

	/**
	 * @return the operation; null when the job was not given one
	 */
	public PatientBatchOperationType getBatchOperationType()
	{
		return batchOperationType;
	}

	public void setBatchOperationType(PatientBatchOperationType batchOperationType)
	{
		this.batchOperationType = batchOperationType;
	}

	/**
	 * @return the ids of the patients to operate on, in the order they are processed (never null)
	 */
	public List<Long> getTargetPatientIds()
	{
		return targetPatientIds;
	}

	public void setTargetPatientIds(List<Long> targetPatientIds)
	{
		this.targetPatientIds = targetPatientIds;
	}

	public Team getTeamToTransferFrom()
	{
		return teamToTransferFrom;
	}

	public void setTeamToTransferFrom(Team teamToTransferFrom)
	{
		this.teamToTransferFrom = teamToTransferFrom;
	}

	public Team getTeamToTransferTo()
	{
		return teamToTransferTo;
	}

	public void setTeamToTransferTo(Team teamToTransferTo)
	{
		this.teamToTransferTo = teamToTransferTo;
	}

	/**
	 * @return the position the patients leave; null when they leave (or stay on) the whole team
	 */
	public Position getPositionToTransferFrom()
	{
		return positionToTransferFrom;
	}

	public void setPositionToTransferFrom(Position positionToTransferFrom)
	{
		this.positionToTransferFrom = positionToTransferFrom;
	}

	/**
	 * @return the positions the patients are assigned to; empty when they go to the whole team (never null)
	 */
	public List<Position> getPositionsToTransferTo()
	{
		return positionsToTransferTo;
	}

	public void setPositionsToTransferTo(List<Position> positionsToTransferTo)
	{
		this.positionsToTransferTo = positionsToTransferTo;
	}

	public ZonedDateTime getEffectiveDate()
	{
		return effectiveDate;
	}

	public void setEffectiveDate(ZonedDateTime effectiveDate)
	{
		this.effectiveDate = effectiveDate;
	}

	public PatientUnassignmentStatusReason getUnassignReason()
	{
		return unassignReason;
	}

	public void setUnassignReason(PatientUnassignmentStatusReason unassignReason)
	{
		this.unassignReason = unassignReason;
	}

	/**
	 * @return the user who requested the operation
	 */
	public CISSUser getInitiator()
	{
		return initiator;
	}

	public void setInitiator(CISSUser initiator)
	{
		this.initiator = initiator;
	}
}
