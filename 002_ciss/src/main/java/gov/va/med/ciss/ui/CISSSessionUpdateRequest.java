package gov.va.med.ciss.ui;

import java.io.Serializable;

/**
 * Class used to capture and convey request data to any appropriate CISSSessionUpdateListener
 * listeners registered with CISSSession, but also used by CISSSession to determine how
 * to set the request-specific context data in session and lower scopes.
 * 
 */
public class CISSSessionUpdateRequest {
	
	/**
	 * Instances are mutable, and one instance is shared by preUpdate and postUpdate. Changes a
	 * listener makes in preUpdate are seen by the listeners after it, by the session store and by
	 * postUpdate.
	 */
	private CISSSessionUpdateType type;
	private CISSSessionUpdateScope scope;
	/**
	 * This is the value CISSSession stores under the context key. A null value removes the
	 * attribute.
	 */
	private Serializable localSessionData;
	/**
	 * The content depends on the type: a facility identifier, authentication token, identity
	 * traits, time zone ID, or a station-and-value array.
	 */
	private Serializable portableData;

	public CISSSessionUpdateRequest( CISSSessionUpdateType type, CISSSessionUpdateScope scope, Serializable localSessionData, Serializable portableData ) {
		this.type = type;
		this.scope = scope;
		this.localSessionData = localSessionData;
		this.portableData = portableData;
	}
	
	public CISSSessionUpdateType getType() {
		return type;
	}

	public void setType(CISSSessionUpdateType type) {
		this.type = type;
	}

	public CISSSessionUpdateScope getScope() {
		return scope;
	}

	public void setScope(CISSSessionUpdateScope scope) {
		this.scope = scope;
	}

	public Serializable getLocalSessionData() {
		return localSessionData;
	}

	public void setLocalSessionData(Serializable data) {
		this.localSessionData = data;
	}

	public Serializable getPortableData() {
		return portableData;
	}

	public void setPortableData(Serializable portableData) {
		this.portableData = portableData;
	}
}
