/*
 * Keeps two in-memory queues of events, each capped at 120 entries, as a cache in front of
 * NeuronDBStorage: the timed list and the list of all other events. Events enter through the
 * insert methods or are topped up from the database by supply and supplySync. Readers take events
 * from the front with query or queryTimed, which leave them in the cache. After a report, callers
 * either replace cached entries or remove them. Entries are matched across lists and calls only by
 * getSn.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class NeuronMemoryStorage {
    //do not put too many events into memory
    public static final int MAX_MEMORY_CACHE_SIZE = 120;
    private static final String TAG = "neuron.memory";
    /**
     * Eager singleton, so every NeuronStorageManager reads and fills the same two lists.
     */
    private static NeuronMemoryStorage sInstance = new NeuronMemoryStorage();
    /**
     * Read once at construction; later changes to the debug flag do not affect logging here.
     */
    private final boolean mDebug;
    /**
     * Insertion order matters: query scans from the front, so the head events are reported first.
     */
    private LinkedList<NeuronEvent> mNeuronEvents = new LinkedList<>();
    private LinkedList<NeuronEvent> mNeuronTimesEvents = new LinkedList<>();

    private NeuronMemoryStorage() {
        mDebug = NeuronRuntimeHelper.getInstance().debug();
    }

    public static NeuronMemoryStorage getInstance() {
        return sInstance;
    }

    /**
     * Replaces only the ordinary list; the timed list keeps its contents.
     */
    public void init() {
        mNeuronEvents = new LinkedList<>();
    }

    /**
     * Returns a copy, so callers can iterate while the cache is modified.
     */
    LinkedList<NeuronEvent> getList() {
        return new LinkedList<>(mNeuronEvents);
    }

    LinkedList<NeuronEvent> getTimedList() {
        return new LinkedList<>(mNeuronTimesEvents);
    }

    /**
     * Asks the database for exactly the free slots in each list and appends the rows without
     * comparing sn values, unlike supplySync. For example, 100 cached events lead to query(20).
     */
    void supply(NeuronDBStorage storage) {
        int len = MAX_MEMORY_CACHE_SIZE - mNeuronEvents.size();
        if (len > 0) {
            mNeuronEvents.addAll(storage.query(len));
        }
        len = MAX_MEMORY_CACHE_SIZE - mNeuronTimesEvents.size();
        if (len > 0) {
            mNeuronTimesEvents.addAll(storage.queryTimed(len));
        }
    }

    void supplySync(NeuronDBStorage storage) {
        supplyInternal(storage, mNeuronEvents, 0);
        supplyInternal(storage, mNeuronTimesEvents, 2);
    }

    /**
     * Requests only the free slots, then drops database rows whose sn is already cached. The list
     * can therefore stay below the cap: with 118 cached and 2 fetched, one duplicate leaves 119.
     * Policy 2 selects the timed query.
     */
    private void supplyInternal(NeuronDBStorage storage, List<NeuronEvent> events, int policy) {
        int len = MAX_MEMORY_CACHE_SIZE - events.size();
        if (len > 0) {
            List<NeuronEvent> fromDB;
            if (policy != 2) {
                fromDB = storage.query(len);
            } else {
                fromDB = storage.queryTimed(len);
            }
            //skip events from db that are already cached in memory
            for (NeuronEvent eventFromCache : events) {
                for (Iterator<NeuronEvent> iterator = fromDB.iterator(); iterator.hasNext(); ) {
                    NeuronEvent dbEvent = iterator.next();
                    // A null database entry never matches here, so it is kept and appended.
                    if (dbEvent != null && dbEvent.getSn() == eventFromCache.getSn()) {
                        iterator.remove();
                    }
                }
            }
            events.addAll(fromDB);
        }
    }

    /**
     * Rejects the event when the list is full instead of evicting one; the false return lets the
     * caller decide what to do.
     */
    public boolean insert(NeuronEvent event) {
        if (mNeuronEvents.size() >= MAX_MEMORY_CACHE_SIZE) {
            return false;
        }
        mNeuronEvents.add(event);
        return true;
    }

    public boolean insertTimed(NeuronEvent event) {
        if (mNeuronTimesEvents.size() >= MAX_MEMORY_CACHE_SIZE) {
            return false;
        }
        mNeuronTimesEvents.add(event);
        return true;
    }

    /**
     * Handles three cases. A batch of 120 or more replaces the list with its first 120 events. A
     * batch that fits is appended at the tail. Otherwise old events are evicted from the tail and
     * the new ones go to the front. For example, with 100 cached and 30 new, 10 are removed,
     * leaving 90, and the 30 are placed ahead of them.
     */
    public void insertWithList(List<NeuronEvent> events) {
        if (events != null && !events.isEmpty()) {
            if (events.size() >= MAX_MEMORY_CACHE_SIZE) {
                mNeuronEvents.clear();
                mNeuronEvents.addAll(events);
                // Trims to the cap; for a batch of 150, indices 120 to 149 are cleared and 0 to
                // 119 remain.
                mNeuronEvents.subList(MAX_MEMORY_CACHE_SIZE, events.size()).clear();
            } else if (events.size() + mNeuronEvents.size() <= MAX_MEMORY_CACHE_SIZE) {
                //data memory has enough place,just add it into data memory.
                mNeuronEvents.addAll(events);
            } else {
                //data memory does not have enough place, remove data from the tail.
                int popEventCount = mNeuronEvents.size() + events.size() - MAX_MEMORY_CACHE_SIZE;
                for (int i = 0; i < popEventCount; i++) {
                    mNeuronEvents.removeLast();
                }
                //add list to the front place of data memory.
                for (int j = 0; j < events.size(); j++) {
                    // Calling addFirst in forward order reverses the batch: events.get(29) ends up
                    // first and events.get(0) sits just before the old entries.
                    mNeuronEvents.addFirst(events.get(j));
                }
            }
            if (mDebug) {
                NeuronLog.v(TAG, "After add events=" + events.size() + ", memories=" + mNeuronEvents.size());
            }
        }
    }

    /**
     * Same three-case rule as insertWithList, applied to the timed list.
     */
    public void insertTimesWithList(List<NeuronEvent> events) {
        if (events != null && !events.isEmpty()) {
            if (events.size() >= MAX_MEMORY_CACHE_SIZE) {
                mNeuronTimesEvents.clear();
                mNeuronTimesEvents.addAll(events);
                mNeuronTimesEvents.subList(MAX_MEMORY_CACHE_SIZE, events.size()).clear();
            } else if (events.size() + mNeuronTimesEvents.size() <= MAX_MEMORY_CACHE_SIZE) {
                mNeuronTimesEvents.addAll(events);
            } else {
                int popEventCount = mNeuronTimesEvents.size() + events.size() - MAX_MEMORY_CACHE_SIZE;
                for (int i = 0; i < popEventCount; i++) {
                    mNeuronTimesEvents.removeLast();
                }
                for (int j = 0; j < events.size(); j++) {
                    mNeuronTimesEvents.addFirst(events.get(j));
                }
            }
            if (mDebug) {
                NeuronLog.v(TAG, "After add timed events=" + events.size() + ", timed memories=" + mNeuronTimesEvents.size());
            }
        }
    }

    /**
     * Returns up to min(count, 120) events whose mPolicy equals policy, scanning from the front
     * and skipping others without removing anything. Because the size check follows the add, a
     * count of 0 or less still returns one event if one matches.
     */
    public ArrayList<NeuronEvent> query(final int count, int policy) {
        int _count = count > MAX_MEMORY_CACHE_SIZE ? MAX_MEMORY_CACHE_SIZE : count;
        ArrayList<NeuronEvent> ret = new ArrayList<>();
        for (NeuronEvent event : mNeuronEvents) {
            if (event.mPolicy != policy) {
                continue;
            }
            ret.add(event);
            if (ret.size() >= _count) {
                break;
            }
        }
        if (mDebug) {
            NeuronLog.vfmt(TAG, "Query policy=%s, expected=%d, got=%d.", PolicyKt.policyString(policy), _count, ret.size());
        }
        return ret;
    }

    /**
     * Takes events from the front of the timed list with no policy filter; the size check likewise
     * lets a count of 0 return one event.
     */
    public ArrayList<NeuronEvent> queryTimed(final int count) {
        int _count = count > MAX_MEMORY_CACHE_SIZE ? MAX_MEMORY_CACHE_SIZE : count;
        ArrayList<NeuronEvent> ret = new ArrayList<>();
        for (NeuronEvent event : mNeuronTimesEvents) {
            ret.add(event);
            if (ret.size() >= _count) {
                break;
            }
        }
        if (mDebug) {
            NeuronLog.vfmt(TAG, "Query policy=timed, expected=%d, got=%d.", _count, ret.size());
        }
        return ret;
    }

    /**
     * Replaces cached objects whose sn matches a new event at the same position, so order is kept.
     * Events that are not cached are ignored.
     */
    public void updateWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        for (NeuronEvent newEvent : events) {
            for (int i = 0; i < mNeuronEvents.size(); i++) {
                NeuronEvent oldEvent = mNeuronEvents.get(i);
                if (newEvent.getSn() == oldEvent.getSn()) {
                    mNeuronEvents.set(i, newEvent);
                    // Only the first cached entry with this sn is replaced.
                    break;
                }
            }
        }
    }

    public void updateTimedWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        for (NeuronEvent newEvent : events) {
            for (int i = 0; i < mNeuronTimesEvents.size(); i++) {
                NeuronEvent oldEvent = mNeuronTimesEvents.get(i);
                if (newEvent.getSn() == oldEvent.getSn()) {
                    mNeuronTimesEvents.set(i, newEvent);
                    break;
                }
            }
        }
    }

    /**
     * Removes the first cached event with the same sn. Returns false for null or when no entry
     * matches.
     */
    public boolean delete(NeuronEvent event) {
        if (event == null) {
            return false;
        }
        for (Iterator<NeuronEvent> it = mNeuronEvents.iterator(); it.hasNext(); ) {
            NeuronEvent te = it.next();
            if (te.getSn() == event.getSn()) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public boolean deleteTimed(NeuronEvent event) {
        if (event == null) {
            return false;
        }
        for (Iterator<NeuronEvent> it = mNeuronTimesEvents.iterator(); it.hasNext(); ) {
            NeuronEvent te = it.next();
            if (te.getSn() == event.getSn()) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only if every event was found and removed; a null or empty list returns false.
     */
    public boolean deleteWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return false;
        }
        boolean ret = true;
        for (NeuronEvent event : events) {
            // keeps deleting after a failure
            ret = delete(event) && ret;
        }
        return ret;
    }

    public boolean deleteTimedWithList(List<NeuronEvent> events) {
        if (events == null || events.isEmpty()) {
            return false;
        }
        boolean ret = true;
        for (NeuronEvent event : events) {
            // keeps deleting after a failure
            ret = deleteTimed(event) && ret;
        }
        return ret;
    }
}
