/*
 * Maps a team focus lookup row that belongs to a CareType and, being neither immutable nor
 * read-only cached, may be updated at runtime. Ordering, entity equality and the static
 * null-tolerant check each rely on different fields, as noted at each method. Jackson
 * auto-detection is switched off, so only members explicitly marked for JSON are serialized.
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

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name="PCM_STD_TEAM_FOCUS", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_TEAM_FOCUS_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class Focus extends AbstractPCMMLookup<Focus, Focus.FocusType> {

	private static final long serialVersionUID = -8686288846592437432L;
	
	@NotNull
	private CareType careType;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_CARE_TYPE_ID")
	public CareType getCareType() {
		return careType;
	}

	public void setCareType(CareType careType) {
		this.careType = careType;
	}		
	
	// Each constant carries the code string exposed through LookupType.
	public enum FocusType implements LookupType {
		ACADEMIC("7"),
		PRIMARY_CARE_ONLY("11"),
		WOMENS_HEALTH("12"),
		OPHTHALMOLOGY("26");
		
		private String code;
		
		private FocusType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
	
	// Orders by sort order, then description, then name, and a later key only matters when all
	// earlier ones tie. At each step CompareToBuilder places a null before any non-null value.
	@Override
	public int compareTo(Focus other) {
		return new CompareToBuilder().append(getSortOrder(), other.getSortOrder()). //sort first by the sort order
			append(getDescription(), other.getDescription()). //secondarily sort by description
			append(getName(), other.getName()). //thirdly sort by name
			toComparison();
	}

	@Override
	public boolean requiredEquals(Focus other) {
		return new EqualsBuilder()
				.append(getCareType(), other.getCareType())
				.append(getCode(), other.getCode()).isEquals();
	}	
	
	// Null-tolerant check in which two nulls are equal and one null is not. Two non-null instances
	// match on code alone, ignoring care type, so it can report true where requiredEquals reports
	// false.
	public static boolean safeEquals(Focus f1, Focus f2) {
		if (f1 == null && f2 == null) {
			return true;
		}
		if (f1 != null && f2 != null) {
			return f1.getCode().equals(f2.getCode());
		}
		return false;
	}
	
}
