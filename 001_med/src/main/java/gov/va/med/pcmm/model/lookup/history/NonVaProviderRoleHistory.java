/*
 * Stores one change to a non-VA provider role as a history row. The superclass supplies the name,
 * dates, justification and equality on name plus effective date, and this class adds only the
 * owning role. With JSON auto-detection off, that link is not serialized.
 */
package gov.va.med.pcmm.model.lookup.history;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.model.lookup.NonVaProviderRole;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A change made to a {@link NonVaProviderRole}.
 */
@Entity
@Table(name="PCM_STD_NON_VA_PROVIDER_ROLE_HISTORY", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_NON_VA_PROVIDER_ROLE_HISTORY_ID")),
})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class NonVaProviderRoleHistory extends PCMMLookupHistory<NonVaProviderRoleHistory> {

	private static final long serialVersionUID = 3321769806815467227L;

	private NonVaProviderRole nonVaProviderRole;

	// Fetched lazily so reading history need not load each role; the non-null join column forces
	// every entry to point at a role.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_NON_VA_PROVIDER_ROLE_ID", nullable=false)
	public NonVaProviderRole getNonVaProviderRole() {
		return nonVaProviderRole;
	}

	public void setNonVaProviderRole(NonVaProviderRole nonVaProviderRole) {
		this.nonVaProviderRole = nonVaProviderRole;
	}
}
