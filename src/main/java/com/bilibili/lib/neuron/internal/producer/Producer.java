/*
 * Gives events consecutive sequence numbers and keeps the counter going across runs. The starting
 * value comes from storage and falls back to preferences when storage returns 0. After each batch,
 * handle saves the next unused number.
 */
package com.bilibili.lib.neuron.internal.producer;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.storage.INeuronStorage;
import com.bilibili.lib.neuron.internal.storage.prefs.NeuronPrefHelper;
import com.bilibili.lib.neuron.internal.util.BriefKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

public class Producer {
    private static final String TAG = "neuron.producer";

    private final INeuronStorage mStorage;
    private final NeuronPrefHelper mPrefs;
    private long mSn;
    private final boolean mDebug;

    public Producer(INeuronStorage storage) {
        this.mStorage = storage;
        this.mPrefs = new NeuronPrefHelper();
        this.mDebug = NeuronRuntimeHelper.getInstance().debug();

        // A zero from storage is treated as "no value stored", so the preferences value is used
        // instead.
        mSn = storage.retriveSn();
        if (mSn == 0L) {
            mSn = mPrefs.getSnFromPrefs();
        }
        NeuronLog.ifmt(TAG, "Producer init with sn=%d.", mSn);
    }

    /**
     * The number saved is the next one to hand out. With mSn at 10 and three events, they get 10,
     * 11 and 12, 13 is saved, and the log shows from 10 to 12. An empty list saves mSn unchanged,
     * and the log then shows to = from - 1.
     */
    public void handle(List<NeuronEvent> events) {
        long from = this.mSn;

        for (NeuronEvent e : events) {
            e.setSn(this.mSn ++);
            // Each event reads the clock separately, so events in one batch can carry different
            // generation times.
            e.setSnGenTime(System.currentTimeMillis());
            if (NeuronManager.getInstance().isTesting()) e.mPolicy = 1;
        }
        mStorage.saveSn(mSn);
        NeuronLog.ifmt(TAG, "handle set sn for %d events=%s, sn from=%d, to=%d.", events.size(), BriefKt.brief(events), from, mSn-1);
    }
}
