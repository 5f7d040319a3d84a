package copy.google.json;

public class JsonArray extends JsonElement {
    JsonArray(com.google.gson.JsonArray array) {
        super(array);
    }

    public int size() {
        return element.getAsJsonArray().size();
    }

    public boolean isEmpty() {
        return element.getAsJsonArray().isEmpty();
    }
}
