package gov.va.med.pcmm.model;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import java.io.Serializable;
import java.util.Arrays;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.SerializationUtils;

/**
 * A Java object kept in the database in its serialized form, such as the last validation report of a team, a
 * job item's exception or a panel size calculation worksheet.
 */
@Entity
@Table(name = "PCMM_BINARY_OBJECTS", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_BINARY_OBJECTS_ID")) })
public class BinaryObject extends AbstractPCMMPersistent<BinaryObject> {

	private static final long serialVersionUID = 3553564580389853853L;

	private byte[] binaryData;

	public BinaryObject() {
	}

	public BinaryObject(Serializable data) {
		setData(data);
	}

	@Override
	protected boolean requiredEquals(BinaryObject o) {
		return Arrays.equals(getBinaryData(), o.getBinaryData());
	}

	@Override
	protected int requiredHashCode() {
		return Arrays.hashCode(getBinaryData());
	}

	/**
	 * @return the object, deserialized from the stored bytes, or null if there is none
	 */
	@Transient
	public Serializable getData() {
		return binaryData == null ? null : (Serializable) SerializationUtils.deserialize(binaryData);
	}

	/**
	 * Stores the serialized form of the object (null to store none).
	 */
	public void setData(Serializable data) {
		this.binaryData = data == null ? null : SerializationUtils.serialize(data);
	}

	@Lob
	@Column(name = "BINARY_DATA")
	public byte[] getBinaryData() {
		return binaryData;
	}

	public void setBinaryData(byte[] binaryData) {
		this.binaryData = binaryData;
	}
}
