/*
 * Maps a practice row in PCMM.NON_VA_PRACTICE, holding its name, embedded address, phone, fax,
 * email and the providers linked to it. Validation rules sit on the fields, while JPA and JSON
 * mappings sit on the getters. Jackson auto-detection is switched off, so only getters tagged
 * @JsonProperty are serialized. Name plus address feed the base class's equality and hash hooks
 * and also drive ordering. The provider link is owned here, so the join table follows this side's
 * providers set.
 */
package gov.va.med.pcmm.model.nonvaprovider;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.Address;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;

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
import org.hibernate.validator.constraints.Email;

@Entity
@Table (name = "NON_VA_PRACTICE", schema = "PCMM")
@AttributeOverrides( @AttributeOverride(name = "id", column = @Column(name = "NON_VA_PRACTICE_ID")) )
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class NonVaPractice extends AbstractPCMMPersistentWithVersion<NonVaPractice> implements Comparable<NonVaPractice> 
{
  // ----------------------------------------------------------------------
  // Static variables.
  // ----------------------------------------------------------------------
  private static final long	serialVersionUID = -1207845227302313398L;
  
  // ----------------------------------------------------------------------
  // Class variables.
  // ----------------------------------------------------------------------
  private Set<NonVaProvider> providers;

  @NotNull (message="Please enter a name.")
  @Size (max=80, message="The practice name must be less than 80 characters.")
  private String name;
  
  // Starts as an empty Address so getNameAndAddress and the equality methods have an object to
  // call into on a new practice.
  private Address address = new Address();
  
  @Email (message="Please enter a valid e-mail.")
  @Size (max=128, message="The email must be less than 128 characters.")
  private String email;
  
  // Accepts ten digits with an optional parenthesized area code, optional space or dash separators
  // and an optional extension of one to five digits after an optional x, so "(555) 123-4567 x12"
  // and "5551234567" both pass. A null value passes, which is why setPhone turns blanks into null.
  @Pattern (regexp = "^\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{4})[ ]?(x)?[ ]?(\\d{1,5})?$", message="Please enter a valid phone number.") 
  private String phone;   
  
  // Takes the same ten-digit shape as phone, with no extension part allowed.
  @Pattern (regexp = "^\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{4})[ ]?$", message="Please enter a valid fax number.") 
  private String fax;

  private Boolean unassignable;
  
  // ----------------------------------------------------------------------
  // Getter/Setter.
  // ----------------------------------------------------------------------

  /** Returns if the practice can be unassigned from a provider. */
  @Transient  @JsonProperty
  public Boolean isCanUnassignFromProvider() { return unassignable; }

  /** Sets if the practice can be unassigned from a provider. */
  @Transient
  public void setCanUnassignFromProvider(Boolean unassignable) { this.unassignable = unassignable; }  
  
  @Transient
  public String getNameAndAddress()
  {
    String address = getAddress().getDisplayStringOneLine();
    // When the one-line address is blank the result is the bare name; otherwise name N and address
    // text A give "N (A)".
    return StringUtils.isBlank(address) ? getName() : getName() + " (" + address + ")";
  }

  // ----------------------------------------------------------------------
  // PCMMPersistent methods.
  // ----------------------------------------------------------------------
  @Override
  public int compareTo(NonVaPractice o) 
  {
    // Returns 0 only when equals holds. Any other pair is forced to 1 or -1 by name then address,
    // so unequal practices that tie on both values come out as -1.
    if(this.equals(o)) return 0;

    return new CompareToBuilder()
               .append(this.getName(), o.getName())
               .append(this.getAddress(), o.getAddress())
               .toComparison() > 0 ? 1 : -1;
  }

  // Only name and address take part; phone, fax, email and providers don't, and requiredHashCode
  // uses the same two values so equal objects hash alike.
  @Override
  protected boolean requiredEquals(NonVaPractice o)
  {
    return new EqualsBuilder()
      .append(getName(), o.getName())
      .append(getAddress(), o.getAddress())
      .isEquals();
  }
  
  @Override
  protected int requiredHashCode()
  {
    return new HashCodeBuilder()
      .append(getName())
      .append(getAddress())
      .toHashCode();
  }
  
  @Override
  public String toString()
  {
    return getName();
  }  
  
  /* Getter/Setter.*/
  @Column (name="NAME", length=80) @JsonProperty
  public String getName() { return name; }
  public void setName(String practiceName) { this.name = practiceName; }

  // The whole address is required by @NotNull, and the overrides mark three of its columns
  // non-nullable in this table's mapping.
  @JsonProperty
  @Embedded @NotNull
  @AttributeOverrides( {
    @AttributeOverride(name="ADDRESS_LINE1", column = @Column(nullable = false)),
    @AttributeOverride(name="CITY", column = @Column(nullable = false)),
    @AttributeOverride(name="STATE", column = @Column(nullable = false)),
  } )  
  public Address getAddress() { return address; }
  public void setAddress(Address address) { this.address = address; }  
  
  @Column (name="EMAIL_ADDRESS", length=128) @JsonProperty
  public String getEmail() { return email; }
  public void setEmail(String emailAddress) {email = emailAddress; }     
  
  @Column (name="PHONE_NUMBER", length=30) @JsonProperty
  public String getPhone() { return phone; }
  public void setPhone(String phone)
  {
    // Blank or whitespace-only input is stored as null so the @Pattern check, which lets null
    // through, doesn't reject an empty form field.
    if (StringUtils.isBlank(phone))
    {
      this.phone = null;
    }
    else
    { 
      this.phone = phone; 
    }
  }  

  @Column (name="FAX_NUMBER", length=30) @JsonProperty
  public String getFax() { return fax; }
  public void setFax(String fax)
  {
    if (StringUtils.isBlank(fax))
    {
      this.fax = null;
    }
    else
    { 
      this.fax = fax; 
    }
  }
    
  // This is the owning side, since NonVaProvider.getPractices maps the same join table with
  // mappedBy.
  @ManyToMany(fetch = FetchType.LAZY)
  @JoinTable(name = "NON_VA_PROVIDER_NON_VA_PRACTICE", schema = "PCMM",   
             joinColumns = { @JoinColumn(name = "NON_VA_PRACTICE_ID", nullable = false)},
             inverseJoinColumns = { @JoinColumn(name = "NON_VA_PROVIDER_ID", nullable = false)})
  public Set<NonVaProvider> getProviders() 
  {
    // Lazily creates an empty set so callers can add providers without a null check, even after
    // setProviders(null).
    if (providers == null) { this.providers = new HashSet<>(); }
    return providers;
  }
  public void setProviders(Set<NonVaProvider> providers) { this.providers = providers; }  
}
