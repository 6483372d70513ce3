/*
 * Holds one alert comment bound from a request, and any unknown JSON properties are skipped.
 */
package gov.va.med.pcmm.web.alerts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.util.StringUtil;

/**
 * Spring command object for handling alert comments
 *
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class AlertCommentCommand {
  
	private String alertComment;

	public String getAlertComment() {
		return alertComment;
	}

	public void setAlertComment(String alertComment) {
		this.alertComment = alertComment;
	}
	
	/**
	 * Replaces the comment with StringUtil's sanitized form in place; the controller calls this
	 * before it saves the comment.
	 */
	public void sanitize() {
		setAlertComment(StringUtil.sanitizeInputString(getAlertComment()));
	}
}
