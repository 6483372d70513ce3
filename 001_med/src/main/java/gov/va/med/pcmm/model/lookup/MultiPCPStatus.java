/*
 * Maps the immutable, read-only-cached table of multi-PCP statuses, each tied to a
 * MultiPCPStatusType constant by code. Each status holds a sorted set of MultiPCPStatusReason
 * rows. That set is the inverse side of the reason's status association, so the foreign key lives
 * on the reason table and this collection only reads it. Jackson auto-detection is off.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import java.util.SortedSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.SortNatural;

@Entity
@Immutable
@Table(name="PCM_STD_MULTIPCP_STATUS", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_MULTIPCP_STATUS_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class MultiPCPStatus extends AbstractPCMMLookup<MultiPCPStatus, MultiPCPStatus.MultiPCPStatusType> {

	private static final long serialVersionUID = 216138772384866932L;
	
	private SortedSet<MultiPCPStatusReason> reasons;

	// Sorted by MultiPCPStatusReason's natural ordering and fetched lazily. It carries no
	// JsonProperty and all detection is off, so Jackson leaves this collection out.
	@OneToMany(mappedBy="status", fetch = FetchType.LAZY)
	@SortNatural
	public SortedSet<MultiPCPStatusReason> getReasons() {
		return reasons;
	}

	public void setReasons(SortedSet<MultiPCPStatusReason> reasons) {		
		this.reasons = reasons;
	}

	// Pairs each code with a display name readable through getName.
	public enum MultiPCPStatusType implements LookupType {
		APPROVED("1", "Approved"),
		CANCELED("2", "Canceled"),
		DENIED("3", "Denied"),
		PENDING("4", "Pending");
		
		private String code;
		private String name;
		
		private MultiPCPStatusType(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}
		
		public String getName() {
			return name;
		}
		
	}

}
