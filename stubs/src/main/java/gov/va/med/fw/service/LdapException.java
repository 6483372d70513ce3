/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service;

/**
 * Thrown when an operation against the LDAP directory fails.
 */
public class LdapException extends ServiceException {

	private static final long serialVersionUID = 6110325064373866385L;

	public LdapException(String message) {
		super(message);
	}

	public LdapException(String message, Throwable cause) {
		super(message, cause);
	}
}
