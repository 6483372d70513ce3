/*
 * Deletes alert recipients of one recipient subtype that match a CISS username and returns the
 * count the DAO reports. It uses the alertRecipientDAO inherited from AbstractPCMMServiceImpl and
 * runs under its transaction settings.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.alert.recipient.AbstractAlertRecipient;
import gov.va.med.pcmm.service.alert.AlertRecipientService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Base implementation of the service layer for AlertRecipient requests methods.
 */
@Service
public class AlertRecipientServiceImpl extends AbstractPCMMServiceImpl implements
		AlertRecipientService {

	private static final Logger log = LoggerFactory
			.getLogger(AlertRecipientServiceImpl.class);

	@Override
	public int deleteByCriteria(Class<? extends AbstractAlertRecipient<?>> clazz, String userCISSUsername) {
		// The class argument limits the delete to a single AbstractAlertRecipient subtype, so
		// clearing a username from several recipient types takes one call per type.
		int numResults = alertRecipientDAO.deleteByCriteria(clazz, userCISSUsername);
		return numResults;
	}
}
