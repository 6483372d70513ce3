package gov.va.med.pcmm.service.batch;

import gov.va.med.ciss.batchprocess.BatchProcessConstants;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.lookup.PatientUnassignmentStatusReasonDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.service.batch.PatientBatchOperationContext.PatientBatchOperationType;
import gov.va.med.pcmm.util.DateUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Builds the {@link PatientBatchOperationContext} of a patient batch job from the job's parameters: the ones a
 * batch operation request ({@code BatchAPIController}) or a position inactivation
 * ({@code PCMMBatchProcessService}) sends, plus the requesting user's name under
 * {@link BatchProcessConstants#USER_ID}. Ids are given as strings, several ids comma separated.
 */
@Component
public class PatientBatchOperationContextBuilder
{
	public static final String PARAM_PATIENT_IDS_SELECTED = "patientIdsSelected";
	public static final String PARAM_OP_CODE = "batchActions.actionParams.opCode";
	public static final String PARAM_TEAM_FROM = "batchActions_actionParams_teamFrom";
	public static final String PARAM_TEAM_TO = "batchActions_actionParams_teamTo";
	public static final String PARAM_POSITION_FROM = "batchActions_actionParams_positionFrom";
	public static final String PARAM_POSITION_TO = "batchActions_actionParams_positionTo";
	public static final String PARAM_EFFECTIVE_DATE = "batchActions_actionParams_effectiveDate";
	public static final String PARAM_UNASSIGN_REASON_ID = "batchActions_actionParams_unassignReasonId";
	public static final String PARAM_USER_ID = BatchProcessConstants.USER_ID;

	/** The effective date, in the requesting user's time zone (one or two digit month and day) */
	public static final String EFFECTIVE_DATE_PATTERN = "M/d/yyyy HH:mm";

	@Autowired
	protected TeamDAO teamDAO;

	@Autowired
	protected PositionDAO positionDAO;

	@Autowired
	protected PatientUnassignmentStatusReasonDAO patientUnassignmentStatusReasonDAO;

	@Resource(name = "securityDAO")
	protected SecurityDAO securityDAO;

	/**
	 * @param stepContext the context of the running step, whose job parameters hold the operation
	 * @param validate when true, an unknown operation code, an id naming nothing or an unknown user fails the build;
	 *            when false, they are left out of the context
	 * @return the context of the operation
	 * @throws IllegalArgumentException when validating and a parameter is wrong
	 */
	public PatientBatchOperationContext buildPatientBatchOperationContext(StepContext stepContext, boolean validate)
	{
		Map<String, Object> params = stepContext.getJobParameters();
		PatientBatchOperationContext pboc = new PatientBatchOperationContext();

		String opCode = getString(params, PARAM_OP_CODE);
		if (opCode != null)
		{
			PatientBatchOperationType type = PatientBatchOperationType.getByCode(opCode);
			if (type == null && validate)
			{
				throw new IllegalArgumentException("Unknown batch operation code " + opCode);
			}
			pboc.setBatchOperationType(type);
		}

		pboc.setTargetPatientIds(getIds(params, PARAM_PATIENT_IDS_SELECTED));

		String userName = getString(params, PARAM_USER_ID);
		if (userName != null)
		{
			CISSUser initiator = securityDAO.getUserByName(userName);
			if (initiator == null && validate)
			{
				throw new IllegalArgumentException("Unknown batch operation initiator " + userName);
			}
			pboc.setInitiator(initiator);
		}

		Long teamFromId = getId(params, PARAM_TEAM_FROM);
		if (teamFromId != null)
		{
			pboc.setTeamToTransferFrom(validate ? teamDAO.findRequiredByPrimaryKey(teamFromId) : teamDAO.findByPrimaryKey(teamFromId));
		}
		Long teamToId = getId(params, PARAM_TEAM_TO);
		if (teamToId != null)
		{
			pboc.setTeamToTransferTo(validate ? teamDAO.findRequiredByPrimaryKey(teamToId) : teamDAO.findByPrimaryKey(teamToId));
		}
		Long positionFromId = getId(params, PARAM_POSITION_FROM);
		if (positionFromId != null)
		{
			pboc.setPositionToTransferFrom(validate ? positionDAO.findRequiredByPrimaryKey(positionFromId) : positionDAO.findByPrimaryKey(positionFromId));
		}
		List<Position> positionsTo = new ArrayList<>();
		for (Long positionToId : getIds(params, PARAM_POSITION_TO))
		{
			Position p = validate ? positionDAO.findRequiredByPrimaryKey(positionToId) : positionDAO.findByPrimaryKey(positionToId);
			if (p != null)
			{
				positionsTo.add(p);
			}
		}
		pboc.setPositionsToTransferTo(positionsTo);

		// patients leaving a position leave its team; patients moved between positions stay on the team of the
		// positions they go to, or of the position they leave when they go to the whole team
		Position positionFrom = pboc.getPositionToTransferFrom();
		if (pboc.getTeamToTransferFrom() == null && positionFrom != null)
		{
			pboc.setTeamToTransferFrom(positionFrom.getTeam());
		}
		if (pboc.getTeamToTransferTo() == null && pboc.getBatchOperationType() == PatientBatchOperationType.POSITION_MOVE)
		{
			pboc.setTeamToTransferTo(!positionsTo.isEmpty() ? positionsTo.get(0).getTeam()
					: (positionFrom != null ? positionFrom.getTeam() : null));
		}

		Long reasonId = getId(params, PARAM_UNASSIGN_REASON_ID);
		if (reasonId != null)
		{
			PatientUnassignmentStatusReason reason = validate ? patientUnassignmentStatusReasonDAO.findRequiredByPrimaryKey(reasonId)
					: patientUnassignmentStatusReasonDAO.findByPrimaryKey(reasonId);
			pboc.setUnassignReason(reason);
		}

		String effectiveDate = getString(params, PARAM_EFFECTIVE_DATE);
		if (effectiveDate != null)
		{
			ZoneId zone = pboc.getInitiator() != null ? DateUtil.getUserTimeZone(pboc.getInitiator()) : ZoneId.systemDefault();
			pboc.setEffectiveDate(LocalDateTime.parse(effectiveDate, DateTimeFormatter.ofPattern(EFFECTIVE_DATE_PATTERN)).atZone(zone));
		}
		return pboc;
	}

	private static String getString(Map<String, Object> params, String name)
	{
		Object value = params == null ? null : params.get(name);
		String s = value == null ? null : String.valueOf(value).trim();
		return StringUtils.isEmpty(s) || "null".equals(s) ? null : s;
	}

	private static Long getId(Map<String, Object> params, String name)
	{
		String s = getString(params, name);
		return s == null ? null : Long.valueOf(s);
	}

	private static List<Long> getIds(Map<String, Object> params, String name)
	{
		List<Long> ids = new ArrayList<>();
		String s = getString(params, name);
		if (s != null)
		{
			for (String id : s.split(","))
			{
				if (StringUtils.isNotBlank(id))
				{
					ids.add(Long.valueOf(id.trim()));
				}
			}
		}
		return ids;
	}
}
