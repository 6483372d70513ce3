/*
 * Extends the sorted DAO with setting an IEN under an optimistic version check. Subclasses name
 * the entity for the generated HQL and supply their own nullifyIen. updateIen builds a bulk update
 * against getPersistentClassName() and turns a zero-row result into an OptimisticLockException.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.persistence.IdentifiedObject;
import gov.va.med.pcmm.persistence.dao.WithIenDAO;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.OptimisticLockException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public abstract class GenericHibernateSortedWithIenDAOImpl<T extends Comparable & IdentifiedObject>
    extends GenericHibernateSortedDAOImpl<T> implements WithIenDAO<T>
{
  private static final Logger log = LoggerFactory.getLogger(GenericHibernateSortedWithIenDAOImpl.class);

  @Override
  public abstract String getPersistentClassName();
  
  
  /**
   * Runs in its own new transaction, so this update commits or rolls back apart from the caller's
   * transaction.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public int updateIen(Long id, String ien, int oldVersion, int newVersion) throws OptimisticLockException
  {
    int changes = 0;
    List<String> whereClauseItems = new ArrayList<String>();
    StringBuilder sb = new StringBuilder();
    // The row changes only if the id matches, the version still equals oldVersion and ien is still
    // null. For example, version 3 with oldVersion 3 and newVersion 4 sets the IEN and version 4.
    // A repeat call with oldVersion 3 then matches nothing and throws.
    sb.append("update ")
      .append(this.getPersistentClassName())
      .append(" set ien =:ien, version = :newVersion where id = :id and version = :oldVersion and ien is null");
    Query q = em.createQuery(sb.toString());
    q.setParameter("id", id);
    q.setParameter("ien", ien);
    q.setParameter("oldVersion", oldVersion);
    q.setParameter("newVersion", newVersion);
    changes = q.executeUpdate();
    flushIfDebug();
    if (changes < 1)
    {
      throw new OptimisticLockException();
    }
    return changes;
  }

  @Override
  public abstract int nullifyIen(Long institutionId, String ien);
}
