/*
 * Deprecated code constants; ErrorCode replaces them for new callers.
 */
package com.common.bili.laser.api.track

@Deprecated("Use ErrorCode to replace")
const val CODE_ERROR_FAILED_TO_UPLOAD = 0

@Deprecated("Use ErrorCode to replace")
const val CODE_SUCCESS = 0
