/*
 * Names the task kinds whose name() labels callbacks and tracked events.
 */
package com.base.ibasetask;

import com.base.autopathbase.ChangeQuickRedirect;

public enum TaskType {

    INIT,
    CONVERSION_LOGIN,
    CONVERSION_PAY;

    public static ChangeQuickRedirect changeQuickRedirect;
}
