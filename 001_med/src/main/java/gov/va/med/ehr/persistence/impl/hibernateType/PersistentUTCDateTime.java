package gov.va.med.ehr.persistence.impl.hibernateType;

import gov.va.med.pcmm.persistence.impl.hibernateType.AbstractImmutableUserType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.hibernate.engine.spi.SharedSessionContractImplementor;

/**
 * Hibernate user type (<code>persistentUTCDateTime</code>) mapping a {@link ZonedDateTime} to a TIMESTAMP
 * column of the EHR database holding the date and time in UTC; values read back are in the server's zone.
 */
public class PersistentUTCDateTime extends AbstractImmutableUserType {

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
		return ts == null ? null
				: ts.toLocalDateTime().atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault());
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws SQLException {
		if (value == null) {
			st.setNull(index, Types.TIMESTAMP);
		} else {
			st.setTimestamp(index, Timestamp.valueOf(
					((ZonedDateTime) value).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()));
		}
	}
}
