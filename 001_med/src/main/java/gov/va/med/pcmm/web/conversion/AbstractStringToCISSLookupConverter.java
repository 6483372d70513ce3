/*
 * Gives each subclass a two-way Spring converter between a lookup's code string and a lookup
 * object of its type parameter, fetched through the injected terminology service. The target class
 * is resolved once per instance, so a subclass with an empty body is enough.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.pcmm.service.impl.PCMMTerminologyService;
import gov.va.med.pcmm.util.TypeUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.GenericConverter;

/**
 * Provides logic to retrieve lookup objects from the terminology service and perform the low-level object/label
 * conversions required by Spring/Thymeleaf/views. This class converts between String objects and instances of CISS
 * Lookup classes.
 */
public abstract class AbstractStringToCISSLookupConverter<T extends Lookup> implements GenericConverter {

	@Autowired
	protected PCMMTerminologyService pcmmTerminologyService;
	
	/**
	 * Resolved by TypeUtils from this instance, then used both for the convertible pairs and for
	 * the service lookup.
	 */
	private Class<T> type = (Class<T>) TypeUtils.getFirstTypeParameterClass(this);
	
	protected AbstractStringToCISSLookupConverter() {
	}
	
	@Override
	public Set<ConvertiblePair> getConvertibleTypes() {
		Set<ConvertiblePair> pairs = new HashSet<ConvertiblePair>();
		pairs.add(new ConvertiblePair(String.class, type));
		pairs.add(new ConvertiblePair(type, String.class));
		return pairs;
	}

	@Override
	public Object convert(final Object source, final TypeDescriptor sourceType, final TypeDescriptor targetType) {

		if (String.class.equals(sourceType.getObjectType())) {
			String code = (String) source;
			// A null or empty code maps to null rather than to a lookup, so an empty field binds
			// as no value.
			if (StringUtils.isEmpty(code)) {
				return null;
			}
			
			T lookup = (T) pcmmTerminologyService.getByCode(type, code);
			// An unknown non-empty code throws IllegalArgumentException naming the type instead of
			// returning null.
			if (lookup == null) {
				throw new IllegalArgumentException("No " + type.getName() + " could be retrieved with the code " + code);
			}
			return lookup;
			
		} else if (type.isAssignableFrom(sourceType.getObjectType())) {
			Lookup l = (Lookup) source;
			return (l == null ? null : l.getCode());
		} else {
			throw new IllegalArgumentException("Unexpected type of source parameter '" + source + "' - the type " + sourceType.getObjectType().getName() + " is not supported.");
		}
	}
	

}
