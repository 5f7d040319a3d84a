package com.base.router.core;

import android.content.Context;

import com.base.router.facade.Postcard;
import com.base.router.facade.service.InterceptorService;

/** No route module registers an interceptor, so every navigation goes on. */
public class InterceptorServiceImpl implements InterceptorService {
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean doInterceptions(Postcard postcard) {
        return true;
    }
}
