package copy.google.json;

import copy.google.json.stream.JsonReader;
import copy.google.json.stream.JsonWriter;

import java.io.IOException;

/** Reads and writes one type by hand; registered through GsonBuilder.registerTypeAdapter. */
public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;

    com.google.gson.TypeAdapter<T> toGson() {
        return new com.google.gson.TypeAdapter<T>() {
            @Override
            public void write(com.google.gson.stream.JsonWriter out, T value) throws IOException {
                TypeAdapter.this.write(new JsonWriter(out), value);
            }

            @Override
            public T read(com.google.gson.stream.JsonReader in) throws IOException {
                return TypeAdapter.this.read(new JsonReader(in));
            }
        };
    }
}
