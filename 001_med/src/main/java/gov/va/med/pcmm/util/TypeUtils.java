package gov.va.med.pcmm.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers for generic types.
 */
public class TypeUtils {

	/**
	 * The class given as the first type argument of the nearest parameterized superclass of the object's class, e.g.
	 * {@code Focus} for an instance of {@code class FocusConverter extends AbstractConverter<Focus>}.
	 * 
	 * @throws IllegalArgumentException when no superclass of the object's class is parameterized with a class
	 */
	public static Class<?> getFirstTypeParameterClass(Object o) {
		Class<?> c = o.getClass();
		while (c != null && c != Object.class) {
			Type superType = c.getGenericSuperclass();
			if (superType instanceof ParameterizedType) {
				Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
				if (arg instanceof Class) {
					return (Class<?>) arg;
				}
				if (arg instanceof ParameterizedType) {
					return (Class<?>) ((ParameterizedType) arg).getRawType();
				}
			}
			c = c.getSuperclass();
		}
		throw new IllegalArgumentException("No type parameter class found for " + o.getClass().getName());
	}
}
