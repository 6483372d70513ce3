/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util;

import java.io.Serializable;

/**
 * The version of the deployed application, as configured for the environment.
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = -1843297413460813286L;

	private String version;

	private String buildDate;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	@Override
	public String toString() {
		return buildDate == null ? String.valueOf(version) : version + " (" + buildDate + ")";
	}
}
