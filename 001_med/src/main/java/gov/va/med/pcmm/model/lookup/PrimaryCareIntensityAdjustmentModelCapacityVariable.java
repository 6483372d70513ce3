/*
 * Maps the writable, read-write-cached table of primary care intensity adjustment ranges onto the
 * inherited capacity-variable fields and adds no members of its own. Jackson auto-detection is
 * switched off for fields and getters.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "PCM_STD_PC_INTENSITY_ADJUSTMENT", schema = "PCMM")
@AttributeOverrides({
	// These overrides point the inherited id, beginValue and endValue properties at this table's
	// columns. The base class property names must keep matching these strings for the mapping to
	// apply.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_PC_INTENSITY_ADJUSTMENT_ID")),
	@AttributeOverride(name = "beginValue", column = @Column(name = "PC_INTENSITY_BEGIN_VALUE")),
	@AttributeOverride(name = "endValue", column = @Column(name = "PC_INTENSITY_END_VALUE")) })
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(
		   fieldVisibility=Visibility.NONE,
		   getterVisibility=Visibility.NONE,
		   isGetterVisibility=Visibility.NONE)
public class PrimaryCareIntensityAdjustmentModelCapacityVariable
	extends AbstractModelCapacityVariable
	implements Serializable {

	// Fixes the serialized form's version so instances written earlier stay readable while the
	// class shape is unchanged.
	private static final long	serialVersionUID	= -9023993281329621572L;
}
