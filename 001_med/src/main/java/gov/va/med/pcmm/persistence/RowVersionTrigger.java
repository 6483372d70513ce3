package gov.va.med.pcmm.persistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;

import org.h2.api.Trigger;

/**
 * The record of changes that the database keeps of TEAM and TEAM_POSITION, which the attribute change history views
 * (PCMM_TEAM_ATTRIBUTES_CHANGE_HISTORY_VIEW, PCMM_POSITION_ATTRIBUTES_CHANGE_HISTORY_VIEW) read: on H2, schema.sql
 * makes this trigger add each row as it is after an insert or update to the table of the same name ending in _H,
 * which has the same columns.
 */
public class RowVersionTrigger implements Trigger {

	private String insert;

	@Override
	public void init(Connection connection, String schemaName, String triggerName, String tableName, boolean before,
			int type) {
		insert = "INSERT INTO " + schemaName + "." + tableName + "_H VALUES (";
	}

	@Override
	public void fire(Connection connection, Object[] oldRow, Object[] newRow) throws SQLException {
		try (PreparedStatement ps = connection
				.prepareStatement(insert + String.join(",", Collections.nCopies(newRow.length, "?")) + ")")) {
			for (int i = 0; i < newRow.length; i++) {
				ps.setObject(i + 1, newRow[i]);
			}
			ps.executeUpdate();
		}
	}
}
