/*
 * Saves one XML snapshot through the Spring-wired archive service, reads the entry back by its
 * key, and checks that the snapshot text, the source, the credential and the hash all survive the
 * round trip. The test runs inside the full application context, so the entry is really saved.
 */
package gov.va.med.ciss.service.archive.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import gov.va.med.ciss.model.archive.ArchiveLogEntry;
import gov.va.med.ciss.service.archive.ArchiveService;
import gov.va.med.fw.security.Application.ApplicationType;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.PcmmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Snapshots archived and read back through {@link ArchiveServiceImpl}.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class ArchiveServiceImplTest {

	private static final String SNAPSHOT = "<team><name>RED TEAM</name><station>442</station></team>";

	@Autowired
	private ArchiveService archiveService;

	@Test
	public void compressedSnapshotIsReadBackAsWritten() throws ServiceException {
		// The final flag is set, which is the case the test's name calls compressed; the lookup
		// then goes by the saved entry's key.
		ArchiveLogEntry saved = archiveService.saveArchive("VHATESTARCHIVER", SNAPSHOT, ApplicationType.PCMM, true);

		ArchiveLogEntry read = archiveService.get(saved.getEntityKey());

		assertEquals(SNAPSHOT, read.getArchiveLogEntrySnapshot().getSnapshot());
		// The PCMM application type comes back as the source text.
		assertEquals("PCMM", read.getSource());
		// who archived it is kept as a hash only
		assertFalse(read.getCredential().contains("VHATESTARCHIVER"));
		// The hash made at save time must be the one read back.
		assertEquals(saved.getHash(), read.getHash());
	}
}
