/*
 * Wraps a CallType for storage in a RequestTag under KEY.
 */
package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.rpc.track.model.CallType

class CallTag(val type: CallType) {
    companion object {
        const val KEY = "call_tag"
    }
}
