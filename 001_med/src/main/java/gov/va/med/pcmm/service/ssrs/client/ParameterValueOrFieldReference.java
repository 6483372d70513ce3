/*
 * Empty base type for parameter values; its XmlSeeAlso list makes JAXB bind
 * ParameterFieldReference and ParameterValue too.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The object that supplies the parameter value.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterValueOrFieldReference")
@XmlSeeAlso({
    // Listing these subclasses lets JAXB marshal and unmarshal them where this base type is
    // declared.
    ParameterFieldReference.class,
    ParameterValue.class
})
public class ParameterValueOrFieldReference {


}
