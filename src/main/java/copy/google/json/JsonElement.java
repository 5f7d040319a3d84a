package copy.google.json;

/** A parsed JSON tree node. */
public class JsonElement {
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    static JsonElement wrap(com.google.gson.JsonElement e) {
        return e.isJsonObject() ? new JsonObject(e.getAsJsonObject()) : e.isJsonArray() ? new JsonArray(e.getAsJsonArray()) : new JsonElement(e);
    }

    public boolean isJsonObject() {
        return element.isJsonObject();
    }

    public JsonObject getAsJsonObject() {
        return new JsonObject(element.getAsJsonObject());
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
