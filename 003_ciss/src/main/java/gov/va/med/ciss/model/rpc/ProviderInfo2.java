/*
 * Holds one caret-delimited NEW PERSON reply record, whose eighteen string fields are filled by
 * position: the IEN first, then the name, address, phones, pagers, email, title, SSN, termination
 * date and mail code. Getters return the raw strings, except that getLastName and getFirstName
 * parse the LAST,FIRST MIDDLE name and getTerminationDate wraps the date in a VistaDate.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.io.Serializable;

/**
 * A NEW PERSON (#200) entry's contact data, as PcmmServiceImpl lists or gets fields .01;.111;.112;.113;.114;.115;
 * .116;.132;.133;.134;.137;.138;.151;8;9;9.2;28 (external form), after the IEN.
 */
@ComplexType
public class ProviderInfo2 implements Serializable {

	private static final long serialVersionUID = -1535087457012375946L;

	@Position(index = 1)
	private String ien;

	@Position(index = 2)
	private String name;

	@Position(index = 3)
	private String addressLine1;

	@Position(index = 4)
	private String addressLine2;

	@Position(index = 5)
	private String addressLine3;

	@Position(index = 6)
	private String city;

	@Position(index = 7)
	private String state;

	@Position(index = 8)
	private String zip;

	@Position(index = 9)
	private String phone1;

	@Position(index = 10)
	private String phone3;

	@Position(index = 11)
	private String phone4;

	@Position(index = 12)
	private String pager1;

	@Position(index = 13)
	private String pager2;

	@Position(index = 14)
	private String email;

	@Position(index = 15)
	private String title;

	@Position(index = 16)
	private String ssn;

	@Position(index = 17)
	private String terminationDate;

	@Position(index = 18)
	private String mailCode;

	public String getIEN() {
		return ien;
	}

	/**
	 * @return the name as VistA keeps it: LAST,FIRST MIDDLE
	 */
	public String getName() {
		return name;
	}

	public String getLastName() {
		if (name == null)
			return null;
		// Takes the trimmed text before the first comma, so "SMITH,JOHN A" gives "SMITH"; a name
		// with no comma comes back whole.
		return name.split(",", 2)[0].trim();
	}

	public String getFirstName() {
		// Without a comma the first name cannot be told apart from the rest, so the result is null
		// rather than the whole name.
		if (name == null || name.indexOf(',') < 0)
			return null;
		String rest = name.substring(name.indexOf(',') + 1).trim();
		// The trimmed text after the comma is split at its first space, so "SMITH, JOHN A" gives
		// "JOHN"; an empty rest, as in "SMITH,", gives null.
		return rest.isEmpty() ? null : rest.split(" ", 2)[0];
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public String getAddressLine3() {
		return addressLine3;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	/**
	 * @return the office phone
	 */
	public String getPhone1() {
		return phone1;
	}

	public String getPhone3() {
		return phone3;
	}

	public String getPhone4() {
		return phone4;
	}

	/**
	 * @return the voice pager
	 */
	public String getPager1() {
		return pager1;
	}

	/**
	 * @return the digital pager
	 */
	public String getPager2() {
		return pager2;
	}

	public String getEmail() {
		return email;
	}

	public String getTitle() {
		return title;
	}

	public String getSsn() {
		return ssn;
	}

	public VistaDate getTerminationDate() {
		// Null stays null; otherwise a new VistaDate is built from the raw string on every call.
		return terminationDate == null ? null : new VistaDate(terminationDate);
	}

	public String getMailCode() {
		return mailCode;
	}
}
