/*
 * Converts between LocalDate and java.sql.Date so a date property is stored in a DATE column and
 * read back as the same calendar date, with SQL NULL mapping to null both ways.
 */
package gov.va.med.pcmm.persistence.impl.hibernateType;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;

import org.hibernate.engine.spi.SharedSessionContractImplementor;

/**
 * Hibernate user type (<code>persistentLocalDate</code>) mapping a {@link LocalDate} to a DATE column.
 */
public class PersistentLocalDate extends AbstractImmutableUserType {

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.DATE };
	}

	@Override
	public Class<?> returnedClass() {
		return LocalDate.class;
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
			throws SQLException {
		Date date = rs.getDate(names[0]);
		// toLocalDate takes the year, month and day from the date's fields, so no offset is
		// applied on read.
		return date == null ? null : date.toLocalDate();
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws SQLException {
		if (value == null) {
			st.setNull(index, Types.DATE);
		} else {
			// Date.valueOf builds the value at midnight of that day in the JVM's default time
			// zone.
			st.setDate(index, Date.valueOf((LocalDate) value));
		}
	}
}
