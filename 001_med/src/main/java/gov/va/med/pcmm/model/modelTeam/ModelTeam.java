/*
 * JPA entity for a model team at one institution, identified by a care type, a focus and an
 * institution, and owning a sorted set of positions. The three lookups are lazy many-to-one links.
 * The positions are a cascaded one-to-many collection, mapped by each position's modelTeam link
 * and ordered by the positions' own compareTo. requiredEquals and requiredHashCode use the ids of
 * the three lookups, and compareTo returns 0 only when equals holds. JSON auto-detection is
 * switched off, so only getters marked @JsonProperty are written.
 */
package gov.va.med.pcmm.model.modelTeam;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;

import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;

/**
 * Model Team. Represents an institutions instance of a model team.
 */
@Entity
@Table(name = "MODEL_TEAM", schema="PCMM")
@AttributeOverrides({
        @AttributeOverride(name = "id", column = @Column(name = "MODEL_TEAM_ID")) })
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class ModelTeam extends AbstractPCMMPersistentWithVersion<ModelTeam> implements Comparable<ModelTeam>
{
    private static final long serialVersionUID = -6896143965564483446L;
    private CareType careType;
	private Focus focus;
    private Institution institution;
    // The mapping keeps this set in natural order, and a TreeSet treats two positions as one when
    // their compareTo gives 0, which here happens only when equals holds for them.
    private SortedSet<ModelTeamPosition> modelTeamPositions;

	
	/**
	 * Care Type of team
	 */
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCM_STD_TEAM_CARE_TYPE_ID")
    @JsonProperty
	public CareType getCareType() {
		return careType;
	}

	public void setCareType(CareType careType) {
		this.careType = careType;
	}

	/**
	 * Focus of team
	 */
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCM_STD_TEAM_FOCUS_ID")
    @JsonProperty
	public Focus getFocus() {
		return focus;
	}

	public void setFocus(Focus focus) {
		this.focus = focus;
	}

	/**
	 * Institution of team
	 */
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="VA_INSTITUTION_ID")
    @JsonProperty
	public Institution getInstitution() {
		return institution;
	}

	public void setInstitution(Institution institutionId) {
		this.institution = institutionId;
	}

	/**
     * modelTeamPositions, created empty on first access
     */
    @OneToMany(mappedBy="modelTeam", fetch = FetchType.LAZY, cascade=CascadeType.ALL)
    @SortNatural
    @BatchSize(size=10)
    @JsonProperty
    public SortedSet<ModelTeamPosition> getModelTeamPositions() {
    	// Creating the set on first access lets callers add positions to a new team without a null
    	// check; a collection handed in through the setter is returned as given.
    	if (modelTeamPositions == null)
    	{
    		modelTeamPositions = new TreeSet<>();
    	}
        return modelTeamPositions;
    }

    public void setModelTeamPositions(SortedSet<ModelTeamPosition> modelTeamPositions) {
        this.modelTeamPositions = modelTeamPositions;
    }

    /**
     * 
     * @param u - model team to compare to
     * @return zero if equal, -1 or 1
     * 
     */
    @Override
    public int compareTo(ModelTeam u)
    {
        // Care type and focus are compared as objects, which CompareToBuilder casts to Comparable,
        // with a null sorting before any non-null value; the institution is compared by id. For
        // example, with equal care type and focus, the team with the lower institution id gets -1.
        // A builder result of zero for unequal teams also maps to -1.
        if (this.equals(u))
        {
            return 0;
        }
        return ((new CompareToBuilder()).
        		append(getCareType(), u.getCareType()).
        		append(getFocus(), u.getFocus()).
        		append(nullSafeGetId(getInstitution()), nullSafeGetId(u.getInstitution())).
                toComparison() > 0) ? 1 : -1;
    }


    @Override
    protected boolean requiredEquals(ModelTeam u)
    {
    	// Reads the same three ids that requiredHashCode hashes, so teams that match here also
    	// hash alike.
    	return (new EqualsBuilder()).
    			append(nullSafeGetId(getCareType()), nullSafeGetId(u.getCareType())).
    			append(nullSafeGetId(getFocus()), nullSafeGetId(u.getFocus())).
    			append(nullSafeGetId(getInstitution()), nullSafeGetId(u.getInstitution())).
    			isEquals();
    }


    @Override
    protected int requiredHashCode()
    {
    	return (new HashCodeBuilder()).
        		append(nullSafeGetId(getCareType())).
    			append(nullSafeGetId(getFocus())).
    			append(nullSafeGetId(getInstitution())).
    			toHashCode();
    }

}
