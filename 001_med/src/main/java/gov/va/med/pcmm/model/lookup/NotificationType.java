/*
 * Maps a read-only, cached lookup table of notification types, each of which belongs to one
 * notification category. The category link is a lazily loaded many-to-one join on the category id
 * column. The enum lists the known type codes. Mapping annotations sit on the getters, while the
 * not-null rule sits on the field.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * This entity refers to the PCM_STD_NOTIFICATION_TYPE table. This holds
 * information about the type of notification.
 * 
 */
@Entity
@Immutable
@Table(name = "PCM_STD_NOTIFICATION_TYPE", schema = "PCMM")
@AttributeOverrides({
	// Renames the inherited id to this table's key column.
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_NOTIFICATION_TYPE_ID")) })
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(
		   fieldVisibility=Visibility.NONE, 
		   getterVisibility=Visibility.NONE, 
		   isGetterVisibility=Visibility.NONE)
public class NotificationType
	extends AbstractPCMMLookup<NotificationType, NotificationType.NotificationTypeValue> {

	private static final long		serialVersionUID		= 5354146485460768366L;
	// Bean validation checks this field directly, so a type saved without a category fails
	// validation even though the column mapping is on the getter.
	@NotNull
	private NotificationCategory	notificationCategory;

	
	// Lazy fetch means the category may arrive as a proxy that is loaded on first access, which
	// needs an open Hibernate session.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_NOTIFICATION_CATEGORY_TYPE_ID")
	public NotificationCategory getNotificationCategory() {
		return notificationCategory;
	}

	public void setNotificationCategory(NotificationCategory notificationCategory) {
		this.notificationCategory = notificationCategory;
	}

	

	/**
	 * Enum holding values for this lookup table.
	 */
	public enum NotificationTypeValue
		implements LookupType {

		/**
		 * Codes are not consecutive, so a code cannot be derived from ordinal(): TEAM has ordinal
		 * 2 but code "6".
		 */
		DEATH("1"),
		AUTOMATIC_INACTIVATION("5"),
		TEAM("6"),
		INPATIENT("8");
		;

		private String code;

		NotificationTypeValue(final String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
