/*
 * Maps a self-referencing table of reference links into a tree in which each row may point to a
 * parent row, and a parent reaches its rows through a lazily loaded children list. The parent
 * getter owns the single foreign key column, so a child's parent is what gets written, and the
 * children list is only the inverse view of it. Jackson auto-detection is turned off for fields
 * and getters, so JSON output comes only from members explicitly marked for it.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "PCM_STD_REFERENCE_LINKS", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(
        name = "id", 
        column = @Column(name = "PCM_STD_REFERENCE_LINKS_ID")
    )
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.NONE,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE
)
public class ReferenceLink extends AbstractPCMMLookup<ReferenceLink, ReferenceLink.ReferenceLinkValue> {
  private static final long serialVersionUID = -6685899509096328607L;
  private ReferenceLink parent;
  
  @Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
  private List<ReferenceLink> children;
  
  // Lookup key type for this table; its one constant carries the code "Reference", which getCode
  // returns.
  public enum ReferenceLinkValue implements LookupType {
    REFERENCE_LINK_TOP("Reference");
    
    private String code;
    
    private ReferenceLinkValue(String code){
      this.code = code;
    }
    
    @Override
    public String getCode() {
      return code;
    }
  }
  
  // Because of mappedBy, this list is never written on its own, and each child's parent must be
  // set. Cascade ALL carries persist, merge and remove from a node to all of its children and on
  // down the tree.
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "parent", cascade = CascadeType.ALL)
  public List<ReferenceLink> getChildren() {
    return children;
  }

  public void setChildren(List<ReferenceLink> children) {
    this.children = children;
  }
  
  // The parent's id is stored in this column; a null value leaves the node without a parent.
  @JoinColumn(name = "PCM_PARENT_STD_REFERENCE_LINKS_ID")
  @ManyToOne(fetch = FetchType.LAZY)
  public ReferenceLink getParent() {
    return parent;
  }

  public void setParent(ReferenceLink parent) {
    this.parent = parent;
  }
}
