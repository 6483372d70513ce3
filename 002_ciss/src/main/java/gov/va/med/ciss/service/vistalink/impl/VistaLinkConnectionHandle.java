/*
 * Holds one VistaLink connection under a single map key; getConnection returns null when none was
 * set, and only same-package code can set it.
 */
package gov.va.med.ciss.service.vistalink.impl;

import gov.va.med.vistalink.adapter.cci.VistaLinkConnection;

import java.util.HashMap;

public class VistaLinkConnectionHandle extends HashMap<String, Object>
{
	private static final long serialVersionUID = -8963294687727951884L;
	static final String CONNECTION = "CONNECTION";
	public final VistaLinkConnection getConnection() {return (containsKey(CONNECTION)?(VistaLinkConnection)get(CONNECTION):null);}
    final void setConnection(VistaLinkConnection conn) {put(CONNECTION, conn);}
}
