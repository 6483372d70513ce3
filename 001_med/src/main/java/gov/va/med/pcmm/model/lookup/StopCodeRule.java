/*
 * Maps an immutable rule that ties a care type to a stop code and a secondary stop code that are
 * valid for an encounter, with effective and expiration dates. accepts checks a given code pair
 * against the rule and honours an "any" wildcard, but it does not look at the care type or either
 * date. Equality, hashing and ordering are built from the code, the secondary code and the care
 * type id. The dates play no part in them, so two rules that differ only in dates count as equal.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "PCM_STD_STOP_CODE_VALID_FOR_ENC", schema = "PCMM")
@Immutable
@AttributeOverrides({
    @AttributeOverride(
        name = "id", 
        column = @Column(name = "PCM_STD_STOP_CODE_VALID_FOR_ENC_ID")
    )
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.NONE,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE
)
public class StopCodeRule extends AbstractPCMMPersistent<StopCodeRule> 
    implements Comparable<StopCodeRule> {
  private static final long serialVersionUID = -8686288846592437432L;
  // Wildcard value: a rule code equal to this, in any letter case, accepts every input for that
  // position, including null.
  public static final String CODE_ANY = "any";
  
  private CareType careType;
  private String code;
  private String secondaryCode;
  private ZonedDateTime effectiveDate;
  private ZonedDateTime expirationDate;
  
  // Each position passes if the rule holds the wildcard, if both sides are null, or if the two
  // strings are equal with case counted. For example, a rule with code "323" and secondary code
  // null accepts ("323", null) but rejects ("323", "185") and ("ANY", null). A rule with code
  // "Any" accepts any code.
  public boolean accepts(String code, String secondaryCode) {
    boolean codeAcceptable = CODE_ANY.equalsIgnoreCase(this.code)
        || (this.code == null && code == null)
        || (this.code != null && this.code.equals(code));
    
    boolean secondaryCodeAcceptable = CODE_ANY.equalsIgnoreCase(this.secondaryCode)
        || (this.secondaryCode == null && secondaryCode == null)
        || (this.secondaryCode != null && this.secondaryCode.equals(secondaryCode));
    
    return (codeAcceptable && secondaryCodeAcceptable);
  }
  
  // Compares care types by id rather than as entities, so a lazily loaded care type proxy matches
  // a loaded one that has the same id.
  @Override
  protected boolean requiredEquals(StopCodeRule o) {
    return new EqualsBuilder()
        .append(this.getCode(), o.getCode())
        .append(this.getSecondaryCode(), o.getSecondaryCode())
        .append(nullSafeGetId(this.getCareType()), nullSafeGetId(o.getCareType()))
        .isEquals();
  }
  
  @Override
  protected int requiredHashCode() {
    return new HashCodeBuilder()
        .append(this.getCode())
        .append(this.getSecondaryCode())
        .append(nullSafeGetId(this.getCareType()))
        .toHashCode();
  }
  
  // Returns 0 only when equals is true; otherwise a positive builder comparison gives 1 and
  // everything else, including a builder result of 0, gives -1. For example, codes "100" against
  // "200" give -1.
  @Override
  public int compareTo(StopCodeRule u) {
    if (this.equals(u)) {
      return 0;
    }
    
    return (new CompareToBuilder()
      .append(getCode(), u.getCode())
      .append(this.getSecondaryCode(), u.getSecondaryCode())
      .append(nullSafeGetId(this.getCareType()), nullSafeGetId(u.getCareType()))
    .toComparison() > 0) ? 1 : -1;
  }
  
  @Override
  public String toString() {
    // Prints only the code and the secondary code; the care type and the dates are left out.
    return this.getClass().getSimpleName() + ": "
        + "code=" + getCode() + ", secondaryCode=" + getSecondaryCode();
  }

  @Column(name = "STOP_CODE", length = 50)
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Column(name = "SECONDARY_STOP_CODE", length = 50)
  public String getSecondaryCode() {
    return secondaryCode;
  }

  public void setSecondaryCode(String secondaryCode) {
    this.secondaryCode = secondaryCode;
  }

  // Loaded lazily, so equality and hashing go through nullSafeGetId to use only its id.
  @JoinColumn(name = "PCM_STD_TEAM_CARE_TYPE_ID")
  @ManyToOne(fetch = FetchType.LAZY)
  public CareType getCareType() {
    return careType;
  }

  public void setCareType(CareType careType) {
    this.careType = careType;
  }
  // Stored through the persistentDateTime custom type and written to JSON with
  // ZonedDateTimeSerializer; accepts never reads it.
  @Type(type = "persistentDateTime")
  @JsonSerialize(using = ZonedDateTimeSerializer.class)
  public ZonedDateTime getEffectiveDate() {
    return effectiveDate;
  }

  public void setEffectiveDate(ZonedDateTime effectiveDate) {
    this.effectiveDate = effectiveDate;
  }

  // Mapped and serialized the same way as the effective date, and likewise never read by accepts.
  @Type(type = "persistentDateTime")
  @JsonSerialize(using = ZonedDateTimeSerializer.class)
  public ZonedDateTime getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(ZonedDateTime expirationDate) {
    this.expirationDate = expirationDate;
  }
}
