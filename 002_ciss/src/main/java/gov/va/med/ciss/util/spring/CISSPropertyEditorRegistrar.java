/*
 * Makes Spring convert a text value into a String[] bean property by splitting it on spaces.
 */
package gov.va.med.ciss.util.spring;

import org.springframework.beans.PropertyEditorRegistrar;
import org.springframework.beans.PropertyEditorRegistry;
import org.springframework.beans.propertyeditors.StringArrayPropertyEditor;

public class CISSPropertyEditorRegistrar implements PropertyEditorRegistrar {

	@Override
	public void registerCustomEditors(PropertyEditorRegistry registry) {
		// For example, the value "a b c" becomes the three-element array {"a", "b", "c"}.
		registry.registerCustomEditor(String[].class, new StringArrayPropertyEditor(" "));
	}
}
