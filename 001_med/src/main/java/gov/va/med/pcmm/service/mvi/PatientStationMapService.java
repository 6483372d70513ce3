/*
 * Keeps, per patient ICN, a list of "station^dfn" strings read from the PCMM patient tables, held
 * in one of three stores chosen by a mode string: a Hazelcast cluster map, an in-process
 * synchronized map, or nothing. buildCache must be called first, because it records the mode in
 * icnSitesCacheType and then, asynchronously, fills the chosen store by paging through the
 * database in blocks. Until that call the mode is null, so getPatientStations and
 * setPatientStations fall through to the no-cache branch, which hands back empty lists and
 * discards writes. In Hazelcast mode, reads, writes and the bulk load all lock the ICN key, so
 * they do not interleave on one entry.
 */
package gov.va.med.pcmm.service.mvi;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;

import gov.va.med.pcmm.service.cluster.ClusterObjectType;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;

@Service
public class PatientStationMapService 
{
    private static final Logger log = LoggerFactory.getLogger(PatientStationMapService.class);
    
    /**
     * The three mode values compared against icnSitesCacheType; any other value, including null,
     * selects the no-cache behaviour.
     */
    public static final String PATIENT_STATION_CACHE_NONE = "PATIENT_STATION_CACHE_NONE";
    public static final String PATIENT_STATION_CACHE_HAZELCAST = "PATIENT_STATION_CACHE_HAZELCAST";
    public static final String PATIENT_STATION_CACHE_JVM = "PATIENT_STATION_CACHE_JVM";

    /**
     * Written only by buildCache; until then it is null and every get/set dispatch takes the
     * no-cache branch.
     */
    private String icnSitesCacheType;
    
    @Autowired @Qualifier("pcmmHazelcastInstanceUnattendedOnly")
    protected HazelcastInstance clusterOpsUnattendedOnly;

    @Resource(name="dataSource")
    private DataSource dataSource;

    /**
     * Backing store for the JVM mode; the synchronized wrapper makes each single get, put or clear
     * atomic, and buildCacheJvm clears it before refilling.
     */
    private Map<String, List<String>> jvmCache = Collections.synchronizedMap(new HashMap<String, List<String>>());
    
    /**
     * Dispatches on the mode recorded by buildCache. Every branch returns a non-null list: an
     * unknown ICN, a Hazelcast lock that could not be taken, and the no-cache mode all give an
     * empty list.
     */
    public List<String> getPatientStations(String patientICN)
    {
        if(PATIENT_STATION_CACHE_HAZELCAST.equals(icnSitesCacheType))
        {
            return this.getPatientStationsHazelcast(patientICN);            
        }
        else if(PATIENT_STATION_CACHE_JVM.equals(icnSitesCacheType))
        {
            return this.getPatientStationsJvm(patientICN);            
        }
        else
        {
            return this.getPatientStationsNone(patientICN);
        }
    }
    
    /**
     * Dispatches writes the same way; in the no-cache mode the stations are dropped.
     */
    public void setPatientStations(String patientICN, List<String> stations)
    {
        if(PATIENT_STATION_CACHE_HAZELCAST.equals(icnSitesCacheType))
        {
            this.setPatientStationsHazelcast(patientICN, stations);            
        }
        else if(PATIENT_STATION_CACHE_JVM.equals(icnSitesCacheType))
        {
            this.setPatientStationsJvm(patientICN, stations);            
        }
        else
        {
            this.setPatientStationsNone(patientICN, stations);            
        }
    }
    
    /**
     * Get a list of patient stations.  This method returns a mutable list
     * containing a copy of the patient station list data.  This
     * allows the caller to add stations as needed.
     */
    private List<String> getPatientStationsHazelcast(String patientICN)
    {
        // The cluster map is looked up by the same name that buildCacheHazelcast fills, so reads
        // see the bulk-loaded entries.
        IMap<String, List<String>> map = 
                this.clusterOpsUnattendedOnly.getMap(ClusterObjectType.PATIENT_STATION_MAP.getName());
        
        // tryLock without a timeout returns at once, so while another member or the bulk load
        // holds this ICN, the read is skipped and an empty list is returned instead of waiting.
        if(map.tryLock(patientICN))
        {
            try
            {
                List<String> list = map.get(patientICN);
                if(list == null)
                {
                    list = new ArrayList<String>(1); 
                }
                else
                {
                    // Copying the stored list gives the caller a mutable list to add to; the map
                    // value stays unchanged until setPatientStations writes a list back.
                    list = new ArrayList<String>(list);
                }
                
                return list;
            }
            finally
            {
                map.unlock(patientICN);
            }
        }
        
        return new ArrayList<String>();
    }
    
