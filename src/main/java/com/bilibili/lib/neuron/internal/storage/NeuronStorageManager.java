/*
 * Implements INeuronStorage by pairing the shared NeuronMemoryStorage cache with a
 * NeuronDBStorage. Writes go to both, reads come from memory only, and reported events are deleted
 * from both before memory is refilled from the database. Events with policy 2 are routed to the
 * timed list and all others to the ordinary list. Construction calls init, which prepares the
 * database and tops up memory. When a database delete fails, runtime config decides whether later
 * refills stop.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

public class NeuronStorageManager implements INeuronStorage {
    private static final String TAG = "neuron.storage";

    private NeuronDBStorage mDBStorage;
    /**
     * Set only by updateSyncConfig, which runs after a failed database delete, so it can also
     * switch back to false on a later failure.
     */
    private boolean mCloseDbSync = false;

    public NeuronStorageManager() {
        mDBStorage = new NeuronDBStorage();
        init();
    }

    @Override
    public void init() {
        mDBStorage.init();
        NeuronMemoryStorage.getInstance().supply(mDBStorage);
    }

    @Override
    public void save(List<NeuronEvent> events) {
        List<NeuronEvent> list = new ArrayList<>();
        List<NeuronEvent> timedList = new ArrayList<>();
        for (NeuronEvent event : events) {
            // policy 2 is the timed policy
            if (event.mPolicy != 2) {
                list.add(event);
            } else {
                timedList.add(event);
            }
        }
        // The memory inserts may drop or reorder events under the 120 cap, while the database
        // receives the whole unsplit list.
        NeuronMemoryStorage.getInstance().insertWithList(list);
        NeuronMemoryStorage.getInstance().insertTimesWithList(timedList);
        mDBStorage.insertList(events);
    }

    @Override
    public List<NeuronEvent> retrieve(int policy, int count) {
        // Reads come only from memory; evicted events return only after a refill from the
        // database.
        if (policy != 2) {
            return NeuronMemoryStorage.getInstance().query(count, policy);
        }
        return NeuronMemoryStorage.getInstance().queryTimed(count);
    }

    @Override
    public void update(List<NeuronEvent> events, boolean success) {
        List<NeuronEvent> list = new ArrayList<>();
        List<NeuronEvent> timedList = new ArrayList<>();
        for (NeuronEvent event : events) {
            if (!success) {
                // A failed report increments the retry count on the same objects before they are
                // written to memory and to the database.
                event.setRetry(event.getRetry() + 1);
            }
            if (event.mPolicy != 2) {
                list.add(event);
            } else {
                timedList.add(event);
            }
        }
        if (success) {
            boolean deleteRet = NeuronMemoryStorage.getInstance().deleteWithList(list);
            boolean deleteRetTimed = NeuronMemoryStorage.getInstance().deleteTimedWithList(timedList);
            boolean deleteRetDb = mDBStorage.deleteWithList(events);
            NeuronLog.i(TAG, "update storage delete list=" + deleteRet + " timed=" + deleteRetTimed + " db=" + deleteRetDb + " event_count=" + events.size());
            // An empty input never triggers the config read, whatever the database delete
            // returned.
            if (!deleteRetDb && !events.isEmpty()) {
                updateSyncConfig();
            }
            if (mCloseDbSync) {
                NeuronLog.i(TAG, "neuron delete db failed, stop sync db");
                return;
            }
            // Refills freed slots from the database while skipping sn values still cached, so
            // reported events are replaced by stored ones.
            NeuronMemoryStorage.getInstance().supplySync(mDBStorage);
        } else {
            NeuronMemoryStorage.getInstance().updateWithList(list);
            NeuronMemoryStorage.getInstance().updateTimedWithList(timedList);
            mDBStorage.updateWithList(events);
        }
    }

    private void updateSyncConfig() {
        NeuronRuntimeHelper helper = NeuronRuntimeHelper.getInstance();
        mCloseDbSync = helper.closeSync();
    }

    @Override
    public boolean saveSn(long sn) {
        return mDBStorage.saveSn(sn);
    }

    @Override
    public long retriveSn() {
        return mDBStorage.retriveSn();
    }

    NeuronDBStorage getDBStorage() {
        return mDBStorage;
    }

}
