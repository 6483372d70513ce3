/*
 * Answers date questions about timelines, where an interval's null start means it reaches back
 * without limit and a null end means it runs on without limit. translateEventsToIntervals turns
 * dated events into back-to-back intervals. The tests intervalsOverlap, intervalIsEnclosedBy and
 * isActiveAsOfDate feed the methods that filter, split and pick intervals or events relative to a
 * date. Many methods walk a SortedSet and rely on its iteration order being chronological, so
 * their "last" and "first" results follow that order. No mutable state is shared, and the static
 * comparators and predicates hold no fields.
 */
package gov.va.med.pcmm.util;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.base.Predicate;

import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.timeline.TimelineEvent;
import gov.va.med.pcmm.model.timeline.TimelineEventWithStatus;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.threeten.extra.Interval;

public class TimelineUtil {

    /**
     * Returns the last event whose effective date is at or before dt, and stops at the first event
     * after it. This is the event in force at dt only when the set iterates by ascending effective
     * date. For events at s1 and s2 with dt between them, the s1 event is returned. A dt before
     * every event, an empty set or a null set gives null.
     */
    public static <T extends TimelineEvent> T getTimelineEventEffectiveAsOfDate(
            SortedSet<T> c, 
            ZonedDateTime dt) {
        if (c==null) return null;

        T lastItem = null;
        for (T e : c) {
            if (e.getEffectiveDate().isAfter(dt)) {
                return lastItem;
            }
            lastItem = e;
        }
        return lastItem;
    }

    /**
     * Each event counts as active from its own effective date until the next event's, and the last
     * event has no end; events whose span overlaps ti are collected. The loop stops at the first
     * miss after a hit, which assumes the matching events form one unbroken run in set order. ti
     * must not be null.
     */
    public static <T extends TimelineEvent> SortedSet<T> getTimelineEventsActiveOverInterval(SortedSet<T> c, TimelineInterval ti) {

        SortedSet<T> results = new TreeSet<>();

        if (c==null || c.isEmpty()) return results;

        SortedMap<T, TimelineInterval> eventIntervalMap = translateEventsToIntervals(c);

        boolean matchedOne = false;
        for (Map.Entry<T, TimelineInterval> entry : eventIntervalMap.entrySet()) {
            T event = entry.getKey();
            TimelineInterval interval = entry.getValue();
            if (intervalsOverlap(interval.getStartDate(), interval.getEndDate(), ti.getStartDate(), ti.getEndDate())) {
                results.add(event);
                matchedOne = true;
            } else if (matchedOne) {
                break;
            }
        }
        return results;
    }

    /**
     * Maps each event to the span from its effective date to the next event's effective date.
     * Events at s1, s2 and s3 give {s1 - s2}, {s2 - s3} and {s3 - null}. Two events with the same
     * effective date leave the first with a zero-length span. The result is a TreeMap keyed by the
     * events, so the events must be mutually comparable.
     */
    public static <T extends TimelineEvent> SortedMap<T, TimelineInterval> translateEventsToIntervals(SortedSet<T> events) {
        SortedMap<T, TimelineInterval> results = new TreeMap<>();

        if (events==null || events.isEmpty()) return results;

        T previous = null;
        for (T event : events) {
            // The first event only becomes the pending start; its interval is written once the
            // next event's date is known.
            if (previous==null) {
                previous = event;
                continue;
            }

            // each event's interval ends where the next event begins
            results.put(previous, new SimpleTimelineInterval(previous.getEffectiveDate(), event.getEffectiveDate())); 
            previous = event;
        }
        if (previous!=null) {
            //events are sorted so this really is the most recent event == its interval ends with infinity
            results.put(previous, new SimpleTimelineInterval(previous.getEffectiveDate(), null)); 
        }

        return results;
    }

