package gov.va.med.pcmm.persistence;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.LookupType;
import gov.va.med.pcmm.util.LookupUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Base of PCMM reference data (lookup) entities: a code, unique in its table, with the fields of
 * {@link AbstractBasePCMMLookup}. The codes the application names are the values of the enum <code>E</code>;
 * {@link #getLookupType()} gives the one of this record. Lookups are equal when their codes are, and sort by
 * sort order, then name.
 * 
 * @param <T> the lookup class itself
 * @param <E> the enum of the codes the application names
 */
@MappedSuperclass
public abstract class AbstractPCMMLookup<T extends AbstractPCMMLookup<T, E>, E extends LookupType>
	extends AbstractBasePCMMLookup<T> implements PCMMLookup<T, E> {

	private static final long serialVersionUID = 4213853094566414451L;

	private String code;

	@Column(name = "CODE", nullable = false)
	@JsonProperty
	@Override
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Transient
	@Override
	public E getLookupType() {
		Class<E> type = findLookupTypeClass();
		return type == null ? null : LookupUtil.getByCode(type, getCode());
	}

	/**
	 * @return the enum class given as the second type argument of this class, found on the class hierarchy
	 *         (a Hibernate proxy being a subclass of the entity)
	 */
	@SuppressWarnings("unchecked")
	private Class<E> findLookupTypeClass() {
		for (Class<?> c = getClass(); c != null && c != AbstractPCMMLookup.class; c = c.getSuperclass()) {
			Type t = c.getGenericSuperclass();
			if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == AbstractPCMMLookup.class) {
				Type e = ((ParameterizedType) t).getActualTypeArguments()[1];
				return (e instanceof Class && ((Class<?>) e).isEnum()) ? (Class<E>) e : null;
			}
		}
		return null;
	}

	@Override
	protected boolean requiredEquals(T o) {
		return new EqualsBuilder().append(getCode(), o.getCode()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getCode()).toHashCode();
	}

	@Override
	public int compareTo(T o) {
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder()
			.append(getSortOrder(), o.getSortOrder())
			.append(getName(), o.getName())
			.append(getCode(), o.getCode())
			.toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": code=" + getCode() + ", name=" + getName();
	}
}
