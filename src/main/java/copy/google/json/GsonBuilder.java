package copy.google.json;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import copy.google.json.annotations.SerializedName;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

/** Builds a JSON binder; field names come from copy.google.json.annotations.SerializedName. */
public class GsonBuilder {
    final com.google.gson.GsonBuilder builder;

    public GsonBuilder() {
        this(new com.google.gson.GsonBuilder()
                .setFieldNamingStrategy(new com.google.gson.FieldNamingStrategy() {
                    @Override
                    public String translateName(Field f) {
                        SerializedName name = f.getAnnotation(SerializedName.class);
                        return name != null ? name.value() : f.getName();
                    }
                })
                .registerTypeHierarchyAdapter(JsonElement.class, new com.google.gson.TypeAdapter<JsonElement>() {
                    @Override
                    public void write(JsonWriter out, JsonElement value) throws IOException {
                        com.google.gson.internal.Streams.write(value == null ? com.google.gson.JsonNull.INSTANCE : value.element, out);
                    }

                    @Override
                    public JsonElement read(JsonReader in) {
                        return JsonElement.wrap(JsonParser.parseReader(in));
                    }
                }));
    }

    GsonBuilder(com.google.gson.GsonBuilder builder) {
        this.builder = builder;
    }

    public GsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter instanceof TypeAdapter ? ((TypeAdapter<?>) typeAdapter).toGson() : typeAdapter);
        return this;
    }

    public JSON create() {
        return new JSON(builder.create());
    }
}