    /**
     * An open bound on either side carries into the result as an unbounded side; a and b
     * themselves must not be null.
     */
    public static TimelineInterval getOverlap(TimelineInterval a, TimelineInterval b) {
        return getOverlap(a.getStartDate(), a.getEndDate(), b.getStartDate(), b.getEndDate());
    }
    
    /**
     * Returns null when the spans don't overlap. Otherwise the overlap starts at the later start
     * and ends at the earlier end, and a null bound yields to any real one. For {s1 - s3} and {s2
     * - s4} the result is {s2 - s3}. For {s1 - s3} and {s2 - null}, the open end yields to s3, so
     * the result is again {s2 - s3}.
     */
    public static TimelineInterval getOverlap(ZonedDateTime startDate, ZonedDateTime endDate, 
            ZonedDateTime startDate2, ZonedDateTime endDate2) {
        
        if (!intervalsOverlap(startDate, endDate, startDate2, endDate2)) {
            return null;
        }
        
        ZonedDateTime start = null;
        if (startDate==null) {
            start = startDate2;
        } else if (startDate2==null) {
            start = startDate;
        } else {
            start = startDate.isAfter(startDate2) ? startDate : startDate2;
        }

        ZonedDateTime end = null;
        if (endDate==null) {
            end = endDate2;
        } else if (endDate2==null) {
            end = endDate;
        } else {
            end = endDate.isAfter(endDate2) ? endDate2 : endDate;
        }

        return new SimpleTimelineInterval(start, end);
    }
    
    /**
     * The checks run from the widest case down, so each later branch can assume what the earlier
     * ones ruled out. In the half-open branches, a span ending exactly where the other starts
     * fails the strict isAfter/isBefore test and counts as no overlap.
     */
    public static boolean intervalsOverlap(
            ZonedDateTime myStart,
            ZonedDateTime myEnd,
            ZonedDateTime aStart,
            ZonedDateTime aEnd) {   

        if (myStart==null && myEnd==null) {
            return true; //my interval goes on forever so it always overlaps. 
        }

        if (aStart==null && aEnd==null) {
            return true; //a's interval goes on forever so it always overlaps. 
        }

        if (myEnd==null && aEnd==null) {
            return true; //both infinite - must overlap
        }

        if (myStart==null && aStart==null) {
            return true; //both infinite - must overlap
        }

        // one or both of these intervals is finite
        if (myEnd==null) {
            // myStart is set here and a ends at a real time, so a reaches into my span exactly
            // when aEnd is strictly after myStart, whatever a's start is.
            return aEnd.isAfter(myStart);
        }

        if (aEnd==null) {
            return myEnd.isAfter(aStart);
        }

        // Both ends are real here and only my start is open, so the spans meet when a starts
        // strictly before myEnd.
        if (myStart==null) {
            return aStart.isBefore(myEnd);
        }

        if (aStart==null) {
            return myStart.isBefore(aEnd);
        }

        //convert to intervals and ask library if they overlap
        //myInterval == my interval
        //aInterval == a's interval
        Interval myInterval = Interval.of(
                myStart.toLocalDateTime().atZone(myStart.getZone()).toInstant(), 
                myEnd.toLocalDateTime().atZone(myEnd.getZone()).toInstant());
        // Each bound becomes an Instant so bounds held in different zones compare on one timeline;
        // Interval.of throws if an end falls before its start.
        Interval aInterval = Interval.of(
                aStart.toLocalDateTime().atZone(aStart.getZone()).toInstant(), 
                aEnd.toLocalDateTime().atZone(aEnd.getZone()).toInstant());

        // Interval treats its start as inclusive and its end as exclusive, matching the strict
        // checks in the branches above.
        return myInterval.overlaps(aInterval);
    }

    
    /**
     * Bounds are inclusive, so an enclosed span may share either end with the enclosing one. An
     * open side of the enclosing span accepts anything on that side, but a real enclosing bound
     * requires a real bound on the enclosed span. So {null - s2} encloses {null - s1}, while {s1 -
     * s3} does not enclose {s2 - null}.
     */
    public static boolean intervalIsEnclosedBy(
            ZonedDateTime enclosingStart,
            ZonedDateTime enclosingEnd,
            ZonedDateTime enclosedStart,
            ZonedDateTime enclosedEnd) {   

        if (enclosingStart==null && enclosingEnd==null) {
            return true; //enclosing interval goes on forever so enclosing is always true
        } else if (enclosingStart==null) {
            return enclosedEnd!=null && !enclosedEnd.isAfter(enclosingEnd);
        } else if (enclosingEnd==null) {
            return enclosedStart!=null && !enclosedStart.isBefore(enclosingStart);
        } else if (enclosedStart==null || enclosedEnd==null) {
            return false;
        }
        
        return !enclosedStart.isBefore(enclosingStart) && !enclosedEnd.isAfter(enclosingEnd);
    }

    
    public static boolean intervalsOverlap(TimelineInterval t1,  TimelineInterval t2) {
        return intervalsOverlap(t1.getStartDate(), t1.getEndDate(), t2.getStartDate(), t2.getEndDate());
    }
    
