/*
 * Callback that sends one task payload; a Future yielding true lets the task be deleted.
 */
package com.calvalio.base.tsm;

import java.util.concurrent.Future;

/**
 *  用户上报回调接口
 *  onReport方法返回一个Future 用来判断数据是否上报成功
 */

public interface ReportCallback {
    Future<Boolean> onReport(String data);
}
