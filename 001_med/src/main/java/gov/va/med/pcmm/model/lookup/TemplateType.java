/*
 * Names the kinds of content template, each bound to a string key, and getByName maps a key back
 * to its constant.
 */
package gov.va.med.pcmm.model.lookup;

public enum TemplateType {
	
	REFERENCE_DATA_LINKS("refDataLinks"),
	FOOTER_CONTENT("pcmmFooterContent"),
	HOMEPAGE_CONTENT("pcmmHomepageContent"),
	HOMEPAGE_ANNOUNCEMENT("pcmmHomepageAnnouncement"),
	SYSTEM_NOTIFICATION("systemNotification"),
	CPRS_POPUP_WINDOW("cprsPopupWindow");
	
	private String name;
	
	TemplateType(String name) {
		this.name=name;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Makes a case-sensitive, exact match over all constants. It returns null when no key matches,
	 * including for null input, since equals(null) is false.
	 */
	public static TemplateType getByName(String name) {
		
		for (TemplateType tt : TemplateType.values()) {
			if (tt.getName().equals(name)) {
				return tt;
			}
		}
		return null;
		
	}

}
