/*
 * Reads, creates and updates per-user, per-application profiles through JPA. A profile is found by
 * user key and application name. Create hands off to persist, and update hands off to
 * mergeAndFlush on the base class.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.security.UserApplicationProfile;
import gov.va.med.ciss.persistent.ProfileDAO;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Principal;

import java.util.List;

/**
 * Hibernate implementation of the Profile DAO interface.
 */
public class ProfileDAOImpl
extends GenericDAOImpl
implements ProfileDAO {
	
	/** Serial Version UID */
    private static final long serialVersionUID = -3460057302986124785L;
    private static final String GET_USER_APPLICATION_PROFILE = "user_getUserApplicationProfile";
    
    /* (non-Javadoc)
     * @see gov.va.med.ciss.persistent.ProfileDAO#getUserApplicationProfile(gov.va.med.fw.security.Principal, gov.va.med.fw.security.Application.ApplicationType)
     */
    @Override
    public UserApplicationProfile getUserApplicationProfile(Principal<?> user, Application.ApplicationType application) {
        // A principal without an entity key gets null without a query being run. A null user or a
        // null application throws a NullPointerException further on.
        if (user.getEntityKey() == null) {
            return null;
        }
        
        // Binds the user's key value and the application type's name to the named query's "userId"
        // and "applicationName" parameters.
        List<UserApplicationProfile> results = em.createNamedQuery(GET_USER_APPLICATION_PROFILE)
        .setParameter("userId", user.getEntityKey().getKeyValue())
        .setParameter("applicationName", application.getName())
        .getResultList();
        
        if (results.isEmpty()) {
            return null;
        }
        
        // If several rows match, only the first one the query returns is used.
        return results.get(0);
    }
	
    /* (non-Javadoc)
     * @see gov.va.med.ciss.persistent.ProfileDAO#createUserApplicationProfile(gov.va.med.ciss.model.security.UserApplicationProfile)
     */
    @Override
	public void createUserApplicationProfile(UserApplicationProfile userAppProfile) {
		// Unlike update, this method returns nothing.
		super.persist(userAppProfile);
	}
	
    /* (non-Javadoc)
     * @see gov.va.med.ciss.persistent.ProfileDAO#updateUserApplicationProfile(gov.va.med.ciss.model.security.UserApplicationProfile)
     */
    @Override
	public UserApplicationProfile updateUserApplicationProfile(UserApplicationProfile userAppProfile) {
		// Returns the object that mergeAndFlush gives back, cast to UserApplicationProfile.
		return (UserApplicationProfile) super.mergeAndFlush(userAppProfile);
	}
}
