/*
 * Integer codes 1 to 4 for the upload task steps: pre-upload, initialization, chunk upload and
 * chunk merge, numbered in that listed order.
 */
package com.bilibili.upos.videoupload;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This is a lint-only check, with no runtime validation.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({TaskStep.STEP_PRE_UPLOAD, TaskStep.STEP_INIT_UPLOAD, TaskStep.STEP_UPLOAD_CHUNK, TaskStep.STEP_MERGE_CHUNK})
public @interface TaskStep {

    /**
     * 预上传步骤
     */
    int STEP_PRE_UPLOAD = 1;

    /**
     * 初始化任务
     */
    int STEP_INIT_UPLOAD = 2;

    /**
     * 上传视频块步骤
     */
    int STEP_UPLOAD_CHUNK = 3;


    /**
     * 合并视频块步骤
     */
    int STEP_MERGE_CHUNK = 4;
}
