/*
 * Names the reason a user's application profile was made inactive, with each reason tied to an
 * Application. It also lists the known reason codes "1" to "5" as an enum.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;
import gov.va.med.fw.security.Application;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The InactiveReason entity is a named lookup entity that represents the inactive reason.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class InactiveReason extends AbstractNamedActiveLookup {

	private static final long serialVersionUID = -3428288935788213367L;
	
	private Application application;

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
	
	/**
	 * The type parameter only marks which lookup an implementing enum's codes belong to; the
	 * interface itself requires just getCode.
	 */
	public interface TerminologyType<T> {
		public String getCode();
	}
	
	/**
	 * Codes follow the order of declaration, from "1" for NO_LONGER_AN_EMPLOYEE to "5" for
	 * ACCESS_EXPIRED.
	 */
	public enum InactiveReasonType implements TerminologyType<InactiveReason> {
		NO_LONGER_AN_EMPLOYEE("1"), 
		NO_LONGER_ASSIGNED_TO_OCCUPATIONAL_HEALTH("2"),
		CHANGE_IN_OCCUPATIONAL_HEALTH_ROLE("3"), 
		OTHER("4"), 
		ACCESS_EXPIRED("5");
		
		private String code;
		
		private InactiveReasonType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return this.code;
		}
		
		
	}

}
