package gov.va.med.pcmm.persistence;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.util.SecurityUtil;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.hibernate.annotations.Type;

/**
 * Base of PCMM records: an identified object that keeps who created and last modified it, and when. The
 * user and date are filled in when the record is inserted and each time it is updated, the user being the
 * one {@link SecurityUtil#getRecordCreateModifyUserId(UserPrincipal)} names for the current user.
 * 
 * @param <T> the class itself
 */
@MappedSuperclass
public abstract class AbstractPCMMPersistent<T> extends AbstractIdentifiedObject<T> implements PCMMPersistent {

	private static final long serialVersionUID = 6092786870616425164L;

	private String recordCreatedBy;
	private ZonedDateTime recordCreatedDate;
	private String recordModifiedBy;
	private ZonedDateTime recordModifiedDate;

	@PrePersist
	protected void onRecordCreate() {
		String userId = currentRecordUserId();
		ZonedDateTime now = ZonedDateTime.now();
		if (recordCreatedBy == null) {
			recordCreatedBy = userId;
		}
		if (recordCreatedDate == null) {
			recordCreatedDate = now;
		}
		recordModifiedBy = userId;
		recordModifiedDate = now;
	}

	@PreUpdate
	protected void onRecordModify() {
		recordModifiedBy = currentRecordUserId();
		recordModifiedDate = ZonedDateTime.now();
	}

	private static String currentRecordUserId() {
		UserPrincipal<?> user = null;
		try {
			user = SecurityUtil.getCurrentUser();
		} catch (RuntimeException e) {
			// no security context on this thread (batch and scheduled jobs): the default id is used
		}
		return SecurityUtil.getRecordCreateModifyUserId(user);
	}

	@Column(name = "RECORD_CREATED_BY", length = 30, updatable = false)
	@Override
	public String getRecordCreatedBy() {
		return recordCreatedBy;
	}

	public void setRecordCreatedBy(String recordCreatedBy) {
		this.recordCreatedBy = recordCreatedBy;
	}

	@Column(name = "RECORD_CREATED_DATE", updatable = false)
	@Type(type = "persistentDateTime")
	@Override
	public ZonedDateTime getRecordCreatedDate() {
		return recordCreatedDate;
	}

	public void setRecordCreatedDate(ZonedDateTime recordCreatedDate) {
		this.recordCreatedDate = recordCreatedDate;
	}

	@Column(name = "RECORD_MODIFIED_BY", length = 30)
	@Override
	public String getRecordModifiedBy() {
		return recordModifiedBy;
	}

	public void setRecordModifiedBy(String recordModifiedBy) {
		this.recordModifiedBy = recordModifiedBy;
	}

	@Column(name = "RECORD_MODIFIED_DATE")
	@Type(type = "persistentDateTime")
	@Override
	public ZonedDateTime getRecordModifiedDate() {
		return recordModifiedDate;
	}

	public void setRecordModifiedDate(ZonedDateTime recordModifiedDate) {
		this.recordModifiedDate = recordModifiedDate;
	}
}
