/*
 * Empty JAXB base type for the item a DataSource holds; its three subclasses are told apart by
 * element name.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSourceDefinitionOrReference")
@XmlSeeAlso({
    // Listing the subclasses lets a JAXB context built for the base type bind them too.
    DataSourceDefinition.class,
    DataSourceReference.class,
    InvalidDataSourceReference.class
})
public class DataSourceDefinitionOrReference {

}
