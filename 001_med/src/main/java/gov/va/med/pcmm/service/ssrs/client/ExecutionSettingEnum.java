/*
 * Maps the two XML enumeration strings, Live and Snapshot, to Java constants; value() gives the
 * XML text and fromValue() reads it back.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ExecutionSettingEnum")
@XmlEnum
public enum ExecutionSettingEnum {

    @XmlEnumValue("Live")
    LIVE("Live"),
    @XmlEnumValue("Snapshot")
    SNAPSHOT("Snapshot");
    private final String value;

    ExecutionSettingEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() with a case-sensitive equals; for example "snapshot" matches nothing, and so
     * does null, so both throw IllegalArgumentException carrying the input.
     */
    public static ExecutionSettingEnum fromValue(String v) {
        for (ExecutionSettingEnum c: ExecutionSettingEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
