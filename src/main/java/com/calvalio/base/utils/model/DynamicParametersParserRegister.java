/*
 * Static registry of DynamicParametersParser instances keyed by name(), used by DynamicParameters
 * to pick the parser named in a tagged value. The static block registers UserInfoParser when the
 * class is initialized. Looking up an unregistered name returns a ClassNameParser for that name.
 */
package com.calvalio.base.utils.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class DynamicParametersParserRegister {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Map<String, DynamicParametersParser> registerMap = new HashMap<String, DynamicParametersParser>();

    public static DynamicParametersParser getParserByKey(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 13611,
                new Class[]{String.class}, DynamicParametersParser.class);
        if (result.isSupported) {
            return (DynamicParametersParser) result.result;
        }
        // Never returns null from here on: "userinfo" yields the registered UserInfoParser, while
        // any other key, such as a class name, yields a new ClassNameParser on each call.
        DynamicParametersParser dynamicParametersParser = registerMap.get(name);
        if (dynamicParametersParser == null) {
            ClassNameParser classNameParser = new ClassNameParser();
            classNameParser.setClassName(name);
            return classNameParser;
        }
        return dynamicParametersParser;
    }

    public static void register(DynamicParametersParser dynamicParametersParser) {
        if (PatchProxy.proxy(new Object[]{dynamicParametersParser}, null, changeQuickRedirect, true, 13610,
                new Class[]{DynamicParametersParser.class}, void.class).isSupported) {
            return;
        }
        // A later parser with the same name replaces the earlier one.
        registerMap.put(dynamicParametersParser.name(), dynamicParametersParser);
    }

    static {
        try {
            // If instantiation fails, the stack trace is printed and the map stays without the
            // "userinfo" parser, so that key is then tried as a class name.
            register(UserInfoParser.class.newInstance());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
