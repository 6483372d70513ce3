/*
 * Holds one patient search result: five @Position-tagged string fields (dfn, name, dob, ssn, dod),
 * cached VistaDate forms of the two dates, and derived display values. The full constructor builds
 * the VistaDate objects eagerly; otherwise getDob and getDod build them on their first call, and
 * the cached object is reused after that. Equality and hashing use dfn, name, ssn and the stored
 * dob string. Ordering sorts by SSN, then name, then birth date, then dfn.
 */
package gov.va.med.ciss.model.rpc;

import com.fasterxml.jackson.annotation.JsonIgnore;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Position;
import gov.va.med.fw.util.DateUtils;

import java.io.Serializable;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@ComplexType
public class SearchPatientEntry implements Serializable, Comparable<SearchPatientEntry> {
  private static final long serialVersionUID = 1850210723719831182L;
  
  @Position(index=1)
  private String dfn;
  
  @Position(index=2)
  private String name;
  
  @Position(index=3)
  private String dob;
  
  @Position(index=4)
  private String ssn;
  
  @Position(index=5)
  private String dod;
 
  private String last5;
  
  private VistaDate dobVistaDate;
  
  private VistaDate dodVistaDate;
  
  public SearchPatientEntry() {
  }

  public SearchPatientEntry(String dfn, String name, String dob,
						String ssn, String dod, String last5) {
    this.dfn = dfn;
    this.name = name;
    // The stored dob string is passed through DateUtils.dateFormatDefault, but the VistaDate below
    // is built from the unformatted argument, not from that stored string.
    this.dob = DateUtils.dateFormatDefault(dob);
    if (dob != null) {
      this.dobVistaDate = new VistaDate(dob);
    }
    this.ssn = ssn;
    this.dod = DateUtils.dateFormatDefault(dod);
    if (dod != null) {
      this.dodVistaDate = new VistaDate(dod);
    }
    this.last5 = last5;
  }
  
  public VistaDate getDob() {
    // Builds the date lazily for objects filled through the no-arg constructor and setters. Once
    // an object is cached, or supplied through setDobVistaDate, that object is returned even if
    // setDob later changes the string.
    if (dob != null && dobVistaDate == null) {
      this.dobVistaDate = new VistaDate(dob);
    }
    return dobVistaDate;
  }

  // Keeps the raw SSN out of the JSON output; getSsnForDisplay supplies the formatted value.
  @JsonIgnore
  public String getSsn() {
    return ssn;
  }
  
  // this is a formatted form of the SSN so that it can be more easily
  // presented to Users of the application.
  public String getSsnForDisplay() {
    // Only a string of exactly nine digits is hyphenated, e.g. '123456789' becomes '123-45-6789';
    // null or any other shape is returned unchanged.
    if (ssn != null && ssn.matches("^\\d{9}$")) {
      return ssn.substring(0,3) +
             "-" + ssn.substring(3,5) +
             "-" + ssn.substring(5,9);
    } else {
      return ssn;
    }
  }

  public VistaDate getDod() {
    if (dod != null && dodVistaDate == null) {
      this.dodVistaDate = new VistaDate(dod);
    }
    return dodVistaDate;
  }

  public String getLast5() {
    // Derived on each call from the first letter of the name plus the SSN from index 5 onward,
    // e.g. name 'SMITH,JOHN' and SSN '123456789' give 'S6789'. It returns null when the name is
    // empty or the SSN has five or fewer characters.
    if (name != null && name.length() > 0 &&
    	ssn != null && ssn.length() > 5) {
      return name.substring(0, 1) + ssn.substring(5);
    }
    return null;
  }

  @Override
  public int hashCode(){
    HashCodeBuilder builder = new HashCodeBuilder();
    // Including the runtime class matches equals, which rejects any object of a different class;
    // the raw dob string is hashed because that is the field equals compares.
    builder.append(this.getClass());

    builder.append(this.getDfn());
    builder.append(this.getName());
    builder.append(this.getSsn());
    builder.append(this.dob);

    return builder.toHashCode();
  }

  @Override
  public boolean equals(Object obj){
    //check for null case first
    if(obj == null){
      return false;
    }

    //Optional step, but putting the this optimization
    if(obj == this) {
      return true;
    }

    //check for the same type
    if(obj.getClass() != this.getClass()) {
      return false;
    }

    SearchPatientEntry pe = (SearchPatientEntry) obj;

    EqualsBuilder eb = new EqualsBuilder();
    eb.append(this.getDfn(), pe.getDfn());
    eb.append(this.getName(), pe.getName());
    eb.append(this.getSsn(), pe.getSsn());
    eb.append(this.dob, pe.dob);
 
    return eb.isEquals();

  }

  @Override
  public int compareTo(SearchPatientEntry o) {
    CompareToBuilder ctb = new CompareToBuilder();
    // CompareToBuilder stops at the first unequal field and places null before non-null; getDob
    // may build and cache the VistaDate as a side effect.
    ctb.append(this.getSsn(), o.getSsn());
    ctb.append(this.getName(), o.getName());
    ctb.append(this.getDob(), o.getDob());
    ctb.append(this.getDfn(), o.getDfn());
    return ctb.toComparison();
  }

  public String getDfn() {
    return dfn;
  }

  public String getName() {
    return name;
  }

  public VistaDate getDobVistaDate() {
    return dobVistaDate;
  }

  public void setDobVistaDate(VistaDate dobVistaDate) {
    this.dobVistaDate = dobVistaDate;
  }

  public VistaDate getDodVistaDate() {
    return dodVistaDate;
  }

  public void setDodVistaDate(VistaDate dodVistaDate) {
    this.dodVistaDate = dodVistaDate;
  }

  public void setDfn(String dfn) {
    this.dfn = dfn;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDob(String dob) {
    this.dob = dob;
  }

  public void setSsn(String ssn) {
    this.ssn = ssn;
  }

  public void setDod(String dod) {
    this.dod = dod;
  }

  public void setLast5(String last5) {
    this.last5 = last5;
  }
  
}
