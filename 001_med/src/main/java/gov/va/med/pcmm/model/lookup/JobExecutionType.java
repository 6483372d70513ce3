/*
 * Maps the lookup table of job execution types, pairing each database row with a
 * JobExecutionTypeValue constant through its code string. Hibernate treats the rows as immutable
 * and caches them read-only. Jackson auto-detection is turned off, so nothing is serialized unless
 * marked explicitly.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name="PCM_STD_JOB_EXECUTION_TYPE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_JOB_EXECUTION_TYPE_ID"))
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class JobExecutionType extends AbstractPCMMLookup<JobExecutionType, JobExecutionType.JobExecutionTypeValue> {

	private static final long serialVersionUID = 5598414554054024076L;
	
	// Each constant holds only a code string, returned through LookupType.getCode; the codes run
	// one through eight in declaration order.
	public enum JobExecutionTypeValue implements LookupType {
		VISTA_SYNC("1"),
		PATIENT_AUTO_INACTIVATION("2"),
		PATIENT_BULK_MODIFICATION("3"),
		CPRS_HEADER_SYNC("4"),
		STAFF_UPDATE("5"),
		CPRS_HEADER_SYNC_MONITOR("6"),
		STATION_LEVEL_MODELED_CAPACITY_CALCULATIONS("7"),
		PATIENT_AUTO_INACTIVATION_PARTIAL("8");

		
		private String code;

		private JobExecutionTypeValue(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

}
