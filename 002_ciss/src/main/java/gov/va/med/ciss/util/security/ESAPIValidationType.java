package gov.va.med.ciss.util.security;

/*
 * The enums below are used to dispatch validations through a familiar input parameter to ESAPIValidator.
 */
public enum ESAPIValidationType {
	/**
	 * Each constant selects one branch of ESAPIValidator.validateStringInput, and through it one
	 * named ESAPI validation type.
	 */
	ACCESS_CONTROL_DB,
	CROSS_SITE_SCRIPTING_REFLECTED,
	COMMAND_INJECTION,
	SAFE_STRING,
	LOG_FORGING,
	PATH_MANIPULATION,
	PORTABILITY_FLAW_FILE_SEPARATOR,
	REQUEST_URI,
	SYSTEM_INFORMATION_LEAK_EXTERNAL,
	XML_EXT_ENTITY_INJ,
	VA_HTTPS_URL
}
