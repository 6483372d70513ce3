/*
 * JAX-WS service class that hands out SOAP client proxies for the ReportingService2010Soap
 * interface. A static initializer works out the WSDL URL once, when the class loads. The
 * no-argument constructor pairs that URL with the fixed service QName, while the other constructor
 * takes both from the caller. Each getReportingService2010Soap call asks the Service base for a
 * port proxy, optionally configured with WebServiceFeature values.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * This web service is used for managing and accessing reports deployed to a report server.
 * 
 */
@WebServiceClient(name = "ReportingService2010", 
                  targetNamespace = "http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", 
                  wsdlLocation = "file:/C:/data/projects/PCMMR/trunk/web/src/main/resources/ReportService2010.wsdl")
public class ReportingService2010 extends Service {

    private final static URL REPORTINGSERVICE2010_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ReportingService2010.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl = ReportingService2010.class.getResource(".");
            // Because the spec is an absolute file: URL, the result does not depend on the base
            // returned by getResource.
            url = new URL(baseUrl, "file:/C:/data/projects/PCMMR/trunk/web/src/main/resources/ReportService2010.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/C:/data/projects/PCMMR/trunk/web/src/main/resources/ReportService2010.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL could not be built, this stays null, and the no-argument constructor passes
        // that null on to the Service base.
        REPORTINGSERVICE2010_WSDL_LOCATION = url;
    }

    public ReportingService2010(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ReportingService2010() {
        // Uses the URL fixed when the class loaded, so every instance built this way shares the
        // same WSDL location.
        super(REPORTINGSERVICE2010_WSDL_LOCATION, new QName("http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", "ReportingService2010"));
    }
    

    /**
     *
     * @return
     *     returns ReportingService2010Soap
     */
    @WebEndpoint(name = "ReportingService2010Soap")
    public ReportingService2010Soap getReportingService2010Soap() {
        return super.getPort(new QName("http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", "ReportingService2010Soap"), ReportingService2010Soap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ReportingService2010Soap
     */
    @WebEndpoint(name = "ReportingService2010Soap")
    public ReportingService2010Soap getReportingService2010Soap(WebServiceFeature... features) {
        return super.getPort(new QName("http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer", "ReportingService2010Soap"), ReportingService2010Soap.class, features);
    }

}
