package gov.va.med.ciss.ui;

/**
 * The CISSSessionUpdateScope defines whether or not context is being set for:
 * 
 * 1) the current user session only (typically used to set UI related context like view state),
 * 2) multiple CISS components within the current user session and web container, or
 * 3) multiple applications, inside and outside of the CISS suite.
 *
 *
 */
public enum CISSSessionUpdateScope {
	
	/**
	 * Every constant has local set to true, so every update is stored in the current HttpSession.
	 * The internal and external flags only gate branches that log.
	 */
	LOCAL_ONLY      ( true, false, false ),
	LOCAL_AND_INTERNAL ( true, true, false ),
	ALL     ( true, true, true );
	
	private boolean local;
	private boolean internal;
	private boolean external;
	
	private CISSSessionUpdateScope( boolean local, boolean internal, boolean external ) {
		this.local = local;
		this.internal = internal;
		this.external = external;
	}
	
	public boolean isLocal() {
		return this.local;
	}
	
	public boolean isInternal() {
		return this.internal;
	}
	
	public boolean isExternal() {
		return this.external;
	}
}
