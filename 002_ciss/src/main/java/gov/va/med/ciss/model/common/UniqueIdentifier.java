package gov.va.med.ciss.model.common;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.Application;

/**
 * This class corresponds to the unique identifier table in the CISS database:
 * the last sequence number handed out for an application's source identifiers.
 * 
 */
public class UniqueIdentifier extends AbstractKeyedEntity<UniqueIdentifier>
{
    private static final long serialVersionUID = 5398741093184520934L;

    private Application application = null;
    private long sequenceNumber = 0L;

    public Application getApplication()
    { return application; }
    public void setApplication(Application application)
    { this.application = application; }

    public long getSequenceNumber()
    { return sequenceNumber; }
    public void setSequenceNumber(long sequenceNumber)
    { this.sequenceNumber = sequenceNumber; }
}
