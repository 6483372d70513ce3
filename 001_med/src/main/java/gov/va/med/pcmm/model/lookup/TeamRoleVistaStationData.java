/*
 * Links a team role to a VistA station, storing a required IEN override that applies to that
 * pairing. Unlike the lookup entities, it is not marked immutable and uses a nonstrict read-write
 * cache, so rows may change. Equality and hashing rest only on the ids of the team role and
 * station. Jackson auto-detection is off, and because no member is annotated for JSON, none is
 * serialized automatically.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name="PCM_STD_TEAM_ROLE_VISTA_INSTANCE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id",column=@Column(name="PCM_STD_TEAM_ROLE_VISTA_INSTANCE_ID"))
})
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(getterVisibility=Visibility.NONE,fieldVisibility=Visibility.NONE,isGetterVisibility=Visibility.NONE)
public class TeamRoleVistaStationData extends AbstractPCMMPersistent<TeamRoleVistaStationData> {
	
	private static final long serialVersionUID = -8686288846592437432L;
	@NotNull
	private TeamRole teamRole;
	@NotNull
	private VistaStationData vistaStationData;
	@NotNull
	private String ienOverride;
	
	// The override value is not compared, so rows with the same role and station are equal
	// whatever their overrides.
	@Override
	protected boolean requiredEquals(TeamRoleVistaStationData o) {
		return new EqualsBuilder()
				.append(nullSafeGetId(getTeamRole()), nullSafeGetId(o.getTeamRole()))
				.append(nullSafeGetId(getVistaStationData()), nullSafeGetId(o.getVistaStationData()))
				.isEquals();
	}

	// Built from the same two ids as requiredEquals so that equal objects share a hash.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder()
			.append(nullSafeGetId(getTeamRole()))
			.append(nullSafeGetId(getVistaStationData()))
			.toHashCode();
	}
	
	// Both associations must be set, because each is dereferenced here. Calling this may also
	// trigger lazy loading of the team role and station.
	@Override
	public String toString() {
		return this.getClass().getSimpleName()
			+ ": teamRole="+getTeamRole().getName()
			+ ", vistaStation="+getVistaStationData().getStationNumber();
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_ROLE_ID")
	public TeamRole getTeamRole() {
		return teamRole;
	}

	public void setTeamRole(TeamRole teamRole) {
		this.teamRole = teamRole;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCMM_VISTA_INSTANCE_ID ")
	public VistaStationData getVistaStationData() {
		return vistaStationData;
	}

	public void setVistaStationData(VistaStationData vistaStationData) {
		this.vistaStationData = vistaStationData;
	}

	// Stored in the IEN_OVERRIDE column. A value is required by the NotNull constraint on the
	// field.
	@Column(name="IEN_OVERRIDE")
	public String getIenOverride() {
		return ienOverride;
	}

	public void setIenOverride(String ienOverride) {
		this.ienOverride = ienOverride;
	}

}
