/*
 * Stores a ZoneId as its string id and rebuilds an equal ZoneId from that text on read; SQL NULL
 * maps to null in both directions.
 */
package gov.va.med.pcmm.persistence.impl.hibernateType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.ZoneId;

import org.hibernate.engine.spi.SharedSessionContractImplementor;

/**
 * Hibernate user type (<code>persistentDateTimeZone</code>) mapping a {@link ZoneId} to a VARCHAR column
 * holding the zone's id, e.g. <code>America/New_York</code>.
 */
public class PersistentDateTimeZone extends AbstractImmutableUserType {

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.VARCHAR };
	}

	@Override
	public Class<?> returnedClass() {
		return ZoneId.class;
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
			throws SQLException {
		String id = rs.getString(names[0]);
		// ZoneId.of throws DateTimeException if the stored id is malformed or is not known to the
		// running JVM's zone rules.
		return id == null ? null : ZoneId.of(id);
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws SQLException {
		if (value == null) {
			st.setNull(index, Types.VARCHAR);
		} else {
			// getId keeps the form the zone was created with, so an offset zone such as +02:00 is
			// stored as that text rather than as a region name.
			st.setString(index, ((ZoneId) value).getId());
		}
	}
}
