package gov.va.med.ciss.util.security;

import gov.va.med.fw.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.owasp.esapi.ESAPI;

/**
 * Helper for performing ESAPI validation.
 * Wrap all ESAPIValidator Exceptions with ESAPIValidationError to enable consistent error handling by developers and reduce cognitive load.
 * 
 * Note: input parameters may contain keys (ids for DB) or be user free text input (name), and of course may be other complex objects
 * containing other fields from the raw input from an outside system. So the way these methods are used by developers is important.
 */
public final class ESAPIValidator {
	
	private static final Logger LOG = LogManager.getLogger(ESAPIValidator.class);
	
	/**
	 * The only length limit below Integer.MAX_VALUE, applied to REQUEST_URI input.
	 */
	public static final int MAX_MVC_EXECUTION_URL_LENGTH = 10000;
	
	private static final int MAX_FILE_CONTENT = 10485760;
	
	/**
	 * A fresh random id is made for each failure. The same suffix goes into both the log entry and
	 * the thrown message, so an error seen by a caller can be matched to its log line.
	 */
	private static String getDecorateSuffix() {
		return "ESAPIValidatorException{" + UUID.randomUUID().toString() + "}";
	}
	
	/**
	 * Prefixes msg with the suffix, for example "ESAPIValidatorException{<uuid>} Invalid long
	 * value found in input." A null suffix gets a new id, and a null msg yields the suffix alone.
	 */
	private static String decorateMessage(final String msg, String decorateSuffix) {
		
		if (decorateSuffix == null) {
			decorateSuffix = getDecorateSuffix();
		}
		if (msg == null) {
			return decorateSuffix;
		}
		return decorateSuffix + " " + msg;
	}
	
	private static Pattern fileExtnPtrn = Pattern.compile("([^\\s]+(\\.(?i)(txt|DAT|csv|xlsx|xls))$)"); 
	
	private ESAPIValidator() {
	}
	
