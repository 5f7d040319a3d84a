package com.bilibili.lib.neuron.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bilibili.lib.neuron.internal.util.NeuronLog
import java.util.concurrent.CopyOnWriteArraySet

class NeuronBuvidReceiver : BroadcastReceiver() {

    companion object {

        private const val TAG = "neuron.buvid.receiver"

        /**
         * Copy-on-write lets observers change during iteration. Adding the same observer twice
         * keeps one entry.
         */
        private val observers: CopyOnWriteArraySet<BuvidObserver> by lazy { CopyOnWriteArraySet() }

        /**
         * Add buvid observer. [BuvidObserver.onReady] will be called when buvid gets ready.
         */
        @JvmStatic
        fun addObserver(observer: BuvidObserver) {
            observers.add(observer)
        }

        /**
         * Remove buvid observer
         */
        @JvmStatic
        fun removeObserver(observer: BuvidObserver) {
            observers.remove(observer)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        NeuronLog.i(TAG,  "onReceive buvid ready")
        // Each broadcast notifies every observer and then drops all of them. An observer must
        // register again to hear a later event.
        val notified = observers.toList()
        notified.forEach { it.onReady() }
        // release them
        observers.removeAll(notified)
    }

    /**
     * a observer listen for buvid ready event;
     * it will auto removed when [onReady] be called.
     */
    interface BuvidObserver {
        fun onReady()
    }
}
