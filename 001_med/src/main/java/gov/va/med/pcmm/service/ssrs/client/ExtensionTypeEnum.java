/*
 * Maps the four XML enumeration strings Delivery, Render, Data and All to Java constants; value()
 * yields the XML text and fromValue() turns it back into a constant.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ExtensionTypeEnum")
@XmlEnum
public enum ExtensionTypeEnum {

    @XmlEnumValue("Delivery")
    DELIVERY("Delivery"),
    @XmlEnumValue("Render")
    RENDER("Render"),
    @XmlEnumValue("Data")
    DATA("Data"),
    @XmlEnumValue("All")
    ALL("All");
    private final String value;

    ExtensionTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Needs an exact, case-sensitive match; "render" or null finds none and raises
     * IllegalArgumentException holding the input.
     */
    public static ExtensionTypeEnum fromValue(String v) {
        for (ExtensionTypeEnum c: ExtensionTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
