/*
 * Custom Hibernate collection type for set-valued mappings: new plain collections are TreeSets,
 * while Hibernate-managed ones are PersistentSet wrappers tied to the session. Membership,
 * iteration and merging all treat the collection as a java.util.Set, and no element has a
 * position.
 */
package gov.va.med.pcmm.persistence.impl.hibernateType;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.HibernateException;
import org.hibernate.collection.internal.PersistentSet;
import org.hibernate.collection.spi.PersistentCollection;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.persister.collection.CollectionPersister;
import org.hibernate.usertype.UserCollectionType;

public class NavigableSetType implements UserCollectionType {

    @Override
    public boolean contains(Object collection, Object obj) {
        Set<?> set = (Set<?>) collection;

        return set.contains(obj);
    }

    @Override
    public Iterator<?> getElementsIterator(Object collection) {
        return ((Set) collection).iterator();
    }

    @Override
    public Object indexOf(Object collection, Object obj) {
        // Sets carry no index, so every lookup reports null.
        return null;
    }

    @Override
    public PersistentCollection instantiate(SharedSessionContractImplementor session, CollectionPersister persister)
            throws HibernateException {
        return new PersistentSet(session);
    }

    @Override
    public Object replaceElements(Object collectionA, Object collectionB, CollectionPersister persister, Object owner, Map copyCache,
            SharedSessionContractImplementor implementor) throws HibernateException {

        Set setA = (Set)collectionA;
        Set setB = (Set)collectionB;
        // Merge copies the source into the target in place: clearing first means elements absent
        // from collectionA disappear from collectionB, and the target instance, not a new one, is
        // returned.
        setB.clear();
        setB.addAll(setA);
        return setB;
    }

    @Override
    public PersistentCollection wrap(SharedSessionContractImplementor session, Object colllection) {
        return new PersistentSet(session, (Set) colllection);
    }

    @Override
    public Object instantiate(int anticipatedSize) {
        // The size hint is ignored; a TreeSet without a comparator needs mutually comparable,
        // non-null elements, otherwise adds throw.
        return new TreeSet<>();
    }

}
