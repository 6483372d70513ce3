/*
 * Maps the XML strings And and Or to enum constants, with value() giving the XML form and
 * fromValue parsing it back.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BooleanOperatorEnum")
@XmlEnum
public enum BooleanOperatorEnum {

    @XmlEnumValue("And")
    AND("And"),
    @XmlEnumValue("Or")
    OR("Or");
    private final String value;

    BooleanOperatorEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static BooleanOperatorEnum fromValue(String v) {
        for (BooleanOperatorEnum c: BooleanOperatorEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no constant's text equals v exactly; matching is case-sensitive, so "and"
        // or a null v ends here.
        throw new IllegalArgumentException(v);
    }

}
