/*
 * Maps each kind of PCMM record pushed to VistA to its VistA model class and to an anonymous
 * VistaOps implementation. That implementation turns save-or-update and delete requests into the
 * matching PcmmService RPC wrappers. Every operation reads the station number and auth token from
 * the SyncContext, so both must be set before any ops method is called. Sync code in this package
 * picks a constant and calls its package-visible ops field. getName gives the simple class name of
 * the VistA type.
 */
package gov.va.med.pcmm.service.vistaUpdate;

import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.ciss.model.rpc.VistaFteeRecord;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.model.rpc.VistaPositionAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaPreceptorAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.model.rpc.VistaTeamHistory;
import gov.va.med.ciss.model.rpc.VistaTeamPosition;
import gov.va.med.ciss.model.rpc.VistaTeamPositionAssignment;
import gov.va.med.ciss.model.rpc.VistaTeamPositionHistory;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.vista.RPCException;

public enum EntityType {
	/**
	 * Team saves pass the item and the comparison entity straight to setTeam and return whatever
	 * entity it gives back. Deletes go by IEN alone.
	 */
	TEAM(VistaTeam.class, new VistaSynchronizationServiceImpl.VistaOps<VistaTeam>() {

		@Override
		public VistaTeam saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx, VistaTeam item,
				VistaTeam optionalVistaEntityForComparison) throws Exception {
			return vistaPcmmService.setTeam(ctx.getStationNumber(), ctx.getAuthToken(), item,
					optionalVistaEntityForComparison);
		}

		@Override
		public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
				String optionalParentIen) throws Exception {
			// The parent IEN argument is ignored here, as in every delete except the FTEE entry,
			// and the boolean from PcmmService is returned unchanged.
			return vistaPcmmService.deleteTeam(ctx.getStationNumber(), ctx.getAuthToken(), ien);
		}
	}), TEAM_HISTORY(VistaTeamHistory.class, new VistaSynchronizationServiceImpl.VistaOps<VistaTeamHistory>() {

		@Override
		public VistaTeamHistory saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx, VistaTeamHistory item,
				VistaTeamHistory optionalVistaEntityForComparison) throws Exception {
			return vistaPcmmService.setTeamHistory(ctx.getStationNumber(), ctx.getAuthToken(), item,
					optionalVistaEntityForComparison);
		}

		@Override
		public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
				String optionalParentIen) throws Exception {
			return vistaPcmmService.deleteTeamHistory(ctx.getStationNumber(), ctx.getAuthToken(), ien);
		}
	}), POSITION(VistaTeamPosition.class, new VistaSynchronizationServiceImpl.VistaOps<VistaTeamPosition>() {

		@Override
		public VistaTeamPosition saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx,
				VistaTeamPosition item, VistaTeamPosition optionalVistaEntityForComparison) throws Exception {
			return vistaPcmmService.setTeamPosition(ctx.getStationNumber(), ctx.getAuthToken(), item,
					optionalVistaEntityForComparison);
		}

		@Override
		public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
				String optionalParentIen) throws Exception {
			return vistaPcmmService.deleteTeamPosition(ctx.getStationNumber(), ctx.getAuthToken(), ien);
		}
	}), POSITION_HISTORY(VistaTeamPositionHistory.class, new VistaSynchronizationServiceImpl.VistaOps<VistaTeamPositionHistory>() {

		@Override
		public VistaTeamPositionHistory saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx,
				VistaTeamPositionHistory item, VistaTeamPositionHistory optionalVistaEntityForComparison)
				throws Exception {
			return vistaPcmmService.setTeamPositionHistory(ctx.getStationNumber(), ctx.getAuthToken(), item,
					optionalVistaEntityForComparison);
		}

		@Override
		public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
				String optionalParentIen) throws Exception {
			return vistaPcmmService.deleteTeamPositionHistory(ctx.getStationNumber(), ctx.getAuthToken(), ien);
		}
	}), PATIENT_TEAM_ASSIGNMENT(VistaPatientTeamAssignment.class, new VistaSynchronizationServiceImpl.VistaOps<VistaPatientTeamAssignment>() {

		@Override
		public VistaPatientTeamAssignment saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx,
				VistaPatientTeamAssignment item, VistaPatientTeamAssignment optionalVistaEntityForComparison)
				throws Exception {
			// Only the two assignment types forward the context's MailMan notification flag to
			// their save RPC. No other type passes it.
			return vistaPcmmService.setPatientTeamAssignment(ctx.getStationNumber(), ctx.getAuthToken(), item,
					optionalVistaEntityForComparison, ctx.getTriggerMailmanNotifications());
		}

		@Override
		public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
				String optionalParentIen) throws Exception {
			return vistaPcmmService.deletePatientTeamAssignment(ctx.getStationNumber(), ctx.getAuthToken(), ien);
		}
	}), PATIENT_POSITION_ASSIGNMENT(VistaTeamPositionAssignment.class, new VistaSynchronizationServiceImpl.VistaOps<VistaTeamPositionAssignment>() {

		@Override
		public VistaTeamPositionAssignment saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx,
				VistaTeamPositionAssignment item, VistaTeamPositionAssignment optionalVistaEntityForComparison)
				throws Exception {
			return vistaPcmmService.setTeamPositionAssignment(ctx.getStationNumber(), ctx.getAuthToken(), item,
					optionalVistaEntityForComparison, ctx.getTriggerMailmanNotifications());
		}

		@Override
		public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
				String optionalParentIen) throws Exception {
			return vistaPcmmService.deleteTeamPositionAssignment(ctx.getStationNumber(), ctx.getAuthToken(), ien);
		}
	}), STAFF_POSITION_ASSIGNMENT_HISTORY(VistaPositionAssignmentHistory.class,
			new VistaSynchronizationServiceImpl.VistaOps<VistaPositionAssignmentHistory>() {

				@Override
				public VistaPositionAssignmentHistory saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx,
						VistaPositionAssignmentHistory item, VistaPositionAssignmentHistory optionalVistaEntityForComparison)
						throws Exception {
					return vistaPcmmService.setPositionAssignmentHistory(ctx.getStationNumber(), ctx.getAuthToken(), item,
							optionalVistaEntityForComparison);
				}

				@Override
				public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
						String optionalParentIen) throws Exception {
					return vistaPcmmService.deletePositionAssignmentHistory(ctx.getStationNumber(),
						ctx.getAuthToken(), ien);
				}
			}), STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY(VistaFteeRecord.class, new VistaSynchronizationServiceImpl.VistaOps<VistaFteeRecord>() {
				// FTEE entries are the only type whose save chooses between two different RPCs,
				// one to update and one to create, instead of passing both entities to a single
				// set method.
				@Override
				public VistaFteeRecord saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx,
						VistaFteeRecord item,
						VistaFteeRecord optionalVistaEntityForComparison) throws Exception {
					VistaFteeRecord record = null;
					//check if this is create or update operation
					if (item.getIen() != null && optionalVistaEntityForComparison != null) {
						record = vistaPcmmService.fteeHistoryUpdate(ctx.getStationNumber(), ctx.getAuthToken(),
							item,
							optionalVistaEntityForComparison);
					} else {
						// Create sends only four fields: the parent assignment IEN, the date, the
						// value and who entered it. Any other field on the record is not passed to
						// VistA here.
						record = vistaPcmmService.fteeHistoryCreate(ctx.getStationNumber(), ctx.getAuthToken(),
							item.getParentAssignmentIen(),
							item.getDate(), item.getValue(), item.getEnteredBy());
					}
					return record;
				}

				@Override
				public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
						String optionalParentIen) throws Exception {
					// This delete needs the parent assignment IEN as well as the entry IEN. An
					// RPCException is turned into a false return, while any other exception still
					// propagates to the caller.
					try {
						vistaPcmmService.fteeHistoryDelete(ctx.getStationNumber(), ctx.getAuthToken(),
							optionalParentIen, ien);
						return true;
					} catch (RPCException e) {
						return false;
					}
				}
			}), PRECEPTOR_ASSIGNMENT_HISTORY(VistaPreceptorAssignmentHistory.class, new VistaSynchronizationServiceImpl.VistaOps() {

				// This ops instance is raw, so its methods take VistaEntity and cast. Passing any
				// other VistaEntity subtype throws ClassCastException before the RPC is made.
				@Override
				public VistaEntity saveOrUpdateInVista(PcmmService vistaPcmmService, SyncContext ctx,
						VistaEntity item, VistaEntity optionalVistaEntityForComparison) throws Exception {
					return vistaPcmmService.setPreceptorAssignmentHistory(ctx.getStationNumber(), ctx.getAuthToken(),
							(VistaPreceptorAssignmentHistory) item,
							(VistaPreceptorAssignmentHistory) optionalVistaEntityForComparison);
				}

				@Override
				public boolean deleteInVista(PcmmService vistaPcmmService, SyncContext ctx, String ien,
						String optionalParentIen) throws Exception {
					return vistaPcmmService.deletePreceptorAssignmentHistory(ctx.getStationNumber(),
							ctx.getAuthToken(),
							ien);
				}
			});

	/**
	 * Read only by getName in this enum.
	 */
	private Class<?> vistaClazz;
	/**
	 * Package-private and raw, so callers in this package invoke it with unchecked types. The
	 * entity they pass must match the constant's vistaClazz.
	 */
	VistaSynchronizationServiceImpl.VistaOps ops;

	private EntityType(Class<?> vistaClazz, VistaSynchronizationServiceImpl.VistaOps ops) {
		this.vistaClazz = vistaClazz;
		this.ops = ops;
	}

	/**
	 * Returns the VistA class name, not the constant name. For example TEAM gives "VistaTeam" and
	 * STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY gives "VistaFteeRecord".
	 */
	public String getName() {
		return vistaClazz.getSimpleName();
	}
}
