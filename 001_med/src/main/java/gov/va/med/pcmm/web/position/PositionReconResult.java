package gov.va.med.pcmm.web.position;

import gov.va.med.pcmm.model.position.Position;

/**
 * Outcome for one position of reconciling a team with its model: the position created and whether that
 * succeeded.
 */
public class PositionReconResult {

	private Position position;
	private boolean successful;

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
