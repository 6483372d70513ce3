/*
 * Persistent record of one import run, holding its type, its UTC time and the number of records
 * processed. Two logs are the same entry when type and time match.
 */
package gov.va.med.ehr.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import gov.va.med.pcmm.persistence.AbstractIdentifiedObject;

import java.time.ZonedDateTime;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * EHR import log object.
 */
@Entity
@Table(name="ImportLog")
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE,
	getterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY,
	isGetterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class ImportLog extends AbstractIdentifiedObject<ImportLog> {
	private static final long serialVersionUID = -1207845227302313398L;
	
	private String importType;
	private ZonedDateTime importDate;
	/**
	 * Primitive int, so an unset count persists as 0.
	 */
	private int numRecords;

	@Override
	protected boolean requiredEquals(ImportLog oo) {
		// numRecords is ignored, so two logs of the same type and time are equal even when their
		// counts differ.
		return (Objects.equals(importType, oo.getImportType()) &&
			Objects.equals(importDate, oo.getImportDate()));
	}
	
	@Override
	protected int requiredHashCode() {
		// Hashes the same two fields that requiredEquals compares; Objects.hash tolerates nulls.
		return Objects.hash(importType, importDate);
	}

	
	@Column(name="IMPORT_TYPE", nullable=false)
	public String getImportType() {
		return importType;
	}
	public void setImportType(String importType) {
		this.importType = importType;
	}
	
	@Column(name="IMPORT_DATETIME_UTC", nullable=false)
	@Type(type="persistentUTCDateTime")
	public ZonedDateTime getImportDate() {
		return importDate;
	}
	public void setImportDate(ZonedDateTime importDate) {
		this.importDate = importDate;
	}
	
	@Column(name="NUM_RECORDS", nullable=false)
	public int getNumRecords() {
		return numRecords;
	}
	public void setNumRecords(int numRecords) {
		this.numRecords = numRecords;
	}
}
