package com.base.router.facade.template;

import android.content.Context;

/** A service handed out by the router: one instance, init once. */
public interface IProvider {
    void init(Context context);
}
