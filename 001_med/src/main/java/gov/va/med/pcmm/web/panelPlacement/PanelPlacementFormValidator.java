/*
 * Validates a panel placement request in three stages. First it requires a site context from
 * cissSession. Then it records a field error for each missing required value. Only when no errors
 * are present does it check that the receiving institution shares the current station's sta3n. A
 * missing site context throws IllegalStateException instead of adding an error. The sta3n check
 * reads both institutions through the injected InstitutionDAO.
 */
package gov.va.med.pcmm.web.panelPlacement;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.web.AbstractPCMMValidator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

@Component
public class PanelPlacementFormValidator extends AbstractPCMMValidator<PanelPlacementRequestCommand> {
    @Autowired
    private InstitutionDAO institutionDAO;
  
	@Override
  public void doExtraValidations(PanelPlacementRequestCommand command,
			Errors errors) {
		
		VAFacility vaFacility = cissSession.getSiteContext();
		if (vaFacility == null){
			throw new IllegalStateException("Couldn't retrieve the station in the CISSSession");
		}

		if (command.getEffectiveDate() == null) {
			errors.rejectValue("effectiveDate", null, "Effective Date id is required.");
		}
		 
		if (command.getPatientId() == null) {
			errors.rejectValue("patientId", null, "Patient id is required.");
		}
		if (command.getInstitutionId() == null) {
			errors.rejectValue("institutionId", null, "Receiving Station is required.");
		}

		if (command.getEffectiveDate() == null) {
			errors.rejectValue("effectiveDate", null, "Effective Date is required.");
		}

		if (command.getRequesterCode() == null) {
			errors.rejectValue("requesterCode", null, "Requester is required.");
		}

		if (command.getRequestReasonCode() == null) {
			errors.rejectValue("requestReasonCode", null, "Reason is required.");
		}
		// Returning here means the lookups below never see a null institution id. The return also
		// fires for errors recorded before this method ran.
		if (errors.hasErrors()) {
			return;
		}

		// The lookup result is used without a null check, so the site's station code must map to
		// an institution; otherwise getSta3n throws NullPointerException.
		Institution currentInstitution = institutionDAO.findByStationNumber(vaFacility.getCode());
		String sta3n = currentInstitution.getSta3n();
		Institution receivingInstitution = institutionDAO.findByPrimaryKey(command.getInstitutionId().longValue());
		// An unknown receiving institution and a different sta3n produce the same error. This is
		// recorded with reject, so it is an object-level error with code institutionId and is not
		// bound to the field.
		if (receivingInstitution == null || !sta3n.equals(receivingInstitution.getSta3n())) {
			errors.reject("institutionId", null, "Receiving station is outside current sta3n.");
		}
	}
}
