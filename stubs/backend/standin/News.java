// Stand-in for the backend's news part (news lists by space, news content, partner page links); see Backend.java.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class News {
    private final Backend backend;

    public News(Backend backend) {
        this.backend = backend;
        backend.on("showNewsContentList", this::list);
        backend.on("queryNewsContent", this::content);
        backend.on("mtHtmlBackUrl", this::mtHtml);
    }

    private JsonObject list(Backend.Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("spaceId").getAsString().equals(req.str("spaceId"))) {
                list.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("contentList", list);
        return Backend.ok(data);
    }

    private JsonObject content(Backend.Req req) {
        for (JsonElement e : backend.data.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("contentId").getAsString().equals(req.str("contentId"))) {
                JsonObject data = new JsonObject();
                data.add("contentType", item.get("contentType"));
                data.add("content", item.get("content"));
                return Backend.ok(data);
            }
        }
        return Backend.ack("02", "内容不存在", null);
    }

    private JsonObject mtHtml(Backend.Req req) {
        if (backend.user(req) == null) {
            return Backend.ack("03", "请先登录", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("linkUrl", backend.data.get("mtLinkUrl").getAsString() + "?productType=" + req.str("productType"));
        return Backend.ok(data);
    }
}
