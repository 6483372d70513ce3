/*
 * Declares five handlers that each take one MVIMessageContainer, return nothing and declare no
 * checked exception.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;

public interface PatientIdentityUpdatesService
{
    public void processDemographicUpdates(MVIMessageContainer tmpMVIContainer);
    public void processPatientLinkUnlink(MVIMessageContainer tmpMVIContainer);
    public void processPatientMove(MVIMessageContainer tmpMVIContainer);
    void processPatientMTFListUpdate(MVIMessageContainer tmpMVIContainer);
    void processAckOnly(MVIMessageContainer tmpMVIContainer);
}
