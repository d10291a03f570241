package com.prinolix.qrcode.guizhou.duyun.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON helpers over Gson for the server's replies.
 */
public class JsonComomUtils {

    /**
     * Gson instances are thread-safe, so one shared instance serves all callers.
     */
    private static final Gson gson = new Gson();

    /** Parses json into an object of target's class; returns target on null or bad JSON. */
    public static Object parseAllInfo(String json, Object target) {
        if (json == null || target == null) {
            return target;
        }
        try {
            // target's runtime class decides the type, so pass a bean of the class you want.
            Object parsed = gson.fromJson(json, target.getClass());
            // Gson returns null for empty input, so target is kept in that case too.
            return parsed == null ? target : parsed;
        } catch (RuntimeException e) {
            return target;
        }
    }

    /** [0] respCode, [1] respMsg, [2] data as JSON text; "" for what is absent or unreadable. */
    public static ArrayList<String> parseJson(String ackJson) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JsonObject ack = JsonParser.parseString(ackJson).getAsJsonObject();
            list.add(text(ack.get("respCode")));
            list.add(text(ack.get("respMsg")));
            JsonElement data = ack.get("data");
            // A string or number is returned unquoted. An object or array is returned as JSON
            // text, so {"a":1} stays {"a":1}.
            list.add(data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
        } catch (RuntimeException e) {
            // An unreadable reply drops any fields already read, so the list is all "" rather than
            // half filled.
            list.clear();
        }
        // Callers read indices 0 to 2 without checking, so the list is padded to three.
        while (list.size() < 3) {
            list.add("");
        }
        return list;
    }

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        // Unlike parseAllInfo, this throws on bad JSON and returns null for empty input.
        return gson.fromJson(json, cls);
    }

    private static String text(JsonElement element) {
        // getAsString throws on an object or array, and parseJson catches that.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
