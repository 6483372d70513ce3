/*
 * Combines provider data into a single search result for JSON output, built either from a
 * ProviderInfo1/ProviderInfo2 pair or from explicit field values, with an optional station code.
 * Every constructor path sets cernerActive to true, and only the explicit-value constructors set
 * cernerId, so the pair path leaves it null. Jackson auto-detection of fields and getters is
 * switched off, so only the @JsonProperty getters for name, ienOrEdipi and title are written.
 * Equality and hashing rest on ienOrEdipi and sta3n alone.
 */
package gov.va.med.ciss.model.rpc;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.ciss.service.vista.annotations.ComplexType;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@ComplexType
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class SearchProviderEntry implements Serializable {
  private static final long serialVersionUID = -7237481979667935595L;

  private String sta3n;
  private String ienOrEdipi;
  private String lastName;
  private String firstName;
  private String middleName;
  private String ssn;
  private VistaDate dob;
  private String addressLine1;
  private String addressLine2;
  private String addressLine3;
  private String addressCity;
  private String addressState;
  private String addressZip;
  private String phone;
  private String pager;
  private String email;
  private String vaCode;
  private String mailCode;
  private String title;
  private VistaDate terminationDate;
  private boolean active;
  private Long cernerId;
  private boolean cernerActive;
  private String fullName;
  
  /**
   * Delegates to the pair constructor first and then records the station; the two-argument form
   * leaves sta3n null.
   */
  public SearchProviderEntry(ProviderInfo1 pi1, ProviderInfo2 pi2, String sta3n) {
    this(pi1, pi2);
    this.sta3n = sta3n;
  }
  
  public SearchProviderEntry(ProviderInfo1 pi1, ProviderInfo2 pi2) {
    // The name parts come from ProviderInfo1's tilde split, so a missing first or middle name
    // arrives here as null.
    this.ienOrEdipi = pi1.getIen();
    this.lastName = pi1.getLastName();
    this.firstName = pi1.getFirstName();
    this.middleName = pi1.getMiddleName();
    this.setFullName(pi1.getName());
    this.ssn = pi1.getSsn();
    this.dob = pi1.getDob();
    this.addressLine1 = pi2.getAddressLine1();
    this.addressLine2 = pi2.getAddressLine2();
    this.addressLine3 = pi2.getAddressLine3();
    this.addressCity = pi2.getCity();
    this.addressState = pi2.getState();
    this.addressZip = pi2.getZip();
    // Phone is taken from ProviderInfo2's phone1 and pager from its pager2, not from
    // ProviderInfo1's own phone and pager fields.
    this.phone = pi2.getPhone1();
    this.pager = pi2.getPager2();
    this.email = pi2.getEmail();
    this.vaCode = pi1.getVaCode();
    this.mailCode = pi2.getMailCode();
    this.title = pi2.getTitle();
    this.terminationDate = pi2.getTerminationDate();
    // Active unless ProviderInfo1's status is exactly '0'.
    this.active = pi1.isActive();
    this.cernerActive = true;
    // This later assignment replaces the ProviderInfo1 name stored through setFullName above, so
    // fullName ends up as ProviderInfo2's name.
    this.fullName = pi2.getName();
  }
  
  public String getSta3n() {
    return sta3n;
  }
  
  /**
   * Same as the constructor below, plus the station code; the edipi argument fills ienOrEdipi.
   */
  public SearchProviderEntry(String edipi, String lastName, String firstName, String middleName,
      String ssn, VistaDate dob, String addressLine1, String addressLine2, String addressLine3, 
      String addressCity, String addressState, String addressZip, String phone, String pager, 
      String email, String vaCode, String mailCode, String title, VistaDate terminationDate, 
      boolean active, Long cernerId, String fullName, String sta3n) {
    this(edipi, lastName, firstName, middleName, ssn, dob, addressLine1, addressLine2, addressLine3, addressCity, addressState, 
        addressZip, phone, pager, email, vaCode, mailCode, title, terminationDate, active, cernerId, fullName);
    this.sta3n = sta3n;
  }
  
  public SearchProviderEntry(String edipi, String lastName, String firstName, String middleName,
      String ssn, VistaDate dob, String addressLine1, String addressLine2, String addressLine3, 
      String addressCity, String addressState, String addressZip, String phone, String pager, 
      String email, String vaCode, String mailCode, String title, VistaDate terminationDate, 
      boolean active, Long cernerId, String fullName) {
    this.ienOrEdipi = edipi;
    this.lastName = lastName;
    this.firstName = firstName;
    this.middleName = middleName;
    this.ssn = ssn;
    this.dob = dob;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.addressLine3 = addressLine3;
    this.addressCity = addressCity;
    this.addressState = addressState;
    this.addressZip = addressZip;
    this.phone = phone;
    this.pager = pager;
    this.email = email;
    this.vaCode = vaCode;
    this.mailCode = mailCode;
    this.title = title;
    this.terminationDate = terminationDate;
    this.active = active;
    this.cernerId = cernerId;
    // cernerActive is not a parameter and always starts true; only setCernerActive changes it
    // afterward.
    this.cernerActive = true;
    this.fullName = fullName;
  }
  
  
  @JsonProperty
  public String getName() {
    // Joins the last and first names with a comma and appends the middle name after a space only
    // when it is present, e.g. 'SMITH,JOHN A'. A null last or first name is written as the text
    // null, as in 'SMITH,null'.
    return getLastName() + "," + getFirstName() + (getMiddleName() == null ? "" : (" " + getMiddleName()));
  }

  @JsonProperty
  public String getIenOrEdipi() {
    return ienOrEdipi;
  }

  public String getLastName() {
    return lastName;
  }
  public String getFirstName() {
    return firstName;
  }
  public String getMiddleName() {
    return middleName;
  }
  public String getSsn() {
    return ssn;
  }
  public VistaDate getDob() {
    return dob;
  }
  public String getAddressLine1() {
    return addressLine1;
  }
  public String getAddressLine2() {
    return addressLine2;
  }
  public String getAddressLine3() {
    return addressLine3;
  }
  public String getAddressCity() {
    return addressCity;
  }
  public String getAddressState() {
    return addressState;
  }
  public String getAddressZip() {
    return addressZip;
  }
  public String getPhone() {
    return phone;
  }
  public String getPager() {
    return pager;
  }
  public String getEmail() {
    return email;
  }
  public String getVaCode() {
    return vaCode;
  }
  public String getMailCode() {
    return mailCode;
  }
  @JsonProperty
  public String getTitle() {
    return title;
  }
  
  public VistaDate getTerminationDate() {
    return terminationDate;
  }
  
  public void setTerminationDate(VistaDate vd) {
    this.terminationDate = vd;
  }
  
  public boolean isActive() {
    return active;
  }
  public Long getCernerId() {
    return cernerId;
  }
  public void setCernerId(Long cernerId) {
    this.cernerId = cernerId;
  }
  public boolean isCernerActive() {
    return cernerActive;
  }
  public void setCernerActive(boolean cernerActive) {
    this.cernerActive = cernerActive;
  }
  public String getFullName() {
    return fullName;
  }
  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  @Override
  public boolean equals(Object o) {
    // The instanceof check lets subclasses compare equal. Entries with the same ienOrEdipi at
    // different stations are unequal, while two entries that both have a null sta3n match on
    // ienOrEdipi alone.
    if (o != null && o instanceof SearchProviderEntry) {
      SearchProviderEntry spe = (SearchProviderEntry) o;
      return new EqualsBuilder()
          .append(this.getIenOrEdipi(), spe.getIenOrEdipi())
          .append(this.getSta3n(), spe.getSta3n()).isEquals();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal entries always produce the same
    // hash.
    return new HashCodeBuilder()
        .append(this.getIenOrEdipi())
        .append(this.getSta3n()).toHashCode();
  }

}
