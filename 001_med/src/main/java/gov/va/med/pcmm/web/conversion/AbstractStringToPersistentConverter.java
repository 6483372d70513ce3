/*
 * Converts in both directions between a string holding an entity id and the entity itself, for a
 * Spring conversion service. Each subclass passes the DAO that reads its entity type.
 * getConvertibleTypes registers both directions, and convert picks the direction from the source
 * type.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.persistence.dao.GenericDAO;
import gov.va.med.pcmm.util.TypeUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.GenericConverter;

/**
 * Converts between String objects holding the id of a PCMM persistent object and the object itself, which is
 * read through the object's DAO.
 */
public abstract class AbstractStringToPersistentConverter<T> implements GenericConverter {

	private final GenericDAO<T> dao;

	/**
	 * Resolved once per instance from the first type argument of the concrete subclass, so a
	 * subclass must bind T to a real class for the convertible pairs and messages to be right.
	 */
	@SuppressWarnings("unchecked")
	private Class<T> type = (Class<T>) TypeUtils.getFirstTypeParameterClass(this);

	protected AbstractStringToPersistentConverter(final GenericDAO<T> dao) {
		this.dao = dao;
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

		// String to entity: " 42 " is trimmed to "42" and read as key 42L; blank input gives null;
		// non-numeric text makes parseLong throw NumberFormatException.
		if (String.class.equals(sourceType.getObjectType())) {
			String id = StringUtils.trim((String) source);
			if (StringUtils.isEmpty(id)) {
				return null;
			}

			T persistent = dao.findByPrimaryKey(Long.parseLong(id));
			// An id with no row is an error rather than null, so a stale or forged id fails
			// conversion.
			if (persistent == null) {
				throw new IllegalArgumentException("No " + type.getName() + " could be retrieved with the id " + id);
			}
			return persistent;

		} else if (type.isAssignableFrom(sourceType.getObjectType())) {
			if (source == null) {
				return null;
			}
			// Entity to string reads the "id" property reflectively; an entity without an id yet
			// yields null.
			Object id = new BeanWrapperImpl(source).getPropertyValue("id");
			return (id == null ? null : id.toString());
		} else {
			throw new IllegalArgumentException("Unexpected type of source parameter '" + source + "' - the type " + sourceType.getObjectType().getName() + " is not supported.");
		}
	}

}
