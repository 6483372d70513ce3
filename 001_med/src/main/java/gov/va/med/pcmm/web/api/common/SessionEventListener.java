/*
 * Logs each HTTP session creation and destruction to standard output with a timestamp. It keeps a
 * running count of sessions in a static counter shared by all listener instances.
 */
package gov.va.med.pcmm.web.api.common;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionEventListener implements HttpSessionListener {

	private static final Logger log = LoggerFactory.getLogger(SessionEventListener.class);
	/**
	 * Atomic so that concurrent container threads do not lose updates. It starts at zero when the
	 * class loads, so sessions that already existed are not counted.
	 */
	private static AtomicLong sessionCount = new AtomicLong(0l);
	
	@Override
	public void sessionCreated(HttpSessionEvent se) {
		// getCreationTime returns epoch milliseconds, not a formatted date.
		System.out.println("CREATION(" + new Date()+"): Session with id="+se.getSession().getId()+" created at "+se.getSession().getCreationTime());
        System.out.println("Total number of sessions: "+ sessionCount.incrementAndGet());		
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		System.out.println("DESTRUCTION(" + new Date()+"): Session with id="+se.getSession().getId()+" created at"+se.getSession().getCreationTime() + " last accessed at " + se.getSession().getLastAccessedTime());
        // Decremented for each destroyed session, so the total can fall below zero if destroyed
        // sessions were never counted at creation.
        System.out.println("Total number of sessions present: "+ sessionCount.decrementAndGet());		
	}

}
