package com.bilibili.lib.neuron.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Parcelable
import android.os.Process
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult
import com.bilibili.lib.neuron.internal.util.NeuronLog
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import com.bilibili.xpref.Xpref
import java.util.concurrent.CopyOnWriteArraySet

class NeuronWatcher : BroadcastReceiver() {

    companion object {
        private const val TAG = "neuron.watcher"
        /**
         * Flag read from the default Xpref preferences. Broadcasts go out only when it is true.
         */
        private const val SP_KEY_ARGUS_FUNCTIONAL_ENABLED = "sp_key_argus_function_enabled"

        private const val KEY_TYPE = "type"
        private const val KEY_DATA = "data"
        private const val KEY_PID = "pid"

        /**
         * Values carried under KEY_TYPE. onReceive acts only on TYPE_CONSUMED.
         */
        private const val TYPE_SCHEDULED = 1
        private const val TYPE_CONSUMED = 2

        private val observers: CopyOnWriteArraySet<MainProcessObserver> by lazy { CopyOnWriteArraySet() }

        private fun isDebugMode(context: Context): Boolean {
            // True only when the app is built with the debuggable flag set.
            return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

        /**
         * Post a consume result to main process; register a [MainProcessObserver] and you will receive this
         * call in your observer implementation.
         *
         * Only do it when debug mode and the argus function are enabled.
         */
        @JvmStatic
        fun notifyObservers(result: ConsumeResult) {
            notifyObservers(TYPE_CONSUMED, result)
        }

        /**
         * Post neuron consume result to main process.
         *
         * @param data Parcelable object dispatched to [MainProcessObserver], not nullable!
         */
        private fun notifyObservers(@MessageType type: Int, data: Parcelable) {
            NeuronLog.d( TAG,  "notifyObservers")
            val context = NeuronRuntimeHelper.getInstance().context
            val isArgusEnabled = context.applicationContext
                    ?.let { Xpref.getDefaultSharedPreferences(it).getBoolean(SP_KEY_ARGUS_FUNCTIONAL_ENABLED, false) }
                    ?: false
            if (!isDebugMode(context) || !isArgusEnabled) {
                return
            }
            // The action is scoped by package name. setPackage and setClass make the intent
            // explicit, so only this receiver in this app receives it.
            val action = context.packageName + ".action.NEURON_WATCHER"
            val intent = Intent(action)
                    .putExtra(KEY_TYPE, type)
                    .putExtra(KEY_DATA, data)
                    .putExtra(KEY_PID, Process.myPid())
                    .setPackage(context.packageName)
                    .setClass(context, NeuronWatcher::class.java)
            // Send failures are logged and swallowed so the calling code carries on.
            try {
                context.sendBroadcast(intent)
            } catch (e: Throwable) {
                NeuronLog.e( TAG,  "sendBroadcast", e)
            }

        }

        /**
         * Add process observer
         */
        @JvmStatic
        fun addObserver(observer: MainProcessObserver) {
            observers.add(observer)
        }

        /**
         * Remove process observer
         */
        @JvmStatic
        fun removeObserver(observer: MainProcessObserver) {
            observers.remove(observer)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        NeuronLog.d( TAG,  "onReceive")
        // Both read as 0 when the extra is absent. Missing or unknown types are ignored.
        val pid = intent.getIntExtra(KEY_PID, 0)
        val type = intent.getIntExtra(KEY_TYPE, 0)
        if (TYPE_CONSUMED == type) {
            // A consumed message without data throws here rather than handing null to observers.
            val result = requireNotNull(intent.getParcelableExtra<ConsumeResult>(KEY_DATA))

            // These observers stay registered across broadcasts, unlike buvid observers.
            observers.forEach { it.onConsumed(result, pid) }
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    private annotation class MessageType

    /**
     * A main process observer, [NeuronWatcher] send all the result to main process.
     * Hint：[onConsumed] is called in main thread.
     */
    interface MainProcessObserver {
        /**
         * called after report neuron consumed.
         *
         * @param result Neuron ConsumeResult
         * @param pid    processId of flushed process.
         */
        fun onConsumed(result: ConsumeResult, pid: Int)
    }
}