    /*
     * Returns a three-element list: the last interval ended at or before the date, the last interval
     * active at the date, and the first interval starting after the date. Missing elements are null.
     */
    public static <T extends TimelineInterval> List<T> getBeforeDuringAndAfterIntervals(SortedSet<T> assignments,
            ZonedDateTime date) {
        
        T before = null;
        T during = null;
        T after = null;

        // Take {s1 - s2}, {s2 - s3} and {s4 - null} in start order with a date of s2: before is
        // the first, during the second and after the third. An interval ending exactly at the date
        // counts as finished, not active. Leaving at the first later start is correct only when
        // the set iterates by ascending start, since no later item can then be before or during.
        for (T assignment : assignments) {
            if (assignment.getEndDate()!=null && !date.isBefore(assignment.getEndDate())) {
                before = assignment;
            }
            if (isActiveAsOfDate(assignment, date)) {
                during = assignment;
            }
            if (assignment.getStartDate()!=null && assignment.getStartDate().isAfter(date)) {
                after = assignment;
                break;
            }
        }

        return Arrays.asList(before, during, after);
    }
    
    /**
     * Unlike the single-item form, every interval is tested and none is skipped, so each set may
     * hold several items. An interval with both bounds open lands only in during.
     */
    public static <T extends TimelineInterval> List<SortedSet<T>> getBeforeDuringAndAfterIntervalSets(SortedSet<T> assignments,
            ZonedDateTime date) {
        
        SortedSet<T> before = new TreeSet<>();
        SortedSet<T> during = new TreeSet<>();
        SortedSet<T> after = new TreeSet<>();

        for (T assignment : assignments) {
            if (assignment.getEndDate()!=null && !date.isBefore(assignment.getEndDate())) {
                before.add(assignment);
            }
            if (isActiveAsOfDate(assignment, date)) {
                during.add(assignment);
            }
            if (assignment.getStartDate()!=null && assignment.getStartDate().isAfter(date)) {
                after.add(assignment);
            }
        }

        return Arrays.asList(before, during, after);
    }

    public enum DateComparisonType {
        BEFORE, DURING, AFTER
    }

    /**
     * Tries the comparisons in the order given and returns the first slot that holds an interval.
     * So (DURING, BEFORE) prefers the active interval and falls back to the last finished one.
     * Passing no comparisons, or none that match, gives null.
     */
    public static <T extends TimelineInterval> T selectSingleApplicableIntervalRelativeTo(
    		SortedSet<T> items,  
            ZonedDateTime date,  
            DateComparisonType ...comparisons) {

        List<T> bdas = getBeforeDuringAndAfterIntervals(items, date);

        // A null entry among the comparisons matches no branch and is skipped.
        for (DateComparisonType type : comparisons) {
            T selection = null;
            if (type==DateComparisonType.BEFORE) {
                selection = bdas.get(0);
            }
            if (type==DateComparisonType.DURING) {
                selection = bdas.get(1);
            }
            if (type==DateComparisonType.AFTER) {
                selection = bdas.get(2);
            }
            if (selection!=null) {
                return selection;
            }
        }

        //No interval matched any of the requested comparisons.
        return null;
    }
    