	/**
	 * Used to validate raw user input contain strings.
	 * 
	 * @param input
	 * @param inputType
	 * @return cleaned, sanitized String
	 */
	public static String validateStringInput(String input, ESAPIValidationType inputType){
		
		// Null and empty input return at once without consulting ESAPI, so they never throw here.
		// For non-empty input, a null inputType throws NullPointerException at the switch.
		if (input == null) {
			return null;
		}
		
		if (input.length() < 1) {
			return "";
		}
		
		// Note: the validation patterns are looked up by ESAPI from its configuration.
		switch (inputType) {
			case ACCESS_CONTROL_DB:
				try {
					return ESAPI.validator().getValidInput("accessControlDb", 
															input, 
															"accessControlDb", 
															Integer.MAX_VALUE, 
															false, 
															false);
				} catch(Exception e) {	
					// The log keeps the sanitized raw input and the cause. The thrown message
					// carries only generic text plus the shared id.
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("Invalid characters found in input.  Access Control: " + 
																	StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
					throw new ESAPIValidationError(
										decorateMessage("Invalid characters found in input.  Access Control: DB violation.", decorateSuffix));
				}
			
			case CROSS_SITE_SCRIPTING_REFLECTED: 
				try {
					return ESAPI.validator().getValidInput("crossSiteScriptingReflected", 
															input, 
															"crossSiteScriptingReflected", 
															Integer.MAX_VALUE, 
															false, 
															false);
				} catch(Exception e) {	
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("Invalid characters found in input.  crossSiteScriptingReflected: " + 
																	StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
					throw new ESAPIValidationError(
										decorateMessage("Invalid characters found in input. Cross Site Scripting Reflected.", decorateSuffix));
				}

			case LOG_FORGING: 
				
				// Line breaks become spaces first, so multi-line input is matched, and returned,
				// as a single line instead of being rejected outright.
				input = input.replace('\n', ' ').replace('\r', ' '); // Strip line breaks before validating
				try {
					return ESAPI.validator().getValidInput("logForging", 
															input, 
															"logForging", 
															Integer.MAX_VALUE, 
															false, 
															false);
				} catch(Exception e) {	
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("Invalid characters found in input. Log Forging: " + 
																		StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
					throw new ESAPIValidationError(
									decorateMessage("Invalid characters found in input. Log Forging violation.", decorateSuffix));
				} 

			case SAFE_STRING: 
				
				try {
					return ESAPI.validator().getValidInput("SafeString", 
															input, 
															"SafeString", 
															Integer.MAX_VALUE, 
															false, 
															false);
				} catch(Exception e) {	
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("String failed ESAPI SAFE_STRING validation: " + 
																			StringUtils.sanitizeLogMessage(input, true), decorateSuffix) , e);
					throw new ESAPIValidationError(
										decorateMessage("String failed ESAPI SAFE_STRING validation.", decorateSuffix));
				} 
				
			case PATH_MANIPULATION:
				try {
					return ESAPI.validator().getValidInput("pathManipulation", 
															input, 
															"pathManipulation", 
															Integer.MAX_VALUE, 
															false, 
															false);
				} catch(Exception e) {	
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("String failed ESAPI PATH_MANIPULATION validation: " + 
																			StringUtils.sanitizeLogMessage(input, true), decorateSuffix) , e);
					throw new ESAPIValidationError(
									decorateMessage("String failed ESAPI PATH_MANIPULATION validation.", decorateSuffix));
				} 
			case PORTABILITY_FLAW_FILE_SEPARATOR:
				try {
					// Both slash kinds become the platform separator before matching, so on a
					// system using '/', "a\b/c" becomes "a/b/c". The converted form is what gets
					// returned.
					input = input.replace('\\', File.separator.toCharArray()[0]).replace('/', File.separator.toCharArray()[0]);
					return ESAPI.validator().getValidInput("portabilityFlawFileSeparator", 
															input, 
															"portabilityFlawFileSeparator", 
															Integer.MAX_VALUE, 
															false, 
															false);
				} catch(Exception e) {	
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("String failed ESAPI PATH_MANIPULATION validation: " + 
																			StringUtils.sanitizeLogMessage(input, true), decorateSuffix) , e);
					throw new ESAPIValidationError(
										decorateMessage("Invalid characters found in input.  Portability Flaw File Separator violation.", 
																																			decorateSuffix));
				} 
			case REQUEST_URI:
				
				try {
					// Unlike the other cases, this one caps length at MAX_MVC_EXECUTION_URL_LENGTH
					// and sets allowNull to true.
					return ESAPI.validator().getValidInput("some_uri", 
															input, 
															"requestUri", 
															MAX_MVC_EXECUTION_URL_LENGTH, 
															true, 
															false);
				} catch(Exception e) {	
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("Invalid characters found in input.  MAX_MVC_EXECUTION_URL_LENGTH: "  + 
														StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
					throw new ESAPIValidationError(
									decorateMessage("Invalid characters found in input. MAX_MVC_EXECUTION_URL_LENGTH validation error.", 
																																decorateSuffix));
				}

		case SYSTEM_INFORMATION_LEAK_EXTERNAL: 
			
			try {
				return ESAPI.validator().getValidInput("systemInformationLeakExternal", 
														input, 
														"systemInformationLeakExternal", 
														Integer.MAX_VALUE, 
														false, 
														false);
			} catch(Exception e) {	
				String decorateSuffix = getDecorateSuffix();
				LOG.error(decorateMessage("Invalid characters found in input.  systemInformationLeakExternal: "  + 
												StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
				throw new ESAPIValidationError(
								decorateMessage("Invalid characters found in input. systemInformationLeakExternal validation error.", 
																															decorateSuffix));
			}
		
		case XML_EXT_ENTITY_INJ: 
			
			try {
				return ESAPI.validator().getValidInput("xmlExtEntityInj", 
														input, 
														"xmlExtEntityInj", 
														Integer.MAX_VALUE, 
														false, 
														false);
			} catch(Exception e) {	
				String decorateSuffix = getDecorateSuffix();
				LOG.error(decorateMessage("Invalid characters found in input.  xmlExtEntityInj: "  + 
													StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
				throw new ESAPIValidationError(
								decorateMessage("Invalid characters found in input.  xmlExtEntityInj validation error.", 
																												decorateSuffix));
			}
				
			case VA_HTTPS_URL:
				
				try {
					// Uses the overload without the canonicalize flag, with allowNull set to true.
					return ESAPI.validator().getValidInput("some_url", 
															input, 
															"vaHttpsUrl", 
															Integer.MAX_VALUE, 
															true);
				} catch(Exception e) {	
					String decorateSuffix = getDecorateSuffix();
					LOG.error(decorateMessage("Invalid characters found in input.  VA_HTTPS_URL: "  + 
															StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
					throw new ESAPIValidationError(
									decorateMessage("Invalid characters found in input.  VA_HTTPS_URL validation error.", 
																														decorateSuffix));
				}

			// No case here handles COMMAND_INJECTION, so that type yields null for any non-empty
			// input.
			default:
				return null;// Validation type without a handler
		}
	}

	/**
	 * @param input
	 * @return long
	 * 
	 * This validation is more picky than the string equivalent.  
	 * Expects a input to contain a string that is parsable as a number 
	 * (comma "," seperation from thousands place up will cause exception).
	 */
	public static long validateLongInput(String input) {
		// Accepts only 0 through Long.MAX_VALUE and rejects null. Negative numbers, empty input
		// and non-numeric text all throw.
		try {
			return ESAPI.validator().getValidNumber("validateLong", input, 0, Long.MAX_VALUE, false).longValue();
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			LOG.error(decorateMessage("Invalid long value found in input: " + 
																	StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
			throw new ESAPIValidationError(decorateMessage("Invalid long value found in input.", decorateSuffix));
		}
	}

	/**
	 * @param input
	 * @return double
	 * 
	 * This validation is more picky than the string equivalents.  
	 * Expects a input to contain a string that is parsable as a number 
	 * (comma "," seperation from thousands place up will cause exception).
	 */
	public static double validateDoubleInput(String input) {
		try {
			// Range 0 through Double.MAX_VALUE, so negative values are rejected as well.
			return ESAPI.validator().getValidDouble("validateDouble", input, 0, Double.MAX_VALUE, false);
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			LOG.error(decorateMessage("Invalid double value found in input: " + 
																		StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
			throw new ESAPIValidationError(decorateMessage("Invalid double value found in input.", decorateSuffix));
		}
	}
	
	/**
	 * @param input
	 * @param inputType
	 * @return long
	 * 
	 * This validation is more picky than the string equivalents.  
	 */
	public static long validateLongInput(String input, ESAPIValidationType inputType) {
		try {
			// Same range and null rule as the one-argument form, under the accessControlDb
			// context.
			return ESAPI.validator().getValidNumber("accessControlDb", input, 0, Long.MAX_VALUE, false).longValue();
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			LOG.error(decorateMessage("Invalid long value found in input. Access Control: DB violation: " + 
													StringUtils.sanitizeLogMessage(input, true), decorateSuffix), e);
			throw new ESAPIValidationError(decorateMessage("Invalid long value found in input. Access Control: DB violation.",
																														decorateSuffix));
		} 
	}
	
	/**
	 * @param inputList
	 * @param inputType
	 * @return List<Long>
	 * 
	 * NOTE: If any of the list contents fails validation, you get a validation error! Google guava collections.filter() may
	 * help to remove the invalid list contents if they are not under test coverage.
	 */
	public static List<Long> validateLongListInput(List<Long> inputList, ESAPIValidationType inputType) {
		
		// Validation is all or nothing. One bad element discards the whole result, and a null
		// element fails at toString() and is reported the same way. The output keeps the input
		// order.
		try {
			
			List<Long> outputList = new ArrayList<Long>();
			for (int i = 0;i < inputList.size(); i++) {
				Long input = inputList.get(i);
				outputList.add(Long.valueOf(ESAPI.validator().getValidNumber("accessControlDb", input.toString(), 0, Long.MAX_VALUE, false).longValue()));
			}

			return outputList;
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			LOG.error(decorateMessage("Invalid long value found in input. Access Control: DB violation: " + 
										StringUtils.sanitizeLogMessage(StringUtils.listToDelimitedString(inputList, ","), true), decorateSuffix), e);
			throw new ESAPIValidationError(decorateMessage("Invalid long value found in input. Access Control: DB violation.", decorateSuffix));
		} 
	}

	/**
	 * @param inputList
	 * @param inputType
	 * @return List<String>
	 * 
	 * NOTE: If any of the list contents fails validation, you get a validation error! Google guava collections.filter() may
	 * help to remove the invalid list contents if they are not under test coverage.
	 */
	public static List<String> validateStringListInput(List<String> inputList, ESAPIValidationType inputType) {
		
		try {
			
			// Null and empty elements pass through unchanged, because validateStringInput returns
			// them as they are. A rejected element is logged twice under two different ids: once
			// inside validateStringInput and once here.
			List<String> outputList = new ArrayList<String>();
			for (int i = 0;i < inputList.size(); i++) {
				String input = inputList.get(i);
				outputList.add(ESAPIValidator.validateStringInput(input, inputType));
			}
			
			return outputList;
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			LOG.error(decorateMessage("Invalid string value found in input. Access Control: DB violation: " + 
								StringUtils.sanitizeLogMessage(StringUtils.listToDelimitedString(inputList, ","), true), decorateSuffix), e);
			throw new ESAPIValidationError(decorateMessage("Invalid string value found in input. Access Control: DB violation.",
																																									decorateSuffix));
		} 
	}
	
	/**
	 * @param inputCollection
	 * @param inputType
	 * @return Collection<Long>
	 * 
	 * NOTE: If any of the list contents fails validation, you get a validation error! Google guava collections.filter() may
	 * help to remove the invalid list contents if they are not under test coverage.
	 */
	public static Collection<Long> validateLongCollectionInput(Collection<Long> inputCollection, ESAPIValidationType inputType) {
		
		try {
			
			// The output follows the collection's iteration order. A null element, or any element
			// that fails validation, fails the whole call.
			Collection<Long> outputList = new ArrayList<Long>();
			Iterator<Long> it = inputCollection.iterator();
			while(it.hasNext()) {
				Long input = it.next();
				outputList.add(ESAPIValidator.validateLongInput(input.toString(), inputType));
			}

			return outputList;
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			LOG.error(decorateMessage("Invalid long value found in input. Access Control: DB violation: " + 
								StringUtils.sanitizeLogMessage(StringUtils.collectionToDelimitedString(inputCollection, ","), true), decorateSuffix), e);
			throw new ESAPIValidationError(decorateMessage("Invalid long value found in input. Access Control: DB violation.", decorateSuffix));
		} 
	}
	
	/**
	 * @param inputCollection
	 * @param inputType
	 * @return Collection<String>
	 * 
	 * NOTE: If any of the list contents fails validation, you get a validation error! Google guava collections.filter() may
	 * help to remove the invalid list contents if they are not under test coverage.
	 */
	public static Collection<String> validateStringCollectionInput(Collection<String> inputCollection, ESAPIValidationType inputType) {
		
		try {
			
			// Same pass-through of null and empty elements as validateStringListInput. The output
			// follows the collection's iteration order.
			Collection<String> outputList = new ArrayList<String>();
			Iterator<String> it = inputCollection.iterator();
			while(it.hasNext()) {
				String input = it.next();
				outputList.add(ESAPIValidator.validateStringInput(input, inputType));
			}

			return outputList;
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			LOG.error(decorateMessage("Invalid string value found in input. Access Control: DB violation: " + 
								StringUtils.sanitizeLogMessage(StringUtils.collectionToDelimitedString(inputCollection, ","), true), decorateSuffix), e);
			throw new ESAPIValidationError(decorateMessage("Invalid string value found in input. Access Control: DB violation.", decorateSuffix));
		} 
	}
	
	/**
	 * Validates String and Long values; other objects are returned unchanged.
	 * 
	 * @param obj
	 * @param inputType
	 * @return Object
	 */
	public static Object validateObjInput(Object obj, ESAPIValidationType inputType) {

		// Only String and Long values are validated. Any other type, including null, is returned
		// as it is without any check.
		Object result = null;
		try {
			if(obj instanceof String) {
				String inString = ESAPIValidator.validateStringInput((String)obj, inputType);
				result = (Object)inString;
			} else if (obj instanceof Long) {
				Long in = (Long)obj;
				long inNum = ESAPIValidator.validateLongInput(((Long)obj).toString(), inputType);
				result = (Object)(Long.valueOf(inNum));
			} else {
				result = obj;
			}
			
			return result;
		} catch(Exception e) {	
			String decorateSuffix = getDecorateSuffix();
			
			if(obj instanceof String) {
				String inString = ESAPIValidator.validateStringInput((String)obj, inputType);
				LOG.error(decorateMessage("Invalid object (string) value found in input. Access Control: DB violation: " + 
														StringUtils.sanitizeLogMessage(inString, true), decorateSuffix), e);
			} else if (obj instanceof Long) {
				Long in = (Long)obj;
				LOG.error(decorateMessage("Invalid object (long) value found in input. Access Control: DB violation: " + 
														StringUtils.sanitizeLogMessage(in.toString(), true), decorateSuffix), e);
			} else {
				LOG.error(decorateMessage("Invalid object value found in input. Access Control: DB violation: " + obj, decorateSuffix), e);
			}
			throw new ESAPIValidationError(decorateMessage("Invalid object value found in input. Access Control: DB violation.", 
																																												decorateSuffix));
		} 
	}
}
