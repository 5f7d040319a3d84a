/*
 * Relays changed-key notifications between processes of the same app through broadcasts. onCreate
 * must run before sendMsg, because it sets str, which serves as both the intent action and the
 * required permission. It also registers a receiver that hands the store name and keys to the
 * callback. Each process ignores broadcasts carrying its own pid.
 */
package com.bilibili.lib.blkv.internal.sp

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.bilibili.lib.blkv.MultiProcessDelegate
import java.util.ArrayList

internal class DefaultMultiProcessDelegate : MultiProcessDelegate {

    override fun identifier(): String = "default"

    override fun kvInit(ctx: Context, name: String) {}

    var receiver: BLSPReceiver? = null
    var str: String = ""
    /**
     * For package com.example.app this gives "com.example.app.permission.BLKV".
     */
    internal fun actionOrPermission(context: Context) = "${context.packageName}.permission.BLKV"

    override fun onCreate(ctx: Context, receiveCallBack: (Context, String, ArrayList<String>) -> Unit) {
        str = actionOrPermission(ctx)
        receiver = BLSPReceiver(receiveCallBack)
        ctx.registerReceiver(receiver, IntentFilter(str), str, null)
    }

    override fun destory() {}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    override fun sendMsg(ctx: Context, keys: ArrayList<String>, kvName: String, post: Boolean) {
        // Any exception from sending is caught and dropped, so a failed notification is silent.
        try {
            ctx.sendBroadcast(Intent(str).putExtra("extra:name", kvName)
                    .putExtra("extra:process", android.os.Process.myPid())
                    .putStringArrayListExtra("extra:keys", keys), str)
        } catch (e: Exception) {
        }
    }

    class BLSPReceiver(
            private val callback: (Context, String, ArrayList<String>) -> Unit) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a pid reads as 0.
            if (intent.getIntExtra("extra:process", 0) == android.os.Process.myPid()) return
            val name = intent.getStringExtra("extra:name")
            val keys = intent.getStringArrayListExtra("extra:keys")
            // Intents missing either the name or the keys are dropped.
            if (name != null && keys != null) {
                callback(context, name, keys)
            }
        }
    }

}
