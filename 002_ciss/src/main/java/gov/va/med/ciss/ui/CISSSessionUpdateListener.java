package gov.va.med.ciss.ui;

import javax.servlet.http.HttpSession;

/**
 * Listeners registered with CISSSession are called around every context update, for every scope.
 */
public interface CISSSessionUpdateListener {

    /**
     * Method is called before the update is applied. Throwing a DiscardCISSSessionUpdateException
     * discards the update.
     */
    void preUpdate( CISSSessionUpdateRequest request, HttpSession localSession ) 
    	throws DiscardCISSSessionUpdateException;

    /**
     * Method is called again (after preUpdate) once the update has been applied.
     */
    void postUpdate( CISSSessionUpdateRequest request, HttpSession localSession );

}
