/*
 * Maps a read-only, second-level-cached lookup table of notification categories onto the shared
 * lookup base class, and pairs it with an enum of the known category codes. Jackson auto-detection
 * of fields, getters and is-getters is switched off, so only explicitly annotated properties are
 * serialized.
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

/**
 * This entity refers to the PCM_STD_NOTIFICATION_CATEGORY_TYPE table. This holds
 * information about the category of notification.
 * 
 */
@Entity
@Immutable
@Table(name = "PCM_STD_NOTIFICATION_CATEGORY_TYPE", schema = "PCMM")
@AttributeOverrides({
	// Points the inherited id property at this table's own key column instead of the base class
	// default.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_NOTIFICATION_CATEGORY_TYPE_ID")) })
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(
		   fieldVisibility=Visibility.NONE, 
		   getterVisibility=Visibility.NONE, 
		   isGetterVisibility=Visibility.NONE)
public class NotificationCategory
	extends
	AbstractPCMMLookup<NotificationCategory, NotificationCategory.NotificationCategoryValue> {

	private static final long	serialVersionUID	= 5598414554054024076L;

	/**
	 * Enum holding values for this lookup table.
	 */
	public enum NotificationCategoryValue
		implements LookupType {
		/**
		 * Each constant carries the string code it is matched by, so CPRS is "1" and PCMM is "2".
		 */
		CPRS("1"), PCMM("2");
		;

		private String code;

		/**
		 * Sets the code once per constant; nothing in the enum changes it afterwards.
		 */
		NotificationCategoryValue(final String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	
	
}
