/*
 * Maps the immutable, read-only-cached lookup of non-VA provider specialties. Jackson
 * auto-detection is switched off, so only explicitly marked members are serialized. Its enum
 * defines a single constant, so any other specialty row in the table has no named constant.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name="PCM_STD_NON_VA_PROVIDER_SPECIALTY", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_NON_VA_PROVIDER_SPECIALTY_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class NonVaProviderSpecialty extends AbstractPCMMLookup<NonVaProviderSpecialty, NonVaProviderSpecialty.NonVaProviderSpecialtyType> {

	private static final long serialVersionUID = 4397443890454780875L;
	
	// The code is held as a string, so any comparison against stored codes is textual rather than
	// numeric.
	public enum NonVaProviderSpecialtyType implements LookupType {
		PRIMARY_CARE("37");
		
		private String code;

		private NonVaProviderSpecialtyType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return code;
		}
	}

}
