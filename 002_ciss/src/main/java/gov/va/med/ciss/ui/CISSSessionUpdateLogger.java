/*
 * Listener that prints each CISSSession update's type and scope to standard output, once before
 * the update is stored and once after. Its preUpdate never throws, so it never discards an update.
 */
package gov.va.med.ciss.ui;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CISSSessionUpdateLogger implements CISSSessionUpdateListener {

    private static final Logger log = LoggerFactory.getLogger( CISSSessionUpdateLogger.class );

    @Override
    public void preUpdate( CISSSessionUpdateRequest request, HttpSession localSession ) throws DiscardCISSSessionUpdateException {
    	System.out.println("CISSSessionUpdateLogger.preUpdate called type=" + request.getType() + " scope=" + request.getScope());
    }

    @Override
    public void postUpdate( CISSSessionUpdateRequest request, HttpSession localSession ) {
    	System.out.println("CISSSessionUpdateLogger.postUpdate called type=" + request.getType() + " scope=" + request.getScope());
    }
}
