/*
 * Maps the immutable, read-only-cached lookup of non-VA provider categories and splits the
 * NonVaProviderCategoryType constants into self-pay and non-VA groups by a flag on each constant.
 * The entity's two JSON-exposed helpers read from the constant returned by getLookupType, so they
 * throw NullPointerException if that returns null. Static helpers on the enum find a constant by
 * display name or return either group as a set.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name="PCM_STD_NON_VA_PROVIDER_CATEGORY", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_NON_VA_PROVIDER_CATEGORY_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class NonVaProviderCategory extends AbstractPCMMLookup<NonVaProviderCategory, NonVaProviderCategory.NonVaProviderCategoryType> {

	private static final long serialVersionUID = -6360284476095742868L;
	
        // Transient keeps Hibernate from mapping this derived value as a column.
        @Transient
        @JsonProperty
        public boolean isNonVA() {
                return this.getLookupType().isNonVA();
        }

        // The method has no get prefix, so JsonProperty is what makes Jackson emit it.
        @Transient
        @JsonProperty
        public String nonVaCategoryName() {
                return this.getLookupType().getName();
        }

        public enum NonVaProviderCategoryType implements LookupType {
		DOD("1", "DoD", false), 
		PRIVATE_SECTOR("2", "Private Sector", false),
		VETERANS_CHOICE("3", "Veteran's Choice", true),
		COMMUNITY_NURSING_HOME("4", "Community Nursing Home", true),
                VETERAN_STATE_HOME("5", "Veteran State Home", true);

		private String code;
		private String name;

		// false marks a self pay category
		private boolean nonVA;
		
		private NonVaProviderCategoryType(String code, String name, boolean nonVA) {
			this.code = code;
			this.name = name;
			this.nonVA = nonVA;
		}
		
		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public boolean isNonVA() {
			return nonVA;
		}
		
		/**
		 * Exact, case-sensitive match on the display name that returns null when nothing matches,
		 * including for null input. For example, "DoD" yields DOD but "DOD" yields null.
		 */
		public static NonVaProviderCategoryType getByName(String categoryName) {
		    for (NonVaProviderCategoryType type: NonVaProviderCategoryType.values()) {
		        if (type.getName().equals(categoryName)) {
		            return type;
		        }
		    }
		    
		    return null;
		}

		/**
		 * Builds a fresh set in declaration order on every call, here DOD and PRIVATE_SECTOR. It
		 * wraps the set so callers cannot modify it.
		 */
		public static Set<NonVaProviderCategoryType> getAllSelfPayTypes() {
                        Set<NonVaProviderCategoryType> list = EnumSet.noneOf(NonVaProviderCategoryType.class);
			for (NonVaProviderCategoryType type : NonVaProviderCategoryType.values()) {
				if (type.isNonVA() == false) {
					list.add(type);
				}
			}
			return Collections.unmodifiableSet(list);
		}
		
		/**
		 * Complement of getAllSelfPayTypes: VETERANS_CHOICE, COMMUNITY_NURSING_HOME and
		 * VETERAN_STATE_HOME, again in a new unmodifiable set per call.
		 */
		public static Set<NonVaProviderCategoryType> getAllNonVATypes() {
                        Set<NonVaProviderCategoryType> list = EnumSet.noneOf(NonVaProviderCategoryType.class);
			for (NonVaProviderCategoryType type : NonVaProviderCategoryType.values()) {
				if (type.isNonVA() == true) {
					list.add(type);
				}
			}
			return Collections.unmodifiableSet(list);
		}
	}

}
