/*
 * Joins a Position with a StaffAssignment and adds display fields: preceptee and preceptor names,
 * a count of currently assigned patients, and deletable and direct-care-provider flags. The
 * constructor stores only the position and assignment, with no null check, so the assignment can
 * be absent; every other field keeps its default (null or false) until its setter is called.
 */
package gov.va.med.pcmm.web.position;

import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;

/**
 *
 * Combine a preceptor position associated with a team with its staff assignment.
 */
public class PositionPreceptorPreceptee {
  private Position position;
  private boolean deletable;
  private String precepteeName;
  private String preceptorName;
  private StaffAssignment staffAssignment;
  /**
   * A Long rather than a primitive, so null means the count was never set, as distinct from zero.
   */
  private Long currentlyAssignedPatients;
  private boolean directCareProvider;

  /**
   * The assignment is stored as given; callers must handle a null staffAssignment when reading it
   * back.
   */
  public PositionPreceptorPreceptee(Position position, StaffAssignment optionalStaffAssignment) {
    this.position = position;
    this.staffAssignment = optionalStaffAssignment;
  }

   public StaffAssignment getStaffAssignment() {
    return staffAssignment;
  }

  public void setStaffAssignment(StaffAssignment staffAssignment) {
    this.staffAssignment = staffAssignment;
  }

	public Long getCurrentlyAssignedPatients() {
		return currentlyAssignedPatients;
	}

	public void setCurrentlyAssignedPatients(Long currentlyAssignedPatients) {
		this.currentlyAssignedPatients = currentlyAssignedPatients;
	}

  public Position getPosition() {
    return position;
  }

  public void setPosition(Position position) {
    this.position = position;
  }

  public String getPrecepteeName() {
    return precepteeName;
  }

  public void setPrecepteeName(String precepteeName) {
    this.precepteeName = precepteeName;
  }

  public String getPreceptorName() {
    return preceptorName;
  }

  public void setPreceptorName(String preceptorName) {
    this.preceptorName = preceptorName;
  }

  public boolean isDeletable() {
    return deletable;
  }

	public void setDeletable(boolean deletable) {
    this.deletable = deletable;
  }

  public boolean isDirectCareProvider() {
    return directCareProvider;
  }

  public void setDirectCareProvider(boolean directCareProvider) {
    this.directCareProvider = directCareProvider;
  }
}
