package gov.va.med.ciss.model.common;

import gov.va.med.fw.model.AbstractVersionedEntity;
import gov.va.med.fw.security.Principal;

/**
 * 
 * Class defines a user's personal preferences or "settings".
 * 
 */
public class UserPreferences extends AbstractVersionedEntity<UserPreferences> {
    private static final long serialVersionUID = -8407255042746156004L;

    //Associated user.
    private Principal<?> user;

    /**
     * Starts false until set.
     */
    private boolean dataVisualizationPreferred;

    /**
     * @return the user
     */
    public Principal<?> getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(Principal<?> user) {
        this.user = user;
    }

    /**
     * @return the dataVisualizationPreferred
     */
    public boolean isDataVisualizationPreferred() {
        return dataVisualizationPreferred;
    }

    /**
     * @param dataVisualizationPreferred the dataVisualizationPreferred to set
     */
    public void setDataVisualizationPreferred(boolean dataVisualizationPreferred) {
        this.dataVisualizationPreferred = dataVisualizationPreferred;
    }
}
