package copy.google.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import copy.google.json.annotations.SerializedName;
import copy.google.json.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

public class JSONTest {
    static class Account {
        @SerializedName("user_name")
        String name;
        @SerializedName("uid")
        long id;
        JsonElement extra;
    }

    @Test
    public void bindsFieldsByTheirSerializedNames() {
        List<Account> accounts = new JSON().fromJson("[{\"user_name\":\"ann\",\"uid\":7,\"name\":\"x\",\"extra\":{\"k\":[1,2]}}]",
                new TypeToken<List<Account>>() {
                }.getType());
        Account a = accounts.get(0);
        assertEquals("ann", a.name);
        assertEquals(7, a.id);
        assertEquals(2, a.extra.getAsJsonObject().getAsJsonArray("k").size());
        String json = new JSON().toJson(a);
        assertTrue(json, json.contains("\"user_name\":\"ann\"") && json.contains("\"uid\":7") && json.contains("\"extra\":{\"k\":[1,2]}"));
    }
}
