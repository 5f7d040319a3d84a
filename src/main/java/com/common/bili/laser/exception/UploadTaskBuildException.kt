/*
 * Thrown when building an upload task fails, always with the same fixed message.
 */
package com.common.bili.laser.exception

internal class UploadTaskBuildException : LaserException("Task create error!")
