/*
 * Maps the support-staff-to-provider ratio adjustment table onto the shared model capacity
 * variable type and adds no members of its own. The attribute overrides point the inherited id,
 * beginValue and endValue properties at this table's columns, so the inherited begin and end
 * bounds come from the support staff columns. Rows are cached nonstrict read-write, and Jackson
 * auto-detection is turned off for fields and getters.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Variable that adjusts for the ratio of support staff to providers.
 */
@Entity
@Table(name = "PCM_STD_SUPPORT_STAFF_ADJUSTMENT", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(
        name = "id",
        column = @Column(name = "PCM_STD_SUPPORT_STAFF_ADJUSTMENT_ID")
    ),
    @AttributeOverride(
        name = "beginValue",
        column = @Column(name = "SUPPORT_STAFF_BEGIN_VALUE")
    ),
    @AttributeOverride(
        name = "endValue",
        column = @Column(name = "SUPPORT_STAFF_END_VALUE")
    )       
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.NONE,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE
)
public class SupportStaffPerPCModelCapacityVariable 
    extends AbstractModelCapacityVariable implements Serializable {
  private static final long serialVersionUID = -9023993281329621572L;
}
