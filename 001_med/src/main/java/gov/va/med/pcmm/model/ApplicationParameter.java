package gov.va.med.pcmm.model;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import java.math.BigDecimal;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A named setting of the application kept in the database, such as the adjustments of the modeled team
 * capacity.
 */
@Entity
@Table(name = "PCMM_APPLICATION_PARAMETERS", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_APPLICATION_PARAMETERS_ID")) })
public class ApplicationParameter extends AbstractPCMMPersistent<ApplicationParameter> {

	private static final long serialVersionUID = 1904452744785624406L;

	private String parameterName;
	private String parameterValue;

	/**
	 * The parameters the application reads, by their names.
	 */
	public enum PcmmParams {
		/** Percent points by which a team's modeled capacity is adjusted for its female patients. */
		MODELED_TEAM_CAPA_FEMALE_PATIENT_ADJUSTMENT("MODELED_TEAM_CAPA_FEMALE_PATIENT_ADJUSTMENT"),
		/** Percent points by which a team's modeled capacity is adjusted for its mid-level providers. */
		MODELED_TEAM_CAPA_MID_LEVEL_PROVIDER_ADJUSTMENT("MODELED_TEAM_CAPA_MID_LEVEL_PROVIDER_ADJUSTMENT");

		private String paramName;

		private PcmmParams(String paramName) {
			this.paramName = paramName;
		}

		public String getParamName() {
			return paramName;
		}
	}

	@Override
	protected boolean requiredEquals(ApplicationParameter o) {
		return new EqualsBuilder().append(getParameterName(), o.getParameterName()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getParameterName()).toHashCode();
	}

	/**
	 * @return the value as a number, or zero if it is blank
	 * @throws NumberFormatException if the value is not a number
	 */
	@Transient
	public BigDecimal getParameterValueAsBigDecimal() {
		return StringUtils.isBlank(parameterValue) ? BigDecimal.ZERO : new BigDecimal(parameterValue.trim());
	}

	@Column(name = "PARAMETER_NAME", nullable = false, unique = true)
	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	@Column(name = "PARAMETER_VALUE")
	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
}
