/*
 * Read-only lookup entity for the kinds of audit log action: marked immutable and cached
 * read-only, it adds no fields or behavior to AbstractPCMMLookup and uses the plain LookupType as
 * its type parameter, since no enum of its own is declared here.
 */
package gov.va.med.pcmm.model.audit;

import gov.va.med.pcmm.model.lookup.LookupType;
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
 * The kind of action an audit log entry records.
 */
@Entity
@Immutable
@Table(name = "PCM_STD_AUDIT_LOG_ACTION", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCM_STD_AUDIT_LOG_ACTION_ID")) })
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class AuditLogAction extends AbstractPCMMLookup<AuditLogAction, LookupType> {

	private static final long serialVersionUID = -1939311566021437862L;
}
