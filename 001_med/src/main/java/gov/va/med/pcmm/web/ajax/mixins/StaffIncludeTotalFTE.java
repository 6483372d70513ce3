/*
 * Marks Staff's getTotalFTE with @JsonProperty so that, when Jackson reads this class's
 * annotations, totalFTE is written into Staff JSON.
 */
package gov.va.med.pcmm.web.ajax.mixins;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.Staff;

import java.math.BigDecimal;

/**
 * Add the totalFTE attribute to Staff output
 *
 */
public abstract class StaffIncludeTotalFTE extends Staff {
    private static final long serialVersionUID = 4739279802785422058L;
    
    @JsonProperty
    @Override
    public abstract BigDecimal getTotalFTE();
}
