// Stand-in backend area for the purse, ride QR codes and payment orders: keeps each user's QR cards
// (the bus card, the youth card 02767150QR10, the worker card 02767150QR05), their balances (cents; rides for the
// worker card), the rides taken and the orders made. Payment is never confirmed by a pay platform here: an order
// stays unpaid unless a test calls paid(orderNo).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Purse {

    /** Card code of the bus QR card (cardInfoCheck / pullQrCode name no code). */
    public static final String BUS = "02767150";
    public static final String WORKER = "02767150QR05";

    private static final Map<Backend, Purse> ALL = Collections.synchronizedMap(new WeakHashMap<Backend, Purse>());

    public static class Card {
        public String qrCardNo;
        public String qrCardStatus = "2";
        public String tradeType;
        public int balance;
        public String expiredTips = "";
        public String name;
        public String idNo;
        /** The payload of the last code pulled (before Base64). */
        public String lastQrData;
    }

    public static class Order {
        public String merchantOrderNo;
        public String phone;
        public String cardNo;
        public String payWay;
        public String payPurpose;
        public int amount;
        public boolean paid;
        public Date time = new Date();
    }

    public static class Ride {
        public String cardNo;
        public int amount;
        public int after;
        public String routeNo;
        public Date time = new Date();
    }

    private final Backend backend;
    /** phone -> card code -> card. */
    private final Map<String, Map<String, Card>> cards = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    private final List<Ride> rides = new ArrayList<>();
    private int serial = 1000;

    public Purse(Backend backend) {
        this.backend = backend;
        ALL.put(backend, this);
        backend.on("cardInfoCheck", req -> user(req, phone -> status(phone, BUS)));
        backend.on("cardInfoCheckV2", req -> user(req, phone -> status(phone, req.str("qrcardCode"))));
        backend.on("openQrCard", req -> user(req, phone -> open(phone, BUS, req.str("phoneNum"), null, null)));
        backend.on("openQrCardV2", req -> user(req, phone -> open(phone, req.str("qrcardCode"), req.str("phoneNum"), req.str("name"), req.str("idNo"))));
        backend.on("pullQrCode", req -> user(req, phone -> pull(phone, BUS)));
        backend.on("pullQrCodeV2", req -> user(req, phone -> pull(phone, req.str("qrcardCode"))));
        backend.on("appUnifiedOrder", req -> user(req, phone -> order(phone, req, parseInt(req.str("rechargeAmount")))));
        backend.on("appUnifiedOrderV2", req -> user(req, phone -> order(phone, req, parseInt(req.str("amount")))));
        backend.on("consumeRecord", req -> user(req, phone -> consumeRecord(phone, req)));
        backend.on("sourceDetailed", req -> user(req, phone -> sourceDetailed(phone, req)));
    }

    /** The Purse registered on backend (for tests). */
    public static Purse of(Backend backend) {
        return ALL.get(backend);
    }

    private interface ForUser {
        JsonObject handle(String phone);
    }

    private synchronized JsonObject user(Backend.Req req, ForUser then) {
        String phone = backend.user(req);
        return phone == null ? Backend.ack("04", "登录已失效，请重新登录", null) : then.handle(phone);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized Card card(String phone, String code) {
        Map<String, Card> m = cards.get(phone);
        return m == null ? null : m.get(code);
    }

    /** Opens a card directly (for tests): tradeType "02" prepaid, "01" worker rides. */
    public synchronized Card give(String phone, String code, int balance) {
        Card card = new Card();
        card.qrCardNo = "8800" + (serial++) + phone.substring(Math.max(0, phone.length() - 4));
        card.tradeType = WORKER.equals(code) ? "01" : "02";
        card.balance = balance;
        cards.computeIfAbsent(phone, k -> new HashMap<>()).put(code, card);
        return card;
    }

    /** The pay platform's notice (for tests): marks the order paid and credits a QR card it was for. */
    public synchronized void paid(String merchantOrderNo) {
        for (Order o : orders) {
            if (o.merchantOrderNo.equals(merchantOrderNo) && !o.paid) {
                o.paid = true;
                Card card = byCardNo(o.phone, o.cardNo);
                if (card != null) {
                    card.balance += o.amount;
                }
            }
        }
    }

    /** A ride taken with the card (for tests): its fare is taken from the balance. */
    public synchronized Ride ride(String phone, String code, int fare, String routeNo) {
        Card card = card(phone, code);
        Ride ride = new Ride();
        ride.cardNo = card.qrCardNo;
        ride.amount = fare;
        card.balance -= fare;
        ride.after = card.balance;
        ride.routeNo = routeNo;
        rides.add(ride);
        return ride;
    }

    private Card byCardNo(String phone, String cardNo) {
        Map<String, Card> m = cards.get(phone);
        if (m != null) {
            for (Card c : m.values()) {
                if (c.qrCardNo.equals(cardNo)) {
                    return c;
                }
            }
        }
        return null;
    }

    private JsonObject status(String phone, String code) {
        Card card = card(phone, code);
        if (card == null) {
            return Backend.ack("02", "该用户还未申请二维码，请先申请。", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", card.balance);
        data.addProperty("qrCardNo", card.qrCardNo);
        data.addProperty("qrCardStatus", card.qrCardStatus);
        data.addProperty("tradeType", card.tradeType);
        data.addProperty("expiredTips", card.expiredTips);
        return Backend.ok(data);
    }

    private JsonObject open(String phone, String code, String phoneNum, String name, String idNo) {
        if (code.isEmpty() || !phone.equals(phoneNum) || "".equals(name) || "".equals(idNo)) {
            return Backend.ack("05", "申请信息有误", null);
        }
        Card card = card(phone, code);
        if (card != null && "2".equals(card.qrCardStatus)) {
            return Backend.ack("03", "已开通，无需重复申请", null);
        }
        card = give(phone, code, 0);
        card.name = name;
        card.idNo = idNo;
        JsonObject data = new JsonObject();
        data.addProperty("qrCardNo", card.qrCardNo);
        return Backend.ok(data);
    }

    private JsonObject pull(String phone, String code) {
        Card card = card(phone, code);
        if (card == null || !"2".equals(card.qrCardStatus)) {
            return Backend.ack("02", "该用户还未申请二维码，请先申请。", null);
        }
        card.lastQrData = card.qrCardNo + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (serial++);
        JsonObject data = new JsonObject();
        data.addProperty("qrData", Base64.getEncoder().encodeToString(card.lastQrData.getBytes(StandardCharsets.UTF_8)));
        return Backend.ok(data);
    }

    private JsonObject order(String phone, Backend.Req req, int amount) {
        String payWay = req.str("payWay");
        String purpose = req.str("payPurpose");
        if (!payWay.equals("21") && !payWay.equals("22") && !payWay.equals("28")) {
            return Backend.ack("31", "该支付方式暂未开通", null);
        }
        if (amount <= 0) {
            return Backend.ack("31", "充值金额有误", null);
        }
        // Purse ("00") and youth card ("01") top-ups must name one of the user's QR cards.
        if ((purpose.equals("00") || purpose.equals("01")) && byCardNo(phone, req.str("cardNo")) == null) {
            return Backend.ack("31", "卡号不存在", null);
        }
        Order o = new Order();
        o.merchantOrderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(o.time) + (serial++);
        o.phone = phone;
        o.cardNo = req.str("cardNo");
        o.payWay = payWay;
        o.payPurpose = purpose;
        o.amount = amount;
        orders.add(o);
        JsonObject payParam = new JsonObject();
        if (payWay.equals("21")) {
            payParam.addProperty("tn", "TN" + o.merchantOrderNo);
        } else if (payWay.equals("22")) {
            payParam.addProperty("orderStr", "out_trade_no=" + o.merchantOrderNo + "&total_amount=" + amount);
        } else {
            payParam.addProperty("merchantOrderNo", o.merchantOrderNo);
            payParam.addProperty("amount", amount);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cardNo", o.cardNo);
        data.addProperty("merchantOrderNo", o.merchantOrderNo);
        data.add("payParam", payParam);
        return Backend.ok(data);
    }

    /** Rides of the card between startTime and endTime (yyyy-MM-dd, both days included). */
    private JsonObject consumeRecord(String phone, Backend.Req req) {
        String cardNo = req.str("cardNo");
        if (byCardNo(phone, cardNo) == null) {
            return Backend.ack("31", "卡号不存在", null);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray list = new JsonArray();
        for (Ride r : rides) {
            String d = day.format(r.time);
            if (r.cardNo.equals(cardNo) && d.compareTo(req.str("startTime")) >= 0 && d.compareTo(req.str("endTime")) <= 0) {
                JsonObject item = new JsonObject();
                item.addProperty("orderId", "R" + r.time.getTime());
                item.addProperty("consumeTime", new SimpleDateFormat("yyyyMMddHHmmss").format(r.time));
                item.addProperty("cardNo", r.cardNo);
                item.addProperty("routeNo", r.routeNo);
                item.addProperty("routeName", r.routeNo + "路");
                item.addProperty("orderStatus", "00");
                item.addProperty("unitPrice", r.amount);
                item.addProperty("afterAmount", r.after);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("consumeDataList", list);
        return Backend.ok(data);
    }

    /** sourceType oweData (no fares are owed here), tradeData (paid orders) or budData (rides, as busData). */
    private JsonObject sourceDetailed(String phone, Backend.Req req) {
        String cardNo = req.str("qrCardNo");
        if (!phone.equals(req.str("phoneNum")) || byCardNo(phone, cardNo) == null) {
            return Backend.ack("31", "卡号不存在", null);
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
        JsonArray owe = new JsonArray();
        JsonArray trade = new JsonArray();
        JsonArray bus = new JsonArray();
        String type = req.str("sourceType");
        if (type.equals("tradeData")) {
            for (Order o : orders) {
                if (o.paid && o.cardNo.equals(cardNo)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("tradeTime", time.format(o.time));
                    item.addProperty("tradeType", o.payPurpose);
                    item.addProperty("tradePayWay", o.payWay);
                    item.addProperty("tradeAmount", o.amount);
                    trade.add(item);
                }
            }
        } else if (type.equals("budData")) {
            for (Ride r : rides) {
                if (r.cardNo.equals(cardNo)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("tableTradeNo", "R" + r.time.getTime());
                    item.addProperty("amount", r.amount);
                    item.addProperty("orderStatus", "00");
                    item.addProperty("consumeTime", time.format(r.time));
                    item.addProperty("routeNo", r.routeNo);
                    item.addProperty("cityCode", BUS);
                    bus.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("oweData", owe);
        data.add("tradeData", trade);
        data.add("busData", bus);
        return Backend.ok(data);
    }
}
