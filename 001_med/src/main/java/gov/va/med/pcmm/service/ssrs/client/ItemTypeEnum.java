/*
 * Each item type constant carries the exact text that names it in XML, so the constant and its
 * text can be turned into each other in both directions.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ItemTypeEnum")
@XmlEnum
public enum ItemTypeEnum {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Folder")
    FOLDER("Folder"),
    @XmlEnumValue("Report")
    REPORT("Report"),
    @XmlEnumValue("Resource")
    RESOURCE("Resource"),
    @XmlEnumValue("LinkedReport")
    LINKED_REPORT("LinkedReport"),
    @XmlEnumValue("DataSource")
    DATA_SOURCE("DataSource"),
    @XmlEnumValue("Model")
    MODEL("Model");
    private final String value;

    ItemTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and compares text case-sensitively, so "Report" gives REPORT while
     * "report" matches none.
     */
    public static ItemTypeEnum fromValue(String v) {
        for (ItemTypeEnum c: ItemTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Text that matches no constant ends here, including null, since equals returns false for
        // it; the message is the input text.
        throw new IllegalArgumentException(v);
    }

}
