/*
 * Spring repository for JobInstance entities; every data access method comes from the inherited
 * generic sorted Hibernate DAO.
 */
package gov.va.med.pcmm.persistence.impl.batch;

import gov.va.med.pcmm.model.batch.JobInstance;
import gov.va.med.pcmm.persistence.dao.batch.JobInstanceDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class JobInstanceDAOImpl extends GenericHibernateSortedDAOImpl<JobInstance> implements JobInstanceDAO
{
}
