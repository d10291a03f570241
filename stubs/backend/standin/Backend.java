// Stand-in for the app's backend server, which can't be had here: a small HTTP server on 127.0.0.1 for the tests and
// the start command. It takes the envelope {head, data, sign} (head and data are JSON text), dispatches on
// head.cmdType and answers an Ack {respCode, respMsg, data, sign}. Signs are not checked (no public key exists).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class Backend {

    /** One request: its path, its head and its data (both parsed). */
    public static class Req {
        public String path;
        public JsonObject head;
        public JsonObject data;

        public String str(String key) {
            return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
        }
    }

    public interface Handler {
        JsonObject handle(Req req);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** phone -> token and token -> phone of the logged-in users. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, String> phones = new ConcurrentHashMap<>();
    /** phone -> the SMS code last sent to it (Session). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The data file beside this class: news, city parameters. */
    public final JsonObject data;
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Each area registers its cmdTypes here.
        new Session(this);
        new News(this);
        new CardReview(this);
        new Purse(this);
    }

    public void on(String cmdType, Handler handler) {
        handlers.put(cmdType, handler);
    }

    /** The phone of the user whose token the head carries, or null. */
    public String user(Req req) {
        return phones.get(req.head.has("token") ? req.head.get("token").getAsString() : "");
    }

    public static JsonObject ack(String code, String msg, JsonObject data) {
        JsonObject ack = new JsonObject();
        ack.addProperty("respCode", code);
        ack.addProperty("respMsg", msg);
        if (data != null) {
            ack.add("data", data);
        }
        ack.addProperty("sign", "");
        return ack;
    }

    public static JsonObject ok(JsonObject data) {
        return ack("01", "成功", data);
    }

    JsonObject dispatch(String path, String body) {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        Req req = new Req();
        req.path = path;
        req.head = JsonParser.parseString(envelope.get("head").getAsString()).getAsJsonObject();
        req.data = JsonParser.parseString(envelope.get("data").getAsString()).getAsJsonObject();
        String cmdType = req.head.has("cmdType") ? req.head.get("cmdType").getAsString() : "";
        Handler handler = handlers.get(cmdType);
        return handler == null ? ack("99", "不支持的业务: " + cmdType, null) : handler.handle(req);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL the app is to be given. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            byte[] reply;
            try {
                reply = dispatch(exchange.getRequestURI().getPath(), body.toString("UTF-8")).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                reply = ack("99", "请求格式错误", null).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/AppServer/";
    }

    public void stop() {
        server.stop(0);
    }
}
