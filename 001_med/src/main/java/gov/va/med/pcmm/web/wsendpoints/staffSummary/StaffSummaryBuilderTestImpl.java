package gov.va.med.pcmm.web.wsendpoints.staffSummary;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.web.wsendpoints.model.StaffSummary;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

/**
 * Active only when the default profile applies, which keeps it from clashing with the real builder
 * under attended or unattended.
 */
@Component
@Profile("default")
public class StaffSummaryBuilderTestImpl implements StaffSummaryBuilder {
	@Override
	public StaffSummary prepareStaffSummary(Staff s)
	{
		StaffSummary staffSummary = new StaffSummary();

		return staffSummary;
	}
}
