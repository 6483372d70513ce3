/*
 * Maps the read-only table of reasons for ending a staff assignment, with an enum that gives each
 * known reason its numeric id, its code and whether it applies only to the EHR. @Immutable and the
 * READ_ONLY cache mean loaded rows are not written back. Callers that hold a numeric id go through
 * getById to reach the enum constant.
 */
package gov.va.med.pcmm.model.lookup;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * Represents the valid reasons staff assignments can be unassigned for.
 */
@Entity
@Immutable
@Table(name = "PCM_STD_STAFF_ASSIGN_REASON", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(
        name = "id", 
        column = @Column(name = "PCM_STD_STAFF_ASSIGN_REASON_ID")
    )
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class StaffUnassignReason 
    extends AbstractPCMMLookup<StaffUnassignReason, StaffUnassignReason.StaffUnassignReasonType> {
  private static final long serialVersionUID = -5594048943961026983L;
  private String iEN;
  
  // Each constant's id equals its code read as a number, for example ERROR has id 7 and code "7".
  public enum StaffUnassignReasonType implements LookupType {
    DECEASED(1, "1", false),
    STAFF_MEMBER_RELOCATED(2, "2", false),
    REQUESTED_BY_STAFF_MEMBER(3, "3", false),
    NO_LONGER_NEEDED(4, "4", false),
    TEAM_DEACTIVATED(5, "5", false),
    POSITION_DEACTIVATED(6, "6", false),
    ERROR(7, "7", false),
    /**
     * The only constant with ehrOnly set to true; the other seven pass false.
     */
    INACTIVE_IN_CERNER(8, "8", true);
    
    private long id;
    private String code;
    private boolean ehrOnly;
    
    /**
     * Constructor.
     * @param id The id
     * @param code The code.
     * @param ehrOnly Whether the reason is EHR only.
     */
    StaffUnassignReasonType(long id, String code, boolean ehrOnly) {
      this.id = id;
      this.code = code;
      this.ehrOnly = ehrOnly;
    }
    
    public long getId() {
      return id;
    }
    
    @Override
    public String getCode() {
      return code;
    }
    
    public boolean isEhrOnly() {
      return ehrOnly;
    }
    
    /**
     * Scans the constants in declaration order and returns the first whose id matches. For example
     * getById(4) yields NO_LONGER_NEEDED, while getById(9) or getById(0) returns null, so callers
     * must handle a missing match.
     */
    public static StaffUnassignReasonType getById(long id) {
      for (StaffUnassignReasonType t : StaffUnassignReasonType.values()) {
        if (t.getId() == id) {
          return t;
        }
      }
      
      return null;
    }
  }
  
  // Held as a string in the IEN column, apart from the enum codes.
  @Column(name = "IEN")
  public String getIEN() {
    return iEN;
  }
  
  public void setIEN(String iEN) {
    this.iEN = iEN;
  }
}
