/*
 * Builds a canned PatientSummary from fixed sample values; it never reads the patient, the
 * institution or the station flag it receives. preparePatientSummary creates an empty
 * PatientSummary and a separate PatientAssignmentsAtStation. It fills the holder with primary
 * care, mental health and transition care team assignments through three protected helpers, and it
 * fills the summary itself with non-VA provider entries. Each helper builds new lists and contacts
 * on every call, so one call shares no state with another. The helpers are protected, so a
 * subclass can override any of them to supply other sample data.
 */
package gov.va.med.pcmm.web.wsendpoints.patientSummary;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.web.wsendpoints.model.MentalHealthTeamAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.NonVAProviderAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.PatientAssignmentsAtStation;
import gov.va.med.pcmm.web.wsendpoints.model.PatientSummary;
import gov.va.med.pcmm.web.wsendpoints.model.PrimaryCareTeamAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.StaffContact;
import gov.va.med.pcmm.web.wsendpoints.model.TransitionCareManagementTeamAssignment;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * An injection point asks for this bean through the qualifier value stubbedPatientSummaryBuilder;
 * the controller in this package asks for daoBasedPatientSummaryBuilder instead.
 */
@Component
@Qualifier("stubbedPatientSummaryBuilder")
public class StubbedPatientSummaryBuilderImpl implements PatientSummaryBuilder {

    @Override
    public PatientSummary preparePatientSummary(Patient patient, Institution institution, boolean onlyShowRequestingStationAssignments) {
	//parameters patient and institution are not currently used
	
	PatientSummary patAssignmentsSummary = new PatientSummary();

	// The holder is new on each call and the three helpers below fill it in place; their order
	// does not matter because each one sets a different list.
	PatientAssignmentsAtStation patientSummary = new PatientAssignmentsAtStation();
	populatePrimaryCareTeamAssignments(patientSummary);
	populateMentalHealthTeamAssignments(patientSummary);
	populateOIFOEFTeamAssignments(patientSummary);
	// The non-VA providers go onto the PatientSummary itself, not onto the station holder.
	populateNonVAProviders(patAssignmentsSummary);

	return patAssignmentsSummary;
    }

    /**
     * Sets a two-entry list on the given holder and replaces any list set on it before; the first
     * entry has status PND and the second has status ACTIVE.
     */
    protected void populatePrimaryCareTeamAssignments(PatientAssignmentsAtStation patientSummary) {

	List<PrimaryCareTeamAssignment> pcAssignments = new ArrayList<PrimaryCareTeamAssignment>();

	PrimaryCareTeamAssignment pcAssignment1 = new PrimaryCareTeamAssignment();
	pcAssignment1.setAssignmentStatus("PND");
	pcAssignment1.setTeamName("442-Primary-Care-Team-1");
	StaffContact dcp = new StaffContact();
	dcp.setName("Dr Michael Fox");
	dcp.setPhone("567-908-8765");
	dcp.setPager("323-452-9087");

	List<StaffContact> otherTeamMembers = new ArrayList<StaffContact>();
	StaffContact ap = new StaffContact();
	ap.setName("Justin Resident");
	ap.setPhone("578-090-1092");
	otherTeamMembers.add(ap);

	pcAssignments.add(pcAssignment1);

	PrimaryCareTeamAssignment pcAssignment2 = new PrimaryCareTeamAssignment();
	pcAssignment2.setAssignmentStatus("ACTIVE");
	pcAssignment2.setTeamName("506-PC-Team-2");
	StaffContact dcp2 = new StaffContact();
	dcp2.setName("Janice Resident");
	dcp2.setPhone("452-898-9087");
	dcp2.setPager("425-090-1092");

	StaffContact ap2 = new StaffContact();
	ap2.setName("Janice Resident");
	ap2.setPhone("452-898-9087");
	otherTeamMembers.add(ap2);

	StaffContact otm1 = new StaffContact();
	otm1.setName("Team Member Rod Clinton");
	otm1.setPhone("561-908-9289");
	otherTeamMembers.add(otm1);

	StaffContact otm2 = new StaffContact();
	otm2.setName("Team Member Jack Slater");
	otm2.setPhone("261-908-9189");
	otherTeamMembers.add(otm2);

	pcAssignments.add(pcAssignment2);

	patientSummary.setPcAssignments(pcAssignments);

    }

