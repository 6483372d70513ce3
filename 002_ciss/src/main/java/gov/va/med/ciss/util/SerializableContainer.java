/*
 * Wraps a VistaLink DUZ or AppProxy connection spec so it can cross Java serialization as plain
 * strings. The constructor accepts only those two spec types and records the runtime class name.
 * writeExternal and readExternal pick their branch by that name, compared ignoring case. Both must
 * keep the same order: type name, then division, then DUZ or app proxy name.
 */
package gov.va.med.ciss.util;

import gov.va.med.vistalink.adapter.cci.VistaLinkAppProxyConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Container capable of managing DUZ or AppProxy connection spec class.
 */
public class SerializableContainer implements Externalizable {
	
	private static final long serialVersionUID = -5386308714424339450L;
	private final String VistaLinkDuzConnectionSpecClassName = VistaLinkDuzConnectionSpec.class.getName();
	private final String VistaLinkAppProxyConnectionSpecName = VistaLinkAppProxyConnectionSpec.class.getName();
	private Object payload;
	private String payloadType;

	/**
	 * Externalizable constructor.  Do not call!
	 */
	public SerializableContainer() {
		// payloadType stays null here, so readExternal must run before writeExternal or
		// getPayload.
		payload = null;
	}
	
	/**
	 * Construct the container with the given payload.
	 * 
	 * @param payload
	 */
	public SerializableContainer(Object payload) {
		if (payload instanceof VistaLinkDuzConnectionSpec) {
			this.payload = payload;
			this.payloadType = payload.getClass().getName();
		} else if  (payload instanceof VistaLinkAppProxyConnectionSpec) {
			this.payload = payload;
			this.payloadType = payload.getClass().getName();
		} else {
			throw new IllegalArgumentException("Only DUZ pr AppRoxy connection specs are currently supported.");
		}
	}

	/**
	 * Extract the contained payload.
	 * 
	 * @return - the payload (a serializable).
	 */
	public Object getPayload() {
		return payload;
	}
	/**
	 * Any type name other than the two spec class names throws IllegalArgumentException before any
	 * further field is read.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		payloadType = (String) in.readObject();
		if (payloadType.equalsIgnoreCase(VistaLinkDuzConnectionSpecClassName)) {
			String division = (String) in.readObject();
			String duz = (String) in.readObject();
			payload = new VistaLinkDuzConnectionSpec(division, duz);
		} else if (payloadType.equalsIgnoreCase(VistaLinkAppProxyConnectionSpecName)) {
			String division = (String) in.readObject();
			String appProxyName = (String) in.readObject();
			payload = new VistaLinkAppProxyConnectionSpec(division, appProxyName);			
		} else {
			throw new IllegalArgumentException("Only DUZ and AppProxy connection specs are currently supported.");
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// For example, a DUZ spec is written as its class name, its division and then its DUZ,
		// which is the order readExternal expects.
		if (payloadType.equalsIgnoreCase(VistaLinkDuzConnectionSpecClassName)) {
			out.writeObject(payloadType);
			VistaLinkDuzConnectionSpec cs = (VistaLinkDuzConnectionSpec) payload;
			out.writeObject(cs.getDivision());
			out.writeObject(cs.getDuz());
		} else if (payloadType.equalsIgnoreCase(VistaLinkAppProxyConnectionSpecName)) {
			out.writeObject(payloadType);
			VistaLinkAppProxyConnectionSpec cs = (VistaLinkAppProxyConnectionSpec) payload;
			out.writeObject(cs.getDivision());
			out.writeObject(cs.getAppProxyName());			
		} else {
			throw new IllegalArgumentException("Only DUZ and AppProxy connection specs are currently supported.");
		}
	}
}
