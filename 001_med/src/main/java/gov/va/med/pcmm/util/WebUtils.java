package gov.va.med.pcmm.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for the models the web layer returns.
 */
public class WebUtils {

	/**
	 * Puts the constants of the enum into the model under the enum's simple name, as a map from each constant's
	 * name to the constant, in declaration order.
	 */
	public static <E extends Enum<E>> void addEnumToModel(Class<E> enumClass, Map<String, Object> model) {
		Map<String, E> constants = new LinkedHashMap<>();
		for (E e : enumClass.getEnumConstants()) {
			constants.put(e.name(), e);
		}
		model.put(enumClass.getSimpleName(), constants);
	}
}
