/*
 * Entity for VistA file 404.54 holding one patient event: the ien, the patient identifier, the
 * event date as a raw VistA date string, an event code and optional event data. getVistaDate and
 * setVistaDate convert between that string and a VistaDate without keeping the wrapper, and
 * toString lists every field.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

/**
 * Patient event record from VistA file #404.54.
 *
 */
@ComplexType
@File(name = "404.54", global = "SCPT")
public class PcmmPatientEvent extends VistaEntity<PcmmPatientEvent>
{
	private static final long serialVersionUID = 2203377821336904319L;

	@Position(index = 1)
	@Field(name = "")
	private String ien;

	@Position(index = 2)
	@Field(name = ".01", required = true)
	private String patientDfnOrEdipi; // patient DFN or EDIPI

	@Position(index = 3)
	@Field(name = ".02", required = true)
	private String date; // VistA "date" format

	@Position(index = 4)
	@Field(name = ".03", required = true)
	private String eventCode;

	@Position(index = 5)
	@Field(name = ".04", required = false)
	private String eventData;

	public PcmmPatientEvent()
	{
	}

	/**
	 * Assigns all five fields directly, with no checks or normalization.
	 */
	public PcmmPatientEvent(String ien, String patientDfnOrEdipi, String date,
		String eventCode, String eventData)
	{
		this.ien = ien;
		this.patientDfnOrEdipi = patientDfnOrEdipi;
		this.date = date;
		this.eventCode = eventCode;
		this.eventData = eventData;
	}

	public VistaDate getVistaDate()
	{
		// A new VistaDate is built from the stored string on each call, and a null date stays
		// null.
		return this.date == null ? null
			: new VistaDate(this.date);
	}

	public void setVistaDate(VistaDate vistaDate)
	{
		// Stores the wrapper's getOriginal() string through setDate, or null when the argument is
		// null.
		setDate(vistaDate == null ? null
			: vistaDate.getOriginal());
	}

	@Override
	public String getIen()
	{
		return ien;
	}

	@Override
	public void setIen(String ien)
	{
		this.ien = ien;
	}

	public String getPatientDfnOrEdipi()
	{
		return patientDfnOrEdipi;
	}

	public void setPatientDfnOrEdipi(String patientIenOrEdipi)
	{
		this.patientDfnOrEdipi = patientIenOrEdipi;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getEventCode()
	{
		return eventCode;
	}

	public void setEventCode(String eventCode)
	{
		this.eventCode = eventCode;
	}

	public String getEventData()
	{
		return eventData;
	}

	public void setEventData(String eventData)
	{
		this.eventData = eventData;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Values are appended as they are, so an unset field prints as "null", for example
		// "ien=null, dfnOrEdipi=...".
		sb.append("ien=").append(getIen()).append(", ");
		sb.append("dfnOrEdipi=").append(getPatientDfnOrEdipi()).append(", ");
		sb.append("date=").append(getDate()).append(", ");
		sb.append("eventCode=").append(getEventCode()).append(", ");
		sb.append("eventData=").append(getEventData());
		return sb.toString();
	}
	
	
}
