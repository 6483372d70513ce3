/*
 * Builds, at startup, a lookup from station and validator type to the care type codes on which
 * transition-date restrictions apply. It reads properties shaped like
 * validators.<code>.transitionDateRestrictedCareTypes.<station>, where the station is a number or
 * "default". A property value is "all", "none" or a comma-separated list of codes. Unknown
 * validator codes, stations or care type codes abort startup with an exception.
 */
package gov.va.med.pcmm.service.validation;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.LookupUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class ValidatorStationConfig implements InitializingBean
{
	/**
	 * Station key used when a station has no entry of its own.
	 */
	public static final String DEFAULT_TYPE = "default";
	
	private static final String CARE_TYPE_ALL = "all";
	private static final String CARE_TYPE_NONE = "none";
	
	private static final String VALIDATOR_CONF_TRANSITION_DATE_RESTRICTED_CARE_TYPES = "transitionDateRestrictedCareTypes";
	private static final String VALIDATOR_PROP_PREFIX = "validators.";
	
	// When set, these care type codes are returned for every validator type and station
	// instead of the configured ones.
	public static List<String> OVERRIDE_CODES = null;
	
	@Autowired
	@Qualifier("pcmmProperties")
	protected Properties pcmmProperties;

	/**
	 * Outer key is the station or "default"; the inner map holds one code list per validator type.
	 */
	private Map<String, Map<ValidatorType, List<String>>> transitionDateCareTypeMap = new HashMap<>();
	
	/**
	 * OVERRIDE_CODES wins when set. Otherwise the station's map is used, then the default map, and
	 * null is returned if neither exists.
	 */
	public List<String> getTransitionDateCareTypeCodes(ValidatorType type, String vistaStation)
	{
		if (OVERRIDE_CODES != null)
		{
			return OVERRIDE_CODES;
		}
		
		Map<ValidatorType, List<String>> c = transitionDateCareTypeMap.get(vistaStation);
		if (c == null)
		{
			c = transitionDateCareTypeMap.get(DEFAULT_TYPE);
		}
		
		if (c == null)
		{
			return null;
		}
		
		// When the station's map exists but has no entry for this type, null is returned without
		// falling back to the default map.
		List<String> v = c.get(type);
		
		return v;
	}
	
	@Override
	public void afterPropertiesSet() throws Exception
	{
		for (String propName : pcmmProperties.stringPropertyNames())
		{
			String val = pcmmProperties.getProperty(propName);

			if (! propName.startsWith(VALIDATOR_PROP_PREFIX))
			{
				continue;
			}
			
			// For example, validators.<code>.transitionDateRestrictedCareTypes.default splits into
			// four tokens: the code, the setting name and the station scope.
			String[] tokens = propName.split("\\.");
			
			// Names with fewer than four tokens are skipped, and any tokens after the fourth are
			// ignored.
			if (tokens.length < 4)
			{
				continue;
			}

			if (tokens[2].equals(VALIDATOR_CONF_TRANSITION_DATE_RESTRICTED_CARE_TYPES))
			{
				ValidatorType type = ValidatorType.getWithCode(tokens[1]);
				
				if (type == null)
				{
					throw new Exception("Unrecognized Validator code " + tokens[1] + " in pcmm properties for property name " + propName);
				}
				
				String stationScope = tokens[3];
				
				try {
					// The station is accepted if it parses as an integer or equals "default".
					Integer.parseInt(stationScope);
				} catch (NumberFormatException e) {
					if (! DEFAULT_TYPE.equals(stationScope)) {
						throw new Exception("Unrecognized station scope " + stationScope + " in pcmm properties for property name " + propName);
					}
				}
				
				List<String> careTypeValues = new ArrayList<String>();
				
				// "all" and "none" match case-insensitively. "all" expands to every CareTypeValue
				// code, and "none" leaves the list empty.
				if (CARE_TYPE_ALL.equalsIgnoreCase(val)) {
					for (CareType.CareTypeValue careTypeVal : CareType.CareTypeValue.values()) {
						careTypeValues.add(careTypeVal.getCode());
					}
				} else if (! CARE_TYPE_NONE.equalsIgnoreCase(val)) {
					// Whitespace around commas is dropped, so "A , B" yields "A" and "B".
					String[] careTypeCodes = val.split("\\s*,\\s*");
					for (String careTypeCode : careTypeCodes)
					{
						CareType.CareTypeValue careTypeValue = LookupUtil.getByCode(CareType.CareTypeValue.class, careTypeCode);
						if (careTypeValue == null)
						{
							throw new Exception("Unrecognized care type code " + careTypeCode + " in pcmm properties for property name " + propName);
						}
						else
						{
							careTypeValues.add(careTypeCode);
						}
					}
				}
				
				// Reuses the station's map when an earlier property already created it.
				Map<ValidatorType, List<String>> m = CollectionUtil.getOrInsert(stationScope, transitionDateCareTypeMap, new HashMap<ValidatorType, List<String>>());
				
				m.put(type, careTypeValues);
			}
		}
	}
}
