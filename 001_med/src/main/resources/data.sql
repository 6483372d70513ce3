-- Seed rows of the PCMM database (H2 standing in for SQL Server), run by Boot after Hibernate has made the
-- schema from the entities and schema.sql its views. Only what the program reads: the lookups by the codes the
-- enums and callers name, station 500 (that of the VistA stand-in's vista.txt) with its VISN, the users of
-- ciss-users.ldif with their roles and permissions, a few staff, one team with two positions, and two patients.

-- ==================== station 500 and its VISN ====================

INSERT INTO SDSADM.STD_FACILITYTYPE (ID, CODE, NAME, DESCRIPTION, MEDICAL_TREATING_IND, ACTIVE_IND) VALUES
	(1, 'VAMC', 'VA MEDICAL CENTER', 'VA Medical Center', TRUE, 'Y'),
	(2, 'VISN', 'VISN', 'Veterans Integrated Service Network', FALSE, 'Y');

-- PCMM's Institution and CISS's VAFacility both read SDSADM.STD_INSTITUTION
INSERT INTO SDSADM.STD_INSTITUTION (ID, STATIONNUMBER, NAME, DESCRIPTION, ACTIVE_IND, MFNZEG_RECIPIENT_IND, EMAIL_DOMAIN_NAME, PARENT_ID, VISN_ID, FACILITYTYPE_ID) VALUES
	(19, NULL, 'VISN 19', 'VISN 19', TRUE, FALSE, NULL, NULL, NULL, 2),
	(500, '500', 'PCMM TEST VAMC', 'PCMM TEST VAMC', TRUE, FALSE, 'PCMM.TEST.VA.GOV', 19, 19, 1);

-- station 500 went over to PCMM Web at the start of 2024: the team validators check it from then on (they skip a
-- station without a transition date)
INSERT INTO PCMM.PCMM_VISTA_INSTANCE (PCMM_VISTA_INSTANCE_ID, VERSION, STATION_NUMBER, TIME_ZONE, SEARCH_EHR_IND,
	CPRS_HEADER_SYNC_PROCESS_ENABLED_IND, PATIENT_INACTIVATE_PROCESS_ENABLED_IND, VISTA_SYNC_PROCESS_ENABLED_IND,
	VISTA_CLEANUP_PROCESS_ENABLED_IND, MVI_REGISTRATION_ENABLED_IND, STAFF_UPDATE_PROCESS_ENABLED_IND,
	STAFF_MVI_REGISTRATION_ENABLED_IND, MAILMAN_ENABLED_IND, TRANSITION_DATE) VALUES
	(1, 0, '500', '-05:00', 'N', 'Y', 'Y', 'Y', 'N', 'Y', 'Y', 'Y', 'N', TIMESTAMP '2024-01-01 00:00:00');

-- the nightly auto-inactivation and staff update work the stations whose auto-inactivation ran before: station 500
-- last ran the night before the start
UPDATE PCMM.PCMM_VISTA_INSTANCE SET PATIENT_INACTIVATE_PROCESS_LAST_EXECUTION_DATE = DATEADD(DAY, -1, CURRENT_DATE)
	WHERE STATION_NUMBER = '500';

INSERT INTO SDSADM.STD_STATE (ID, NAME, POSTALNAME, FIPSCODE) VALUES
	(8, 'COLORADO', 'CO', '08');

-- ==================== SDS lookups ====================

INSERT INTO SDSADM.STD_GENDER (ID, CODE, NAME, ACTIVE_IND) VALUES
	(1, 'M', 'Male', 'Y'),
	(2, 'F', 'Female', 'Y');

INSERT INTO CISS.GENDER (GENDER_ID, CODE, NAME, ACTIVE_IND) VALUES
	(1, 'M', 'Male', TRUE),
	(2, 'F', 'Female', TRUE);

INSERT INTO SDSADM.STD_SSNVERIFICATIONSTATUS (ID, CODE, NAME, ACTIVE_IND) VALUES
	(1, '0', 'NEW RECORD', 'Y'),
	(2, '2', 'INVALID PER SSA', 'Y'),
	(3, '4', 'VERIFIED', 'Y');

INSERT INTO SDSADM.STD_PERSONCLASSPROVIDERTYPE (ID, NAME) VALUES
	(1, 'Physicians (M.D. and D.O.)'),
	(2, 'Nursing Service Providers');

INSERT INTO SDSADM.STD_PERSONCLASSCLASSIFICATION (ID, NAME) VALUES
	(1, 'Physician/Osteopath'),
	(2, 'Nurse Practitioner');

INSERT INTO SDSADM.STD_PERSONCLASS (ID, VACODE, NUCCCODE, PROVIDERTYPE_ID, CLASSIFICATION_ID) VALUES
	(1, 'V110900', '207Q00000X', 1, 1),
	(2, 'V100500', '363LA2200X', 2, 2);

-- ==================== PCMM lookups ====================

INSERT INTO PCMM.PCM_STD_STATUS (PCM_STD_STATUS_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Active', 'Y', 1),
	(2, '2', 'Inactive', 'Y', 2);

INSERT INTO PCMM.PCM_STD_TEAM_CARE_TYPE (PCM_STD_TEAM_CARE_TYPE_ID, CODE, NAME, IEN, REFLECTED_IN_CPRS_HEADER_IND, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Primary Care', 1, 'Y', 'Y', 1),
	(2, '2', 'Primary Care - HBPC', 2, 'Y', 'Y', 2),
	(3, '3', 'Mental Health Treatment', 3, 'Y', 'Y', 3),
	(4, '4', 'Integrated Care Management', 4, 'N', 'Y', 4),
	(5, '5', 'Specialty Care', 5, 'N', 'Y', 5),
	(6, '6', 'Non-VA Care', 6, 'N', 'Y', 6);

INSERT INTO PCMM.PCM_STD_TEAM_FOCUS (PCM_STD_TEAM_FOCUS_ID, CODE, NAME, PCM_STD_TEAM_CARE_TYPE_ID, ACTIVE_IND, SORT_ORDER) VALUES
	(7, '7', 'Academic', 1, 'Y', 1),
	(11, '11', 'Primary Care Only', 1, 'Y', 2),
	(12, '12', 'Women''s Health', 1, 'Y', 3),
	(26, '26', 'Ophthalmology', 5, 'Y', 4);

-- a team's care type and focus show by their descriptions (room-team links)
UPDATE PCMM.PCM_STD_TEAM_CARE_TYPE SET DESCRIPTION = NAME;
UPDATE PCMM.PCM_STD_TEAM_FOCUS SET DESCRIPTION = NAME;

INSERT INTO PCMM.PCM_STD_TEAM_ROLE (PCM_STD_TEAM_ROLE_ID, CODE, NAME, IEN, PRIMARY_CARE_POSITION_IND, SUPPORT_STAFF_IND, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'ADDICTION THERAPIST', '1', 'N', 'N', 'Y', 1),
	(2, '2', 'ADMINISTRATIVE ASSOCIATE (MAS/PSA)', '2', 'N', 'Y', 'Y', 2),
	(4, '4', 'ASSOCIATE PROVIDER', '4', 'N', 'N', 'Y', 4),
	(5, '5', 'CARE MANAGER', '5', 'N', 'Y', 'Y', 5),
	(8, '8', 'CLINICAL ASSOCIATE', '8', 'N', 'Y', 'Y', 8),
	(11, '11', 'WH PRIMARY CARE PROVIDER', '11', 'Y', 'N', 'Y', 11),
	(12, '12', 'REGISTERED DIETITIAN', '12', 'N', 'N', 'Y', 12),
	(20, '20', 'MEDICAL STUDENT', '20', 'N', 'N', 'Y', 20),
	(22, '22', 'SURROGATE CARE MANAGER', '22', 'N', 'N', 'Y', 22),
	(25, '25', 'NURSE PRACTITIONER ASSOCIATE PROVIDER', '25', 'N', 'N', 'Y', 25),
	(29, '29', 'LEAD COORDINATOR', '29', 'N', 'N', 'Y', 29),
	(38, '38', 'PHYSICIAN ASSISTANT ASSOCIATE PROVIDER', '38', 'N', 'N', 'Y', 38),
	(39, '39', 'PHYSICIAN ATTENDING', '39', 'N', 'N', 'Y', 39),
	(43, '43', 'PRIMARY CARE PROVIDER', '43', 'Y', 'N', 'Y', 43),
	(48, '48', 'RESIDENT (PHYSICIAN)', '48', 'N', 'N', 'Y', 48),
	(49, '49', 'SOCIAL WORKER', '49', 'N', 'N', 'Y', 49),
	(57, '57', '(MHTC) ADDICTION THERAPIST', '57', 'N', 'N', 'Y', 57),
	(64, '64', '(MHTC) NURSE PRACTITIONER', '64', 'N', 'N', 'Y', 64),
	(80, '80', 'CLINICAL PHARMACIST PRACTITIONER', '80', 'N', 'N', 'Y', 80),
	(84, '84', 'SURROGATE PRIMARY CARE PROVIDER', '84', 'N', 'N', 'Y', 84),
	(90, '90', 'REHABILITATION THERAPIST', '90', 'N', 'N', 'Y', 90),
	(93, '93', 'CARE COORDINATOR', '93', 'N', 'N', 'Y', 93);

INSERT INTO PCMM.PCM_STD_FTEE_REQUIRED_TYPE (PCM_STD_FTEE_REQUIRED_TYPE_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, 'R', 'Required', 'Y', 1),
	(2, 'O', 'Optional', 'Y', 2),
	(3, 'F', 'Forbidden', 'Y', 3);

-- the team roles a team of a care type can have
INSERT INTO PCMM.PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE (PCM_STD_TEAM_CARE_TYPE_TEAM_ROLE_ID, PCM_STD_TEAM_CARE_TYPE_ID, PCM_STD_TEAM_ROLE_ID,
	PCM_STD_FTEE_REQUIRED_TYPE_ID, SORT_ORDER, DIRECT_CARE_PROVIDER_IND, TEAMLET_IND, TEAMLET_ENCOUNTER_QUALIFY_IND,
	ONE_ACTIVE_ALLOWED_IND, USED_IN_CPRS_HEADER_IND, TEAM_ROLE_INHERITED_IND) VALUES
	(1, 1, 43, 1, 1, 'Y', 'Y', 'Y', 'N', 'Y', 'N'),
	(2, 1, 4, 1, 2, 'Y', 'Y', 'Y', 'N', 'Y', 'N'),
	(3, 1, 5, 1, 3, 'N', 'Y', 'Y', 'N', 'N', 'N'),
	(4, 1, 8, 1, 4, 'N', 'Y', 'Y', 'N', 'N', 'N'),
	(5, 1, 2, 1, 5, 'N', 'Y', 'N', 'N', 'N', 'N'),
	(6, 1, 84, 2, 6, 'N', 'N', 'N', 'N', 'N', 'N'),
	(7, 3, 64, 1, 1, 'Y', 'N', 'Y', 'N', 'Y', 'N');

INSERT INTO PCMM.PCM_STD_STAFF_ROLE (PCM_STD_STAFF_ROLE_ID, CODE, NAME, STAFF_ROLE_IEN, PHYSICIAN_PROVIDER_IND, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'ADMIN COORDINATOR', '1', 'N', 'Y', 1),
	(19, '19', 'MEDICAL STUDENT', '19', 'N', 'Y', 19),
	(32, '32', 'PHYSICIAN', '32', 'Y', 'Y', 32),
	(41, '41', 'RESIDENT (PHYSICIAN)', '41', 'Y', 'Y', 41);

-- a position goes to VistA (TEAM POSITION .01) under its staff role's or team role's description
UPDATE PCMM.PCM_STD_TEAM_ROLE SET DESCRIPTION = NAME;
UPDATE PCMM.PCM_STD_STAFF_ROLE SET DESCRIPTION = NAME;

-- the staff roles that can fill a team role, and the person classes a staff role takes
INSERT INTO PCMM.PCM_STD_TEAM_ROLE_STAFF_ROLE (PCM_STD_TEAM_ROLE_STAFF_ROLE_ID, PCM_STD_TEAM_ROLE_ID, PCM_STD_STAFF_ROLE_ID, INCLUDED_IN_PCFTE_IND) VALUES
	(1, 43, 32, 'Y'),
	(2, 4, 32, 'Y'),
	(3, 2, 1, 'N'),
	(4, 48, 41, 'N'),
	(5, 20, 19, 'N');

INSERT INTO PCMM.PCM_STD_PERSONCLASS_STAFF_ROLE (PCM_STD_STAFF_ROLE_ID, PERSON_CLASS_ID) VALUES
	(32, 1);

-- the person classes (by their classification) a staff role takes: staff search by role keeps the staff of those
-- person classes; physicians and residents are of the Physician/Osteopath person class V110900
INSERT INTO PCMM.PCM_STD_PERSON_CLASS_CLASSIFICATION_STAFF_ROLE (PCM_STD_STAFF_ROLE_ID, PERSON_CLASS_CLASSIFICATION_ID) VALUES
	(32, 1),
	(41, 1);

-- preceptor rules: a physician in an associate provider position of a primary care team is precepted by the
-- physician of its primary care provider position
INSERT INTO PCMM.PCM_STD_PRECEPTOR_TRANSFORM (PCM_STD_PRECEPTOR_TRANSFORM_ID, PRECEPTOR_ROLE_ID, PRECEPTOR_TEAM_ROLE_ID,
	PRECEPTEE_ROLE_ID, PRECEPTEE_TEAM_ROLE_ID) VALUES
	(1, 32, 43, 32, 4);

INSERT INTO PCMM.PCM_STD_TEAM_STATUS_REASON (PCM_STD_TEAM_STATUS_REASON_ID, CODE, NAME, IEN, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Lack of Personnel', '1', 'Y', 1),
	(2, '2', 'New Team', '2', 'Y', 2),
	(3, '3', 'Team Definition', '3', 'Y', 3),
	(4, '4', 'Team Inactivation', '4', 'Y', 4),
	(5, '5', 'Team Reactivation', '5', 'Y', 5),
	(6, '6', 'Contract Nursing Home Resident (Community Living Center)', '6', 'Y', 6),
	(7, '7', 'State Veterans Nursing Home Resident', '7', 'Y', 7),
	(9, '9', 'Unknown', '9', 'Y', 9);

INSERT INTO PCMM.PCM_STD_TEAM_POSITION_STATUS_REASON (PCM_STD_TEAM_POSITION_STATUS_REASON_ID, CODE, NAME, IEN, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Inactivate Position', '1', 'Y', 1),
	(2, '2', 'Inactivate Team', '2', 'Y', 2),
	(3, '3', 'New Team Position', '3', 'Y', 3),
	(4, '4', 'Position Definition', '4', 'Y', 4),
	(5, '5', 'Staff Changes', '5', 'Y', 5),
	(6, '6', 'Team Reactivated', '6', 'Y', 6),
	(7, '7', 'Unknown', '7', 'Y', 7);

INSERT INTO PCMM.PCM_STD_TEAM_PATIENT_ASSIGN_STATUS (PCM_STD_TEAM_PATIENT_ASSIGN_STATUS_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, 'A', 'Active', 'Y', 1),
	(2, 'P', 'Pending', 'Y', 2),
	(3, 'I', 'Inactive', 'Y', 3),
	(4, 'C', 'Canceled', 'Y', 4);

INSERT INTO PCMM.PCM_STD_PATIENT_UNASSIGN_REASON (PCM_STD_PATIENT_UNASSIGN_REASON_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, 'DU', 'Automatically Unassigned due to Death Entry', 'Y', 1),
	(2, 'PR', 'Patient Relocated', 'Y', 2),
	(3, 'RP', 'Requested by Patient', 'Y', 3),
	(4, 'NN', 'No longer Needed', 'Y', 4),
	(5, 'IU', 'Automatically Unassigned due to Inactivity', 'Y', 5),
	(6, 'PC', 'Provider Change', 'Y', 6),
	(10, 'DD', 'Reassigned After Date of Death Removed', 'Y', 10),
	(11, 'PI', 'Automatically unassigned due to MVI move/merge', 'Y', 11),
	(12, 'FT', 'Automatically Unassigned due to Intra-Facility transfer', 'Y', 12),
	(13, 'MU', 'Missing/unknown', 'Y', 13),
	(14, 'MD', 'Automatically Unassigned due to Multi PACT Request Denial', 'Y', 14),
	(15, 'MW', 'Automatically Unassigned due to Multi PACT Request Withdrawal', 'Y', 15),
	(16, 'ER', 'Error', 'Y', 16),
	(17, 'DC', 'Discharged from Care', 'Y', 17),
	(18, 'CI', 'Inactive in Cerner', 'Y', 18);

INSERT INTO PCMM.PCM_STD_STAFF_ASSIGN_REASON (PCM_STD_STAFF_ASSIGN_REASON_ID, CODE, NAME, IEN, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Deceased', '1', 'Y', 1),
	(2, '2', 'Staff Member Relocated', '2', 'Y', 2),
	(3, '3', 'Requested by Staff Member', '3', 'Y', 3),
	(4, '4', 'No Longer Needed', '4', 'Y', 4),
	(5, '5', 'Team Deactivated', '5', 'Y', 5),
	(6, '6', 'Position Deactivated', '6', 'Y', 6),
	(7, '7', 'Error', '7', 'Y', 7),
	(8, '8', 'Inactive in Cerner', '8', 'Y', 8);

INSERT INTO PCMM.PCM_STD_AUTO_INACTIVATION_EXTEND_REASON (PCM_STD_AUTO_INACTIVATION_EXTEND_REASON_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Future appointment scheduled', 'Y', 1),
	(2, '2', 'Receiving care at another facility', 'Y', 2),
	(3, '3', 'Other', 'Y', 3);

INSERT INTO PCMM.PCM_STD_MULTIPCP_STATUS (PCM_STD_MULTIPCP_STATUS_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Approved', 'Y', 1),
	(2, '2', 'Canceled', 'Y', 2),
	(3, '3', 'Denied', 'Y', 3),
	(4, '4', 'Pending', 'Y', 4);

INSERT INTO PCMM.PCM_STD_MULTIPCP_STATUS_REASON (PCM_STD_MULTIPCP_STATUS_REASON_ID, CODE, NAME, PCM_STD_MULTIPCP_STATUS_ID, ISMANUALLYASSIGNABLE, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Medically Necessary', 4, 'Y', 'Y', 1),
	(2, '2', 'Permanent Relocation', 4, 'Y', 'Y', 2),
	(5, '5', 'Deceased', 2, 'Y', 'Y', 5),
	(6, '6', 'Patient Requested', 2, 'Y', 'Y', 6),
	(7, '7', 'Provider Requested', 2, 'Y', 'Y', 7),
	(8, '8', 'Other', 2, 'Y', 'Y', 8),
	(9, '9', 'Auto Canceled due to patient unassignment from pending team', 2, 'N', 'Y', 9),
	(10, '10', 'Auto Canceled due to patient identity issue', 2, 'N', 'Y', 10),
	(11, '11', 'Auto Canceled due to completion of patient relocation', 2, 'N', 'Y', 11),
	(12, '12', 'Approved prior to data migration', 1, 'N', 'Y', 12);

INSERT INTO PCMM.PCM_STD_FACILITY_ROOM_TYPE (PCM_STD_FACILITY_ROOM_TYPE_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, 'E', 'Examination Room', 'Y', 1),
	(2, 'I', 'Interview Room', 'Y', 2),
	(3, 'B', 'Both', 'Y', 3);

INSERT INTO PCMM.PCM_STD_JOB_EXECUTION_TYPE (PCM_STD_JOB_EXECUTION_TYPE_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'VistA Sync', 'Y', 1),
	(2, '2', 'Patient Auto Inactivation', 'Y', 2),
	(3, '3', 'Patient Bulk Modification', 'Y', 3),
	(4, '4', 'CPRS Header Sync', 'Y', 4),
	(5, '5', 'Staff Update', 'Y', 5),
	(6, '6', 'CPRS Header Sync Monitor', 'Y', 6),
	(7, '7', 'Station Level Modeled Capacity Calculations', 'Y', 7),
	(8, '8', 'Patient Auto Inactivation (Partial)', 'Y', 8);

INSERT INTO PCMM.PCM_STD_NOTIFICATION_CATEGORY_TYPE (PCM_STD_NOTIFICATION_CATEGORY_TYPE_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'CPRS', 'Y', 1),
	(2, '2', 'PCMM', 'Y', 2);

INSERT INTO PCMM.PCM_STD_NOTIFICATION_TYPE (PCM_STD_NOTIFICATION_TYPE_ID, CODE, NAME, PCM_STD_NOTIFICATION_CATEGORY_TYPE_ID, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Death', 1, 'Y', 1),
	(5, '5', 'Automatic Inactivation', 2, 'Y', 5),
	(6, '6', 'Team', 2, 'Y', 6),
	(8, '8', 'Inpatient', 1, 'Y', 8);

INSERT INTO PCMM.PCM_STD_PANEL_PLACEMENT_REQUESTER (PCM_STD_PANEL_PLACEMENT_REQUESTER_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Patient', 'Y', 1),
	(2, '2', 'Provider', 'Y', 2),
	(3, '3', 'Team', 'Y', 3),
	(4, '4', 'Administrative', 'Y', 4);

INSERT INTO PCMM.PCM_STD_PANEL_PLACEMENT_STATUS (PCM_STD_PANEL_PLACEMENT_STATUS_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Approved', 'Y', 1),
	(2, '2', 'Canceled', 'Y', 2),
	(3, '3', 'Denied', 'Y', 3),
	(4, '4', 'Pending', 'Y', 4);

INSERT INTO PCMM.PCM_STD_PATIENT_PANEL_PLACEMENT_REASON (PCM_STD_PATIENT_PANEL_PLACEMENT_REASON_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'Disruptive Behavior', 'Y', 1);

INSERT INTO PCMM.PCM_STD_NON_VA_PROVIDER_CATEGORY (PCM_STD_NON_VA_PROVIDER_CATEGORY_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '1', 'DoD', 'Y', 1),
	(2, '2', 'Private Sector', 'Y', 2),
	(3, '3', 'Veteran''s Choice', 'Y', 3),
	(4, '4', 'Community Nursing Home', 'Y', 4),
	(5, '5', 'Veteran State Home', 'Y', 5);

INSERT INTO PCMM.PCM_STD_NON_VA_PROVIDER_ROLE (PCM_STD_NON_VA_PROVIDER_ROLE_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, 'DO', 'Physician', 'Y', 1);

INSERT INTO PCMM.PCM_STD_NON_VA_PROVIDER_SPECIALTY (PCM_STD_NON_VA_PROVIDER_SPECIALTY_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, '37', 'Primary Care', 'Y', 1);

INSERT INTO PCMM.PCM_STD_REFERENCE_LINKS (PCM_STD_REFERENCE_LINKS_ID, CODE, NAME, ACTIVE_IND, SORT_ORDER) VALUES
	(1, 'Reference', 'Reference', 'Y', 1);

-- model capacity: panel size adjustments by support staff and rooms per PCP FTEE and by primary care intensity
INSERT INTO PCMM.PCM_STD_SUPPORT_STAFF_ADJUSTMENT (PCM_STD_SUPPORT_STAFF_ADJUSTMENT_ID, SUPPORT_STAFF_BEGIN_VALUE, SUPPORT_STAFF_END_VALUE, PANEL_SIZE_ADJUSTMENT_PERCENT) VALUES
	(1, 0.00, 2.00, -10.0000),
	(2, 2.00, 3.00, -5.0000),
	(3, 3.00, NULL, 0.0000);

INSERT INTO PCMM.PCM_STD_ROOMS_ADJUSTMENT (PCM_STD_ROOMS_ADJUSTMENT_ID, ROOMS_PER_PCP_BEGIN_VALUE, ROOMS_PER_PCP_END_VALUE, PANEL_SIZE_ADJUSTMENT_PERCENT) VALUES
	(1, 0.00, 2.00, -10.0000),
	(2, 2.00, NULL, 0.0000);

INSERT INTO PCMM.PCM_STD_PC_INTENSITY_ADJUSTMENT (PCM_STD_PC_INTENSITY_ADJUSTMENT_ID, PC_INTENSITY_BEGIN_VALUE, PC_INTENSITY_END_VALUE, PANEL_SIZE_ADJUSTMENT_PERCENT) VALUES
	(1, 0.00, 1.00, 5.0000),
	(2, 1.00, NULL, 0.0000);

INSERT INTO PCMM.PCM_STD_PRIMARY_CARE_INTENSITY (PCM_STD_PRIMARY_CARE_INTENSITY_ID, PC_INTENSITY_VALUE, VA_FACILITY_ID) VALUES
	(1, 1.00, 500);

INSERT INTO PCMM.PCM_STD_PANEL_SIZE_ADJUSTMENT (PCM_STD_PANEL_SIZE_ADJUSTMENT_ID, PCM_STD_TEAM_CARE_TYPE_ID, VA_FACILITY_ID, BASE_MODEL_PANEL_SIZE, ADJUSTED_MODEL_PANEL_SIZE) VALUES
	(1, 1, 500, 1200, 1200);

-- ==================== templates and alert templates ====================

-- alert templates without content show their own name; the CPRS pop-up of the patient summary is the template
-- of that name on the classpath (001_med/src/main/resources/cprsPopupWindow)
INSERT INTO PCMM.PCM_STD_TEMPLATE (PCM_STD_TEMPLATE_ID, NAME, BODY2) VALUES
	(1, 'alertMessage', NULL);

INSERT INTO PCMM.PCM_STD_ALERT_TEMPLATE (PCM_STD_ALERT_TEMPLATE_ID, CODE, NAME, ALERT_TYPE, EMAIL_RECIPIENTS_IND, PCM_STD_TEMPLATE_ID, ACTIVE_IND, SORT_ORDER) VALUES
	(1, 'R1', 'Staff member terminated', 'A', 'N', 1, 'Y', 1),
	(2, 'R2', 'Multi-PCP change', 'A', 'N', 1, 'Y', 2),
	(3, 'R3', 'Position Created via Model', 'I', 'N', 1, 'Y', 3),
	(4, 'R4', 'Model updated', 'A', 'N', 1, 'Y', 4),
	(5, 'R5', 'Multi-PCP Request Approved', 'I', 'N', 1, 'Y', 5),
	(6, 'R6', 'Multi-PCP Request Denied', 'I', 'N', 1, 'Y', 6),
	(7, 'R7', 'Multi-PCP Request Action Needed', 'A', 'N', 1, 'Y', 7),
	(9, 'R9', 'A Batch operation on patients was completed', 'I', 'N', 1, 'Y', 9),
	(10, 'R10', 'Patient Scheduled for Inactivation', 'A', 'N', 1, 'Y', 10),
	(11, 'R11', 'Patient Automatically Inactivated due to Death Entry', 'I', 'N', 1, 'Y', 11),
	(12, 'R12', 'Patient Automatically Inactivated due to Inactivity', 'I', 'N', 1, 'Y', 12),
	(13, 'R13', 'Patient Automatically Reactivated due to Death Entry Revocation', 'A', 'N', 1, 'Y', 13),
	(14, 'R14', 'A Panel Placement Request has been created or updated', 'A', 'N', 1, 'Y', 14),
	(15, 'R15', 'SURVIVING patient has been updated via MVI, Validate all assignments', 'A', 'N', 1, 'Y', 15),
	(16, 'R16', 'DEPRECATED patient has been updated via MVI, Validate all assignments', 'A', 'N', 1, 'Y', 16),
	(17, 'R17', 'Person class for staff not valid for position', 'A', 'N', 1, 'Y', 17),
	(18, 'R18', 'SURVIVING patient has been updated via MVI, Validate all assignments', 'A', 'N', 1, 'Y', 18),
	(19, 'R19', 'DEPRECATED patient has been updated via MVI, Validate all assignments', 'A', 'N', 1, 'Y', 19),
	(20, 'R20', 'A Multi-PCP Request has been pending and needs action', 'A', 'N', 1, 'Y', 20),
	(21, 'R21', 'A Multi-PCP Request has been pending and needs action', 'A', 'N', 1, 'Y', 21),
	(22, 'R22', 'A Multi-PCP Request has been pending and needs action', 'A', 'N', 1, 'Y', 22),
	(23, 'R23', 'A Multi-PCP Request has been canceled', 'I', 'N', 1, 'Y', 23),
	(24, 'R24', 'A Multi-PCP Request has been approved by all authorized approvers', 'A', 'N', 1, 'Y', 24),
	(25, 'R25', 'A Multi PACT Request for Patient Relocation has been completed', 'A', 'N', 1, 'Y', 25),
	(26, 'R26', 'A Multi PACT Request for Patient Relocation has been completed', 'I', 'N', 1, 'Y', 26),
	(27, 'R27', 'System removed TVC or TVC Backup role from user as a result of Person Class check', 'I', 'N', 1, 'Y', 27);

-- ==================== users, roles and permissions ====================

INSERT INTO CISS.APPLICATION (APPLICATION_ID, APPLICATION_NAME, DESCRIPTION) VALUES
	(1, 'PCMM', 'Patient Centered Management Module');

-- the names the @PreAuthorize expressions and SecurityUtil.hasPermission checks of 001_med use
INSERT INTO CISS.PERMISSION (PERMISSION_ID, PERMISSION_NAME, APPLICATION_ID) VALUES
	(1, 'Read Patient', 1),
	(2, 'Read Team', 1),
	(3, 'Read Group', 1),
	(4, 'Read Room', 1),
	(5, 'Read Reference Data', 1),
	(6, 'Read Non-VA Provider', 1),
	(7, 'Create PC Team', 1),
	(8, 'Create MH Team', 1),
	(9, 'Create Specialty Team', 1),
	(10, 'Create NVA Care Teams', 1),
	(11, 'Update PC Team', 1),
	(12, 'Update MH Team', 1),
	(13, 'Update Specialty Team', 1),
	(14, 'Update NVA Care Teams', 1),
	(15, 'Delete PC Team', 1),
	(16, 'Delete MH Team', 1),
	(17, 'Delete Specialty Team', 1),
	(18, 'Delete NVA Care Teams', 1),
	(19, 'Assign Patient to PC Team', 1),
	(20, 'Assign Patient to MH Team', 1),
	(21, 'Assign Patient to Specialty Team', 1),
	(22, 'Assign Patient to NVA Care Team', 1),
	(23, 'Create Group', 1),
	(24, 'Update Group', 1),
	(25, 'Assign Group', 1),
	(26, 'Create Room', 1),
	(27, 'Update Room', 1),
	(28, 'Assign Room', 1),
	(29, 'Update Reference Data', 1),
	(30, 'Create Non-VA Provider', 1),
	(31, 'Update Non-VA Provider', 1),
	(32, 'Associate Non-VA Provider', 1),
	(33, 'Data Cleanup', 1);

INSERT INTO CISS.ROLE (ROLE_ID, ROLE_NAME, DESCRIPTION, VERSION, APPLICATION_ID) VALUES
	(1, 'National Administrator', 'PCMM national administrator: every permission', 0, 1),
	(2, 'PCMM Viewer', 'Reads patients, teams, groups, rooms, reference data and non-VA providers', 0, 1),
	(3, 'PCMM Coordinator', 'Every permission but Data Cleanup: the changes are validated', 0, 1);

INSERT INTO CISS.ROLE_PERMISSION (ROLE_ID, PERMISSION_ID) SELECT 1, PERMISSION_ID FROM CISS.PERMISSION;
INSERT INTO CISS.ROLE_PERMISSION (ROLE_ID, PERMISSION_ID) SELECT 3, PERMISSION_ID FROM CISS.PERMISSION WHERE PERMISSION_NAME <> 'Data Cleanup';
INSERT INTO CISS.ROLE_PERMISSION (ROLE_ID, PERMISSION_ID) SELECT 2, PERMISSION_ID FROM CISS.PERMISSION WHERE PERMISSION_NAME LIKE 'Read %';

-- the people of ciss-users.ldif and a coordinator whose changes are validated, at station 500
INSERT INTO CISS.APP_USER (APP_USER_ID, VERSION, NAME, GIVEN_NAME, MIDDLE_NAME, FAMILY_NAME, TITLE, DEPARTMENT, EMAIL, TELEPHONE_NUMBER, DISABLED_IND, LAST_VISITED_VA_FACILITY_ID) VALUES
	(1, 0, 'VHAPCMMADMIN', 'Pat', NULL, 'Admin', 'PCMM Coordinator', 'Primary Care', 'pcmm.admin@va.gov', '202-555-0100', FALSE, 500),
	(2, 0, 'VHAPCMMUSER', 'Chris', 'J', 'User', 'Clerk', 'Primary Care', 'pcmm.user@va.gov', '202-555-0101', FALSE, 500),
	(3, 0, 'VHAPCMMCOORD', 'Sam', NULL, 'Coordinator', 'PACT Coordinator', 'Primary Care', 'pcmm.coord@va.gov', '202-555-0102', FALSE, 500);

-- the users the scheduled jobs work as (their JOB_USER)
INSERT INTO CISS.APP_USER (APP_USER_ID, VERSION, NAME, GIVEN_NAME, FAMILY_NAME, TITLE, DISABLED_IND) VALUES
	(100, 0, 'PCMM_AIUser', 'Patient', 'Auto-Inactivation', 'PCMM job', FALSE),
	(101, 0, 'PCMM_MPAEUser', 'Multi-PCP', 'Approval Escalation', 'PCMM job', FALSE),
	(102, 0, 'PCMM_ModelCapCalcJob', 'Modeled Capacity', 'Calculation', 'PCMM job', FALSE),
	(103, 0, 'PCMM_CPRSHSM', 'CPRS Header', 'Sync Monitor', 'PCMM job', FALSE),
	(104, 0, 'PCMM_CPRSHeaderSync', 'CPRS Header', 'Sync', 'PCMM job', FALSE),
	(105, 0, 'PCMM_StaffUpdateJob', 'Staff', 'Update', 'PCMM job', FALSE),
	(106, 0, 'PCMM_MVIPatProcessor', 'MVI Patient', 'Processor', 'PCMM job', FALSE),
	(107, 0, 'PCMM_TeamValidation', 'Team', 'Validation', 'PCMM job', FALSE);
-- every user works in station 500's time zone (the calls that take a date read it)
UPDATE CISS.APP_USER SET TIME_ZONE = 'US/Eastern';
-- VHAPCMMADMIN's password (README) for the management operations that log in, kept as UserCredentials keeps it:
-- the HMAC-SHA-256 of the password keyed by the user ID
UPDATE CISS.APP_USER SET PASSWORD = '{SHA-256}ccb156bd56249ec8bc3006ecca32ee0960d69be22f2925641b1e04c8b4bb3d0f' WHERE NAME = 'VHAPCMMADMIN';

INSERT INTO CISS.APP_USER_ROLE (APP_USER_ROLE_ID, APP_USER_ID, ROLE_ID) VALUES
	(1, 1, 1),
	(2, 2, 2),
	(3, 3, 3);

-- VHAPCMMADMIN signs on to VistA at 500 as NEW PERSON 10 (PCMMUSER,ALPHA)
INSERT INTO CISS.APP_USER_DUTY_STATION (APP_USER_DUTY_STATION_ID, APP_USER_ID, VA_FACILITY_ID, VISTA_ID) VALUES
	(1, 1, 500, '10'),
	(2, 2, 500, NULL),
	(3, 3, 500, NULL);

INSERT INTO CISS.APP_USER_ADMIN_STATION (APP_USER_ADMIN_STATION_ID, APP_USER_ID, VA_FACILITY_ID) VALUES
	(1, 1, 500);

INSERT INTO CISS.USER_APPLICATION_PROFILE (USER_APPLICATION_PROFILE_ID, APP_USER_ID, APPLICATION_ID, INACTIVE_IND) VALUES
	(1, 1, 1, FALSE),
	(2, 2, 1, FALSE);

INSERT INTO PCMM.APP_USER_VISTA_INFO (APP_USER_VISTA_INFO_ID, APP_USER_ID, VA_INSTITUTION_ID, VISTA_ID) VALUES
	(1, 1, 500, '10');

-- every alert template goes to the national administrators of the station
INSERT INTO PCMM.PCM_STD_ALERT_TEMPLATE_RECIPIENT (PCM_STD_ALERT_TEMPLATE_RECIPIENT_ID, HIBERNATE_CLASS_TYPE, VERSION, PCM_STD_ALERT_TEMPLATE_ID, ROLE_ID)
	SELECT PCM_STD_ALERT_TEMPLATE_ID, 'CISS_ROLE', 0, PCM_STD_ALERT_TEMPLATE_ID, 1 FROM PCMM.PCM_STD_ALERT_TEMPLATE;

-- ==================== staff, team and patients of station 500 (NEW PERSON and PATIENT entries of vista.txt) ====================

INSERT INTO PCMM.STAFF (STAFF_ID, VERSION, STAFF_IEN, STA3N, VA_INSTITUTION_ID, ACTIVE_IND, LAST_NAME, FIRST_NAME, MIDDLE_NAME,
	VISTA_FULL_NAME, TITLE, SSN, BIRTH_DATE, BIRTH_DATE_VISTA_FORMAT, PERSON_CLASS_VA_CODE, EMAIL_ADDRESS, PHONE_NUMBER) VALUES
	(1, 0, '10', '500', 500, 'Y', 'PCMMUSER', 'ALPHA', NULL, 'PCMMUSER,ALPHA', 'PROGRAM ANALYST', '666100010', DATE '1970-04-04', '2700404', NULL, NULL, NULL),
	(2, 0, '11', '500', 500, 'Y', 'PROVIDER', 'ANNA', 'M', 'PROVIDER,ANNA M', 'PHYSICIAN', '666100011', DATE '1975-03-12', '2750312', 1, 'anna.provider@pcmm.test', '303-555-0111'),
	(3, 0, '12', '500', 500, 'Y', 'PROVIDER', 'BRIAN', 'T', 'PROVIDER,BRIAN T', 'PHYSICIAN', '666100012', DATE '1968-11-20', '2681120', 1, 'brian.provider@pcmm.test', '303-555-0112'),
	(4, 0, '13', '500', 500, 'Y', 'NURSE', 'CAROL', 'A', 'NURSE,CAROL A', 'NURSE PRACTITIONER', '666100013', DATE '1980-01-01', '2800101', 2, 'carol.nurse@pcmm.test', '303-555-0113');

INSERT INTO PCMM.TEAM (TEAM_ID, IEN, VERSION, TEAM_NAME, TEAM_DESCRIPTION, STA3N, VA_INSTITUTION_ID, PCM_STD_TEAM_CARE_TYPE_ID, PCM_STD_TEAM_FOCUS_ID,
	MODELED_CAPACITY, TEAM_CLOSED_IND, ALLOW_OVERRIDE_IND, VALIDATION_NEEDED_IND, SYNC_AFTER_VALIDATION_NEEDED_IND) VALUES
	(1, '1', 0, 'GREEN PACT', 'Primary care team of station 500', '500', 500, 1, 11, 1200, 'N', 'N', 'N', 'N');

-- the national model of a primary care team (care type Primary Care, focus Primary Care Only): the PACT teamlet
INSERT INTO PCMM.MODEL_TEAM (MODEL_TEAM_ID, VERSION, PCM_STD_TEAM_CARE_TYPE_ID, PCM_STD_TEAM_FOCUS_ID, VA_INSTITUTION_ID) VALUES
	(1, 0, 1, 11, NULL);

INSERT INTO PCMM.MODEL_TEAM_POSITION (MODEL_TEAM_POSITION_ID, VERSION, MODEL_TEAM_ID, PCM_STD_TEAM_ROLE_ID, REQUIRED_IND) VALUES
	(1, 0, 1, 43, 'Y'),
	(2, 0, 1, 5, 'Y'),
	(3, 0, 1, 8, 'Y'),
	(4, 0, 1, 2, 'Y');

INSERT INTO PCMM.TEAM_STATUS_HISTORY (TEAM_STATUS_HISTORY_ID, VERSION, TEAM_ID, PCM_STD_STATUS_ID, PCM_STD_TEAM_STATUS_REASON_ID, EFFECTIVE_DATE) VALUES
	(1, 0, 1, 1, 2, TIMESTAMP '2024-01-01 00:00:00');

INSERT INTO PCMM.TEAM_POSITION (TEAM_POSITION_ID, VERSION, TEAM_ID, PCM_STD_TEAM_ROLE_ID, POSITION_DESCRIPTION, EXPECTED_FTEE,
	TEAM_LEAD_IND, PRIMARY_TEAM_CONTACT_IND, SECONDARY_TEAM_CONTACT_IND, REQUIRED_IND, ALLOW_OVERRIDE_IND) VALUES
	(1, 0, 1, 43, 'GREEN PCP', 1.00, 'N', 'N', 'N', 'Y', 'N'),
	(2, 0, 1, 2, 'GREEN MSA', 1.00, 'N', 'N', 'N', 'N', 'N');

INSERT INTO PCMM.TEAM_POSITION_HISTORY (TEAM_POSITION_HISTORY_ID, VERSION, TEAM_POSITION_ID, PCM_STD_STATUS_ID, PCM_STD_TEAM_POSITION_STATUS_REASON_ID, EFFECTIVE_DATE) VALUES
	(1, 0, 1, 1, 3, TIMESTAMP '2024-01-01 00:00:00'),
	(2, 0, 2, 1, 3, TIMESTAMP '2024-01-01 00:00:00');

-- PROVIDER,ANNA M is the team's primary care provider
INSERT INTO PCMM.TEAM_MEMBERSHIP (TEAM_MEMBERSHIP_ID, VERSION, TEAM_ID, TEAM_POSITION_ID, STAFF_ID, PCM_STD_TEAM_ROLE_ID, PCM_STD_STAFF_ROLE_ID,
	START_DATE, TEMPORARY_PCP_IND, VIRTUAL_PCP_IND) VALUES
	(1, 0, 1, 1, 2, 43, 32, TIMESTAMP '2024-01-01 00:00:00', 'N', 'N');

INSERT INTO PCMM.TEAM_MEMBERSHIP_DETAIL_HISTORY (TEAM_MEMBERSHIP_DETAIL_HISTORY_ID, VERSION, TEAM_MEMBERSHIP_ID, EFFECTIVE_DATE, FTEE_ASSIGNMENT) VALUES
	(1, 0, 1, TIMESTAMP '2024-01-01 00:00:00', 1.00);

INSERT INTO PCMM.PCMM_PATIENT (PCMM_PATIENT_ID, VERSION, ICN, BASE_ICN, LAST_NAME, FIRST_NAME, MIDDLE_NAME, SSN, LASTNAME_SSN,
	BIRTH_DATE, BIRTH_DATE_VISTA_FORMAT, GENDER_ID, SSN_VERIFICATION_STATUS_ID, ADDR_CITY, ADDR_STATE, PHONE, HOME_STATION_NUMBER,
	SENSITIVE_PATIENT_IND, ROI_INDICATOR, PATIENT_VERIFIED_IND) VALUES
	(1, 0, '1000000001V100001', '1000000001', 'PCMMPATIENT', 'ALPHA', NULL, '666000001', 'P0001',
		DATE '1945-01-01', '2450101', 1, 3, 'DENVER', 'CO', '303-555-0101', '500', 'N', 'Y', 'Y'),
	(2, 0, '1000000002V100002', '1000000002', 'PCMMPATIENT', 'BRAVO', 'J', '666000002', 'P0002',
		DATE '1960-07-15', '2600715', 2, 3, 'AURORA', 'CO', '303-555-0102', '500', 'N', 'N', 'Y');

INSERT INTO PCMM.PCMM_VISTA_PATIENT (PCMM_VISTA_PATIENT_ID, VERSION, PCMM_PATIENT_ID, DFN, STA3N, VA_INSTITUTION_ID, MVI_CORRELATED_ICN, CPRS_HEADER_VISTA_SYNC_NEEDED_IND) VALUES
	(1, 0, 1, '1', '500', 500, '1000000001V100001', 'N'),
	(2, 0, 2, '2', '500', 500, '1000000002V100002', 'N');

-- a Multi-PCP request for PCMMPATIENT,BRAVO J pending at station 500 for 100 days, past every escalation threshold
-- (scheduledJobs.multiPcpApprovalEscalation.threshold*: days)
INSERT INTO PCMM.MULTI_PCP (MULTI_PCP_ID, VERSION, PCM_STD_MULTIPCP_STATUS_ID, PCM_STD_MULTIPCP_STATUS_REASON_ID,
	DESTINATION_STATION_ID, SOURCE_STATION_ID, PCMM_PATIENT_ID, RECORD_CREATED_DATE) VALUES
	(1, 0, 4, 1, 500, 500, 2, DATEADD(DAY, -100, CURRENT_TIMESTAMP));

INSERT INTO PCMM.MULTI_PCP_APPROVALS (MULTI_PCP_APPROVALS_ID, VERSION, APPROVING_STATION_ID, MULTI_PCP_ID, RECORD_CREATED_DATE) VALUES
	(1, 0, 500, 1, DATEADD(DAY, -100, CURRENT_TIMESTAMP));

ALTER TABLE PCMM.MULTI_PCP ALTER COLUMN MULTI_PCP_ID RESTART WITH 1000;
ALTER TABLE PCMM.MULTI_PCP_APPROVALS ALTER COLUMN MULTI_PCP_APPROVALS_ID RESTART WITH 1000;

-- ==================== identities the program creates start after the seeded ones ====================

ALTER TABLE CISS.APP_USER ALTER COLUMN APP_USER_ID RESTART WITH 1000;
ALTER TABLE CISS.APP_USER_ROLE ALTER COLUMN APP_USER_ROLE_ID RESTART WITH 1000;
ALTER TABLE CISS.APP_USER_DUTY_STATION ALTER COLUMN APP_USER_DUTY_STATION_ID RESTART WITH 1000;
ALTER TABLE CISS.APP_USER_ADMIN_STATION ALTER COLUMN APP_USER_ADMIN_STATION_ID RESTART WITH 1000;
ALTER TABLE CISS.USER_APPLICATION_PROFILE ALTER COLUMN USER_APPLICATION_PROFILE_ID RESTART WITH 1000;
ALTER TABLE CISS.ROLE ALTER COLUMN ROLE_ID RESTART WITH 1000;
ALTER TABLE CISS.PERMISSION ALTER COLUMN PERMISSION_ID RESTART WITH 1000;
ALTER TABLE SDSADM.STD_INSTITUTION ALTER COLUMN ID RESTART WITH 1000;
ALTER TABLE PCMM.PCMM_VISTA_INSTANCE ALTER COLUMN PCMM_VISTA_INSTANCE_ID RESTART WITH 1000;
ALTER TABLE PCMM.APP_USER_VISTA_INFO ALTER COLUMN APP_USER_VISTA_INFO_ID RESTART WITH 1000;
ALTER TABLE PCMM.PCM_STD_TEAM_CARE_TYPE ALTER COLUMN PCM_STD_TEAM_CARE_TYPE_ID RESTART WITH 1000;
ALTER TABLE PCMM.PCM_STD_TEAM_FOCUS ALTER COLUMN PCM_STD_TEAM_FOCUS_ID RESTART WITH 1000;
ALTER TABLE PCMM.PCM_STD_NON_VA_PROVIDER_ROLE ALTER COLUMN PCM_STD_NON_VA_PROVIDER_ROLE_ID RESTART WITH 1000;
ALTER TABLE PCMM.PCM_STD_PRIMARY_CARE_INTENSITY ALTER COLUMN PCM_STD_PRIMARY_CARE_INTENSITY_ID RESTART WITH 1000;
ALTER TABLE PCMM.PCM_STD_PANEL_SIZE_ADJUSTMENT ALTER COLUMN PCM_STD_PANEL_SIZE_ADJUSTMENT_ID RESTART WITH 1000;
ALTER TABLE PCMM.STAFF ALTER COLUMN STAFF_ID RESTART WITH 1000;
ALTER TABLE PCMM.MODEL_TEAM ALTER COLUMN MODEL_TEAM_ID RESTART WITH 1000;
ALTER TABLE PCMM.MODEL_TEAM_POSITION ALTER COLUMN MODEL_TEAM_POSITION_ID RESTART WITH 1000;
ALTER TABLE PCMM.TEAM ALTER COLUMN TEAM_ID RESTART WITH 1000;
ALTER TABLE PCMM.TEAM_STATUS_HISTORY ALTER COLUMN TEAM_STATUS_HISTORY_ID RESTART WITH 1000;
ALTER TABLE PCMM.TEAM_POSITION ALTER COLUMN TEAM_POSITION_ID RESTART WITH 1000;
ALTER TABLE PCMM.TEAM_POSITION_HISTORY ALTER COLUMN TEAM_POSITION_HISTORY_ID RESTART WITH 1000;
ALTER TABLE PCMM.TEAM_MEMBERSHIP ALTER COLUMN TEAM_MEMBERSHIP_ID RESTART WITH 1000;
ALTER TABLE PCMM.TEAM_MEMBERSHIP_DETAIL_HISTORY ALTER COLUMN TEAM_MEMBERSHIP_DETAIL_HISTORY_ID RESTART WITH 1000;
ALTER TABLE PCMM.PCMM_PATIENT ALTER COLUMN PCMM_PATIENT_ID RESTART WITH 1000;
ALTER TABLE PCMM.PCMM_VISTA_PATIENT ALTER COLUMN PCMM_VISTA_PATIENT_ID RESTART WITH 1000;
