package gov.va.med.ciss.model.security;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.security.UserPrincipal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.annotations.Type;

/**
 * User in the CISS system.
 * 
 */
public class CISSUser extends UserPrincipalImpl<CISSUser> implements Serializable {
    private static final long serialVersionUID = 7711558635540759517L;
    private boolean disabled = false;
    /**
     * The three Date fields use the UTC date type for persistence.
     */
    @Type(type="gov.va.med.fw.persistent.hibernate.UTCDateType")
    private Date accountLockDate = null;
    private VAFacility lastVisitedDutyStation = null;
    private Set<DutyStation> internalDutyStations = null;
    private Set<AdminStation> internalAdminStations = null;
    @Type(type="gov.va.med.fw.persistent.hibernate.UTCDateType")
    private Date lastFailedLoginDate = null;
    @Type(type="gov.va.med.fw.persistent.hibernate.UTCDateType")
    private Date lastLoginDate = null;
    /**
     * Starts at 0 rather than null. unlockAccount resets it to 0.
     */
    private Integer failedLoginCount = 0;
    private Set<UserRole> internalRoles = null;
    private UserProfile userProfile;

    /*
     * Default constructor
     */
    public CISSUser() {
        super();
    }

    public CISSUser(String userID){
        super(userID);
    }

    /**
     * Constructor that populates a CISSUser object from an LdapPerson object.
     *
     * @param ldapPerson Ldap person
     */
    public CISSUser(LdapPerson ldapPerson){
        // The user ID comes from the LDAP sAMAccountName, so ldapPerson must not be null.
        super(ldapPerson.getSamAccountName());
        this.setLdapPerson(ldapPerson);
    }

    /**
     * Create a copy of the current state of this object.
     */
    public CISSUser(CISSUser u) {
        super(u);

        // The three sets are new HashSets holding the same station and role objects. Their user
        // fields still point to u, not to the copy.
        this.accountLockDate = u.accountLockDate;
        this.disabled = u.disabled;
        this.failedLoginCount = u.failedLoginCount;
        this.internalAdminStations = u.internalAdminStations == null ?
                null : new HashSet<AdminStation>(u.internalAdminStations);
        this.internalDutyStations = u.internalDutyStations == null ? null :
                new HashSet<DutyStation>(u.internalDutyStations);
        this.internalRoles = u.internalRoles == null ? null : new HashSet<UserRole>(u.internalRoles);
        this.lastFailedLoginDate = u.lastFailedLoginDate;
        this.lastLoginDate = u.lastLoginDate;
        // The facility and the profile go through their own copy constructors, and null stays
        // null.
        this.lastVisitedDutyStation = u.lastVisitedDutyStation == null ? null :
                new VAFacility(u.lastVisitedDutyStation);
        this.userProfile = u.userProfile == null ? null : new UserProfile(u.userProfile);
    }

    /**
     * Factory method for creating a copy of this object.
     *
     * @return The copy.
     */
    public UserPrincipal<CISSUser> createCopy() {
        return new CISSUser(this);
    }

    /**
     * Adds a new duty station.
     *
     * @param dutyStation site to add
     */
    public void addDutyStation(DutyStation dutyStation) {
        // A null argument is ignored. The station's user is set before it goes into the set, so
        // the back-reference and the set always agree.
        if (dutyStation != null) {
            dutyStation.setUser(this);
            this.getInternalDutyStations().add(dutyStation);
        }
    }

    /**
     * Adds a new admin station.
     *
     * @param adminStation site to add
     */
    public void addAdminStation(AdminStation adminStation) {
        if (adminStation != null) {
            adminStation.setUser(this);
            this.getInternalAdminStations().add(adminStation);
        }
    }

    /**
     * Removes an existing site.
     *
     * @param dutyStation site to remove
     */
    public void removeDutyStation(DutyStation dutyStation) {
        if (dutyStation != null) {
            // The back-reference is cleared before removal, so a removed station no longer points
            // at this user.
            dutyStation.setUser(null);
            this.getInternalDutyStations().remove(dutyStation);
        }
    }

    /**
     * Removes an existing site.
     *
     * @param adminStation site to remove
     */
    public void removeAdminStation(AdminStation adminStation) {
        if (adminStation != null) {
            adminStation.setUser(null);
            this.getInternalAdminStations().remove(adminStation);
        }
    }

