/*
 * Contract for turning one staff record into the summary returned by the provider summary
 * endpoint.
 */
package gov.va.med.pcmm.web.wsendpoints.staffSummary;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.web.wsendpoints.model.StaffSummary;

public interface StaffSummaryBuilder {
	public StaffSummary prepareStaffSummary(Staff s);
}
