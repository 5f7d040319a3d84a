package com.calvalio.base;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a route step written as its url, e.g. "zallatix://portal/init/agreement?allow_failure=false".
 */
public class GSRouteAdapter extends TypeAdapter<GSRoute> {
    @Override
    public void write(JsonWriter out, GSRoute route) throws IOException {
        out.value(route == null ? null : route.url);
    }

    @Override
    public GSRoute read(JsonReader in) throws IOException {
        GSRoute route = new GSRoute();
        route.url = in.nextString();
        Uri uri = Uri.parse(route.url);
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if ("allow_failure".equals(key)) route.allowFailure = Boolean.parseBoolean(value);
            else if ("allow_lost".equals(key)) route.allowLost = Boolean.parseBoolean(value);
            else route.params.put(key, value);
        }
        return route;
    }
}
