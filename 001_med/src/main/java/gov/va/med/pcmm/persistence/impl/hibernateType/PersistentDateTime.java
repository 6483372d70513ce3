package gov.va.med.pcmm.persistence.impl.hibernateType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.hibernate.engine.spi.SharedSessionContractImplementor;

/**
 * Hibernate user type (<code>persistentDateTime</code>, and the default for <code>ZonedDateTime</code>
 * properties) mapping a {@link ZonedDateTime} to a TIMESTAMP column holding the local date and time of the
 * server's time zone; values read back are in that zone.
 */
public class PersistentDateTime extends AbstractImmutableUserType {

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.TIMESTAMP };
	}

	@Override
	public Class<?> returnedClass() {
		return ZonedDateTime.class;
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
			throws SQLException {
		Timestamp ts = rs.getTimestamp(names[0]);
		return ts == null ? null : ZonedDateTime.ofInstant(ts.toInstant(), ZoneId.systemDefault());
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws SQLException {
		if (value == null) {
			st.setNull(index, Types.TIMESTAMP);
		} else {
			st.setTimestamp(index, Timestamp.from(((ZonedDateTime) value).toInstant()));
		}
	}
}
