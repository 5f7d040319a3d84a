/*
 * Supplies AppConfig.BASE_URLS to the BaseToModel base class as its base URL list, and holds a
 * mutable static defaultLevel.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.mvp.BaseToModel;

public class ConfigModel extends BaseToModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultLevel = -100;

    @Override
    public java.util.List<String> getBaseUrls() {
        return AppConfig.BASE_URLS;
    }



}
