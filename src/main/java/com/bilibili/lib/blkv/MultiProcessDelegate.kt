/*
 * Hooks that BLKV.kt calls on replacement: destory on the old delegate, then onCreate on the new
 * one.
 */
package com.bilibili.lib.blkv

import android.content.Context

interface MultiProcessDelegate {
    fun destory()
    fun identifier(): String?
    fun kvInit(ctx: Context, name: String)
    fun onCreate(ctx: Context, receiveCallBack: (Context, String, ArrayList<String>) -> Unit)
    fun sendMsg(ctx: Context, keys: ArrayList<String>, kvName: String, post: Boolean)
}
