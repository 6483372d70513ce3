/*
 * Extends the sorted DAO for Room with searches by name and by number, each offered as a List or a
 * SortedSet with zero or more QueryCustomization values.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;
import java.util.SortedSet;

public interface RoomDAO extends GenericSortedDAO<Room> 
{
   List<Room> findByName(String name, boolean anyStation, Long stationId, QueryCustomization... customizations);
   SortedSet<Room> findByNameSorted(String name, boolean anyStation, Long stationId, QueryCustomization... customizations);
   /**
    * stationId and anyStation come in the opposite order from findByName, so positional arguments
    * must follow each declaration.
    */
   List<Room> findByNumber(String number, Long stationId, boolean anyStation, QueryCustomization... customizations);
   SortedSet<Room> findByNumberSorted(String number, Long stationId, boolean anyStation, QueryCustomization... customizations);
}
