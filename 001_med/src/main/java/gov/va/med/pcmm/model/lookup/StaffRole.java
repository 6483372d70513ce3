/*
 * Maps the read-only staff role lookup table together with its links to team role associations,
 * person class provider types, person class classifications and preceptor rules. @Immutable and
 * the READ_ONLY cache together mean Hibernate treats loaded roles as unchangeable, so setter calls
 * on a loaded role are not written back. The two person class links use separate join tables keyed
 * by this role's id, while the association and rule sets are inverse sides loaded lazily on first
 * access. Only the physician provider flag is marked for JSON, and both rule sets are excluded
 * from it.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.model.lookup.sds.PersonClassClassification;
import gov.va.med.pcmm.model.lookup.sds.PersonClassProviderType;
import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import java.util.Set;
import java.util.SortedSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Type;

@Entity(name = "gov.va.med.pcmm.model.lookup.StaffRole")
@Immutable
@Table(name = "PCM_STD_STAFF_ROLE", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(
        name = "id", 
        column = @Column(name = "PCM_STD_STAFF_ROLE_ID")
    )
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class StaffRole extends AbstractPCMMLookup<StaffRole, StaffRole.StaffRoleType> {
  private static final long serialVersionUID = 64185147602919778L;

  // Known roles paired with their code and display name; for example PHYSICIAN carries code "32"
  // and name "PHYSICIAN".
  public enum StaffRoleType implements LookupType {
    ADMIN_COORDINATOR("1", "ADMIN COORDINATOR"),
    MEDICAL_STUDENT("19", "MEDICAL STUDENT"),
    PHYSICIAN("32", "PHYSICIAN"),
    RESIDENT_PHYSICIAN("41", "RESIDENT (PHYSICIAN)");
    
    private String code;
    private String name;
    
    /**
     * Has no explicit access modifier, which enum constructors do not need because they are always
     * private.
     */
    StaffRoleType(String code, String name) {
      this.code = code;
      this.name = name;
    }
    
    @Override
    public String getCode() {
      return code;
    }
    
    public String getName() {
      return name;
    }
  }

  @Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
  private SortedSet<TeamRole> teamRoles;
  
  @Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
  private Set<TeamRoleStaffRoleAssociation> teamRoleStaffRoles;
  
  @Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
  private Set<PersonClassProviderType> providerTypes;
  
  @Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
  private Set<PersonClassClassification> classifications;
  
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
  private Set<RolePreceptorRule> preceptorRules;
  
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
  private Set<RolePreceptorRule> precepteeRules;
    
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
  private String pcTeamRoleIEN;
  
  private boolean isPhysicianProvider;
  
  // Inverse side: the foreign key lives on the association's teamRole property, so the rows are
  // changed through the association entity rather than through this set.
  @OneToMany(mappedBy = "teamRole", fetch = FetchType.LAZY)
  public Set<TeamRoleStaffRoleAssociation> getTeamRoleStaffRoles() {
    return teamRoleStaffRoles;
  }

  public void setTeamRoleStaffRoles(Set<TeamRoleStaffRoleAssociation> teamRoleStaffRoles) {
    this.teamRoleStaffRoles = teamRoleStaffRoles;
  }   

  // Each row of the join table pairs this role's id with a person class ID, and neither column may
  // be null.
  @ManyToMany
  @JoinTable(
      name = "PCM_STD_PERSONCLASS_STAFF_ROLE", 
      schema = "PCMM",
      joinColumns = @JoinColumn(
          name = "PCM_STD_STAFF_ROLE_ID", 
          referencedColumnName = "PCM_STD_STAFF_ROLE_ID",
          nullable = false
      ),
      inverseJoinColumns = @JoinColumn(
          name = "PERSON_CLASS_ID",
          referencedColumnName = "ID",
          nullable = false
      )
  )
  public Set<PersonClassProviderType> getProviders() {
    return providerTypes;
  }

  // Replaces the whole set reference; the field is providerTypes even though the accessor pair is
  // named providers.
  public void setProviders(Set<PersonClassProviderType> providerClasses) {
    this.providerTypes = providerClasses;
  }
  
  // Works like the provider mapping but goes through its own join table to person class
  // classification ids.
  @ManyToMany
  @JoinTable(
      name = "PCM_STD_PERSON_CLASS_CLASSIFICATION_STAFF_ROLE", 
      schema = "PCMM",
      joinColumns = @JoinColumn(
          name = "PCM_STD_STAFF_ROLE_ID", 
          referencedColumnName = "PCM_STD_STAFF_ROLE_ID",
          nullable = false
      ),
      inverseJoinColumns = @JoinColumn(
          name = "PERSON_CLASS_CLASSIFICATION_ID",
          referencedColumnName = "ID",
          nullable = false
      )
  )
  public Set<PersonClassClassification> getClassifications() {
    return classifications;
  }

  public void setClassifications(Set<PersonClassClassification> classifications) {
    this.classifications = classifications;
  }

  // Rules in which this role acts as preceptor. @JsonIgnore keeps them out of JSON, so serializing
  // a role never has to load this lazy set.
  @OneToMany(mappedBy = "preceptorStaffRole", fetch = FetchType.LAZY)
  @JsonIgnore
  public Set<RolePreceptorRule> getPreceptorRules() {
    return preceptorRules;
  }

  public void setPreceptorRules(Set<RolePreceptorRule> preceptorRules) {
    this.preceptorRules = preceptorRules;
  }

  // Rules in which this role is the preceptee, mapped and excluded from JSON the same way as the
  // preceptor rules.
  @OneToMany(mappedBy = "precepteeStaffRole", fetch = FetchType.LAZY)
  @JsonIgnore
  public Set<RolePreceptorRule> getPrecepteeRules() {
    return precepteeRules;
  }

  public void setPrecepteeRules(Set<RolePreceptorRule> precepteeRules) {
    this.precepteeRules = precepteeRules;
  }

  // Held as a string in the STAFF_ROLE_IEN column.
  @Column(name = "STAFF_ROLE_IEN")
  public String getPcTeamRoleIEN() {
    return pcTeamRoleIEN;
  }

  public void setPcTeamRoleIEN(String pcTeamRoleIEN) {
    this.pcTeamRoleIEN = pcTeamRoleIEN;
  }
  
  // The yes_no type stores the boolean as a Y or N character. @JsonProperty includes it in JSON
  // under the name physicianProvider, which Jackson derives from the is-getter.
  @Column(name = "PHYSICIAN_PROVIDER_IND")
  @Type(type = "yes_no")
  @JsonProperty
  public boolean isPhysicianProvider() {
    return isPhysicianProvider;
  }

  public void setPhysicianProvider(boolean isPhysicianProvider) {
    this.isPhysicianProvider = isPhysicianProvider;
  }
}
