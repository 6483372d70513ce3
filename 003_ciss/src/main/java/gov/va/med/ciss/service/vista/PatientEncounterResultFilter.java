package gov.va.med.ciss.service.vista;

/**
 * Decides which VistA encounters count.
 */
public interface PatientEncounterResultFilter {

	/**
	 * @return true if the encounter counts
	 */
	public boolean accept(PatientEncounterResult r);

	/**
	 * Counts every encounter.
	 */
	public enum AllowAllFilter implements PatientEncounterResultFilter {
		INSTANCE;

		@Override
		public boolean accept(PatientEncounterResult r) {
			return true;
		}
	}
}
