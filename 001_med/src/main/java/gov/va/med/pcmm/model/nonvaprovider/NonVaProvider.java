/*
 * Maps a provider row in PCMM.NON_VA_PROVIDER with name parts, an embedded address, phone, email
 * and many-to-many links to roles, specialties, categories and practices. Validation sits on the
 * fields and JPA and JSON mappings sit on the getters. With Jackson auto-detection off, only
 * @JsonProperty getters reach JSON, including the computed display name and category flags.
 * Equality, hashing and ordering all use the same four values: the built display name, address,
 * phone and email. Role, specialty and category links are owned here, while the practice link is
 * read from the join table owned by NonVaPractice. Each collection getter creates an empty set on
 * first use.
 */
package gov.va.med.pcmm.model.nonvaprovider;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.Address;
import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.validator.constraints.Email;

/** 
 * A Non-VA provider with its roles, specialties and categories from the PCMM standard lookup tables
 * and the practices it belongs to.
 */
@Entity
@Table (name = "NON_VA_PROVIDER", schema = "PCMM")
@AttributeOverrides( @AttributeOverride(name = "id", column = @Column(name = "NON_VA_PROVIDER_ID")) )
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class NonVaProvider extends AbstractPCMMPersistentWithVersion<NonVaProvider> implements Comparable<NonVaProvider> 
{
  // ----------------------------------------------------------------------
  // Static variables.
  // ----------------------------------------------------------------------
  private static final long	serialVersionUID = -1207845227302313398L;
  
  // ----------------------------------------------------------------------
  // Class variables.
  // ----------------------------------------------------------------------
  private Set<NonVaProviderRole> roles;
  private Set<NonVaProviderSpecialty> specialties;  
  private Set<NonVaPractice> practices;
  private Set<NonVaProviderCategory> categories;
  
  // Provider Section
  private String prefix;
  
  // @NotNull is needed alongside @Size because @Size lets null through; together they accept 2 to
  // 30 characters.
  @NotNull (message="Please enter a first name.")
  @Size (min = 2, max=30, message="The first name must be greater than 2 characters and less than 30 characters.")
  private String firstName;
  
  // Required, with 2 to 40 characters accepted.
  @NotNull (message="Please enter a last name.")
  @Size (min = 2, max=40, message="The last name must be greater than 2 characters and less than 40 characters.")
  private String lastName;

  @Size (max=30, message="The middle name must be less than 30 characters.")
  private String middleName;  
 
  @Size (max=20, message="The suffix must be less than 20 characters.")
  private String suffix;

  // Starts as an empty Address so the equality, hash and compare methods have a value on a new
  // provider.
  private Address address = new Address();

  // Uses the same pattern as the practice phone: ten digits plus an optional extension of up to
  // five digits.
  @Pattern (regexp = "^\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{4})[ ]?(x)?[ ]?(\\d{1,5})?$", message="Please enter a valid phone number.") 
  private String phone;    
  
  @Email (message="Please enter a valid e-mail.")
  @Size (max=128, message="The email must be less than 128 characters.")
  private String email;
  
  private String fingerprint1;
  private String fingerprint2;
  
  // ----------------------------------------------------------------------
  // Getter/Setter.
  // ----------------------------------------------------------------------  
  /**
   * Builds a name to represent this provider. Uses firstName, middleName, lastName, and suffix.
   * @return A name representing this provider. 
   */
 @Transient @JsonProperty 
  public String getNonVaProviderName()
  {
    // The prefix field is not passed, so it has no effect on the display name and, through it,
    // none on equality, hashing or ordering.
    return StringUtil.getDisplayName(true, null, firstName, middleName, lastName, suffix);
  }

 /** Does the provider have a self-pay category? */
  @Transient @JsonProperty
  public boolean isHasSelfPayCategory()
  {
    // A category counts as self-pay when isNonVA is false; the loop returns true at the first such
    // category and false for an empty set.
    for (NonVaProviderCategory category : this.getCategories())
    {
      if (!category.isNonVA()) return true;
    }
    return false;
  }
  
  /** Does the provider have a Non-VA category? */
  @Transient @JsonProperty 
  public boolean isHasNonVaCategory()
  {
    // Returns true at the first category flagged isNonVA, and false when there are no categories.
    for (NonVaProviderCategory category : this.getCategories())
    {
      if (category.isNonVA()) return true;
    }
    return false;
  }

  /** Does the provider have only Non-VA categories? */
  @Transient @JsonProperty 
  public boolean isHasOnlyNonVaCategories()
  {
    // Returns false at the first category not flagged isNonVA, so an empty set yields true while
    // isHasNonVaCategory is false. With one Non-VA and one self-pay category, the self-pay, Non-VA
    // and only-Non-VA flags are true, true and false.
    for (NonVaProviderCategory category : this.getCategories())
    {
      if (!category.isNonVA()) return false;
    }
    return true;
  } 
  
  // ----------------------------------------------------------------------
  // PCMMPersistent methods.
  // ----------------------------------------------------------------------
  @Override
  public int compareTo(NonVaProvider o) 
  {
    // Returns 0 only when equals holds. Otherwise the builder result is forced to 1 or -1, so
    // unequal providers that tie on all four values come out as -1.
    if(this.equals(o)) return 0;

    // Orders by display name, then address, phone and email, so two providers with the same name
    // and address are ordered by phone.
    return new CompareToBuilder()
               .append(this.getNonVaProviderName(), o.getNonVaProviderName())
               .append(this.getAddress(), o.getAddress())
               .append(this.getPhone(), o.getPhone())
               .append(this.getEmail(), o.getEmail())
               .toComparison() > 0 ? 1 : -1;
  }

  @Override
  protected boolean requiredEquals(NonVaProvider o)
  {
    // Roles, specialties, categories, practices, prefix and fingerprints don't take part, and
    // requiredHashCode mirrors the same four values so equal objects hash alike.
    return new EqualsBuilder()
      .append(getNonVaProviderName(), o.getNonVaProviderName())
      .append(getAddress(), o.getAddress())
      .append(getPhone(), o.getPhone())
      .append(getEmail(), o.getEmail())
      .isEquals();
  }
  
  @Override
  protected int requiredHashCode()
  {
    return new HashCodeBuilder()
      .append(getNonVaProviderName())
      .append(getAddress())
      .append(getPhone())
      .append(getEmail())
      .toHashCode();
  }
  
  @Override
  public String toString()
  {
    return getNonVaProviderName();
  }

  /*
   * Getters and Setters
   */
  // The practice side owns the association.
  @ManyToMany(mappedBy = "providers", fetch = FetchType.LAZY)
  @BatchSize(size=40)
  @JsonProperty
  public Set<NonVaPractice> getPractices() 
  {
    // Because this side is mapped by NonVaPractice.providers, adding a practice here alone writes
    // no join row; the practice's providers set must be updated too. @BatchSize lets Hibernate
    // load the practice sets of up to 40 providers in one query.
    if (practices == null) { this.practices = new HashSet<>(); }
    return practices;
  } 
  public void setPractices(Set<NonVaPractice> practices) { this.practices = practices; }   

  // Provider Section
  @Column(name="PREFIX", length=20) @JsonProperty
  public String getPrefix() { return prefix; }
  public void setPrefix(String prefix) { this.prefix = prefix; }

  @Column(name="FIRST_NAME", length=30) @JsonProperty
  public String getFirstName() { return firstName; }
  public void setFirstName(String firstName) { this.firstName = firstName; }  
  
  @Column(name="LAST_NAME", length=40) @JsonProperty
  public String getLastName() { return lastName; }
  public void setLastName(String lastName) { this.lastName = lastName; }
  
  @Column(name="MIDDLE_NAME", length=30) @JsonProperty
  public String getMiddleName() { return middleName; }
  public void setMiddleName(String middleName) { this.middleName = middleName; }  
  
  @Column(name="SUFFIX", length=20) @JsonProperty
  public String getSuffix() { return suffix; }
  public void setSuffix(String suffix) { this.suffix = suffix; }
  
  @Embedded @JsonProperty
  public Address getAddress() { return address; }
  public void setAddress(Address address) { this.address = address; }
  
  // This side owns the specialty link, as it does the role and category links below, so the set's
  // contents drive the rows of the named join table.
  @JsonProperty
  @ManyToMany(fetch = FetchType.LAZY) 
  @JoinTable(name = "NON_VA_PROVIDER_NON_VA_SPECIALTY",  schema = "PCMM",
            joinColumns = { @JoinColumn(name = "NON_VA_PROVIDER_ID", nullable = false) },
            inverseJoinColumns = { @JoinColumn(name = "PCM_STD_NON_VA_PROVIDER_SPECIALTY_ID", nullable = false) } )
  public Set<NonVaProviderSpecialty> getSpecialties() 
  {
    if (specialties == null) { this.specialties = new HashSet<>(); }
    return specialties;
  }
  public void setSpecialties(Set<NonVaProviderSpecialty> specialties) { this.specialties = specialties; }  
  
  @JsonProperty
  @ManyToMany(fetch = FetchType.LAZY) 
  @JoinTable(name = "NON_VA_PROVIDER_NON_VA_PROVIDER_ROLE",  schema = "PCMM",
            joinColumns = { @JoinColumn(name = "NON_VA_PROVIDER_ID", nullable = false) },
            inverseJoinColumns = { @JoinColumn(name = "PCM_STD_NON_VA_PROVIDER_ROLE_ID", nullable = false) } )
  public Set<NonVaProviderRole> getRoles()
  {
    if (roles == null) { this.roles = new HashSet<>(); }
    return roles;
  }
  public void setRoles(Set<NonVaProviderRole> roles) { this.roles = roles; }
  
  @Column(name="PHONE_NUMBER", length=30) @JsonProperty
  public String getPhone() {  return phone; }
  public void setPhone(String phoneNumber)
  {
    // Blank or whitespace-only input is stored as null so the @Pattern check, which lets null
    // through, doesn't reject an empty field.
    if(StringUtils.isBlank(phoneNumber)) this.phone = null;
    else this.phone = phoneNumber;    
  }  

  /**
   * The non-VA providers e-mail address.
   * @return The e-mail address for this non-VA provider.
   */
  @JsonProperty
  @Column (name="EMAIL_ADDRESS", length=128)
  public String getEmail() { return email; }  
  // Unlike setPhone, this keeps blank input as given, so an empty string is stored unchanged.
  public void setEmail(String email) { this.email = email; }

  @JsonProperty
  @ManyToMany(fetch = FetchType.LAZY)
  @JoinTable(name = "NON_VA_PROVIDER_NON_VA_PROVIDER_CATEGORY",  schema = "PCMM",
            joinColumns = { @JoinColumn(name = "NON_VA_PROVIDER_ID", nullable = false) },
            inverseJoinColumns = { @JoinColumn(name = "PCM_STD_NON_VA_PROVIDER_CATEGORY_ID", nullable = false) } )
  public Set<NonVaProviderCategory> getCategories() 
  {
    if (categories == null) { this.categories = new HashSet<>(); }
    return categories;
  }
  // Setting null here is harmless to the category flags, because getCategories recreates an empty
  // set.
  public void setCategories(Set<NonVaProviderCategory> categories) { this.categories = categories; }
  
  /**
   * Read-only columns; never inserted or updated through this entity.
   */
  @Column(name="FINGERPRINT1", insertable=false, updatable=false)
  public String getFingerprint1() { return fingerprint1; }
  // Neither fingerprint getter carries @JsonProperty, so with auto-detection off these values
  // never reach JSON, and they play no part in equality.
  public void setFingerprint1(String fingerprint1) { this.fingerprint1 = fingerprint1; }  

  @Column(name="FINGERPRINT2", insertable=false, updatable=false)
  public String getFingerprint2() { return fingerprint2; }
  public void setFingerprint2(String fingerprint2) { this.fingerprint2 = fingerprint2; }
}
