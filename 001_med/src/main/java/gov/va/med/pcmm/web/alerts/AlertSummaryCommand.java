/*
 * Pairs an Institution with a count of open alerts so one station's total can go out as JSON.
 */
package gov.va.med.pcmm.web.alerts;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.sds.Institution;

@JsonAutoDetect(fieldVisibility = Visibility.NONE,
    getterVisibility = Visibility.NONE,
    isGetterVisibility = Visibility.NONE)

/**
 * Helper object to return the count of open alerts, per station, in a small
 * summary
 *
 */
public class AlertSummaryCommand {

  private Institution station;
  private long count;
  
  public AlertSummaryCommand(Institution station, long count) {
    this.station = station;
    this.count = count;
  }
  
  @JsonProperty
  public Institution getStation() {
    return station;
  }

  @JsonProperty
  public long getCount() {
    return count;
  }
}
