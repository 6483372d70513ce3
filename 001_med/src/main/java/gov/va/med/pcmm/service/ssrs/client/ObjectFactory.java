package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the gov.va.med.pcmm.service.ssrs.client package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _BatchHeader_QNAME = new QName("http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", "BatchHeader");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: gov.va.med.pcmm.service.ssrs.client
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BatchHeader }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", name = "BatchHeader")
    public JAXBElement<BatchHeader> createBatchHeader(BatchHeader value) {
        return new JAXBElement<BatchHeader>(_BatchHeader_QNAME, BatchHeader.class, null, value);
    }

}
