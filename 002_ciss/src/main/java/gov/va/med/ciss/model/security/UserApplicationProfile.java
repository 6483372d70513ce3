/*
 * Records one user's use of one application: the last access date, plus an inactive state made of
 * a flag, a date and a reason. markAsInactive and markAsActive change all three together, which
 * keeps the flag consistent with the date and reason, while the individual setters change each one
 * alone. Identity and keying come from AbstractKeyedEntity.
 */
package gov.va.med.ciss.model.security;

import gov.va.med.ciss.model.terminology.InactiveReason;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.Application;

import java.util.Date;

/**
 * The UserApplicationProfile entity keeps track of the last time a user accessed an application.
 * 
 */
public class UserApplicationProfile extends AbstractKeyedEntity<UserApplicationProfile> {

	private static final long serialVersionUID = 4627709361335307810L;

	private CISSUser user = null;
	
	private Application application;
	
	private Date lastAccessedDate;
	
	private boolean inactive = false;
	
	private Date inactiveDate = null;
	
	private InactiveReason inactiveReason = null;

	public UserApplicationProfile() { }
	
	/**
	 * Leaves lastAccessedDate null and the profile active until a caller sets them.
	 */
	public UserApplicationProfile(CISSUser user, Application application) {
		this.user = user;
		this.application = application;
	}
	
	@Override
	public String toString() {
		// Handles a null user or application by printing null for either; the inactive flag, date
		// and reason are left out of the output.
		StringBuilder builder = new StringBuilder(this.getClass().getSimpleName());
		builder.append(" {");
		CISSUser u = getUser();
		builder.append("user: ").append(u != null ? u.getUsername() : null);
		Application app = getApplication();
		builder.append(", application: ").append(app != null ? app.getApplicationName() : null);
		builder.append(", lastAccessedDate: ").append(getLastAccessedDate());
		builder.append("}");
		return builder.toString();
	}
	
	public CISSUser getUser() {
		return user;
	}
	
	public void setUser(CISSUser user) {
		this.user = user;
	}
	
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
	
	public Date getLastAccessedDate() {
		return lastAccessedDate;
	}

	public void setLastAccessedDate(Date lastAccessedDate) {
		this.lastAccessedDate = lastAccessedDate;
	}
	
	public boolean isInactive() {
		return inactive;
	}

	public void setInactive(boolean inactive) {
		this.inactive = inactive;
	}

	public Date getInactiveDate() {
		return inactiveDate;
	}

	public void setInactiveDate(Date inactiveDate) {
		this.inactiveDate = inactiveDate;
	}

	public InactiveReason getInactiveReason() {
		return inactiveReason;
	}

	public void setInactiveReason(InactiveReason inactiveReason) {
		this.inactiveReason = inactiveReason;
	}

	public void markAsInactive(Date inactiveDate, InactiveReason inactiveReason) {
		setInactive(true);
		setInactiveDate(inactiveDate);
		setInactiveReason(inactiveReason);
	}

	/**
	 * Clears the date and reason as well as the flag, so a reactivated profile carries no inactive
	 * details from before.
	 */
	public void markAsActive() {
		setInactive(false);
		setInactiveDate(null);
		setInactiveReason(null);
	}
}
