package gov.va.med.ciss.model.person.external;

import gov.va.med.ciss.model.terminology.PatientDataSource;

/**
 * This interface is implemented by external person models
 * to support specific features.
 * 
 */
public interface ExternalPerson {
    /**
     * Each implementing model reports which patient data source it came from.
     */
    public PatientDataSource.PatientDataSourceType getSource();
    public Long getLoadLogId();
    public void setLoadLogId(Long loadLogId);
}
