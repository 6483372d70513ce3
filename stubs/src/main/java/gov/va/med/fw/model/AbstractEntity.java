/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.model.lookup.ModelPropertiesApplicationType;
import gov.va.med.fw.util.ModelProperties;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.proxy.HibernateProxyHelper;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Base class of the framework's model objects. Gives each a {@link #toString()} built from what the subclass appends
 * in {@link #buildToString(ToStringBuilder)}, and compares two model objects by their domain values or their domain
 * concept, as named per class by {@link ModelProperties} annotations.
 */
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = -3525262361316290553L;

	/** Bean properties that are never domain values: the object's class and its persistent identity. */
	private static final Set<String> NON_DOMAIN_PROPERTIES = new LinkedHashSet<String>(
			Arrays.asList("class", "id", "version", "entityKey"));

	/**
	 * Appends the fields that describe this object to its string form.
	 *
	 * @param builder the builder of the string form
	 */
	protected abstract void buildToString(ToStringBuilder builder);

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this);
		buildToString(builder);
		return builder.toString();
	}

	/**
	 * Tells whether two entities hold the same domain values: those named by the class's
	 * {@link ModelPropertiesApplicationType#MATCH_DOMAIN_VALUES} properties, or else all its read/write properties
	 * except the persistent identity.
	 *
	 * @return true when both are null, or both are of one class and their domain values match
	 */
	public static boolean matchesDomainValues(AbstractEntity incoming, AbstractEntity onFile) {
		return matches(incoming, onFile, ModelPropertiesApplicationType.MATCH_DOMAIN_VALUES);
	}

	/**
	 * Tells whether two collections of entities hold the same entities by domain values, in any order. A null
	 * collection counts as an empty one.
	 */
	public static boolean matchesDomainValues(Collection<? extends AbstractEntity> incoming,
			Collection<? extends AbstractEntity> onFile) {
		Collection<? extends AbstractEntity> in = incoming == null ? Collections.<AbstractEntity> emptyList() : incoming;
		Collection<? extends AbstractEntity> on = onFile == null ? Collections.<AbstractEntity> emptyList() : onFile;
		if (in.size() != on.size()) {
			return false;
		}
		List<AbstractEntity> unmatched = new ArrayList<AbstractEntity>(on);
		for (AbstractEntity entity : in) {
			boolean found = false;
			for (Iterator<AbstractEntity> i = unmatched.iterator(); i.hasNext();) {
				if (matchesDomainValues(entity, i.next())) {
					i.remove();
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Tells whether two entities stand for the same thing in the domain: the same persistent entity when both have
	 * keys, else the same values of the class's {@link ModelPropertiesApplicationType#MATCH_DOMAIN_CONCEPT}
	 * properties (e.g. the same facility for two duty stations), or else of all its domain values.
	 */
	public static boolean matchesDomainConcept(AbstractEntity incoming, AbstractEntity onFile) {
		if (incoming instanceof AbstractKeyedEntity && onFile instanceof AbstractKeyedEntity) {
			Object incomingId = ((AbstractKeyedEntity<?>) incoming).getId();
			Object onFileId = ((AbstractKeyedEntity<?>) onFile).getId();
			if (incomingId != null && onFileId != null) {
				return sameClass(incoming, onFile) && incomingId.equals(onFileId);
			}
		}
		return matches(incoming, onFile, ModelPropertiesApplicationType.MATCH_DOMAIN_CONCEPT);
	}

	/**
	 * Names the bean properties of a model class that take part in one use: the inclusions of the class's
	 * {@link ModelProperties} for that use if it names any, else every read/write property except the persistent
	 * identity and the exclusions.
	 *
	 * @param type the model class
	 * @param use the kind of comparison or copy
	 * @return the property names, in a stable order
	 */
	public static Set<String> getModelPropertyNames(Class<?> type, ModelPropertiesApplicationType use) {
		ModelProperties properties = findModelProperties(type, use);
		Set<String> names = new LinkedHashSet<String>();
		if (properties != null && properties.inclusions().length > 0) {
			names.addAll(Arrays.asList(properties.inclusions()));
			return names;
		}
		for (PropertyDescriptor descriptor : BeanUtils.getPropertyDescriptors(type)) {
			if (descriptor.getReadMethod() != null && descriptor.getWriteMethod() != null
					&& !NON_DOMAIN_PROPERTIES.contains(descriptor.getName())) {
				names.add(descriptor.getName());
			}
		}
		if (properties != null) {
			names.removeAll(Arrays.asList(properties.exclusions()));
		}
		return names;
	}

	private static ModelProperties findModelProperties(Class<?> type, ModelPropertiesApplicationType use) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (ModelProperties properties : c.getDeclaredAnnotationsByType(ModelProperties.class)) {
				if (properties.type() == use) {
					return properties;
				}
			}
		}
		return null;
	}

	private static boolean matches(AbstractEntity incoming, AbstractEntity onFile, ModelPropertiesApplicationType use) {
		if (incoming == onFile) {
			return true;
		}
		if (incoming == null || onFile == null || !sameClass(incoming, onFile)) {
			return false;
		}
		Class<?> type = HibernateProxyHelper.getClassWithoutInitializingProxy(incoming);
		for (String name : getModelPropertyNames(type, use)) {
			if (!valuesMatch(readProperty(incoming, name), readProperty(onFile, name))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares two property values: lookups by code, keyed entities by key, collections element by element in any
	 * order, dates by instant, anything else by equals.
	 */
	private static boolean valuesMatch(Object x, Object y) {
		if (x == y) {
			return true;
		}
		if (x == null || y == null) {
			return false;
		}
		if (x instanceof Lookup && y instanceof Lookup) {
			return sameClass(x, y) && Objects.equals(((Lookup) x).getCode(), ((Lookup) y).getCode());
		}
		if (x instanceof AbstractKeyedEntity && y instanceof AbstractKeyedEntity) {
			Object xId = ((AbstractKeyedEntity<?>) x).getId();
			return xId != null && sameClass(x, y) && xId.equals(((AbstractKeyedEntity<?>) y).getId());
		}
		if (x instanceof Date && y instanceof Date) {
			return ((Date) x).getTime() == ((Date) y).getTime();
		}
		if (x instanceof Collection && y instanceof Collection) {
			Collection<?> xs = (Collection<?>) x;
			List<Object> unmatched = new ArrayList<Object>((Collection<?>) y);
			if (xs.size() != unmatched.size()) {
				return false;
			}
			for (Object element : xs) {
				boolean found = false;
				for (Iterator<Object> i = unmatched.iterator(); i.hasNext();) {
					if (valuesMatch(element, i.next())) {
						i.remove();
						found = true;
						break;
					}
				}
				if (!found) {
					return false;
				}
			}
			return true;
		}
		return x.equals(y);
	}

	private static boolean sameClass(Object x, Object y) {
		return HibernateProxyHelper.getClassWithoutInitializingProxy(x)
				.equals(HibernateProxyHelper.getClassWithoutInitializingProxy(y));
	}

	private static Object readProperty(Object bean, String name) {
		Class<?> type = HibernateProxyHelper.getClassWithoutInitializingProxy(bean);
		PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(type, name);
		if (descriptor == null || descriptor.getReadMethod() == null) {
			throw new IllegalArgumentException("No readable property " + name + " on " + type.getName());
		}
		Method getter = descriptor.getReadMethod();
		ReflectionUtils.makeAccessible(getter);
		return ReflectionUtils.invokeMethod(getter, bean);
	}
}