    /**
     * Works like the single-item form, but an empty set counts as no match. The returned set is
     * the TreeSet built by getBeforeDuringAndAfterIntervalSets, not a view of items.
     */
    public static <T extends TimelineInterval> SortedSet<T> selectApplicableIntervalSetRelativeTo(
    		SortedSet<T> items,  
            ZonedDateTime date,  
            DateComparisonType ...comparisons) {

        List<SortedSet<T>> bdas = getBeforeDuringAndAfterIntervalSets(items, date);

        for (DateComparisonType type : comparisons) {
            SortedSet<T> selection = null;
            if (type==DateComparisonType.BEFORE) {
                selection = bdas.get(0);
            }
            if (type==DateComparisonType.DURING) {
                selection = bdas.get(1);
            }
            if (type==DateComparisonType.AFTER) {
                selection = bdas.get(2);
            }
            if (selection!=null && !selection.isEmpty()) {
                return selection;
            }
        }

        //No interval matched any of the requested comparisons.
        return null;
    }
    
    /**
     * True only when the first event effective after date carries the ACTIVE status code. The
     * status in force at date is not examined, and with no later event the result is false.
     */
    public static <T extends TimelineEventWithStatus> boolean isReactivationDueInFuture(SortedSet<T> c, 
            ZonedDateTime date) {
        boolean reactivationDueInFuture = false;

        List<T> beforeAfterEvents = getBeforeAndAfterEvents(c, date);
        T afterEvent = beforeAfterEvents.get(1); 
        if (afterEvent!=null) {
            reactivationDueInFuture = PCMMStatus.PCMMStatusType.ACTIVE.getCode().equals(afterEvent.getStatus().getCode());
        }

        return reactivationDueInFuture;
    }
    
    /**
     * Given a SortedSet of TimelineEvents, returns a two-element List holding an event before
     * the specified date and the first event effective after it. An element is null when no
     * such event exists.
     * 
     * @param <T> the event type
     * @param events the sorted events
     * @param date the reference date
     * @return the before and after events
     */
    public static <T extends TimelineEvent> List<T> getBeforeAndAfterEvents(SortedSet<T> events, 
            ZonedDateTime date) {

        T before = null;
        T after = null;

        T previousEvent = null;
        for (T event : events) {
            if (event.getEffectiveDate().isAfter(date)) {
                after = event;
                break;
            }
            // before trails one step behind the loop. With events at s1, s2 and s3 and a date
            // between s2 and s3, the s1 event becomes before and the s3 event becomes after. So
            // before is the event preceding the latest one at or before the date, and it stays
            // null when fewer than two events reach the date.
            before = previousEvent;
            previousEvent = event;
        }

        return Arrays.asList(before, after);
    }
    
    /**
     * Keeps, in set order, each interval active at date under isActiveAsOfDate's rule: start
     * inclusive, end exclusive.
     */
    public static <T extends TimelineInterval> List<T> getActiveAssignments(SortedSet<T> assignments, 
            ZonedDateTime date) {

        List<T> activeAssignments = new ArrayList<>();

        for (T assignment : assignments) {
            if (isActiveAsOfDate(assignment, date)) {
                activeAssignments.add(assignment);
            }
        }

        return activeAssignments;
    }

    /**
     * Complement of getActiveAssignments for the same date, so each interval lands in exactly one
     * of the two lists.
     */
    public static <T extends TimelineInterval> List<T> getInactiveIntervals(SortedSet<T> assignments, 
            ZonedDateTime date) {

        List<T> inactiveAssignments = new ArrayList<>();

        for (T assignment : assignments) {
            if (!isActiveAsOfDate(assignment, date)) {
                inactiveAssignments.add(assignment);
            }
        }

        return inactiveAssignments;
    }
    
