/*
 * Maps GET requests for a patient summary onto the injected PatientSummaryBuilder, finding the
 * patient either by station plus DFN or by ICN. Each handler without a v parameter forwards to its
 * v=1.0 twin, so versioned and unversioned URLs give the same result. Where a handler reads scope,
 * scope=national passes false to the builder and an absent scope passes true. The /patient paths
 * write the summary straight into a JSON or XML body. The /patientSummary paths put it in the
 * model under the key "model" and return the view name contentNegotiationError.
 */
package gov.va.med.pcmm.web.wsendpoints.patientSummary;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.dao.patient.VistaPatientDAO;
import gov.va.med.pcmm.web.wsendpoints.model.PatientSummary;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Accepts requests for patientSummary components
 * 
 * 
 */
@Controller
public class PatientSummaryController {

    /**
     * Spring injects these fields once, and every request shares them; the handlers only call
     * their find methods.
     */
    @Autowired
    VistaPatientDAO vistaPatientDAO;

    @Autowired
    InstitutionDAO institutionDAO;

    @Autowired
    PatientDAO patientDAO;

    /**
     * The qualifier selects the bean named daoBasedPatientSummaryBuilder, so the stubbed builder
     * in this package, which is registered as stubbedPatientSummaryBuilder, is not the one used
     * here.
     */
    @Autowired
    @Qualifier("daoBasedPatientSummaryBuilder")
    PatientSummaryBuilder patientSummaryBuilder;

    /**
     * Spring requires both conditions: v must be absent and scope must equal national. The local
     * handlers require scope to be absent, so a request with scope=local or any other scope value
     * matches none of these /patient mappings.
     */
    @RequestMapping(value = { "/patient/{stationIdentifier}/{patientDfn}" }, params = { "!v", "scope=national" }, method = RequestMethod.GET, produces = { "application/json", "text/xml" })
    public @ResponseBody
    PatientSummary getNationalPatientSummary_latest(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn) {

	return getNationalPatientSummary_v1(stationIdentifier, dfn);

    }

    /**
     * Versioned national form; the unversioned handler above also lands here, so a change here
     * alters both URLs.
     */
    @RequestMapping(value = { "/patient/{stationIdentifier}/{patientDfn}" }, params = { "v=1.0", "scope=national" }, method = RequestMethod.GET, produces = { "application/json", "text/xml" })
    public @ResponseBody
    PatientSummary getNationalPatientSummary_v1(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn) {

	// A null result is turned into a null Patient in the builder call below, so an unknown DFN at
	// this station reaches the builder instead of failing here.
	VistaPatient vistaPatient = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfn, stationIdentifier);
	// The institution lookup does not depend on the patient lookup, so either one can be null
	// while the other is found, and both go to the builder as they are.
	Institution institution = institutionDAO.findByStationNumber(stationIdentifier);
	// false: national scope, so assignments are not limited to the requesting station.
	PatientSummary patientSummary = patientSummaryBuilder.preparePatientSummary((vistaPatient != null ? vistaPatient.getPatient() : null),
		institution, false);

