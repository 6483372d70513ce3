package gov.va.med.pcmm.web.wsendpoints.xmladapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB adapter that writes a text value as a CDATA section, so that markup in the text (e.g. the rendered
 * patient summary) is kept as is. The marshaller must leave CDATA sections unescaped (see
 * {@link gov.va.med.pcmm.web.CDataEscapeHandler}).
 */
public class CDATAAdapter extends XmlAdapter<String, String> {

	private static final String CDATA_START = "<![CDATA[";
	private static final String CDATA_END = "]]>";

	@Override
	public String marshal(String value) {
		if (value == null) {
			return null;
		}
		// A "]]>" inside the value would end the section early, so it is split: "a]]>b" becomes
		// "<![CDATA[a]]]]><![CDATA[>b]]>".
		return CDATA_START + value.replace(CDATA_END, "]]" + CDATA_END + CDATA_START + ">") + CDATA_END;
	}

	@Override
	public String unmarshal(String value) {
		// Only a value wrapped at both ends loses its markers; anything else, null included, is
		// returned unchanged.
		if (value != null && value.startsWith(CDATA_START) && value.endsWith(CDATA_END)) {
			return value.substring(CDATA_START.length(), value.length() - CDATA_END.length());
		}
		return value;
	}
}
