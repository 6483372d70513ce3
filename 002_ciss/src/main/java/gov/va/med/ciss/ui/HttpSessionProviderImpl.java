/*
 * Finds the servlet request bound to the current thread through Spring's RequestContextHolder and
 * returns its session, creating a session if the request has none. Any session passed to the
 * constructor is not kept.
 */
package gov.va.med.ciss.ui;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class HttpSessionProviderImpl implements HttpSessionProvider {

	private static HttpServletRequest getHttpServletRequest() {
		// currentRequestAttributes throws IllegalStateException when no request is bound to the
		// thread, so calls made outside a request fail here.
		RequestAttributes attributes = RequestContextHolder.currentRequestAttributes();
		if (! (attributes instanceof ServletRequestAttributes)) {
			throw new IllegalStateException("Current request is not a servlet request");
		}
		ServletRequestAttributes servletAttrs = (ServletRequestAttributes) attributes;
		return servletAttrs.getRequest();
	}

	public HttpSessionProviderImpl(HttpSession session) { }

	@Override
	public HttpSession getHttpSession() {
		HttpServletRequest req = getHttpServletRequest();
		HttpSession session = req.getSession();
		return session;
	}


}
