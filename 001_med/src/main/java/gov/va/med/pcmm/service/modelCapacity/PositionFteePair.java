package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.position.Position;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A position and the FTEE of the staff currently assigned to it, as counted in a model capacity calculation.
 * The position's id and description are kept so that a stored worksheet can show them without the entity.
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PositionFteePair implements Serializable {

	private static final long serialVersionUID = 2786319958341736702L;

	private transient Position position;
	private Long positionId;
	private String positionDescription;
	private BigDecimal ftee;

	public PositionFteePair(Position position, BigDecimal ftee) {

		super();
		this.position = position;
		this.positionId = position == null ? null : position.getId();
		this.positionDescription = position == null ? null : position.getRoleAndDescription();
		this.ftee = ftee;
	}

	/**
	 * @return the position; null once the pair has been read back from storage
	 */
	public Position getPosition() {

		return position;
	}

	@JsonProperty
	public Long getPositionId() {

		return positionId;
	}

	@JsonProperty
	public String getPositionDescription() {

		return positionDescription;
	}

	@JsonProperty
	public BigDecimal getFtee() {

		return ftee;
	}
}