    /**
     * An interval is active when its start is at or before the date and its end is strictly after
     * it; an open bound passes its side. {s1 - s2} is active at s1 but not at s2. effectiveDate
     * may be null only when both bounds are open, because every other path calls a method on it.
     */
    public static boolean isActiveAsOfDate(TimelineInterval ti, ZonedDateTime effectiveDate) {
        if (ti.getStartDate()==null && ti.getEndDate()==null) return true;
        if (ti.getStartDate()==null) return effectiveDate.isBefore(ti.getEndDate());
        if (ti.getEndDate()==null) return !effectiveDate.isBefore(ti.getStartDate());

        if (!effectiveDate.isBefore(ti.getStartDate()) && ti.getEndDate().isAfter(effectiveDate)) {
            return true;
        } 
        return false;
    }
    
    /**
     * Returns the first overlapping pair found, with intervalsToConsider1 as the outer loop, as a
     * fixed-size two-element list. Null, not an empty list, means no pair overlaps.
     */
    public static <T extends TimelineInterval> List<T> getOverlappingIntervals(
            Collection<T> intervalsToConsider1, Collection<T> intervalsToConsider2) {
        
        for (T t1 : intervalsToConsider1) {
            for (T t2 : intervalsToConsider2) {
                if (intervalsOverlap(t1, t2)) {
                    return Arrays.asList(t1, t2);
                }
            }
        }
        
        return null;
    }

    /**
     * Checks each unordered pair once, with j running past i, so n intervals cost n(n-1)/2 tests
     * and no interval is compared with itself. Pairs come out in the collection's iteration order.
     * Null rather than an empty list means no overlap, which includes empty or single-element
     * input.
     */
    public static <T extends TimelineInterval> List<TimelineInterval[]> getOverlappingIntervals(
            Collection<T> intervalsToConsider) {
        
        List<T> intervalsToConsiderList = new ArrayList<>(intervalsToConsider);
        List<TimelineInterval[]> results = new ArrayList<>();
        
        for (int i=0;i<intervalsToConsiderList.size()-1;i++) {
            for (int j=i+1;j<intervalsToConsiderList.size();j++) {
                T t1 = intervalsToConsiderList.get(i);
                T t2 = intervalsToConsiderList.get(j);
                if (intervalsOverlap(t1, t2)) {
                    results.add(new TimelineInterval[] {t1, t2});
                }
            }
        }
        
        return results.isEmpty() ? null : results;
    }

    /**
     * Keeps, in wrappedIntervals order, each wrapped interval that no single wrapping interval
     * encloses. Coverage split across wrappers does not count. With wrappers {s1 - s2} and {s2 -
     * s3}, the wrapped {s1 - s3} is kept because neither wrapper holds it whole. With no wrappers,
     * every wrapped interval is kept.
     */
    public static <T extends TimelineInterval> List<T> getNonWrappedIntervals(
            Collection<T> wrappingIntervals, Collection<T> wrappedIntervals) {
        
        List<T> results = new ArrayList<>(wrappedIntervals.size());
        
        for (T wrappedInterval : wrappedIntervals) {
         
            boolean enclosed = false;
            for (T wrappingInterval : wrappingIntervals) {
                if (intervalIsEnclosedBy(
                        wrappingInterval.getStartDate(), wrappingInterval.getEndDate(), 
                        wrappedInterval.getStartDate(), wrappedInterval.getEndDate())) {
                    enclosed = true;
                    break;
                }
            }
            if (!enclosed) {
                results.add(wrappedInterval);
            }
        }
        
        return results;
    }

    /**
     * Mutable holder of two bounds, used for the spans computed above; either bound may be null to
     * mark an open side.
     */
    public static class SimpleTimelineInterval implements TimelineInterval, Comparable<TimelineInterval> {

