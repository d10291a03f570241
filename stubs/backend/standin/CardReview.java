// Stand-in for the backend's annual card review (cmdTypes cardReview, queryCardReview): keeps each user's reviews.
// A card is due once a year; an OLD card needs a holder of 60 or more, a CHILDREN card one under 18 (else the ID
// number is refused); FAMILY and CHILDREN reviews cost a fee (cents) and get a plateOrderId to pay it with.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CardReview {

    private static final Map<Backend, CardReview> BY_BACKEND = new WeakHashMap<>();
    private static final long YEAR_MS = 365L * 24 * 3600 * 1000;

    /** phone -> that user's reviews {type, cardNo, IDCard, submitDate (ms), status, plateOrderId}. */
    private final Map<String, List<JsonObject>> reviews = new HashMap<>();
    private int orders;

    public CardReview(Backend backend) {
        BY_BACKEND.put(backend, this);
        backend.on("cardReview", req -> {
            String phone = backend.user(req);
            if (phone == null) {
                return Backend.ack("03", "请先登录", null);
            }
            String type = req.str("type");
            String cardNo = req.str("cardNo");
            int age = age(req.str("IDCard"));
            if (age < 0 || ("OLD".equals(type) && age < 60) || ("CHILDREN".equals(type) && age >= 18)) {
                return Backend.ack("98", "0012", null);
            }
            for (List<JsonObject> list : reviews.values()) {
                for (JsonObject r : list) {
                    if (r.get("cardNo").getAsString().equals(cardNo) && !"03".equals(r.get("status").getAsString())
                            && System.currentTimeMillis() - r.get("submitDate").getAsLong() < YEAR_MS) {
                        return Backend.ack("98", "0014", null);
                    }
                }
            }
            int fee = "FAMILY".equals(type) ? 2000 : "CHILDREN".equals(type) ? 1000 : 0;
            JsonObject review = add(phone, type, cardNo, "04");
            review.addProperty("IDCard", req.str("IDCard"));
            JsonObject data = new JsonObject();
            data.addProperty("reviewAmount", String.valueOf(fee));
            if (fee != 0) {
                review.addProperty("plateOrderId", "RV" + (++orders));
                data.addProperty("plateOrderId", review.get("plateOrderId").getAsString());
            }
            return Backend.ok(data);
        });
        backend.on("queryCardReview", req -> {
            String phone = backend.user(req);
            if (phone == null) {
                return Backend.ack("03", "请先登录", null);
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : reviews.getOrDefault(phone, new ArrayList<>())) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"type", "cardNo", "submitDate", "status"}) {
                    row.add(key, r.get(key));
                }
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("reviewList", list);
            return Backend.ok(data);
        });
    }

    /** The review office of this backend (tests use it to record the office's decisions). */
    public static CardReview of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** Records a review for the user with the given status (01 passed, 02 done, 03 rejected, 04 waiting). */
    public JsonObject add(String phone, String type, String cardNo, String status) {
        JsonObject review = new JsonObject();
        review.addProperty("type", type);
        review.addProperty("cardNo", cardNo);
        review.addProperty("submitDate", String.valueOf(System.currentTimeMillis()));
        review.addProperty("status", status);
        reviews.computeIfAbsent(phone, k -> new ArrayList<>()).add(review);
        return review;
    }

    /** Age in whole years from an 18-digit ID number's birth date, or -1 if it has none. */
    private static int age(String id) {
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
