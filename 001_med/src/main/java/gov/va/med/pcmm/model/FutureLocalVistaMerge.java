/*
 * Persists a patient merge announced ahead of time by a station's VistA, naming the record to be
 * merged away and the record it merges into by ICN, DFN and station. Equality and hashing use all
 * six identifying strings. The natural order sorts pending merges by when they were recorded,
 * breaking ties by source station, the two ICNs and finally the id.
 */
package gov.va.med.pcmm.model;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A merge of a patient record into another, announced by a station's VistA before the patient's records of
 * that VistA have been merged: from the patient (ICN, DFN) at a station to the patient at a station.
 */
@Entity
@Table(name = "PCMM_FUTURE_LOCAL_VISTA_MERGE", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_FUTURE_LOCAL_VISTA_MERGE_ID")) })
public class FutureLocalVistaMerge extends AbstractPCMMPersistent<FutureLocalVistaMerge>
	implements Comparable<FutureLocalVistaMerge> {

	private static final long serialVersionUID = -3016590463707935377L;

	// Each side of the merge is given as an ICN, a DFN and a station; the column lengths allow 50,
	// 30 and 7 characters respectively.
	private String fromIcn;
	private String fromDfn;
	private String fromStation;
	private String toIcn;
	private String toDfn;
	private String toStation;

	@Override
	protected boolean requiredEquals(FutureLocalVistaMerge o) {
		return new EqualsBuilder().append(getFromIcn(), o.getFromIcn()).append(getFromDfn(), o.getFromDfn())
				.append(getFromStation(), o.getFromStation()).append(getToIcn(), o.getToIcn())
				.append(getToDfn(), o.getToDfn()).append(getToStation(), o.getToStation()).isEquals();
	}

	// Hashes the same six fields that requiredEquals compares, so equal merges hash alike.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getFromIcn()).append(getFromDfn()).append(getFromStation())
				.append(getToIcn()).append(getToDfn()).append(getToStation()).toHashCode();
	}

	@Override
	public int compareTo(FutureLocalVistaMerge o) {
		// Returns 0 only for equal merges; any other pair gets 1 or -1 by creation date, then
		// source station, source ICN, target ICN and id, so a sorted set keeps distinct merges
		// recorded at the same instant apart. Example: two merges created at the same moment from
		// stations "500" and "501" put "500" first.
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder().append(getRecordCreatedDate(), o.getRecordCreatedDate())
				.append(getFromStation(), o.getFromStation()).append(getFromIcn(), o.getFromIcn())
				.append(getToIcn(), o.getToIcn()).append(getId(), o.getId()).toComparison() > 0 ? 1 : -1;
	}

	@Column(name = "FROM_ICN", length = 50)
	public String getFromIcn() {
		return fromIcn;
	}

	public void setFromIcn(String fromIcn) {
		this.fromIcn = fromIcn;
	}

	@Column(name = "FROM_DFN", length = 30)
	public String getFromDfn() {
		return fromDfn;
	}

	public void setFromDfn(String fromDfn) {
		this.fromDfn = fromDfn;
	}

	@Column(name = "FROM_STATION", length = 7)
	public String getFromStation() {
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	@Column(name = "TO_ICN", length = 50)
	public String getToIcn() {
		return toIcn;
	}

	public void setToIcn(String toIcn) {
		this.toIcn = toIcn;
	}

	@Column(name = "TO_DFN", length = 30)
	public String getToDfn() {
		return toDfn;
	}

	public void setToDfn(String toDfn) {
		this.toDfn = toDfn;
	}

	@Column(name = "TO_STATION", length = 7)
	public String getToStation() {
		return toStation;
	}

	public void setToStation(String toStation) {
		this.toStation = toStation;
	}
}
