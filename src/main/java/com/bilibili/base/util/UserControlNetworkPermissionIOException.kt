/*
 * An IOException type that marks network failures blocked by user control.
 */
package com.bilibili.base.util

import java.io.IOException

class UserControlNetworkPermissionIOException : IOException {
    constructor(detailMessage: String?) : super(detailMessage) {}
}