	return patientSummary;
    }
    
    /**
     * Unversioned local request with neither v nor scope, e.g. GET /patient/500/12345, lands here
     * and then runs getLocalPatientSummary_v1.
     */
    @RequestMapping(value = { "/patient/{stationIdentifier}/{patientDfn}" }, params = { "!v", "!scope" }, method = RequestMethod.GET, produces = { "application/json", "text/xml" })
    public @ResponseBody
    PatientSummary getLocalPatientSummary_latest(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn) {

	return getLocalPatientSummary_v1(stationIdentifier, dfn);

    }

    @RequestMapping(value = { "/patient/{stationIdentifier}/{patientDfn}" }, params = { "v=1.0", "!scope" }, method = RequestMethod.GET, produces = {
	    "application/json", "text/xml" })
    public @ResponseBody
    PatientSummary getLocalPatientSummary_v1(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn) {

	VistaPatient vistaPatient = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfn, stationIdentifier);
	Institution institution = institutionDAO.findByStationNumber(stationIdentifier);
	// true: local scope, which by the builder's parameter name restricts the summary to
	// assignments at the requesting station.
	PatientSummary patientSummary = patientSummaryBuilder.preparePatientSummary((vistaPatient != null ? vistaPatient.getPatient() : null),
		institution, true);

	return patientSummary;
    }


    @RequestMapping(value = { "/patientSummary/{stationIdentifier}/{patientDfn}" }, params = { "!v", "scope=national" }, method = RequestMethod.GET)
    public String getNationalPatientSummaryContent_latest(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn, ModelMap model) {
	return getNationalPatientSummaryContent_v1(stationIdentifier, dfn, model);
    }

    @RequestMapping(value = { "/patientSummary/{stationIdentifier}/{patientDfn}" }, params = { "v=1.0", "scope=national" }, method = RequestMethod.GET)
    public String getNationalPatientSummaryContent_v1(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn, ModelMap model) {

	VistaPatient vistaPatient = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfn, stationIdentifier);
	Institution institution = institutionDAO.findByStationNumber(stationIdentifier);
	PatientSummary patientSummary = patientSummaryBuilder.preparePatientSummary((vistaPatient != null ? vistaPatient.getPatient() : null),
		institution, false);

	model.addAttribute("model", patientSummary);
	// Every /patientSummary handler returns this same view name, whatever the scope or the lookup
	// path.
	return "contentNegotiationError";
    }
    
    @RequestMapping(value = { "/patientSummary/{stationIdentifier}/{patientDfn}" }, params = { "!v", "!scope" }, method = RequestMethod.GET)
    public String getLocalPatientSummaryContent_latest(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn, ModelMap model) {
	return getLocalPatientSummaryContent_v1(stationIdentifier, dfn, model);
    }

    @RequestMapping(value = { "/patientSummary/{stationIdentifier}/{patientDfn}" }, params = { "v=1.0", "!scope" }, method = RequestMethod.GET)
    public String getLocalPatientSummaryContent_v1(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientDfn") String dfn, ModelMap model) {

	VistaPatient vistaPatient = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfn, stationIdentifier);
	Institution institution = institutionDAO.findByStationNumber(stationIdentifier);
	PatientSummary patientSummary = patientSummaryBuilder.preparePatientSummary((vistaPatient != null ? vistaPatient.getPatient() : null),
		institution, true);

	model.addAttribute("model", patientSummary);
	return "contentNegotiationError";
    }

    /**
     * This handler has no scope condition, and it passes no station, so it always runs as
     * national. For /patientSummary/icn/X the literal icn segment gives this pattern fewer URI
     * variables than /patientSummary/{stationIdentifier}/{patientDfn}, so Spring prefers this
     * mapping over reading icn as a station.
     */
    @RequestMapping(value = { "/patientSummary/icn/{patientICN}" }, params = { "!v" }, method = RequestMethod.GET)
    public String getNationalPatientSummaryContentByICN_latest(@PathVariable(value = "patientICN") String icn, ModelMap model) {
	return getNationalPatientSummaryContentByICN_v1(icn, model);
    }
    
    @RequestMapping(value = { "/patientSummary/icn/{patientICN}" }, params = { "v=1.0" }, method = RequestMethod.GET)
    public String getNationalPatientSummaryContentByICN_v1(@PathVariable(value = "patientICN") String icn, ModelMap model) {

	Patient patient = patientDAO.findByICN(icn);
	// No institution is looked up, so the builder gets a null institution and false; the ICN
	// lookup result, possibly null, is passed on unchanged.
	PatientSummary patientSummary = patientSummaryBuilder.preparePatientSummary(patient, null, false);

	model.addAttribute("model", patientSummary);
	return "contentNegotiationError";
    }
    
    /**
     * Like the national ICN form, this one ignores the scope parameter; it always asks for
     * assignments at the given station only.
     */
    @RequestMapping(value = { "/patientSummary/{stationIdentifier}/icn/{patientICN}" }, params = { "!v" }, method = RequestMethod.GET)
    public String getLocalPatientSummaryContentByICN_latest(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientICN") String icn, ModelMap model) {
	return getLocalPatientSummaryContentByICN_v1(stationIdentifier, icn, model);
    }
    
    @RequestMapping(value = { "/patientSummary/{stationIdentifier}/icn/{patientICN}" }, params = { "v=1.0" }, method = RequestMethod.GET)
    public String getLocalPatientSummaryContentByICN_v1(@PathVariable(value = "stationIdentifier") String stationIdentifier,
	    @PathVariable(value = "patientICN") String icn, ModelMap model) {

	Patient patient = patientDAO.findByICN(icn);
	Institution institution = institutionDAO.findByStationNumber(stationIdentifier);
	// Here the station only selects the institution, because the patient comes from the ICN lookup
	// alone; true limits the output to that station.
	PatientSummary patientSummary = patientSummaryBuilder.preparePatientSummary(patient, institution, true);

	model.addAttribute("model", patientSummary);
	return "contentNegotiationError";
    }

}
