/*
 * Tracks one session's level on one ReadWriteLockLike as a stack that starts at NO_LOCK, so
 * moveAtLeast can raise the level and pop can return to the previous one. Only the top state is
 * actually held, and each change performs one transition from it.
 */
package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.internal.lock.MixedLockState.EXCLUSIVE_LOCK
import com.bilibili.lib.blkv.internal.lock.MixedLockState.NO_LOCK

class ReadWriteMixedLockHandle(private val lock: ReadWriteLockLike) : MixedLock.MixedLockHandle {

    private val stack = ArrayList<MixedLockState>(3).apply {
        add(NO_LOCK)
    }

    override fun moveTo(state: MixedLockState) {
        var current = current()
        current.moveTo(state, lock)
        // Drop every stacked state stronger than the target
        while (current > state) {
            stack.removeAt(stack.lastIndex)
            current = current()
        }
        if (current != state) {
            stack.add(state)
        }
    }

    /**
     * Example: from [NO_LOCK, INCLUSIVE_LOCK], a call with EXCLUSIVE_LOCK pushes that level; pop
     * then downgrades back to INCLUSIVE_LOCK.
     */
    override fun moveAtLeast(state: MixedLockState) {
        val current = current()
        if (current < state) {
            current.moveTo(state, lock)
            stack.add(state)
        }
    }

    override fun pop() {
        val current = current()
        if (current != NO_LOCK) {
            stack.removeAt(stack.lastIndex)
            current.moveTo(current(), lock)
        }
    }

    override fun current() = stack.last()

    override fun holdsExclusiveLockByOtherSession(): Boolean {
        return current() != EXCLUSIVE_LOCK && lock.holdsLock(false)
    }

    /**
     * Releases whatever the top state holds but leaves the stack as it is.
     */
    override fun close() {
        current().moveTo(NO_LOCK, lock)
    }
}
