// Stand-in for json.util.core.JsonNode (a JSON reader no registry here serves): hands on to Gson.
// A missing or non-object key gives an empty node; a missing string gives null.
package json.util.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonNode {
    private final JsonObject object;

    private JsonNode(JsonObject object) {
        this.object = object;
    }

    public static JsonNode parse(String json) {
        JsonElement e = JsonParser.parseString(json);
        return new JsonNode(e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
    }

    public JsonNode getObject(String key) {
        JsonElement e = object.get(key);
        return new JsonNode(e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
    }

    public String getString(String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