    /**
     * Sets a one-entry mental health list on the holder; a treatment coordinator contact is
     * attached to that one entry.
     */
    protected void populateMentalHealthTeamAssignments(PatientAssignmentsAtStation patientSummary) {

	List<MentalHealthTeamAssignment> mhAssignments = new ArrayList<MentalHealthTeamAssignment>();

	MentalHealthTeamAssignment mha = new MentalHealthTeamAssignment();
	mha.setTeamName("506-Mental-Health-Team-1");
	StaffContact mhtc = new StaffContact();
	mhtc.setName("Pink Freud");
	mhtc.setPhone("452-898-9062");
	mhtc.setPager("425-090-2341");

	mha.setMentalHealthTreatmentCoord(mhtc);

	List<StaffContact> otherTeamMembers = new ArrayList<StaffContact>();
	StaffContact otm1 = new StaffContact();
	otm1.setName("Team Member Joe Caruso");
	otm1.setPhone("561-908-9229");
	otherTeamMembers.add(otm1);

	StaffContact otm2 = new StaffContact();
	otm2.setName("Team Member Flan Flora");
	otm2.setPhone("261-908-9333");
	otherTeamMembers.add(otm2);

	mhAssignments.add(mha);
	patientSummary.setMhAssignments(mhAssignments);
    }

    /**
     * Fills the transition care management list through setTcmAssignments with one team entry,
     * which carries a clinical case manager contact.
     */
    protected void populateOIFOEFTeamAssignments(PatientAssignmentsAtStation patientSummary) {

	List<TransitionCareManagementTeamAssignment> oifAssigns = new ArrayList<TransitionCareManagementTeamAssignment>();

	TransitionCareManagementTeamAssignment oifa = new TransitionCareManagementTeamAssignment();
	oifa.setTeamName("506-OIF-OEF-Team-1");
	StaffContact ccc = new StaffContact();
	ccc.setName("John Hagelin");
	ccc.setPhone("452-898-9111");
	oifa.setClinicalCaseManager(ccc);

	List<StaffContact> otherTeamMembers = new ArrayList<StaffContact>();
	StaffContact otm1 = new StaffContact();
	otm1.setName("Team Member Jim Belushi");
	otm1.setPhone("561-908-9459");
	otherTeamMembers.add(otm1);

	StaffContact otm2 = new StaffContact();
	otm2.setName("Team Member Fran Froya");
	otm2.setPhone("221-908-9333");
	otherTeamMembers.add(otm2);

	oifAssigns.add(oifa);
	patientSummary.setTcmAssignments(oifAssigns);
    }

    /**
     * Takes the PatientSummary rather than the station holder and sets a two-entry provider list
     * on it; each entry has a name, role, city, two-letter state and phone.
     */
    protected void populateNonVAProviders(PatientSummary patientSummary) {
	List<NonVAProviderAssignment> nonVAProviders = new ArrayList<NonVAProviderAssignment>();
	
	NonVAProviderAssignment nvPA1 = new NonVAProviderAssignment();
	nvPA1.setProviderName("Dr Caruso");
	nvPA1.setRoleName("Oncologist");
	nvPA1.setCity("Dallas");
	nvPA1.setState("TX");
	nvPA1.setPhone("567-098-0987");
	
	nonVAProviders.add(nvPA1);
	
	NonVAProviderAssignment nvPA2 = new NonVAProviderAssignment();
	nvPA2.setProviderName("Dr Jeremy Irons");
	nvPA2.setRoleName("Endocrinologist");
	nvPA2.setCity("Atlanta");
	nvPA2.setState("GA");
	nvPA2.setPhone("234-098-0987");
	
	nonVAProviders.add(nvPA2);
	
	patientSummary.setNonVAProviderAssignments(nonVAProviders);
    }

}
