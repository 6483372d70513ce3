/*
 * Maps the non-VA provider role lookup table. Unlike most lookups here, it is neither marked
 * immutable nor read-only cached; it uses a nonstrict read-write cache, so Hibernate allows its
 * rows to be updated. Its enum names a single role by a non-numeric code.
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

@Entity
@Table(name="PCM_STD_NON_VA_PROVIDER_ROLE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_NON_VA_PROVIDER_ROLE_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class NonVaProviderRole extends AbstractPCMMLookup<NonVaProviderRole, NonVaProviderRole.NonVaProviderRoleType> {

	private static final long serialVersionUID = -3547099234001011805L;
	
	// Only one constant is defined, so only that role can be referred to through the enum.
	public enum NonVaProviderRoleType implements LookupType {
		PHYSICIAN("DO");
		
		private String code;

		private NonVaProviderRoleType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return code;
		}
	}

}
