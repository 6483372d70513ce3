/*
 * Holds one provider record as string fields, each tagged with a @Position index, along with
 * setters and getters. The getters derive the name parts by splitting the tilde-delimited name,
 * wrap the birth date in a new VistaDate, and read the status as an active flag.
 * SearchProviderEntry copies these derived values, together with ProviderInfo2 data, into its own
 * fields.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
public class ProviderInfo1 {
  @Position(index=1)
  private String vpid;
  @Position(index=2)
  private String ien;
  @Position(index=3)
  private String name;
  @Position(index=4)
  private String ssn;
  @Position(index=5)
  private String dob;
  @Position(index=6)
  private String gender;
  @Position(index=7)
  private String phone;
  @Position(index=8)
  private String pager;
  @Position(index=9)
  private String type;
  @Position(index=10)
  private String classification;
  @Position(index=11)
  private String areaOfSpecialization;
  @Position(index=12)
  private String vaCode;
  @Position(index=13)
  private String x12Code;
  @Position(index=14)
  private String specialtyCode;
  @Position(index=15)
  private String status;
  /**
   * statusDescription takes index 17 while lastLogin, the field after it, takes 16, so the
   * declaration order does not follow the index order.
   */
  @Position(index=17)
  private String statusDescription;
  @Position(index=16)
  private String lastLogin;
  
  public String getVpid() {
    return vpid;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setVpid(String vpid) {
    this.vpid = vpid;
  }

  public void setIen(String ien) {
    this.ien = ien;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSsn(String ssn) {
    this.ssn = ssn;
  }

  public void setDob(String dob) {
    this.dob = dob;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPager(String pager) {
    this.pager = pager;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setClassification(String classification) {
    this.classification = classification;
  }

  public void setAreaOfSpecialization(String areaOfSpecialization) {
    this.areaOfSpecialization = areaOfSpecialization;
  }

  public void setVaCode(String vaCode) {
    this.vaCode = vaCode;
  }

  public void setX12Code(String x12Code) {
    this.x12Code = x12Code;
  }

  public void setSpecialtyCode(String specialtyCode) {
    this.specialtyCode = specialtyCode;
  }

  public void setStatusDescription(String statusDescription) {
    this.statusDescription = statusDescription;
  }

  public void setLastLogin(String lastLogin) {
    this.lastLogin = lastLogin;
  }

  public String getIen() {
    return ien;
  }

  /**
   * Returns the text before the first tilde, or the whole name when it has none; an empty name
   * gives an empty string rather than null.
   */
  public String getLastName() {
    if (name == null) {
      return null;
    }
    String[] parts = name.split("~");
    return parts[0];
  }
  
  public String getFirstName() {
    if (name == null) {
      return null;
    }
    String[] parts = name.split("~");
    // String.split drops trailing empty parts, so 'SMITH' yields a single part and 'SMITH~~A'
    // yields an empty second part; both cases give null here rather than an empty string.
    String fn = parts.length > 1 ? parts[1] : "";
    return fn.length() > 0 ? fn : null;
  }
  
  public String getMiddleName() {
    if (name == null) {
      return null;
    }
    String[] parts = name.split("~");
    // For 'SMITH~JOHN~A' the third part is 'A'; with only two parts, or with an empty third part,
    // the result is null.
    String mi = parts.length > 2 ? parts[2] : "";
    return mi.length() > 0 ? mi : null;
  }
  
  public String getSsn() {
    return ssn;
  }

  public VistaDate getDob() {
    // Builds a new VistaDate from the raw string on every call and returns null when no birth date
    // was set.
    return dob==null?null:new VistaDate(dob);
  }

  public String getGender() {
    return gender;
  }

  public String getType() {
    return type;
  }

  public String getClassification() {
    return classification;
  }

  public String getAreaOfSpecialization() {
    return areaOfSpecialization;
  }

  public String getVaCode() {
    return vaCode;
  }

  public String getX12Code() {
    return x12Code;
  }

  public String getSpecialtyCode() {
    return specialtyCode;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public String getPager() {
    return pager;
  }

  public boolean isActive() {
    // Only the exact status '0' counts as inactive, so a null, empty or any other status reports
    // the provider as active.
    return !"0".equals(status);
  }
  
  public String getStatusDescription() {
    return statusDescription;
  }
  
  public String getLastLogin() {
    return lastLogin;
  }
}
