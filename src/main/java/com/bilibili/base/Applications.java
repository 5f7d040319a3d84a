/*
 * Gives static access to the current Application by delegating to BiliContext.
 */
package com.bilibili.base;

import android.app.Application;

public class Applications {

    public static Application getCurrent() {
        return BiliContext.application();
    }
}
