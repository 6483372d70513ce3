package gov.va.med.ciss.service.common;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Row of the VistA access log table in the CISS database: one sign-on to VistA
 * through VistaLink/KAAJEE, with the station, the DUZ and name VistA returned,
 * and how it went.
 */
public class VistaAccessLogEntry extends AbstractKeyedEntity<VistaAccessLogEntry> {

	private static final long serialVersionUID = 3350880226478826414L;

	private String stationNumber;
	private String duz;
	private String fullName;
	private String action;
	private String status;
	private Date accessDate = new Date();

	public String getStationNumber() {
		return stationNumber;
	}

	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}

	public String getDuz() {
		return duz;
	}

	public void setDuz(String duz) {
		this.duz = duz;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getAccessDate() {
		return accessDate;
	}

	public void setAccessDate(Date accessDate) {
		this.accessDate = accessDate;
	}
}
