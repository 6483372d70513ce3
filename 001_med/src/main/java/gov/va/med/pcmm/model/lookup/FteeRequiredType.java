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

/**
 * Whether a staff assignment to a position of a team role, on a team of a care type, must give an FTEE
 * value, must not, or may.
 */
@Entity
@Immutable
@Table(name="PCM_STD_FTEE_REQUIRED_TYPE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_FTEE_REQUIRED_TYPE_ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class FteeRequiredType extends AbstractPCMMLookup<FteeRequiredType, FteeRequiredType.FteeRequiredTypes> {

	private static final long serialVersionUID = -2403986209880771874L;

	public enum FteeRequiredTypes implements LookupType {
		REQUIRED("R"),
		OPTIONAL("O"),
		FORBIDDEN("F");

		private String code;

		private FteeRequiredTypes(String code) {
			this.code = code;
		}

		@Override
		public String getCode() {
			return code;
		}
	}
}
