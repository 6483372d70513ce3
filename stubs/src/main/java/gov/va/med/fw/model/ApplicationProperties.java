/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

import java.util.Properties;

/**
 * Settings of the calling application that go with a request to a shared service (e.g. creating or updating a
 * user or role), as named string values.
 */
public class ApplicationProperties extends Properties {

	private static final long serialVersionUID = 2903958018624081372L;
}
