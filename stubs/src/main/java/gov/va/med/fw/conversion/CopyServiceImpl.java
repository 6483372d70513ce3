/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.conversion;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.lookup.ModelPropertiesApplicationType;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxyHelper;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Copies, through their setters, the properties that make up a model object's own state: the read/write bean
 * properties of its class except its key and version and the properties its {@code IDENTITY}
 * {@link gov.va.med.fw.util.ModelProperties} exclude (such as the back reference to an owning user).
 */
public class CopyServiceImpl implements CopyService {

	@Override
	public void copy(Object source, Object target) throws CopyServiceException {
		if (source == null || target == null || source == target) {
			return;
		}
		Class<?> sourceType = HibernateProxyHelper.getClassWithoutInitializingProxy(source);
		Class<?> targetType = HibernateProxyHelper.getClassWithoutInitializingProxy(target);
		if (!targetType.isAssignableFrom(sourceType) && !sourceType.isAssignableFrom(targetType)) {
			throw new CopyServiceException("Cannot copy a " + sourceType.getName() + " into a " + targetType.getName());
		}
		Class<?> type = targetType.isAssignableFrom(sourceType) ? targetType : sourceType;
		for (String name : AbstractEntity.getModelPropertyNames(type, ModelPropertiesApplicationType.IDENTITY)) {
			PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(type, name);
			if (descriptor == null || descriptor.getReadMethod() == null || descriptor.getWriteMethod() == null) {
				continue;
			}
			try {
				Method getter = descriptor.getReadMethod();
				Method setter = descriptor.getWriteMethod();
				ReflectionUtils.makeAccessible(getter);
				ReflectionUtils.makeAccessible(setter);
				setter.invoke(target, getter.invoke(source));
			} catch (Exception e) {
				throw new CopyServiceException("Unable to copy property " + name + " of " + type.getName(), e);
			}
		}
	}
}
