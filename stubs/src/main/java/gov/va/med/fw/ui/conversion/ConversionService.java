/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.ui.conversion;

/**
 * Converts values between the forms the user interface sends and shows and the types of the model.
 */
public interface ConversionService {

	/**
	 * @return the source converted to the target type, or null for a null source
	 * @throws IllegalArgumentException when the source cannot be converted to the target type
	 */
	<T> T convert(Object source, Class<T> targetType);
}
