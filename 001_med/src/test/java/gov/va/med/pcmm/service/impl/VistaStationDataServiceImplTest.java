package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.service.VistaStationDataService;

import java.time.ZoneOffset;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * A station's VistA data, made on first use with the time zone of the station's MailMan site parameters.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class VistaStationDataServiceImplTest {

	@Autowired
	private VistaStationDataService vistaStationDataService;

	@Test
	public void newStationTakesTheMailmanTimeZoneOfItsVista() {
		// station 500's MailMan site parameters point at EST, five hours behind GMT
		assertEquals(ZoneOffset.ofHours(-5).normalized(),
			vistaStationDataService.getOrCreateByStation("500").getTimeZone().normalized());
	}
}
