/*
 * Maps the XML strings Contains, Equals, In and Between to enum constants; value() returns the XML
 * text and fromValue looks it up.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConditionEnum")
@XmlEnum
public enum ConditionEnum {

    @XmlEnumValue("Contains")
    CONTAINS("Contains"),
    @XmlEnumValue("Equals")
    EQUALS("Equals"),
    @XmlEnumValue("In")
    IN("In"),
    @XmlEnumValue("Between")
    BETWEEN("Between");
    private final String value;

    ConditionEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ConditionEnum fromValue(String v) {
        // Scans the four constants; equals is case-sensitive and a null v matches none, so both
        // fall through to the exception.
        for (ConditionEnum c: ConditionEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
