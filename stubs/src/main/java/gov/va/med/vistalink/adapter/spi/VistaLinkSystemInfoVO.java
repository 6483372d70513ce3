/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.spi;

/**
 * What a VistA system tells about itself before anyone signs on.
 */
public class VistaLinkSystemInfoVO {

	private final String introText;

	public VistaLinkSystemInfoVO(String introText) {
		this.introText = introText;
	}

	/**
	 * @return the sign-on intro (greeting) text, lines separated by "\n"
	 */
	public String getIntroText() {
		return introText;
	}
}
