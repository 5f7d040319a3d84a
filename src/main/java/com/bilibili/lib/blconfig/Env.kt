package com.bilibili.lib.blconfig

import java.io.File

/**
 * The label is sent as the "env" request header, and each Env gets its own contracts.
 */
interface Env {
    /** define base dir */
    val baseDir: File

    /** label of environment */
    val label: String
}