        private ZonedDateTime startDate;
        private ZonedDateTime endDate;

        public SimpleTimelineInterval() {
        }

        public SimpleTimelineInterval(ZonedDateTime startDate, ZonedDateTime endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @JsonSerialize(using = ZonedDateTimeSerializer.class)
        @Override
        public ZonedDateTime getStartDate() {
            return startDate;
        }

        public void setStartDate(ZonedDateTime startDate) {
            this.startDate = startDate;
        }

        @JsonSerialize(using = ZonedDateTimeSerializer.class)
        @Override
        public ZonedDateTime getEndDate() {
            return endDate;
        }

        public void setEndDate(ZonedDateTime endDate) {
            this.endDate = endDate;
        }

        @Override
        public String toString() {
            return "{" + startDate+  " - " +  endDate + "}";
        }

        /**
         * Equal to any TimelineInterval with equal bounds, whatever its class. ZonedDateTime
         * equality also compares the zone, so the same instant held in two zones does not match.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            if (!(o instanceof TimelineInterval)) {
                return false;
            }
            TimelineInterval o1 = (TimelineInterval) o;
            return new EqualsBuilder()
            .append(startDate, o1.getStartDate())
            .append(endDate, o1.getEndDate())
            .isEquals();
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder()
            .append(startDate)
            .append(endDate)
            .toHashCode();
        }

        /**
         * Orders by start with an open start first, then by end with an open end last. So {null -
         * s1} < {s1 - s2} < {s1 - s3} < {s1 - null}. Equal intervals return 0 before any bound is
         * read.
         */
        @Override
        public int compareTo(TimelineInterval o) {
            if (this.equals(o)) return 0;
            
            if (this.startDate==null && o.getStartDate()!=null) return -1;         
            if (this.startDate!=null && o.getStartDate()==null) return 1;         
            if (this.startDate!=null && o.getStartDate()!=null && this.startDate.compareTo(o.getStartDate())!=0) return this.startDate.compareTo(o.getStartDate());

            if (this.endDate==null && o.getEndDate()!=null) return 1;         
            if (this.endDate!=null && o.getEndDate()==null) return -1;         
            if (this.endDate!=null && o.getEndDate()!=null) return this.endDate.compareTo(o.getEndDate());

            return 0;
        }

    }
    
    /**
     * Drops generics and calls o1.compareTo(o2), so type mismatches surface only at runtime inside
     * compareTo, and a null o1 throws NullPointerException.
     */
    @SuppressWarnings("rawtypes")
    public static final Comparator<Comparable> NATURAL_ORDERING_COMPARATOR = new Comparator<Comparable>() {
    	@SuppressWarnings("unchecked")
		@Override
    	public int compare(Comparable o1, Comparable o2) {
    		return o1.compareTo(o2);
    	}
    };    
    
    /**
     * Returns 0 when the two statuses are equal and -1 otherwise, whichever argument comes first.
     */
    public static final Comparator<TimelineEventWithStatus> STATUS_COMPARATOR = new Comparator<TimelineEventWithStatus>() {
        @Override
        public int compare(TimelineEventWithStatus o1, TimelineEventWithStatus o2) {
            return o1.getStatus().equals(o2.getStatus()) ? 0 : -1;
        }
    };
    
    /**
     * A Guava predicate matching events whose status code equals the ACTIVE type's code; an event
     * with a null status throws NullPointerException.
     */
    public static final Predicate<TimelineEventWithStatus> ACTIVE_TIMELINE_EVENT_WITH_STATUS_PREDICATE = new Predicate<TimelineEventWithStatus>() {
        @Override
        public boolean apply(TimelineEventWithStatus e) {
            return PCMMStatus.PCMMStatusType.ACTIVE.getCode().equals(e.getStatus().getCode());
        }
    };
    
