/*
 * Holds registered skin entries in two static concurrent maps, one keyed by name and one by the id
 * of each SkinValue, shared by every SkinRegistry instance. parseConfigs reads two flat JSON
 * objects, registering each key of the first as a Color entry and each key of the second as a
 * Drawable entry, and returns the by-name map itself. register is synchronized so that the lookup
 * and the insert into both maps happen as one step.
 */
package com.calvalio.skin.base;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SkinRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static Map<String, SkinValue> byName = new ConcurrentHashMap<>();
    public final static Map<Integer, SkinValue> byId = new ConcurrentHashMap<>();

    public static synchronized void register(String key,String value, SkinType type) {
        if(PatchProxy.proxy(new Object[]{key, value, type}, null, changeQuickRedirect, true, 16877, new Class[]{String.class, String.class, SkinType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registering an existing key only replaces its value and keeps its type and id; a key
        // present in both JSON objects therefore stays a Color entry holding the drawable value,
        // since the main config is processed first.
        SkinValue skinValue = byName.get(key);
        if(skinValue != null) {
            skinValue.setValue(value);
        } else {
            skinValue = new SkinValue(key, type, value);
            byName.put(key, skinValue);
            byId.put(skinValue.id, skinValue);
        }
    }

    public Map<String, SkinValue> parseConfigs(String mainConfigJson, String bgConfigJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mainConfigJson, bgConfigJson}, this, changeQuickRedirect, false, 16878, new Class[]{String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        try {
            // An empty string is normalised to null so the check below skips it.
            if(TextUtils.isEmpty(mainConfigJson)) {
                mainConfigJson = null;
            }
            if(!TextUtils.isEmpty(mainConfigJson)) {
               JSONObject json = new JSONObject(mainConfigJson);
                if(json.length() > 0) {
                    Iterator<String> keys = json.keys();
                    String key = null;
                    while(keys.hasNext()) {
                        key = keys.next();
                        // Values are read with getString, so each entry stores the string form of
                        // its JSON value.
                        register(key,json.getString(key),SkinType.Color);
                    }
                }
            }
            if(!TextUtils.isEmpty(bgConfigJson)) {
                JSONObject json = new JSONObject(bgConfigJson);
                if(json.length() > 0) {
                    Iterator<String> keys = json.keys();
                    String key = null;
                    while(keys.hasNext()) {
                        key = keys.next();
                        register(key,json.getString(key),SkinType.Drawable);
                    }
                }
            }
        } catch (Throwable e) {
            // A parse error stops registration at the failing point; entries registered before it
            // remain, and the map is still returned.
            e.printStackTrace();
        }
        return byName;
    }
}
