package gov.va.med.pcmm.util;

import gov.va.med.ciss.ui.HttpSessionProviderImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Access to the servlet request being served by the current thread and its session.
 */
public class ServletUtil {

	/**
	 * @return the current servlet request
	 * @throws IllegalStateException when the thread is not serving a servlet request
	 */
	public static HttpServletRequest getHttpServletRequest() {
		RequestAttributes attributes = RequestContextHolder.currentRequestAttributes();
		if (!(attributes instanceof ServletRequestAttributes)) {
			throw new IllegalStateException("Current request is not a servlet request");
		}
		return ((ServletRequestAttributes) attributes).getRequest();
	}

	/**
	 * @return the session of the current servlet request, as the CISS session provider finds it (created if needed)
	 * @throws IllegalStateException when the thread is not serving a servlet request
	 */
	public static HttpSession getHttpSession() {
		return new HttpSessionProviderImpl(null).getHttpSession();
	}
}