    /**
     * Replaces the set of sites associated with this user.
     *
     * @param dutyStations New set of sites.
     */
    public void setDutyStations(Set<DutyStation> dutyStations) {

        // Merges by facility code rather than replacing the set. Example: old {A,B} and new {B,C}
        // gives: A removed and detached, the old B kept, and C added with its user set. Every
        // station must have a facility. Two new stations with the same code keep only one of them.
        Map<String, DutyStation> newMap = new HashMap<String, DutyStation>();
        if ( dutyStations != null ) {
            for (DutyStation dutyStation : dutyStations) {
                newMap.put(dutyStation.getFacility().getCode(), dutyStation);
            }
        }

        // The live set is read through the lazy getter, so a null field becomes an empty set here.
        Map<String, DutyStation> oldMap = new HashMap<String, DutyStation>();
        for (DutyStation dutyStation : this.getInternalDutyStations()) {
            oldMap.put(dutyStation.getFacility().getCode(), dutyStation);
        }

        // Go through the old map, and see if each site in the old matches
        // a site in the new.  If so, remove it.  If not, remove the association.
        String code = null;
        for ( Iterator<String> itrOld = oldMap.keySet().iterator();
            itrOld.hasNext(); ) {

            code = itrOld.next();
            // A code present on both sides keeps the existing instance, and the incoming one with
            // that code is dropped.
            if (newMap.containsKey(code)) {
                newMap.remove(code);
            } else {
                // Removing from the live set is allowed here because the loop walks oldMap, not
                // that set.
                DutyStation delDutyStation = oldMap.get(code);
                this.getInternalDutyStations().remove(delDutyStation);
                delDutyStation.setUser(null);
            }
        }

        // Now add any stations that are left in the map.
        for (Map.Entry<String, DutyStation> entry : newMap.entrySet()) {
            // Only codes that were not already present are left here. Each gets this user before
            // it is added.
            DutyStation addDutyStation = entry.getValue();
            addDutyStation.setUser(this);
            this.getInternalDutyStations().add(addDutyStation);
        }
    }

    /**
     * Replaces the set of sites associated with this user.
     *
     * @param adminStations New set of sites.
     */
    public void setAdminStations(Set<AdminStation> adminStations) {

        // Same merge by facility code as setDutyStations, applied to admin stations.
        Map<String, AdminStation> newMap = new HashMap<String, AdminStation>();
        if ( adminStations != null ) {
            for (AdminStation adminStation : adminStations) {
                newMap.put(adminStation.getFacility().getCode(), adminStation);
            }
        }

        Map<String, AdminStation> oldMap = new HashMap<String, AdminStation>();
        for (AdminStation adminStation : this.getInternalAdminStations()) {
            oldMap.put(adminStation.getFacility().getCode(), adminStation);
        }

        // Go through the old map, and see if each site in the old matches
        // a site in the new.  If so, remove it.  If not, remove the association.
        String code = null;
        for ( Iterator<String> itrOld = oldMap.keySet().iterator();
            itrOld.hasNext(); ) {

            code = itrOld.next();
            if (newMap.containsKey(code)) {
                newMap.remove(code);
            } else {
                AdminStation delAdminStation = oldMap.get(code);
                this.getInternalAdminStations().remove(delAdminStation);
                delAdminStation.setUser(null);
            }
        }

        // Now add any stations that are left in the map.
        for (Map.Entry<String, AdminStation> entry : newMap.entrySet()) {
            AdminStation addAdminStation = entry.getValue();
            addAdminStation.setUser(this);
            this.getInternalAdminStations().add(addAdminStation);
        }
    }

    /**
     * Returns an unmodifiable view of the duty stations associated
     * with the user.
     *
     * @return Set of sites associated with the user
     */
    public Set<DutyStation> getDutyStations() {
        // The view is read-only, so changes must go through the add and remove methods, which keep
        // each station's user in step.
        return Collections.unmodifiableSet(getInternalDutyStations());
    }

    /**
     * Returns an unmodifiable view of the admin stations associated
     * with the user.
     *
     * @return Set of sites associated with the user
     */
    public Set<AdminStation> getAdminStations() {
        return Collections.unmodifiableSet(getInternalAdminStations());
    }

