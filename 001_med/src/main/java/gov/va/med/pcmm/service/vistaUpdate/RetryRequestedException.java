/*
 * Unchecked exception that handleMessage rethrows unchanged rather than wrapping.
 */
package gov.va.med.pcmm.service.vistaUpdate;

public class RetryRequestedException extends RuntimeException {
	private static final long serialVersionUID = 613905369457448813L;
}