    /**
     * Stores a non-empty list under the ICN, or removes the entry when the list is null or empty,
     * so this path never leaves an empty list in the map. If tryLock fails, the write is skipped
     * without any error.
     */
    public void setPatientStationsHazelcast(String patientICN, List<String> stations)
    {
        IMap<String, List<String>> map = 
                this.clusterOpsUnattendedOnly.getMap(ClusterObjectType.PATIENT_STATION_MAP.getName());
        
        if(map.tryLock(patientICN))
        {
            try
            {
                if((stations != null) && (stations.isEmpty() == false))
                {
                    map.put(patientICN, stations);
                }
                else
                {
                    map.remove(patientICN);
                }
            }
            finally
            {
                map.unlock(patientICN);
            }
        }
    }

    private List<String> getPatientStationsJvm(String patientICN)
    {
        // Returns the stored list object itself rather than a copy, so the caller and the map
        // share it; an absent or null-valued entry gives a fresh empty list.
        List<String> list = this.jvmCache.get(patientICN);
        if(list == null)
        {
            list = new ArrayList<String>(1); 
        }

        return list;
    }
    
    private void setPatientStationsJvm(String patientICN, List<String> stations)
    {
        // Stores the list as given, null or empty included; a later get turns a null value into an
        // empty list.
        this.jvmCache.put(patientICN, stations);
    }

    private List<String> getPatientStationsNone(String patientICN)
    {
        return new ArrayList<String>(1);
    }
    
    private void setPatientStationsNone(String patientICN, List<String> stations)
    {
        // Do nothing
    }    
    
    @Async
    public Future<Long> buildCache(String configuredIcnSitesCacheType)
    {
        // The mode is recorded before loading starts, so reads and writes already use the chosen
        // store while it is still being filled.
        this.icnSitesCacheType = configuredIcnSitesCacheType;
        
        if(PATIENT_STATION_CACHE_HAZELCAST.equals(icnSitesCacheType))
        {
            return this.buildCacheHazelcast();
        }
        else if(PATIENT_STATION_CACHE_JVM.equals(icnSitesCacheType))
        {
            return this.buildCacheJvm();
        }
        else
        {
            return this.buildCacheNone();
        }
    }
    