    /**
     * Returns a sorted list of the duty station sites associated with this user.
     *
     * @return VistaSites
     */
    public List<VAFacility> getFunctionalSites() {
        // Collections.sort needs VAFacility to be Comparable. The result is a new list, so
        // changing it does not touch the user.
        List<VAFacility> list = new ArrayList<VAFacility>();
        for (DutyStation dutyStation : this.getInternalDutyStations()) {
            list.add(dutyStation.getFacility());
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Returns a sorted list of the admin station sites associated with this user.
     *
     * @return VistaSites
     */
    public List<VAFacility> getAdminSites() {
        List<VAFacility> list = new ArrayList<VAFacility>();
        for (AdminStation adminStation : this.getInternalAdminStations()) {
            list.add(adminStation.getFacility());
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Returns the roles associated with this user as a set of role names.
     *
     * @return Role names.
     */
    public Set<String> getCachedRoles() {
        // Builds a new set on each call. Every UserRole must have a non-null role, and duplicate
        // names collapse to one.
        Set<String> cachedRoles = new HashSet<String>();
        for (UserRole role : getInternalRoles()) {
            cachedRoles.add(role.getRole().getName());
        }
        return cachedRoles;
    }

    /**
     * Returns the roles associated with this user as a set of UserRole objects.
     *
     * @return UserRole set
     */
    public Set<UserRole> getRoles() {
        return Collections.unmodifiableSet(getInternalRoles());
    }

    /**
     * Adds a role to the user.
     *
     * @param userRole UserRole to add
     */
    public void addRole(UserRole userRole) {
        if (userRole!=null) {
            userRole.setUser(this);
            getInternalRoles().add(userRole);
        }
    }

    /**
     * Removes a role from the user.
     *
     * @param userRole UserRole to remove
     */
    public void removeRole(UserRole userRole) {
        if (userRole!=null) {
            userRole.setUser(null);
            getInternalRoles().remove(userRole);
        }
    }

    /**
     * Adds the given roles to the user, or clears the roles when given null.
     *
     * @param roles UserRole set to apply
     */
    public void setRoles(Set<UserRole> roles) {
        // Null clears all roles. A non-null set adds to the existing roles and removes none, and
        // an empty set changes nothing.
        if (roles==null) {
            this.internalRoles = null;
        }
        else {
            // addRole skips null elements and points each added role at this user.
            for(UserRole role : roles) {
                addRole(role);
            }
        }
    }

    /**
     * Locks a user's account.
     *
     * @param lockAccountDate Date used to lock the account.
     */
    public void lockAccount(Date lockAccountDate) {
        // Locking only stores the date. isAccountLocked then treats the account as locked for one
        // hour after that date.
        this.setAccountLockDate(lockAccountDate);
    }
    /**
     * Unlocks user's account.
     */
    public void unlockAccount() {
        // Unlocking clears the date and also resets the failed login count to 0.
        this.accountLockDate = null;
        this.setFailedLoginCount(0);
    }

    /**
     * Accesses the boolean locked status for this user.
     *
     * @return Boolean value of the locked status of the user.
     */
    @Override
    public boolean isAccountLocked(){
        // Example: locked at 10:00:00, it reports locked up to and including 11:00:00, then
        // unlocked. 1000*60*60 is 3,600,000 ms, which fits in an int.
        boolean result = false;
        if(accountLockDate==null){
            result = false;
        } else if(System.currentTimeMillis()<=(accountLockDate.getTime() + (1000*60*60))){
            // The lock lasts one hour from the lock date.
            result=true;
        }
        return result;
    }

    /**
     * @return the disabled
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * @param disabled the disabled to set
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Gets the last site the user visited when last logged into CISS.
     *
     * @return VistaSite
     */
    public VAFacility getLastVisitedDutyStation() {
        return lastVisitedDutyStation;
    }

    /**
     * Sets the last site the user visited when last logged into CISS.
     *
     * @param lastVisitedDutyStation VistaSite to set
     */
    public void setLastVisitedDutyStation(VAFacility lastVisitedDutyStation) {
        this.lastVisitedDutyStation = lastVisitedDutyStation;
    }

    /**
     * Lazily creates the set, so add and remove never see null. setRoles(null) relies on this to
     * read as empty afterwards.
     */
    private Set<UserRole> getInternalRoles() {
        if (internalRoles == null) {
            internalRoles = new HashSet<UserRole>();
        }
        return internalRoles;
    }

    /**
     * Replaces the set as given, without setting each role's user.
     */
    public void setInternalRoles(Set<UserRole> internalRoles) {
        this.internalRoles = internalRoles;
    }

    /**
     * @return The failedLoginCount
     */
    public Integer getFailedLoginCount() {
        return failedLoginCount;
    }

    /**
     * @param failedLoginCount The failedLoginCount to set
     */
    public void setFailedLoginCount(Integer failedLoginCount) {
        this.failedLoginCount = failedLoginCount;
    }

    private Set<DutyStation> getInternalDutyStations() {
        if (internalDutyStations == null) {
            internalDutyStations = new HashSet<DutyStation>();
        }
        return internalDutyStations;
    }

    public void setInternalDutyStations(Set<DutyStation> internalDutyStations) {
        this.internalDutyStations = internalDutyStations;
    }

    private Set<AdminStation> getInternalAdminStations() {
        if (internalAdminStations == null) {
            internalAdminStations = new HashSet<AdminStation>();
        }
        return internalAdminStations;
    }

    public void setInternalAdminStations(Set<AdminStation> internalAdminStations) {
        this.internalAdminStations = internalAdminStations;
    }


    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * @return the lastFailedLoginDate
     */
    public Date getLastFailedLoginDate() {
        return lastFailedLoginDate;
    }

    /**
     * @param lastFailedLoginDate the lastFailedLoginDate to set
     */
    public void setLastFailedLoginDate(Date lastFailedLoginDate) {
        this.lastFailedLoginDate = lastFailedLoginDate;
    }

    /**
     * @return the lastLoginDate
     */
    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    /**
     * @param lastLoginDate the lastLoginDate to set
     */
    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    /**
     * @return the accountLockDate
     */
    public Date getAccountLockDate() {
        return accountLockDate;
    }

    /**
     * @param accountLockDate the accountLockDate to set
     */
    public void setAccountLockDate(Date accountLockDate) {
        this.accountLockDate = accountLockDate;
    }

    /**
     * Always false for this class.
     */
    public boolean canAccessOwnPatientProfile() {
        return false;
    }

    /**
     * Both methods are the negation of isAccountLocked and isDisabled.
     */
    public boolean isAccountNonLocked() {
        boolean result = !this.isAccountLocked();
        return result;
    }

    public boolean isEnabled() {
        return !this.isDisabled();
    }
}
