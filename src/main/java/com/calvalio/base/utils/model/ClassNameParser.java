/*
 * Fallback parser that treats its className as a fully qualified class name. parse loads that
 * class by reflection and lets Gson fill an instance from JSON, and toString writes any object
 * back as JSON. DynamicParametersParserRegister creates one for each unregistered key and calls
 * setClassName before parse is used.
 */
package com.calvalio.base.utils.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

public class ClassNameParser implements DynamicParametersParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String className;

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public Object parse(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13601,
                new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Any failure, such as an unknown class or malformed JSON, is swallowed and gives null,
        // and so does a null className.
        try {
            if(className != null){
                Class<?> clazz = Class.forName(className);
                return new Gson().fromJson(str, clazz);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public String toString(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13602,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new Gson().toJson(obj);
    }

    @Override
    public String name() {
        return "__class__name__";
    }
}