    private Future<Long> buildCacheHazelcast()
    {
        System.out.println("About to start building patient stations cache using hazelcast...");
        
       long count = 0;
       
       // Paging state: lastPatientId is the highest pcmm_patient_id read so far and starts at -1,
       // so the first block begins at the lowest id. lastIcn and lastStations hold the ICN group
       // being assembled, and locked says whether this thread holds that ICN's map lock.
       String lastIcn = null;
       List<String> lastStations = null; 
       long lastPatientId = -1;
       
       long blockSize = 10000;
       
       // Keyset paging: each block asks for 10000 rows with pcmm_patient_id above the last one
       // seen, in ascending id order. TOP ... WITH TIES also returns every further row that shares
       // the last row's id, so one patient's rows never split across blocks. If row 10000 has id
       // 500 and two more rows also have id 500, the block holds 10002 rows and the next query
       // starts at id > 500.
       String sql1 = "select top " + blockSize + " with ties pt.icn, vpt.dfn, inst.stationNumber, pt.pcmm_patient_id from " +
               "pcmm.pcmm_patient pt, pcmm.pcmm_vista_patient vpt WITH (NOLOCK), " +
               "sdsadm.std_institution_indxview inst WITH (NOLOCK) " +
               "where vpt.va_institution_id = inst.id and vpt.pcmm_patient_id = pt.pcmm_patient_id and " +
               "pt.pcmm_patient_id > ";

       String sql2 = " order by pt.pcmm_patient_id asc ";
              
       IMap<String, List<String>> map = 
               this.clusterOpsUnattendedOnly.getMap(ClusterObjectType.PATIENT_STATION_MAP.getName());
       
       boolean noMoreResults = false;
       
       String icn = null;
       String dfn = null;
       String station = null;
       String entry = null;
       boolean locked = false;
       
       do
       {
           log.debug("Block start...{}", count);
           
           try
           {
               try (Connection con = dataSource.getConnection())
               {
                   try (Statement stmt = con.createStatement())
                   {
                       try (ResultSet rs = stmt.executeQuery(sql1 + lastPatientId + sql2))
                       {
                           // Set before reading and cleared by the first row, so the outer loop
                           // ends only after a block returns no rows at all.
                           noMoreResults = true;
                           
                           while(rs.next())
                           {
                               noMoreResults = false;
                               
                               icn = rs.getString(1);
                               // lastPatientId advances even for rows skipped below, so a null-ICN
                               // row is not fetched again by the next block.
                               lastPatientId = rs.getLong(4);
                               
                               if(icn == null)
                               {
                                   continue;
                               }
                               
                               // If we have encountered a new ICN, update the hazelcast
                               // map entry for the previous ICN and lock the new one for
                               // the current ICN.
                               if(icn.equals(lastIcn) == false)
                               {
                                   if(locked)
                                   {
                                       // Update map entry for previous ICN and unlock map.
                                       // Note that lastIcn will always have a value if locked value is true
                                       // so it is safe to use the value here.
                                       map.put(lastIcn, lastStations);
                                       map.unlock(lastIcn);
                                       locked = false;
                                   }
                                   
                                   // Set lastIcn for the new one and lock the map on this entry
                                   // whether or not we need to include stations for this entry.
                                   // That way, we ensure no overlapping locks are in place at
                                   // anytime.
                                   lastIcn = icn;
                                   // If tryLock fails, locked stays false, and every following row
                                   // for this ICN is skipped and left out of count, so that entry
                                   // keeps its old value.
                                   if(map.tryLock(icn))
                                   {
                                       locked = true;
                                       
                                       // Load list of previous sites for this ICN from hazelcast map cache.
                                       // Note that list will only exist if ICN already had patient stations.
                                       lastStations = map.get(icn);
                                       if(lastStations == null)
                                       {
                                           lastStations = new ArrayList<String>();  // Initially empty
                                       }
                                   }
                               }

                               if(locked)
                               {
                                   dfn = rs.getString(2);    // DFN
                                   station = rs.getString(3);   // Station
                                   // Each row adds one "station^dfn" string; for example station
                                   // 100 with dfn 7 gives "100^7". A pair already in the list,
                                   // including one loaded from the existing map entry, is not
                                   // added twice, but count still grows for every row handled
                                   // under the lock.
                                   entry = station + "^" + dfn;
                                   if((lastStations != null) && (lastStations.contains(entry) == false))
                                   {
                                       lastStations.add(entry);
                                   }

                                   count++;
                               }
                           }

                           // Flushing at the end of a block that completes normally means no lock
                           // is carried into the next query.
                           if(locked)
                           {
                               // Update map entry for previous ICN and unlock map.
                               // Note that lastIcn will always have a value if locked value is true
                               // so it is safe to use the value here.
                               map.put(lastIcn, lastStations);
                               map.unlock(lastIcn);
                               locked = false;
                           }
                       }
                   }
               } 
           }
           catch(Exception e)
           {
               // Any failure is logged, and after a 10 second pause the loop runs again from the
               // current lastPatientId. A failure before the result set is read leaves
               // noMoreResults false, so the same block is retried.
               log.error("Error while building cache for patient stations.", e);
              
               // Wait 10 seconds before continuing
               try
               {
                       // An interrupt during the pause is swallowed and the loop carries on.
                       Thread.sleep(10000);
               }
               catch (InterruptedException e1)
               {
                       // ignore
               }
           }
       }
       while(!noMoreResults);
       
       log.debug("Finished building patient stations cache..." + count);

       return new AsyncResult<Long>(new Long(count));    
    }
    
