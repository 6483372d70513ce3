/*
 * Binds the four security-scope strings of the XML schema to enum constants, where value() gives a
 * constant's string and fromValue turns a string back into its constant.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SecurityScopeEnum")
@XmlEnum
public enum SecurityScopeEnum {

    @XmlEnumValue("System")
    SYSTEM("System"),
    @XmlEnumValue("Catalog")
    CATALOG("Catalog"),
    @XmlEnumValue("Model")
    MODEL("Model"),
    @XmlEnumValue("All")
    ALL("All");
    private final String value;

    SecurityScopeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static SecurityScopeEnum fromValue(String v) {
        for (SecurityScopeEnum c: SecurityScopeEnum.values()) {
            // Matching is exact and case-sensitive, so "system" matches nothing, and a null input
            // matches nothing either and ends in the IllegalArgumentException below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
