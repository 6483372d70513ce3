/*
 * Deletes alert comments chosen by a CISS username and returns the count the DAO reports. As a
 * subclass of AbstractPCMMServiceImpl it inherits the injected alertCommentDAO and the
 * transactional rollback rules.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.service.alert.AlertCommentService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Base implementation of the service layer for AlertComment requests methods.
 */
@Service
public class AlertCommentServiceImpl extends AbstractPCMMServiceImpl implements	AlertCommentService {
	
	private static final Logger log = LoggerFactory.getLogger(AlertCommentServiceImpl.class);

	@Override
	public int deleteByCriteria ( String userCISSUsername) {
		// The username is passed through unchanged, and whatever matching the DAO does decides the
		// result; zero means nothing was deleted.
		int numResults = alertCommentDAO.deleteByCriteria( userCISSUsername);
		return numResults;
	}
}
