package com.base.router.facade.service;

import android.content.Context;

import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;

/** Asked before each navigation; false means it handled the route itself. */
public interface PretreatmentService extends IProvider {
    boolean onPretreatment(Context context, Postcard postcard);
}
