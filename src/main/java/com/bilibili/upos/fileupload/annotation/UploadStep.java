package com.bilibili.upos.fileupload.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上传步骤
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({UploadStep.STEP_PRE_UPLOAD, UploadStep.STEP_FILE_PUT})
public @interface UploadStep {
    /**
     * 第一步，预上传
     */
    int STEP_PRE_UPLOAD = 1;

    /**
     * 第二步，分块上传
     */
    int STEP_FILE_PUT = 2;
}
