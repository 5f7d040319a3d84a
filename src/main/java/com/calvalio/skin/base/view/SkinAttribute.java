/*
 * Pairs a view attribute name, such as "background" or "textColor", with the resource id it
 * referenced. SkinViewUpdater switches on the name and resolves the id.
 */
package com.calvalio.skin.base.view;

import com.base.autopathbase.ChangeQuickRedirect;

public class SkinAttribute {
    public transient static ChangeQuickRedirect changeQuickRedirect;
    public String name;

    public int resId;

    public SkinAttribute(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }


    public String getName() {
        return name;
    }


    public int getResId() {
        return resId;
    }
}
