/*
 * Holds deployment settings injected as properties: version, reporting time zone, logout URLs, the
 * LDAP groups root, the data clean flag and the environment key. It answers which environment is
 * running by comparing that key, ignoring case, with the DeployedEnvironment keys. It also decides
 * whether a VA facility is supported: production or a disabled site check accepts every facility,
 * and otherwise the facility code must appear in the site map chosen for the current environment.
 * That map is chosen when setSupportedSites runs, so cissEnv must already be set by then.
 */
package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.service.common.DeployedEnvironment;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.config.EnvironmentParamService;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.fw.util.VersionInfo;

import java.util.Map;
import java.util.TimeZone;

public class EnvironmentParamServiceImpl extends AbstractComponent implements EnvironmentParamService {
	private VersionInfo version = null;
	private TimeZone reportingTimeZone = null;

	private String logoutTimeoutUrl;
	private String logoutManualUrl;
	private boolean logoutFromHeader = false;
	private String logoutCissUrl;

	public VersionInfo getVersion() {
		return version;
	}

	public void setVersion(VersionInfo version) {
		this.version = version;
	}

	public TimeZone getReportingTimeZone() {
		return reportingTimeZone;
	}

	public void setReportingTimeZone(TimeZone reportingTimeZone) {
		this.reportingTimeZone = reportingTimeZone;
	}

	private boolean isDataClean = false;
	private boolean isSupportedSiteCheck = false;
	private String cissEnv;
	private Map<String, Map<String, String>> supportedSites = null;
	private Map<String, String> sitesForEnvironment = null;
	private String ldapGroupsRoot = null;

	public String getLdapGroupsRoot() {
		return ldapGroupsRoot;
	}

	public void setLdapGroupsRoot(String ldapGroupsRoot) {
		this.ldapGroupsRoot = ldapGroupsRoot;
	}

	/**
	 * Returns true if this environment's data is flagged as clean.
	 */
	public boolean isDataClean() {
		return isDataClean;
	}

	/**
	 * A null cissEnv makes all four environment checks false, since equalsIgnoreCase returns false
	 * for a null argument.
	 */
	public boolean isDevIntEnv() {
		return DeployedEnvironment.DEVINT.getKey().equalsIgnoreCase(cissEnv);
	}

	public boolean isSqaEnv() {
		return DeployedEnvironment.SQA.getKey().equalsIgnoreCase(cissEnv);
	}

	public boolean isProdEnv() {
		return DeployedEnvironment.PROD.getKey().equalsIgnoreCase(cissEnv);
	}

	@Override
	public boolean isLocalEnv() {
		return DeployedEnvironment.LOCAL.getKey().equalsIgnoreCase(cissEnv);
	}

	public String getDeployedEnvironment() {
		return cissEnv;
	}

	public void setIsDataClean(boolean isDataClean) {
		this.isDataClean = isDataClean;
	}

	public void setCissEnv(String cissEnv) {
		this.cissEnv = cissEnv;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Only an enabled site check needs a site map; with the check off, supportedSites may stay
		// null.
		if (isSupportedSiteCheck && supportedSites == null) {
			throw new InvalidConfigurationException("No supported sites defined for the " + cissEnv + " environment.  Set isSupportedSiteCheck to false.");
		}
	}

	/**
	 * Returns true if the site is configured for the environment being used.
	 * Production, or a disabled site check, supports every site.
	 * @param vaFacility
	 */
	public boolean isSupportedFacility(VAFacility vaFacility) {
		// Production returns before the site check, so the production entry of the site map is
		// never consulted here.
		if(isProdEnv()) {
			return true;
		}
		
		if (isSupportedSiteCheck) {
			return supportedInEnvironment(vaFacility);
		} 
		return true;
	}

	/**
	 * Picks the inner map whose key matches the current environment; if no environment matches,
	 * the earlier value, null by default, is kept.
	 */
	private void setSitesForEnvironment() {
		if (isLocalEnv()) {
			sitesForEnvironment = supportedSites.get(DeployedEnvironment.LOCAL.getKey());
		} else if (isDevIntEnv()) {
			sitesForEnvironment = supportedSites.get(DeployedEnvironment.DEVINT.getKey());
		} else if (isSqaEnv()) {
			sitesForEnvironment = supportedSites.get(DeployedEnvironment.SQA.getKey());
		} else if (isProdEnv()) {
			sitesForEnvironment = supportedSites.get(DeployedEnvironment.PROD.getKey());
		}
	}

	/**
	 * The inner map goes from facility code to an email domain name. A listed code with a non-null
	 * domain writes that domain onto the facility, so this check changes its argument. A listed
	 * code with a null value is still supported but leaves the facility unchanged. A null facility
	 * or a null map means not supported.
	 */
	private boolean supportedInEnvironment(VAFacility vaFacility) {
		if (vaFacility == null) {
			return false;
		}
		if (sitesForEnvironment != null && sitesForEnvironment.containsKey(vaFacility.getCode())) {
			String emailDomainName = sitesForEnvironment.get(vaFacility.getCode());
			if (emailDomainName != null) {
				vaFacility.setEmailDomainName(emailDomainName);
			}
			return true;
		}
		return false;
	}


	/**
	 * Also recomputes sitesForEnvironment from the current cissEnv; a later setCissEnv does not
	 * recompute it.
	 */
	public void setSupportedSites(Map<String, Map<String, String>> supportedSites) {
		this.supportedSites = supportedSites;
		setSitesForEnvironment();
	}


	public Map<String, Map<String, String>> getSupportedSites() {
		return supportedSites;
	}



	public void setIsSupportedSiteCheck(boolean isSupportedSiteCheck) {
		this.isSupportedSiteCheck = isSupportedSiteCheck;
	}

	public String getLogoutTimeoutUrl() {
		return logoutTimeoutUrl;
	}

	public void setLogoutTimeoutUrl(String logoutTimeoutUrl) {
		this.logoutTimeoutUrl = logoutTimeoutUrl;
	}

	public String getLogoutManualUrl() {
		return logoutManualUrl;
	}

	public void setLogoutManualUrl(String logoutManualUrl) {
		this.logoutManualUrl = logoutManualUrl;
	}

	public boolean isLogoutFromHeader() {
		return logoutFromHeader;
	}

	public void setLogoutFromHeader(boolean logoutFromHeader) {
		this.logoutFromHeader = logoutFromHeader;
	}

	public String getLogoutCissUrl() {
		return logoutCissUrl;
	}

	public void setLogoutCissUrl(String logoutCissUrl) {
		this.logoutCissUrl = logoutCissUrl;
	}


}
