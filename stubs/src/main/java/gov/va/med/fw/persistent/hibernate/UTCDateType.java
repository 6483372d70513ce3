/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.persistent.hibernate;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type for a {@link java.util.Date} kept in a timestamp column as UTC wall-clock time, whatever the time
 * zone of the server: named on a field with {@code @Type(type="gov.va.med.fw.persistent.hibernate.UTCDateType")}.
 */
public class UTCDateType implements UserType {

	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.TIMESTAMP };
	}

	@Override
	public Class<?> returnedClass() {
		return Date.class;
	}

	@Override
	public boolean equals(Object x, Object y) {
		if (x instanceof Date && y instanceof Date) {
			return ((Date) x).getTime() == ((Date) y).getTime();
		}
		return Objects.equals(x, y);
	}

	@Override
	public int hashCode(Object x) {
		return x instanceof Date ? Long.hashCode(((Date) x).getTime()) : Objects.hashCode(x);
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
			throws SQLException {
		Timestamp value = rs.getTimestamp(names[0], Calendar.getInstance(UTC));
		return value == null ? null : new Date(value.getTime());
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws SQLException {
		if (value == null) {
			st.setNull(index, Types.TIMESTAMP);
		} else {
			st.setTimestamp(index, new Timestamp(((Date) value).getTime()), Calendar.getInstance(UTC));
		}
	}

	@Override
	public Object deepCopy(Object value) {
		return value == null ? null : new Date(((Date) value).getTime());
	}

	@Override
	public boolean isMutable() {
		return true;
	}

	@Override
	public Serializable disassemble(Object value) {
		return (Serializable) deepCopy(value);
	}

	@Override
	public Object assemble(Serializable cached, Object owner) {
		return deepCopy(cached);
	}

	@Override
	public Object replace(Object original, Object target, Object owner) {
		return deepCopy(original);
	}
}
