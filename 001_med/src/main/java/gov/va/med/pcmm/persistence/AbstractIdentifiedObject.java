package gov.va.med.pcmm.persistence;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Base of persistent objects identified by a database generated id. Subclasses name the id column with
 * <code>@AttributeOverride(name = "id", column = @Column(name = "..."))</code>.
 * 
 * @param <T> the class itself
 */
@MappedSuperclass
public abstract class AbstractIdentifiedObject<T> extends AbstractDerivedPersistent<T> implements IdentifiedObject {

	private static final long serialVersionUID = -3307286473546010542L;

	private Long id;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@JsonProperty
	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Transient
	@Override
	public boolean isPersistent() {
		return id != null;
	}
}
