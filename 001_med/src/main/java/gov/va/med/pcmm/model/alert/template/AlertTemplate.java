/*
 * Read-only lookup entity for a standard alert template, one row of PCM_STD_ALERT_TEMPLATE keyed
 * by an AlertTemplateType code. It ties together an alert action type, a general template, a
 * naturally ordered list of standard recipients, and a flag for emailing those recipients.
 * Hibernate treats it as immutable and caches it read-only, so changes made through its setters
 * are not written back. The action type is stored as its code string and turned back into the enum
 * when loaded.
 */
package gov.va.med.pcmm.model.alert.template;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import gov.va.med.pcmm.model.alert.AlertActionType;
import gov.va.med.pcmm.model.lookup.LookupType;
import gov.va.med.pcmm.model.lookup.Template;
import gov.va.med.pcmm.persistence.AbstractPCMMLookup;
import gov.va.med.pcmm.util.LookupUtil;

import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;

@Entity
@Immutable
@Table(name = "PCM_STD_ALERT_TEMPLATE", schema = "PCMM")
@AttributeOverrides({
  @AttributeOverride(name = "id", column = @Column(name = "PCM_STD_ALERT_TEMPLATE_ID"))
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(
  fieldVisibility = JsonAutoDetect.Visibility.NONE,
  getterVisibility = JsonAutoDetect.Visibility.NONE,
  isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AlertTemplate extends AbstractPCMMLookup<AlertTemplate, AlertTemplate.AlertTemplateType> {

  private static final long serialVersionUID = 216138772384866932L;

  // Maps the transient actionType to the ALERT_TYPE column as its code, or to null when no action
  // type is set.
  @Column(name = "ALERT_TYPE")
  protected String getActionTypeCode() {
    return (this.actionType != null) ? this.actionType.getCode() : null;
  }

  // Turns a stored code back into an AlertActionType through LookupUtil, the reverse of
  // getActionTypeCode.
  protected void setActionTypeCode(String actionTypeCode) {
    this.actionType = LookupUtil.getByCode(AlertActionType.class, actionTypeCode);
  }

  // Marked transient because the column is handled through getActionTypeCode.
  @Transient
  public AlertActionType getActionType() {
    return actionType;
  }

  public void setActionType(AlertActionType actionType) {
    this.actionType = actionType;
  }

  // Must be non-null under bean validation, though getActionTypeCode still maps a null to a null
  // column value.
  @NotNull
  private AlertActionType actionType;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "PCM_STD_TEMPLATE_ID")
  public Template getTemplate() {
    return this.template;
  }

  public void setTemplate(Template template) {
    this.template = template;
  }

  @NotNull
  private Template template;

  // Inverse side of the template property of AbstractAlertTemplateRecipient. Recipients load
  // lazily in batches of five and are ordered by their natural compareTo, which compares the
  // template, then the subclass key.
  @OneToMany(mappedBy = "template", fetch = FetchType.LAZY, targetEntity = AbstractAlertTemplateRecipient.class)
  @SortNatural
  @BatchSize(size = 5)
  public List<AlertTemplateRecipient> getStandardRecipients() {
    return this.standardRecipients;
  }
  public void setStandardRecipients(List<AlertTemplateRecipient> standardRecipients) {
    this.standardRecipients = standardRecipients;
  }

  private List<AlertTemplateRecipient> standardRecipients;

  // Stored with Hibernate's yes_no type, so true is written as Y and false as N.
  @Column(name = "EMAIL_RECIPIENTS_IND")
  @Type(type = "yes_no")
  public boolean isSendEmailToRecipients() {
    return this.sendEmailToRecipients;
  }

  public void setSendEmailToRecipients(boolean sendEmailToRecipients) {
    this.sendEmailToRecipients = sendEmailToRecipients;
  }

  private boolean sendEmailToRecipients;

  // Template kinds, each with a short code used for lookup and a display name.
  public enum AlertTemplateType implements LookupType {

    /**
     * Codes run from R1 to R27 but R8 is not used, and several kinds share a display name, such as
     * R20, R21 and R22, so only the code tells them apart.
     */
    STAFF_TERMINATED("R1", "Staff member terminated"),
    MULTIPCP_REQUEST_CHANGE("R2", "Multi-PCP change"),
    POSITIONS_CREATED_BASED_ON_MODEL("R3", "Position Created via Model"),
    MODEL_UPDATED_RECONCILE_TEAM("R4", "Model updated"),
    MULTIPCP_REQUEST_APPROVED("R5", "Multi-PCP Request Approved"),
    MULTIPCP_REQUEST_DENIED("R6", "Multi-PCP Request Denied"),
    MULTIPCP_REQUEST_ACTION_NEEDED("R7", "Multi-PCP Request Action Needed"),
    PATIENT_BATCH_COMPLETED("R9", "A Batch operation on patients was completed"),
    PATIENT_SCHEDULED_FOR_INACTIVATION("R10", "Patient Scheduled for Inactivation"),
    PATIENT_INACTIVATED_DUE_TO_DEATH("R11", "Patient Automatically Inactivated due to Death Entry"),
    PATIENT_INACTIVATED_DUE_TO_INACTIVITY("R12", "Patient Automatically Inactivated due to Inactivity"),
    PATIENT_REACTIVATED_DUE_TO_DEATH_REVOCATION("R13", "Patient Automatically Reactivated due to Death Entry Revocation"),
    PATIENT_PANEL_PLACEMENT_CREATED_OR_UPDATED("R14", "A Panel Placement Request has been created or updated"),
    SURVIVING_PATIENT_MVI_MOVE_PROCESSED("R15", "SURVIVING patient has been updated via MVI, Validate all assignments"),
    DEPRECATED_PATIENT_MVI_MOVE_PROCESSED("R16", "DEPRECATED patient has been updated via MVI, Validate all assignments"),
    STAFF_PERSON_CLASS_INVALID("R17", "Person class for staff not valid for position"),
    SURVIVING_PATIENT_MVI_MERGE_PROCESSED("R18", "SURVIVING patient has been updated via MVI, Validate all assignments"),
    DEPRECATED_PATIENT_MVI_MERGE_PROCESSED("R19", "DEPRECATED patient has been updated via MVI, Validate all assignments"),
    MULTIPCP_REQUEST_APPROVER_ESCALATION("R20", "A Multi-PCP Request has been pending and needs action"),
    MULTIPCP_REQUEST_VISN_ESCALATION("R21", "A Multi-PCP Request has been pending and needs action"),
    MULTIPCP_REQUEST_NATIONAL_ESCALATION("R22", "A Multi-PCP Request has been pending and needs action"),
    MULTIPCP_REQUEST_CANCELED("R23", "A Multi-PCP Request has been canceled"),
    MULTIPCP_REQUEST_OVERALL_APPROVED("R24", "A Multi-PCP Request has been approved by all authorized approvers"),
    MULTIPCP_REQUEST_RELOCATION_COMPLETED("R25", "A Multi PACT Request for Patient Relocation has been completed"),
    MULTIPCP_REQUEST_RELOCATION_COMPLETED_INFORMATIONAL("R26", "A Multi PACT Request for Patient Relocation has been completed"),
    TVC_ROLE_REMOVED("R27", "System removed TVC or TVC Backup role from user as a result of Person Class check");

    private String code;

    private String name;

    AlertTemplateType(String code, String name) {
      this.code = code;
      this.name = name;
    }

    @Override
    public String getCode() {
      return this.code;
    }

    public String getName() {
      return this.name;
    }
  };
}
