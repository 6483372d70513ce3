/*
 * Supplies the HttpSession to use; extends Serializable, so implementations must serialize.
 */
package gov.va.med.ciss.ui;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

public interface HttpSessionProvider extends Serializable {
	HttpSession getHttpSession();
}
