/*
 * Maps an alert-template recipient that targets a security Role; rows whose discriminator holds
 * CISS_ROLE load as this class. Equality and hashing both go through nullSafeGetId on the role,
 * ordering uses the shared RoleAlertRecipient.ROLE_COMPARATOR, and the role is joined through
 * ROLE_ID and loaded lazily.
 */
package gov.va.med.pcmm.model.alert.template;

import gov.va.med.fw.security.Role;
import gov.va.med.pcmm.model.alert.recipient.RoleAlertRecipient;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@DiscriminatorValue(value = "CISS_ROLE")
public class RoleAlertTemplateRecipient extends AbstractAlertTemplateRecipient<RoleAlertTemplateRecipient> {
	private static final Logger log = LoggerFactory.getLogger(RoleAlertTemplateRecipient.class);
	private static final long serialVersionUID = -5324184680455657519L;

	//***************************  Instance Variables  ****************************//
	private Role role;
	
	public RoleAlertTemplateRecipient() {
	}

	@Override
	@Transient
	public AlertTemplateRecipientType getType() {
		// Marked Transient, so this value is not stored; the discriminator value carries the kind
		// in the table.
		return AlertTemplateRecipientType.CISS_ROLE;
	}
	
	@Override
	protected boolean requiredAlertRecipientEquals(RoleAlertTemplateRecipient u) {
		// Two recipients match when nullSafeGetId yields equal values for their roles.
		return new EqualsBuilder().append(nullSafeGetId(getRole()), nullSafeGetId(u.getRole())).isEquals();
	}

	@Override
	protected int requiredAlertRecipientHashcode() {
		// Hashes the same nullSafeGetId value that equality compares, so recipients that are equal
		// also hash alike.
		return new HashCodeBuilder().append(nullSafeGetId(getRole())).toHashCode();
	}
	
	@Override
	protected int compareToAlertRecipient(RoleAlertTemplateRecipient u) {
		// A null role sorts before any non-null one; two non-null roles are ordered by
		// ROLE_COMPARATOR.
		return new CompareToBuilder().append(this.getRole(), u.getRole(), RoleAlertRecipient.ROLE_COMPARATOR).toComparison();
	}
	
	/**
	 * The role loads on first access, which can fail once the persistence session has closed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="ROLE_ID")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
	
}
