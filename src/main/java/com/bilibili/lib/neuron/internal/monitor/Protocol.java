/*
 * Builds the string-to-string extras maps for the two monitor event ids: one for internal
 * exceptions and one for consume statistics. Each call returns a new HashMap holding the payload
 * fields plus the process name and the name of the calling thread. Numeric values are stored in
 * decimal text.
 */
package com.bilibili.lib.neuron.internal.monitor;

import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.HashMap;
import java.util.Map;

final class Protocol {
    static final String KEY_PROCESS = "process";
    static final String KEY_THREAD = "thread";

    // internal
    static final String KEY_CODE = "code";
    static final String KEY_MESSAGE = "msg";
    static final String KEY_COUNT = "count";
    public static final String INTERNAL_EXCEPTION = "app.neruon.internal.track";

    /**
     * A null exception message is stored as an empty string, so the map never holds a null value
     * for "msg".
     */
    static Map<String, String> fromNeuronException(NeuronException exception) {
        Map<String, String> extras = new HashMap<>();
        extras.put(KEY_CODE, String.valueOf(exception.getCode()));
        String mesg = exception.getMessage();
        extras.put(KEY_MESSAGE, mesg == null ? "" : mesg);
        extras.put(KEY_COUNT, String.valueOf(exception.getCount()));
        extras.put(KEY_PROCESS, NeuronRuntimeHelper.getInstance().getProcessName());
        // This is the thread that builds the map, which is the thread that called into
        // NeuronMonitor.
        extras.put(KEY_THREAD, Thread.currentThread().getName());

        return extras;
    }

    // statistics
    static final String KEY_FORCE = "force";
    static final String KEY_SUCCESS = "success";
    static final String KEY_FAILURE = "failure";
    public static final String STATISTICS = "app.neuron.statistics.track";

    /**
     * The policy goes under "force". The count goes under exactly one of "success" or "failure".
     * For example, policy 2, success false and count 3 give force "2" and failure "3", and there
     * is no success key.
     */
    static Map<String, String> fromStatistics(int policy, boolean success, int count) {
        Map<String, String> extras = new HashMap<>();
        extras.put(KEY_FORCE, String.valueOf(policy));

        if (success) {
            extras.put(KEY_SUCCESS, String.valueOf(count));
        } else {
            extras.put(KEY_FAILURE, String.valueOf(count));
        }
        extras.put(KEY_PROCESS, NeuronRuntimeHelper.getInstance().getProcessName());
        extras.put(KEY_THREAD, Thread.currentThread().getName());

        return extras;
    }

}