    /**
     * The no-cache mode has nothing to load, so the Future reports 0 rows.
     */
    private Future<Long> buildCacheNone()
    {
        // Do nothing
        return new AsyncResult<Long>(new Long(0));    
    }    
    
    private Future<Long> buildCacheJvm()
    {
        System.out.println("About to start building patient stations cache using jvm static map...");
        
        // The JVM load starts from an empty map, whereas the Hazelcast load merges new rows into
        // entries that already exist.
        this.jvmCache.clear();
        
        long count = 0;
        
        String lastIcn = null;
        List<String> lastStations = null; 
        long lastPatientId = -1;
        
        long blockSize = 10000;
       
        // Same block query and paging rules as buildCacheHazelcast, including WITH TIES keeping a
        // patient's rows in one block.
        String sql1 = "select top " + blockSize + " with ties pt.icn, vpt.dfn, inst.stationNumber, pt.pcmm_patient_id from " +
                "pcmm.pcmm_patient pt, pcmm.pcmm_vista_patient vpt WITH (NOLOCK), " +
                "sdsadm.std_institution_indxview inst WITH (NOLOCK) " +
                "where vpt.va_institution_id = inst.id and vpt.pcmm_patient_id = pt.pcmm_patient_id and " +
                "pt.pcmm_patient_id > ";

        String sql2 = " order by pt.pcmm_patient_id asc ";
        
        boolean noMoreResults = false;
        
        String icn = null;
        String dfn = null;
        String station = null;
        String entry = null;
        
        do
        {
            log.debug("Block start...{}", count);
            
            try
            {
                try (Connection con = dataSource.getConnection())
                {
                    try (Statement stmt = con.createStatement())
                    {
                        try (ResultSet rs = stmt.executeQuery(sql1 + lastPatientId + sql2))
                        {
                            noMoreResults = true;
                            
                            while(rs.next())
                            {
                                noMoreResults = false;
                                
                                icn = rs.getString(1);
                                lastPatientId = rs.getLong(4);
                                
                                if(icn == null)
                                {
                                    continue;
                                }
                                
                                // If we have encountered a new ICN, store the stations
                                // of the previous ICN in the cache and start a new list
                                // for the current ICN.
                                if(icn.equals(lastIcn) == false)
                                {
                                    // The finished group for the previous ICN replaces any
                                    // existing entry. No locking happens here, so readers can see
                                    // a partly filled map while the load runs.
                                    if((lastIcn != null) && (lastStations != null))
                                    {
                                        this.jvmCache.put(lastIcn, lastStations);
                                    }
                                    
                                    lastIcn = icn;
                                    
                                    // Every new ICN starts a fresh list, so unlike the Hazelcast
                                    // load, count covers every row with a non-null ICN.
                                    lastStations = new ArrayList<String>(1);
                                }

                                dfn = rs.getString(2);    // DFN
                                station = rs.getString(3);   // Station
                                entry = station + "^" + dfn;
                                if((lastStations != null) && (lastStations.contains(entry) == false))
                                {
                                    lastStations.add(entry);
                                }

                                count++;
                            }

                            // Storing the open group at block end keeps the last ICN of each block
                            // from being lost. If the next block starts with the same ICN, that
                            // list keeps growing and is stored again.
                            if((lastIcn != null) && (lastStations != null))
                            {
                                this.jvmCache.put(lastIcn, lastStations);
                            }
                        }
                    }
                } 
            }
            catch(Exception e)
            {
                // Same retry rule as the Hazelcast load: log the failure, pause 10 seconds, and
                // rerun the query from lastPatientId.
                log.error("Error while building cache for patient stations.", e);
               
                // Wait 10 seconds before continuing
                try
                {
                        Thread.sleep(10000);
                }
                catch (InterruptedException e1)
                {
                        // ignore
                }
            }
        }
        while(!noMoreResults);
        
        log.debug("Finished building patient stations cache..." + count);

        return new AsyncResult<Long>(new Long(count));    
    }
}
