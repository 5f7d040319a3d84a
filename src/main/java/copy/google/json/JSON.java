package copy.google.json;

import copy.google.json.stream.JsonReader;

import java.lang.reflect.Type;

/** The JSON binder, handing the work to gson. */
public class JSON {
    private final com.google.gson.Gson gson;

    public JSON() {
        this(new GsonBuilder().builder.create());
    }

    JSON(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public GsonBuilder newBuilder() {
        return new GsonBuilder(gson.newBuilder());
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(json, (Type) classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public <T> T fromJson(JsonElement json, Type typeOfT) {
        try {
            return gson.fromJson(json == null ? null : json.element, typeOfT);
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public <T> T fromJson(JsonReader reader, Type typeOfT) {
        try {
            return gson.fromJson(reader.in, typeOfT);
        } catch (com.google.gson.JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
