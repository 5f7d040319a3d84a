/*
 * Integer outcome codes for one upload step: success, manual cancel, still running, and four
 * failure causes. With source retention the annotation is only a compile-time marker on int
 * values.
 */
package com.bilibili.upos.videoupload.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StepResult {
    int SUCCESS = 0;             //当前步骤成功
    int CANCEL = 1;              //当前步骤被手动取消
    int ONGOING = 2;             //当前步骤正在进行中
    int FAIL_NO_NET = 3;         //当前步骤因为没有网络失败
    int FAIL_FILE_NOT_FOUND = 4; //当前步骤因为文件没有找到失败
    int FAIL_SERVER = 5;         //当前步骤因为服务器返回失败
    int FAIL_INNER = 6;          //当前步骤因为内部错误失败
}
