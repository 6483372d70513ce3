/*
 * Implements the UserType methods that are the same for every immutable value. Equality and hash
 * come from the value's own equals and hashCode, and copying, caching and merging hand back the
 * same instance.
 */
package gov.va.med.pcmm.persistence.impl.hibernateType;

import java.io.Serializable;
import java.util.Objects;

import org.hibernate.usertype.UserType;

/**
 * Base of the Hibernate user types that map an immutable java.time value to a single column.
 */
public abstract class AbstractImmutableUserType implements UserType {

	@Override
	public boolean equals(Object x, Object y) {
		return Objects.equals(x, y);
	}

	@Override
	public int hashCode(Object x) {
		return Objects.hashCode(x);
	}

	@Override
	public Object deepCopy(Object value) {
		return value;
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public Serializable disassemble(Object value) {
		// Every mapped value must be Serializable; any other value fails here with a
		// ClassCastException.
		return (Serializable) value;
	}

	@Override
	public Object assemble(Serializable cached, Object owner) {
		return cached;
	}

	@Override
	public Object replace(Object original, Object target, Object owner) {
		return original;
	}
}
