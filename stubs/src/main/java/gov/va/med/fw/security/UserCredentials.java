/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import gov.va.med.fw.util.HashUtils;

import java.io.Serializable;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * What a user logs in with: the user ID and password, and for a system user logged in without a password (a batch
 * job, a scheduled task) the logical ID it acts under. Passwords are kept hashed once
 * {@link #hashUserCredentials()} has run. Stored with the user as a component: the user ID and the password.
 */
@Embeddable
public class UserCredentials implements Serializable {

	private static final long serialVersionUID = -3154609771616627962L;

	/** The algorithm passwords are hashed with. */
	public static final String HASH_ALGORITHM = "SHA-256";

	/** Marks a password that is already hashed. */
	private static final String HASHED_PREFIX = "{" + HASH_ALGORITHM + "}";

	private String userID;

	private String password;

	@Transient
	private String logicalID;

	@Transient
	private boolean anonymous;

	public UserCredentials() {
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * @return the password, hashed if {@link #hashUserCredentials()} has run
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the name a system user acts under, or null for a person
	 */
	public String getLogicalID() {
		return logicalID;
	}

	public void setLogicalID(String logicalID) {
		this.logicalID = logicalID;
	}

	/**
	 * @return true for a system user logged in without a password
	 */
	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	/**
	 * Replaces a clear-text password by its hash, keyed by the user ID, so it can be stored. A password already
	 * hashed is left as it is.
	 */
	public void hashUserCredentials() {
		if (password != null && !isHashed(password)) {
			password = hash(password);
		}
	}

	/**
	 * @param candidate a clear-text password given at login
	 * @return true if it is this user's password
	 */
	public boolean matchesPassword(String candidate) {
		if (candidate == null || password == null) {
			return false;
		}
		String expected = isHashed(password) ? password : hash(password);
		return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
				hash(candidate).getBytes(StandardCharsets.UTF_8));
	}

	private String hash(String clearText) {
		String key = userID == null ? null : userID.toUpperCase();
		return HASHED_PREFIX + HashUtils.hash(clearText, key, HASH_ALGORITHM).getHash();
	}

	private static boolean isHashed(String value) {
		return value.startsWith(HASHED_PREFIX);
	}

	@Override
	public String toString() {
		// never shows the password
		return "UserCredentials[userID=" + userID + ", logicalID=" + logicalID + ", anonymous=" + anonymous + "]";
	}
}
