/*
 * Declares how patient encounters are read from one site over a start and end time window, given a
 * VistA zone and a result filter. The two lookup methods return the same shape: an outer map of
 * string keys, each holding an inner map of string keys to sorted sets of encounter results, with
 * the key order following each method's name.
 */
package gov.va.med.ciss.service;

import gov.va.med.ciss.service.vista.PatientEncounterResultFilter;
import gov.va.med.ciss.service.vista.RpcServiceUtilFactory;
import gov.va.med.ciss.service.vista.SimplePatientEncounterResult;

import java.text.ParseException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.SortedSet;

import javax.resource.ResourceException;

public interface PcmmEncounterService {

	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByProviderIENThenPatientDFN(String siteId, 
			String providerIENs, ZonedDateTime startDate, ZonedDateTime endDate, ZoneId vistaZoneId, 
			PatientEncounterResultFilter patientEncounterResultFilter) throws ResourceException, ParseException;
	
	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByPatientDFNThenProviderIEN(String siteId, 
			String patientDFNs, ZonedDateTime startDate, ZonedDateTime endDate, ZoneId vistaZoneId, 
			PatientEncounterResultFilter patientEncounterResultFilter) throws ResourceException, ParseException;
	
	/**
	 * The factory is given through a setter, so an implementation can be wired with it after
	 * construction.
	 */
	public void setRpcServiceUtilFactory(RpcServiceUtilFactory rpcUtilFactory);
	
	/**
	 * Covers one patient DFN and returns the encounter data as a single string instead of the
	 * nested map shape.
	 */
	public String getPatientEncountersData(String siteId, String patientDfn, ZonedDateTime startDate, ZonedDateTime endDate, 
			ZoneId vistaZoneId, PatientEncounterResultFilter patientEncounterResultFilter) throws ResourceException, ParseException;

}
