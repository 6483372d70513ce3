/*
 * Spring repository for JobExecution entities; every data access method comes from the inherited
 * generic sorted Hibernate DAO.
 */
package gov.va.med.pcmm.persistence.impl.batch;

import gov.va.med.pcmm.model.batch.JobExecution;
import gov.va.med.pcmm.persistence.dao.batch.JobExecutionDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class JobExecutionDAOImpl extends GenericHibernateSortedDAOImpl<JobExecution> implements JobExecutionDAO
{
}
