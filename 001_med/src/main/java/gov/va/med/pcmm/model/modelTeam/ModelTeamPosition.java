/*
 * JPA entity for one role slot on a model team, holding a lazily loaded team role, a required flag
 * and the lazy link back to its team that writes the MODEL_TEAM_ID foreign key. requiredEquals and
 * requiredHashCode use only the team role id, and compareTo orders by the team role object.
 * Together these decide how positions sort and collapse inside the team's sorted set, and JSON
 * output is limited to getters marked @JsonProperty.
 */
package gov.va.med.pcmm.model.modelTeam;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 * A position (team role) on a model team.
 */
@Entity
@Table(name = "MODEL_TEAM_POSITION", schema="PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "MODEL_TEAM_POSITION_ID")) })
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class ModelTeamPosition extends AbstractPCMMPersistentWithVersion<ModelTeamPosition> implements Comparable<ModelTeamPosition>
{
	private static final long serialVersionUID = 3516470518552748309L;
	private TeamRole teamRole;
	private boolean required;
	private ModelTeam modelTeam;
	
	
    /**
     * compareTo
     * @param u - position to compare to
     * @return zero if equal, -1 or 1
     */
    @Override
    public int compareTo(ModelTeamPosition u)
    {
        if (this.equals(u))
        {
            return 0;
        }
        // Positions are ordered only by team role, so any unequal pair whose roles tie is given
        // -1.
        return ((new CompareToBuilder().append(getTeamRole(), u.getTeamRole())).toComparison() > 0) ? 1 : -1;
    }


    @Override
    protected boolean requiredEquals(ModelTeamPosition u)
    {
    	return (new EqualsBuilder()).
    			append(nullSafeGetId(getTeamRole()), nullSafeGetId(u.getTeamRole())).
    			isEquals();
    }


    @Override
    protected int requiredHashCode()
    {
    	return (new HashCodeBuilder()).
        		append(nullSafeGetId(getTeamRole())).
    			toHashCode();
    }

    // Hibernate's yes_no type stores the flag as a Y or N character in REQUIRED_IND.
    @Type(type = "yes_no")
	@Column(name="REQUIRED_IND")
    @JsonProperty
    public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean isRequired) {
		this.required = isRequired;
	}

   @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCM_STD_TEAM_ROLE_ID")
     @JsonProperty
     public TeamRole getTeamRole() {
		return teamRole;
	}

	public void setTeamRole(TeamRole teamRole) {
		this.teamRole = teamRole;
	}

    // The team's collection is mapped by this link, so a position's team must be set here for
    // MODEL_TEAM_ID to be written. The getter has no @JsonProperty and auto-detection is off, so
    // the team is not serialized, which keeps the team-to-positions-to-team loop out of JSON.
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="MODEL_TEAM_ID")
	public ModelTeam getModelTeam() {
		return modelTeam;
	}


	public void setModelTeam(ModelTeam modelTeam) {
		this.modelTeam = modelTeam;
	}

}
