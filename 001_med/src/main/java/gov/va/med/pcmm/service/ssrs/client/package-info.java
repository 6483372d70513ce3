/**
 * Gives this package's JAXB classes their default XML namespace, and QUALIFIED makes nested
 * elements such as Report carry that namespace as well.
 */
@XmlSchema(namespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