    /**
     * Runs the same test against the INACTIVE code, so an event whose code is neither matches
     * neither predicate.
     */
    public static final Predicate<TimelineEventWithStatus> INACTIVE_TIMELINE_EVENT_WITH_STATUS_PREDICATE = new Predicate<TimelineEventWithStatus>() {
        @Override
        public boolean apply(TimelineEventWithStatus e) {
            return PCMMStatus.PCMMStatusType.INACTIVE.getCode().equals(e.getStatus().getCode());
        }
    };

    /**
     * Runnable self-check: four ascending midnights in the default zone feed a table of cases for
     * intervalsOverlap, and only mismatching rows are printed.
     */
    public static void main(String[] args) {
        
        ZonedDateTime s1 = LocalDateTime.of(LocalDate.of(2000, 1, 1), LocalTime.MIDNIGHT).atZone(ZoneId.of(TimeZone.getDefault().getID()));        
        ZonedDateTime s2 = LocalDateTime.of(LocalDate.of(2000, 2, 1), LocalTime.MIDNIGHT).atZone(ZoneId.of(TimeZone.getDefault().getID()));        
        ZonedDateTime s3 = LocalDateTime.of(LocalDate.of(2000, 3, 1), LocalTime.MIDNIGHT).atZone(ZoneId.of(TimeZone.getDefault().getID()));        
        ZonedDateTime s4 = LocalDateTime.of(LocalDate.of(2000, 4, 1), LocalTime.MIDNIGHT).atZone(ZoneId.of(TimeZone.getDefault().getID()));        

        // Each row is myStart, myEnd, aStart, aEnd, expected. {s1, s3, s2, s4, true} has two spans
        // sharing s2 to s3, while {s3, s4, s1, s2, false} keeps them apart.
        Object[][] tests = new Object[][] {
                {s1, s2, s3, s4, false}, { s1, s3, s2, s4, true }, { s2, s3, s1, s4, true }, { s1, s4, s2, s3, true }, { s2, s4, s1, s3, true }, { s3, s4, s1, s2, false },
                {s1, s2, s3, null, false}, { s1, s3, s2, null, true }, { s3, s4, s2, null, true },
                {s1, s2, null, s3, true}, { s1, s3, null, s2, true }, { s2, s3, null, s1, false },
                {s1, s2, null, null, true },
                {s1, null, s2, s3, true }, { s2, null, s1, s3, true }, { s3, null, s1, s2, false },
                {s1, null, s2, null, true }, { s2, null, s1, null, true },
                {s1, null, null, s2, true }, { s2, null, null, s1, false },
                {s1, null, null, null, true },
                {null, s1, s2, s3, false}, { null, s2, s1, s3, true },
                {null, s3, s1, s2, true },
                {null, s1, s2, null, false}, { null, s2, s1, null, true }, 
                {null, s1, null, s2, true }, { null, s2, null, s1, true }, 
                {null, s1, null, null, true }, { null, null, null, s1, true }, 
                {null, null, null, null, true }                
        };

        for (Object[] test : tests) {
            boolean real = intervalsOverlap((ZonedDateTime) test[0], (ZonedDateTime) test[1], (ZonedDateTime) test[2], (ZonedDateTime) test[3]);
            boolean expected = (boolean) test[4];
            if (real!=expected) {
                System.out.println("failed: "+test[0]+", "+test[1]+", "+test[2]+", "+test[3]+", "+test[4]);
            }
        }

        // Expected prints are {s2 - s3} for the first pair, null for the disjoint second pair, and
        // {s2 - s3} again for the third, where the open end yields to s3.
        TimelineInterval overlap = getOverlap(new SimpleTimelineInterval(s1, s3), new SimpleTimelineInterval(s2, s4));
        System.out.println(overlap);
        overlap = getOverlap(new SimpleTimelineInterval(s1, s2), new SimpleTimelineInterval(s3, s4));
        System.out.println(overlap);
        overlap = getOverlap(new SimpleTimelineInterval(s1, s3), new SimpleTimelineInterval(s2, null));
        System.out.println(overlap);
    }
}
