/*
 * Reads station 500 patients through EhrPatientDAO: one patient by its EDIPI, whose name, SSN and
 * ICN must come back as seeded, and a search by the partial name TESTVET, which must find one
 * patient with a masked SSN.
 */
package gov.va.med.ehr.persistence.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.ciss.model.rpc.GetPatientEntry;
import gov.va.med.ciss.model.rpc.SearchPatientEntry;
import gov.va.med.ehr.persistence.EhrPatientDAO;
import gov.va.med.pcmm.PcmmApplication;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Patients of station 500 read through {@link EhrPatientDAOImpl} from the EHR (Cerner) database, its own
 * persistence unit seeded by cerner-data.sql.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class EhrPatientDAOImplTest {

	@Autowired
	private EhrPatientDAO ehrPatientDAO;

	@Test
	public void patientReadByEdipi() {
		// The second argument is an EDIPI, not a VistA DFN.
		GetPatientEntry patient = ehrPatientDAO.getPatient("500", "1600000002");

		// This source writes the name with a space after the comma, unlike the VistA search result
		// for the same patient.
		assertEquals("PCMMPATIENT, BRAVO J", patient.getName());
		assertEquals("666000002", patient.getSsn());
		assertEquals("1000000002V100002", patient.getIcn());
	}

	@Test
	public void searchMasksTheSsnOfASensitivePatient() {
		// Only the third argument, a partial name, is given.
		List<SearchPatientEntry> found = ehrPatientDAO.searchPatients("500", null, "TESTVET", null, null);

		assertEquals(1, found.size());
		assertEquals("*SENSITIVE*", found.get(0).getSsn());
	}
}
