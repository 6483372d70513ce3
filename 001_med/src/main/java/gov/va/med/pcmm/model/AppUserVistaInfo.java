package gov.va.med.pcmm.model;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * The VistA id (DUZ) of an application user at a station, recorded when the user first signs on to that
 * station's VistA, so that the records the user changes can name the user to VistA.
 */
@Entity
@Table(name = "APP_USER_VISTA_INFO", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "APP_USER_VISTA_INFO_ID")) })
public class AppUserVistaInfo extends AbstractPCMMPersistent<AppUserVistaInfo> {

	private static final long serialVersionUID = -8210046497413440165L;

	private CISSUser user;
	private Institution institution;
	private String vistaId;

	@Override
	protected boolean requiredEquals(AppUserVistaInfo o) {
		return new EqualsBuilder().append(nullSafeGetId(getUser()), nullSafeGetId(o.getUser()))
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(o.getInstitution())).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(nullSafeGetId(getUser())).append(nullSafeGetId(getInstitution()))
				.toHashCode();
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "APP_USER_ID", nullable = false)
	public CISSUser getUser() {
		return user;
	}

	public void setUser(CISSUser user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VA_INSTITUTION_ID", nullable = false)
	public Institution getInstitution() {
		return institution;
	}

	public void setInstitution(Institution institution) {
		this.institution = institution;
	}

	/**
	 * @return the user's DUZ in the station's VistA
	 */
	@Column(name = "VISTA_ID", length = 30)
	public String getVistaId() {
		return vistaId;
	}

	public void setVistaId(String vistaId) {
		this.vistaId = vistaId;
	}
}
