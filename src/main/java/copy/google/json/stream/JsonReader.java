package copy.google.json.stream;

import java.io.IOException;

public class JsonReader {
    public final com.google.gson.stream.JsonReader in;

    public JsonReader(com.google.gson.stream.JsonReader in) {
        this.in = in;
    }

    public String nextString() throws IOException {
        return in.nextString();
    }
}
