/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.ui.conversion;

import org.springframework.core.convert.ConversionException;
import org.springframework.format.support.DefaultFormattingConversionService;

/**
 * Converts with Spring's default formatting conversions (numbers, dates, enums, collections...).
 */
public class ConversionServiceImpl implements ConversionService {

	private final DefaultFormattingConversionService delegate = new DefaultFormattingConversionService();

	@Override
	public <T> T convert(Object source, Class<T> targetType) {
		try {
			return delegate.convert(source, targetType);
		} catch (ConversionException e) {
			throw new IllegalArgumentException("Cannot convert " + source + " to " + targetType.getName(), e);
		}
	}
}
