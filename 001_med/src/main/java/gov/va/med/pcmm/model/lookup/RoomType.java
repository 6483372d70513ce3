/*
 * Maps a read-only reference table of room uses to an entity tied by its type parameter to the
 * nested enum of constants, each with a one-letter code. Hibernate treats rows as immutable and
 * caches them read-only. Jackson auto-detection is switched off, so only members explicitly
 * annotated for JSON are serialized.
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
 * The use of a facility room: examination, interview or both.
 */
@Entity
@Immutable
@Table(name="PCM_STD_FACILITY_ROOM_TYPE", schema="PCMM")
@AttributeOverrides({
	// The inherited id property is stored in this table's own key column instead of a default
	// name.
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_FACILITY_ROOM_TYPE_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class RoomType extends AbstractPCMMLookup<RoomType, RoomType.RoomTypes> {

	private static final long serialVersionUID = 7385398128011478466L;

	public enum RoomTypes implements LookupType {
		EXAMINATION_ROOM("E"),
		INTERVIEW_ROOM("I"),
		BOTH("B");

		private String code;

		private RoomTypes(String code) {
			this.code = code;
		}

		/**
		 * Returns the one-letter code fixed by the constructor for this constant.
		 */
		@Override
		public String getCode() {
			return code;
		}
	}
}
