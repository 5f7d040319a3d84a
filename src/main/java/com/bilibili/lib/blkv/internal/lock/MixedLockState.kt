/*
 * Orders the lock levels from weakest to strongest. Each level knows the lock calls that move a
 * ReadWriteLockLike from itself to another level, and moving to the same level does nothing.
 */
package com.bilibili.lib.blkv.internal.lock

enum class MixedLockState {

    NO_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                INCLUSIVE_LOCK -> {
                    lock.lock(true)
                }
                EXCLUSIVE_LOCK -> {
                    lock.lock(false)
                }
                else -> {
                }
            }
        }
    },

    INCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                NO_LOCK -> {
                    lock.unlock(true)
                }
                EXCLUSIVE_LOCK -> {
                    // Drops the shared hold before taking the exclusive one, since a
                    // ReentrantReadWriteLock cannot upgrade a read lock that is still held.
                    lock.unlock(true)
                    lock.lock(false)
                }
                else -> {
                }
            }
        }
    },

    EXCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                NO_LOCK -> {
                    lock.unlock(false)
                }
                INCLUSIVE_LOCK -> {
                    // Takes the shared hold while still exclusive and only then drops exclusive,
                    // so the lock is never free in between.
                    lock.lock(true)
                    lock.unlock(false)
                }
                else -> {
                }
            }
        }
    };

    abstract fun moveTo(state: MixedLockState, lock: ReadWriteLockLike)
}
