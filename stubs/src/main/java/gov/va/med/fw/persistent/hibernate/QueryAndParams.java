/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.persistent.hibernate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A native SQL query built up piece by piece, with the values of its named parameters ({@code :name}).
 *
 * @param <T> the type of each row the query returns
 */
public class QueryAndParams<T> {

	private final StringBuilder query;

	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public QueryAndParams(String query) {
		this.query = new StringBuilder(query);
	}

	/**
	 * Appends SQL text to the query.
	 *
	 * @return this
	 */
	public QueryAndParams<T> append(String sql) {
		query.append(sql);
		return this;
	}

	/**
	 * Sets the value of a named parameter of the query.
	 *
	 * @return this
	 */
	public QueryAndParams<T> addParam(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public String getQuery() {
		return query.toString();
	}

	public Map<String, Object> getParams() {
		return Collections.unmodifiableMap(params);
	}

	@Override
	public String toString() {
		return query + " " + params;
	}
}
