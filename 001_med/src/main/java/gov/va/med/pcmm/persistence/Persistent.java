package gov.va.med.pcmm.persistence;

import java.io.Serializable;

/**
 * A model object that PCMM stores in its database and reads back through a DAO.
 */
public interface Persistent extends Serializable {
}
