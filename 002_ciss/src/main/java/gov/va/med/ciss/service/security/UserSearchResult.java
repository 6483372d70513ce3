/*
 * Serializable bean for one directory entry: a user's id, login name, name parts, title,
 * department, office and contact details. It is read and written only through plain accessors with
 * no checks, so every field stays null until set, and nothing here ties userId to userName.
 */
package gov.va.med.ciss.service.security;

import java.io.Serializable;

/**
 * One entry of the staff directory: a CISS user and how to reach them.
 */
public class UserSearchResult implements Serializable {

	private static final long serialVersionUID = -4790431524993787105L;

	/**
	 * A Long rather than a long, so an entry without an id holds null, not 0; unboxing a null id
	 * throws NullPointerException.
	 */
	private Long userId;
	private String userName;
	/**
	 * The name parts are kept separately and no full name is built here, so a display must join
	 * them itself and skip any that are null.
	 */
	private String firstName;
	private String middleName;
	private String lastName;
	private String title;
	private String department;
	private String office;
	private String email;
	private String telephoneNumber;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}
}
