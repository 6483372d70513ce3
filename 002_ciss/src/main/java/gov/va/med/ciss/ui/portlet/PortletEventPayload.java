/*
 * Carries one portlet session update (a type, any serializable data value and a publisher id) as a
 * Serializable, JAXB-bindable object; the public constructor leaves publisherId null for the
 * caller to set.
 */
package gov.va.med.ciss.ui.portlet;

import gov.va.med.ciss.ui.CISSSessionUpdateType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PortletEventPayload implements Serializable {
	private static final long serialVersionUID = 4161313743515481021L;
	
	public String publisherId;

	public CISSSessionUpdateType type;

	/**
	 * Binding the field as Object lets JAXB marshal whatever runtime type data holds.
	 */
	@XmlElement(type = Object.class)
	public Serializable data;

	protected PortletEventPayload() {
	}

	public PortletEventPayload(CISSSessionUpdateType type, Serializable data) {
		this.type = type;
		this.data = data;
	}

	public String toString() {
		return PortletEventPayload.class.getSimpleName() + "[" + publisherId
				+ " -> " + type + " -> " + data + "]";
	}
}
