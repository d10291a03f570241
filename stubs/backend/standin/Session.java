// Stand-in for the backend's session part (SMS code, login, city parameters); see Backend.java.
// The SMS gateway is a sign-in service that can't be had: the code is written to the log (System.out).
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

public class Session {
    private final Backend backend;
    private final SecureRandom random = new SecureRandom();

    public Session(Backend backend) {
        this.backend = backend;
        backend.on("sendCheckMsg", this::sendCheckMsg);
        backend.on("toLogin", this::toLogin);
        backend.on("cityParamConfig", req -> Backend.ok(backend.data.getAsJsonObject("cityParam")));
    }

    private JsonObject sendCheckMsg(Backend.Req req) {
        String phone = req.str("phoneNum");
        if (!phone.matches("1\\d{10}")) {
            return Backend.ack("02", "手机号格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        backend.smsCodes.put(phone, code);
        System.out.println("[standin] SMS to " + phone + ": " + code);
        return Backend.ok(null);
    }

    private JsonObject toLogin(Backend.Req req) {
        String phone = req.str("phoneNum");
        String code = backend.smsCodes.get(phone);
        if (code == null || !code.equals(req.str("checkCode"))) {
            return Backend.ack("02", "验证码错误", null);
        }
        backend.smsCodes.remove(phone);
        String token = "token-" + phone + "-" + random.nextInt(100000);
        String old = backend.tokens.put(phone, token);
        if (old != null) {
            backend.phones.remove(old);
        }
        backend.phones.put(token, phone);
        JsonObject data = new JsonObject();
        data.addProperty("uid", "uid-" + phone);
        data.addProperty("token", token);
        return Backend.ok(data);
    }
}
