/*
 * Carries one FTEE entry under a parent assignment: parent IEN, its own IEN, date, value and
 * enteredBy, filled through the constructor or the setters. It declares no file or field
 * annotations. Equality comes from its own equals over all five fields.
 */
package gov.va.med.ciss.model.rpc;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class VistaFteeRecord extends VistaEntity<VistaFteeRecord> {

	private static final long serialVersionUID = 5998897532867220984L;
	private String parentAssignmentIen;
	private String ien;
	private String date;
	private String value;
	private String enteredBy;
	
	public VistaFteeRecord() {};

	public VistaFteeRecord(String parentAssignmentIen, String ien, String date,
			String value, String enteredBy) {
		this.parentAssignmentIen = parentAssignmentIen;
		this.ien = ien;
		this.date = date;
		this.value = value;
		this.enteredBy = enteredBy;
	}
	
	@Override
	public boolean equals(Object o) {
	   if (this == o) return true;
	   // instanceof also accepts subclasses, unlike a getClass check.
	   if (!(o instanceof VistaFteeRecord)) return false;

	   VistaFteeRecord r = (VistaFteeRecord) o;

	   // Parent IEN, IEN and date must match exactly, nulls included; value and enteredBy treat
	   // null as "", so a null value equals an empty one.
	   return new EqualsBuilder()
	      .append(getParentAssignmentIen(), r.getParentAssignmentIen())
	      .append(getIen(), r.getIen())
	      .append(getDate(), r.getDate())
	      .append(StringUtils.defaultString(getValue()), StringUtils.defaultString(r.getValue()))
	      .append(StringUtils.defaultString(getEnteredBy()), StringUtils.defaultString(r.getEnteredBy()))
	      .isEquals();
	}

	public String getParentAssignmentIen() {
		return parentAssignmentIen;
	}

	public void setParentAssignmentIen(String parentAssignmentIen) {
		this.parentAssignmentIen = parentAssignmentIen;
	}

	public String getIen() {
		return ien;
	}

	public void setIen(String ien) {
		this.ien = ien;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getEnteredBy() {
		return enteredBy;
	}

	public void setEnteredBy(String enteredBy) {
		this.enteredBy = enteredBy;
	}
	
	
}
