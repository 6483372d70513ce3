/*
 * Holds one patient's summary for serialization to XML through JAXB and to JSON through Jackson.
 * It carries a success flag, a summary text, local assignments grouped by station, and two
 * separate lists of non-VA provider assignments. Jackson auto-detection is switched off for fields
 * and getters, so JSON output relies on the explicit @JsonProperty labels. The XML and JSON
 * property orders list the same five names. Callers fill an instance through the setters or by
 * adding to the lists the getters return.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.web.wsendpoints.xmladapters.CDATAAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Patient Summary JSON structure
 *
 */

@XmlRootElement(name = "PatientSummary")
@XmlType(propOrder = {"success", "patientSummaryText", "nonVAPCProviderAssignments", "patientAssignmentsAtStation", "nonVAProviderAssignments"})
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
@JsonPropertyOrder({"success", "patientSummaryText", "nonVAPCProviderAssignments", "patientAssignmentsAtStation", "nonVAProviderAssignments"})
public class PatientSummary {

    // Left as a null Boolean until setSuccess is called, so an untouched instance still reports
    // false.
    private Boolean success;
    // Default text for a patient with no local PACT; it remains unless a caller replaces it. In
    // XML it is passed through CDATAAdapter.
    private String patientSummaryText = new String("No Local PACT assigned. A remote assignment may exist.");

    // The three lists start empty, so the getters return an empty list rather than null unless a
    // setter is handed null.
    private List<PatientAssignmentsAtStation> patientAssignmentsAtStation = new ArrayList<PatientAssignmentsAtStation>();
    private List<NonVAProviderAssignment> nonVAPCProviderAssignments = new ArrayList<NonVAProviderAssignment>();
    private List<NonVAProviderAssignment> nonVAProviderAssignments = new ArrayList<NonVAProviderAssignment>();

    /**
     * Non-VA Primary Care Providers
     *
     * @return
     */
    @JsonProperty("Non-VA PC Providers")
    @XmlElementWrapper(name = "nonVAPCProviders")
    @XmlElement(name = "nonVAProvider")
    public List<NonVAProviderAssignment> getNonVAPCProviderAssignments() {
        // Both non-VA getters use the same item element name, nonVAProvider, so in XML only the
        // wrapper element (nonVAPCProviders or nonVAProviders) tells the two lists apart.
        return nonVAPCProviderAssignments;
    }

    public void setNonVAPCProviderAssignments(List<NonVAProviderAssignment> nonVAPCProviderAssignments) {
        // Keeps the caller's list reference rather than copying it, so later changes to that list
        // show up here.
        this.nonVAPCProviderAssignments = nonVAPCProviderAssignments;
    }

    /**
     * Non-VA Providers
     *
     * @return
     */
    @JsonProperty("Non-VA Providers")
    @XmlElementWrapper(name = "nonVAProviders")
    @XmlElement(name = "nonVAProvider")
    public List<NonVAProviderAssignment> getNonVAProviderAssignments() {
        return nonVAProviderAssignments;
    }

    public void setNonVAProviderAssignments(List<NonVAProviderAssignment> nonVAProviderAssignments) {
        this.nonVAProviderAssignments = nonVAProviderAssignments;
    }

    /**
     * Local Assignments
     *
     * @return
     */
    @JsonProperty("Patient Assignments At Stations")
    @XmlElementWrapper(name = "patientAssignmentsAtStations")
    @XmlElement(name = "patientAssignmentsAtStation")
    public List<PatientAssignmentsAtStation> getPatientAssignmentsAtStation() {
        return patientAssignmentsAtStation;
    }

    public void setPatientAssignmentsAtStation(List<PatientAssignmentsAtStation> patientSummaries) {
        // The parameter is named patientSummaries but it replaces the station assignment list.
        this.patientAssignmentsAtStation = patientSummaries;
    }

    @XmlElement(name = "PatientSummaryText")
    @XmlJavaTypeAdapter(CDATAAdapter.class)
    public String getPatientSummaryText() {
        return patientSummaryText;
    }

    public void setPatientSummaryText(String patientSummaryText) {
        this.patientSummaryText = patientSummaryText;
    }

    @JsonProperty("Success")
    @XmlElement(name = "success")
    public boolean getSuccess() {
        // Boolean.TRUE.equals turns the unset null into false, so a new instance reads false and
        // only setSuccess(true) makes it true.
        return Boolean.TRUE.equals(success);
    }

    public void setSuccess(boolean success) {
        // The primitive argument is autoboxed, so after any call the field is no longer null.
        this.success = success;
    }
}
