package gov.va.med.pcmm;

import org.hibernate.dialect.H2Dialect;
import org.hibernate.dialect.pagination.LimitHandler;
import org.hibernate.dialect.pagination.SQL2008StandardLimitHandler;

/**
 * H2 as it stands in for SQL Server: in its MSSQLServer mode it takes no {@code LIMIT}, so the queries that read
 * a page of rows limit them the standard way ({@code OFFSET ... FETCH}).
 */
public class PcmmH2Dialect extends H2Dialect {

	@Override
	public LimitHandler getLimitHandler() {
		return SQL2008StandardLimitHandler.INSTANCE;
	}
}
