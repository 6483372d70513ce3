package gov.va.med.pcmm.util.cache;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

public class CacheUtil {
	
	/**
	 * @param propertyType the class to check
	 * @return Whether the class carries a Hibernate {@link Cache} annotation with READ_ONLY usage.
	 */
	public static boolean isReadOnly(Class<?> propertyType) {
		// A class without the annotation, or with any usage other than READ_ONLY, counts as not
		// read-only.
		Cache fieldAnnotation = propertyType.getAnnotation(Cache.class);
		boolean classIsReadOnly = (fieldAnnotation != null) 
				&& (fieldAnnotation.usage() == CacheConcurrencyStrategy.READ_ONLY);
		return classIsReadOnly;
	}
	
}
