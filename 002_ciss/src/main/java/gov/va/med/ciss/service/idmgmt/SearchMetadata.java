/*
 * Holds the options for an identity search: a wildcard flag, a result limit that starts at 10 and
 * a search mode that starts at DETERMINISTIC. AbstractIdentityManagementServiceImpl.search throws
 * ThresholdExceededException when the result count is above the limit.
 */
package gov.va.med.ciss.service.idmgmt;

import gov.va.med.fw.model.AbstractEntity;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A set of meta data to assist in determining behavior of identity management searches.
 *
 */
public class SearchMetadata extends AbstractEntity {
    public static final int DEFAULT_LIMIT = 10;

    private boolean wildcard;
    private int limit = DEFAULT_LIMIT;
    private SearchMode mode = SearchMode.DETERMINISTIC;

    private static final long serialVersionUID = 8001799793313996595L;

    /**
     * Only the wildcard flag goes into the builder, so limit and mode are left out of the string
     * form.
     */
    protected void buildToString(ToStringBuilder builder) {
        builder.append("wildcard", this.wildcard);
    }

    public boolean isWildcard() {
        return wildcard;
    }

    public void setWildcard(boolean wildcard) {
        this.wildcard = wildcard;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * There is no range check, so with a limit of 0 any non-empty result exceeds it.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public SearchMode getMode() {
        return mode;
    }

    public void setMode(SearchMode mode) {
        this.mode = mode;
    }
}
