/*
 * Sentinel marking a WritableLazy value not yet computed or assigned.
 */
package com.bilibili.lib.function

internal object UNINITIALIZED_VALUE
