/*
 * Maps a sequence of SearchCondition elements to a list; to add conditions, callers append to the
 * list the getter returns.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSearchCondition", propOrder = {
    "searchCondition"
})
public class ArrayOfSearchCondition {

    @XmlElement(name = "SearchCondition", nillable = true)
    protected List<SearchCondition> searchCondition;

    public List<SearchCondition> getSearchCondition() {
        // The empty list is made on first use rather than at construction.
        if (searchCondition == null) {
            searchCondition = new ArrayList<SearchCondition>();
        }
        return this.searchCondition;
    }

}
