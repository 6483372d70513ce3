package gov.va.med.pcmm;

import java.sql.Types;

import org.hibernate.dialect.H2Dialect;
import org.hibernate.dialect.pagination.LimitHandler;
import org.hibernate.dialect.pagination.SQL2008StandardLimitHandler;

/**
 * H2 as it stands in for SQL Server: in its MSSQLServer mode it takes no {@code LIMIT}, so the queries that read
 * a page of rows limit them the standard way ({@code OFFSET ... FETCH}). The one-character columns
 * ({@code yes_no} indicators) hold one character, as on SQL Server, not a padded {@code char(255)}.
 */
public class PcmmH2Dialect extends H2Dialect {

	public PcmmH2Dialect() {
		registerColumnType(Types.CHAR, "char(1)");
	}

	@Override
	public LimitHandler getLimitHandler() {
		return SQL2008StandardLimitHandler.INSTANCE;
	}
}
