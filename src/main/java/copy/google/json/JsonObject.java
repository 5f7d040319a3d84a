package copy.google.json;

public class JsonObject extends JsonElement {
    JsonObject(com.google.gson.JsonObject object) {
        super(object);
    }

    public JsonArray getAsJsonArray(String member) {
        com.google.gson.JsonArray array = element.getAsJsonObject().getAsJsonArray(member);
        return array == null ? null : new JsonArray(array);
    }

    public void addProperty(String property, String value) {
        element.getAsJsonObject().addProperty(property, value);
    }
}
