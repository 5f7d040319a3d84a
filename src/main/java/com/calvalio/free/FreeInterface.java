package com.calvalio.free;

import android.content.Context;

import com.base.router.facade.template.IProvider;

/**
 * The free-flow library's router entry; the free-flow link itself is asked for by GSCPub.getFreeItem.
 */
public class FreeInterface implements IProvider {
    @Override
    public void init(Context context) {
    }
}
