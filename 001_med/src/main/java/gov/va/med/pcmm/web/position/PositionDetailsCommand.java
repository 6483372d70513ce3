/*
 * Carries the position details form between the web layer and validation: a nested Position and
 * TimelineCommand, plus flat fields for team, role, FTE, capacity override, four groups of
 * notification distribution flags and a timeline event. Bean Validation annotations limit the
 * lengths of the description and justification, require a team id and role code, and bound the
 * capacity override. Jackson ignores unknown JSON properties on input and writes the effective
 * date through ZonedDateTimeSerializer. PositionValidator then checks the nested Position and
 * TimelineCommand, so whichever constructor is used, timelineCommand must be set before validating
 * a position that is not yet persistent.
 */
package gov.va.med.pcmm.web.position;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.web.TimelineCommand;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Unknown JSON properties are dropped instead of failing deserialization, so a client can send
 * extra fields without causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionDetailsCommand {
  /**
   * The Position that PositionValidator inspects; its errors are reported under paths starting
   * with "position.", so the form binds into this object's properties.
   */
  private Position position;
  /**
   * Only the zone-aware constructor creates this; with the no-arg constructor it stays null until
   * setTimelineCommand is called.
   */
  private TimelineCommand timelineCommand;
  /**
   * PositionValidator compares this with the REQUIRED FTEE type code; only on an exact match must
   * position.ftee be non-blank, and a null code skips that check.
   */
  private String fteeRequiredTypeCode;
	private Long preceptorPositionId;

  @Size(min = 0, max = 30, message = "The description must be less than 30 characters")
  private String positionDescription;
  private Long positionId;
  /**
   * Only null is rejected here; no check is made that the id names an existing team.
   */
  @NotNull
  private Long positionTeamId;
  private boolean positionRequired;
  private boolean positionTeamLead;
  private boolean positionPrimaryTeamContact;
  private boolean positionSecondaryTeamContact;
  @NotNull(message = "Please select a Team Role.")
  private String positionTeamRoleCode;
  private BigDecimal positionFtee;

  private Long positionModelTeamId;

  /**
   * Four groups of three flags follow (death, inpatient, inactivation, team). Being primitives,
   * each defaults to false whenever the request does not supply it.
   */
  private boolean positionDeathDistributionDoNotSendNotification;
  private boolean positionDeathDistributionForAllTeamPatients;
  private boolean positionDeathDistributionIncludePreceptor;

  private boolean positionInpatientDistributionDoNotSendNotification;
  private boolean positionInpatientDistributionForAllTeamPatients;
  private boolean positionInpatientDistributionIncludePreceptor;

  private boolean positionInactivationDistributionDoNotSendNotification;
  private boolean positionInactivationDistributionForAllTeamPatients;
  private boolean positionInactivationDistributionIncludePreceptor;

  private boolean positionTeamDistributionDoNotSendNotification;
  private boolean positionTeamDistributionForAllTeamPatients;
  private boolean positionTeamDistributionIncludePreceptor;

  /**
   * Up to 250 characters inclusive; null passes here, while PositionValidator separately demands a
   * non-empty position.capacityOverrideReason when an override is allowed.
   */
  @Size(max = 250, message = "The capacity override justification must be less than 250 characters.")
  private String positionCapacityOverrideReason;
  private boolean positionAllowOverride;
  @Min(value = 1, message="Please provide a number greater than 0")
  @Max(value = 9999, message="Please provide a number less than 10000")
  private Long positionCapacityOverride;

  /**
   * Form binding parses this with two-digit month and day, four-digit year and 24-hour hours and
   * minutes, separated by slashes, a space and a colon; JSON output uses the serializer on the
   * getter instead.
   */
  @DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
  private ZonedDateTime timeLineEventEffectiveDate;
  private String timeLineEventStatusCode;
  private String timeLineEventReasonCode;

  /**
   * Builds a timeline in the caller's zone and presets its reason to the new-team-position code,
   * so a fresh form starts with that reason unless the request overrides it.
   */
  public PositionDetailsCommand(ZoneId userZone) {
    this.timelineCommand = new TimelineCommand(userZone);
    this.timelineCommand.setReasonCode(PositionStatusChangeReason.PositionStatusChangeReasonType.NEW_TEAM_POSITION.getCode());
  }

  /**
   * Leaves position and timelineCommand null; Jackson and Spring data binding can instantiate the
   * class through this no-argument constructor.
   */
  public PositionDetailsCommand() {
    super();
  }

  public Position getPosition() {
    return position;
  }

  public void setPosition(Position position) {
    this.position = position;
  }

	/**
	 * May return null if the no-arg constructor was used and no timeline was set;
	 * PositionValidator dereferences it for non-persistent positions.
	 */
	public TimelineCommand getTimelineCommand() {
    return timelineCommand;
  }

  public void setTimelineCommand(TimelineCommand timelineCommand) {
    this.timelineCommand = timelineCommand;
  }

  public String getFteeRequiredTypeCode() {
    return fteeRequiredTypeCode;
  }

  public void setFteeRequiredTypeCode(String fteeRequiredTypeCode) {
    this.fteeRequiredTypeCode = fteeRequiredTypeCode;
  }
	public Long getPreceptorPositionId() {
		return preceptorPositionId;
	}

	public void setPreceptorPositionId(Long preceptorPositionId) {
		this.preceptorPositionId = preceptorPositionId;
	}

  public Long getPositionId() {
    return positionId;
  }

  public void setPositionId(Long positionId) {
    this.positionId = positionId;
  }

  public Long getPositionTeamId() {
    return positionTeamId;
  }

  public void setPositionTeamId(Long positionTeamId) {
    this.positionTeamId = positionTeamId;
  }

  public boolean isPositionRequired() {
    return positionRequired;
  }

  public void setPositionRequired(boolean positionRequired) {
    this.positionRequired = positionRequired;
  }

  public boolean isPositionTeamLead() {
    return positionTeamLead;
  }

  public void setPositionTeamLead(boolean positionTeamLead) {
    this.positionTeamLead = positionTeamLead;
  }

  public boolean isPositionPrimaryTeamContact() {
    return positionPrimaryTeamContact;
  }

  public void setPositionPrimaryTeamContact(boolean positionPrimaryTeamContact) {
    this.positionPrimaryTeamContact = positionPrimaryTeamContact;
  }

  public boolean isPositionSecondaryTeamContact() {
    return positionSecondaryTeamContact;
  }

  public void setPositionSecondaryTeamContact(boolean positionSecondaryTeamContact) {
    this.positionSecondaryTeamContact = positionSecondaryTeamContact;
  }

  public String getPositionTeamRoleCode() {
    return positionTeamRoleCode;
  }

  public void setPositionTeamRoleCode(String positionTeamRoleCode) {
    this.positionTeamRoleCode = positionTeamRoleCode;
  }

  public BigDecimal getPositionFtee() {
    return positionFtee;
  }

  public void setPositionFtee(BigDecimal positionFtee) {
    this.positionFtee = positionFtee;
  }

  public String getPositionDescription() {
    return positionDescription;
  }

  public void setPositionDescription(String positionDescription) {
    this.positionDescription = positionDescription;
  }

  public Long getPositionModelTeamId() {
    return positionModelTeamId;
  }

  public void setPositionModelTeamId(Long positionModelTeamId) {
    this.positionModelTeamId = positionModelTeamId;
  }

  public boolean isPositionDeathDistributionDoNotSendNotification() {
    return positionDeathDistributionDoNotSendNotification;
  }

  public void setPositionDeathDistributionDoNotSendNotification(boolean positionDeathDistributionDoNotSendNotification) {
    this.positionDeathDistributionDoNotSendNotification = positionDeathDistributionDoNotSendNotification;
  }

  public boolean isPositionInpatientDistributionDoNotSendNotification() {
    return positionInpatientDistributionDoNotSendNotification;
  }

  public void setPositionInpatientDistributionDoNotSendNotification(
      boolean positionInpatientDistributionDoNotSendNotification) {
    this.positionInpatientDistributionDoNotSendNotification = positionInpatientDistributionDoNotSendNotification;
  }

  public boolean isPositionInactivationDistributionDoNotSendNotification() {
    return positionInactivationDistributionDoNotSendNotification;
  }

  public void setPositionInactivationDistributionDoNotSendNotification(
      boolean positionInactivationDistributionDoNotSendNotification) {
    this.positionInactivationDistributionDoNotSendNotification = positionInactivationDistributionDoNotSendNotification;
  }

  public boolean isPositionTeamDistributionDoNotSendNotification() {
    return positionTeamDistributionDoNotSendNotification;
  }

  public void setPositionTeamDistributionDoNotSendNotification(boolean positionTeamDistributionDoNotSendNotification) {
    this.positionTeamDistributionDoNotSendNotification = positionTeamDistributionDoNotSendNotification;
  }

  public String getPositionCapacityOverrideReason() {
    return positionCapacityOverrideReason;
  }

  public void setPositionCapacityOverrideReason(String positionCapacityOverrideReason) {
    this.positionCapacityOverrideReason = positionCapacityOverrideReason;
  }

  public boolean isPositionAllowOverride() {
    return positionAllowOverride;
  }

  public void setPositionAllowOverride(boolean positionAllowOverride) {
    this.positionAllowOverride = positionAllowOverride;
  }

  public Long getPositionCapacityOverride() {
    return positionCapacityOverride;
  }

  public void setPositionCapacityOverride(Long positionCapacityOverride) {
    this.positionCapacityOverride = positionCapacityOverride;
  }

  @JsonSerialize(using = ZonedDateTimeSerializer.class)
  public ZonedDateTime getTimeLineEventEffectiveDate() {
    return timeLineEventEffectiveDate;
  }

  public void setTimeLineEventEffectiveDate(ZonedDateTime timeLineEventEffectiffveDate) {
    this.timeLineEventEffectiveDate = timeLineEventEffectiffveDate;
  }

  public String getTimeLineEventStatusCode() {
    return timeLineEventStatusCode;
  }

  public void setTimeLineEventStatusCode(String timeLineEventStatusCode) {
    this.timeLineEventStatusCode = timeLineEventStatusCode;
  }

  public String getTimeLineEventReasonCode() {
    return timeLineEventReasonCode;
  }

  public void setTimeLineEventReasonCode(String timeLineEventReasonCode) {
    this.timeLineEventReasonCode = timeLineEventReasonCode;
  }

  public boolean isPositionDeathDistributionForAllTeamPatients() {
    return positionDeathDistributionForAllTeamPatients;
  }

  public void setPositionDeathDistributionForAllTeamPatients(boolean positionDeathDistributionForAllTeamPatients) {
    this.positionDeathDistributionForAllTeamPatients = positionDeathDistributionForAllTeamPatients;
  }

  public boolean isPositionDeathDistributionIncludePreceptor() {
    return positionDeathDistributionIncludePreceptor;
  }

  public void setPositionDeathDistributionIncludePreceptor(boolean positionDeathDistributionIncludePreceptor) {
    this.positionDeathDistributionIncludePreceptor = positionDeathDistributionIncludePreceptor;
  }

  public boolean isPositionInpatientDistributionForAllTeamPatients() {
    return positionInpatientDistributionForAllTeamPatients;
  }

  public void setPositionInpatientDistributionForAllTeamPatients(boolean positionInpatientDistributionForAllTeamPatients) {
    this.positionInpatientDistributionForAllTeamPatients = positionInpatientDistributionForAllTeamPatients;
  }

  public boolean isPositionInpatientDistributionIncludePreceptor() {
    return positionInpatientDistributionIncludePreceptor;
  }

  public void setPositionInpatientDistributionIncludePreceptor(boolean positionInpatientDistributionIncludePreceptor) {
    this.positionInpatientDistributionIncludePreceptor = positionInpatientDistributionIncludePreceptor;
  }

  public boolean isPositionInactivationDistributionForAllTeamPatients() {
    return positionInactivationDistributionForAllTeamPatients;
  }

  public void setPositionInactivationDistributionForAllTeamPatients(
      boolean positionInactivationDistributionForAllTeamPatients) {
    this.positionInactivationDistributionForAllTeamPatients = positionInactivationDistributionForAllTeamPatients;
  }

  public boolean isPositionInactivationDistributionIncludePreceptor() {
    return positionInactivationDistributionIncludePreceptor;
  }

  public void setPositionInactivationDistributionIncludePreceptor(
      boolean positionInactivationDistributionIncludePreceptor) {
    this.positionInactivationDistributionIncludePreceptor = positionInactivationDistributionIncludePreceptor;
  }

  public boolean isPositionTeamDistributionForAllTeamPatients() {
    return positionTeamDistributionForAllTeamPatients;
  }

  public void setPositionTeamDistributionForAllTeamPatients(boolean positionTeamDistributionForAllTeamPatients) {
    this.positionTeamDistributionForAllTeamPatients = positionTeamDistributionForAllTeamPatients;
  }

  public boolean isPositionTeamDistributionIncludePreceptor() {
    return positionTeamDistributionIncludePreceptor;
  }

  public void setPositionTeamDistributionIncludePreceptor(boolean positionTeamDistributionIncludePreceptor) {
    this.positionTeamDistributionIncludePreceptor = positionTeamDistributionIncludePreceptor;
  }
}
