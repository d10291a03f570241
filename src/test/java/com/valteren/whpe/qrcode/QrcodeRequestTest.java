/*
 * Tests QrcodeRequest against a MockWebServer on the loopback address. The private static
 * singleton mInstance is cleared before each test so that getInstance builds a client for that
 * test's server, and the original value is restored after the class. Each test queues canned
 * responses and makes one call. It then checks what was emitted and the envelope that was sent,
 * where head and data are JSON strings inside a JSON object and sign comes last. Failing calls are
 * expected to surface as NetException with a message that depends on the kind of failure.
 */
package com.valteren.whpe.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListByPageAckBody;
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody;
import com.valteren.whpe.qrcode.bean.request.ApplySupplementRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody;
import com.valteren.whpe.qrcode.bean.request.QuerySupplementListRequestBody;
import com.valteren.whpe.qrcode.bean.request.ShowTicketBody;
import com.valteren.whpe.qrcode.bean.request.SupplementResultConfirmRequestBody;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The library against a local MockWebServer; each test builds its own QrcodeRequest. */
public class QrcodeRequestTest {
    /**
     * The canned ack uses respCode "01". %s is replaced with raw JSON, so data arrives as an
     * object rather than a string.
     */
    private static final String ACK = "{\"respCode\":\"01\",\"respMsg\":\"ok\",\"data\":%s,\"sign\":\"\"}";
    /**
     * The singleton as it was before any test here, put back afterwards so other test classes see
     * it unchanged.
     */
    private static Object saved;
    private MockWebServer server;

    @BeforeClass
    public static void keep() throws Exception {
        saved = instanceField().get(null);
    }

    @AfterClass
    public static void restore() throws Exception {
        instanceField().set(null, saved);
    }

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on 127.0.0.1.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Clearing the singleton means the next getInstance call creates a client bound to this
        // server's URL.
        instanceField().set(null, null);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static Field instanceField() throws Exception {
        // Reflection on the private field. get(null) and set(null) only work because the field is
        // static.
        Field f = QrcodeRequest.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        return f;
    }

    private String url() {
        return server.url("/AppServer/").toString();
    }

    private void answer(String data) {
        // One queued response per call. MockWebServer serves them in the order they were queued.
        server.enqueue(new MockResponse().setBody(String.format(ACK, data)));
    }

    /** The sent envelope: head and data are JSON text inside it. */
    private JsonObject envelope(String path) throws Exception {
        // Waits up to 10 s for the next request. If none arrives, r is null and the path check
        // fails with an exception.
        RecordedRequest r = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals(path, r.getPath());
        return new JsonParser().parse(r.getBody().readUtf8()).getAsJsonObject();
    }

    private static JsonObject parse(JsonObject env, String name) {
        // Parses a second time, because head and data are stored in the envelope as strings that
        // contain JSON.
        return new JsonParser().parse(env.get(name).getAsString()).getAsJsonObject();
    }

    @Test
    public void ackMethodSendsSignedEnvelopeAndEmitsAck() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // getEncoded on an RSA private key gives PKCS#8 bytes, which are Base64-encoded here as
        // the key string.
        String priKey = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        QrcodeRequest request = QrcodeRequest.Companion.getInstance(url(), priKey, true);
        answer("{\"ticket\":\"T1\"}");

        Ack ack = request.showTicket(new Head(), new ShowTicketBody()).blockingFirst();

        assertEquals("01", ack.getRespCode());
        assertEquals("T1", ack.getData().get("ticket").getAsString());
        JsonObject env = envelope("/AppServer/com/prinolix/customBus");
        assertEquals("showTicket", parse(env, "head").get("cmdType").getAsString());
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(keys.getPublic());
        // The signed text is "data=" + data + "&head=" + head, checked with SHA1withRSA against
        // the public half of the key pair.
        verify.update(("data=" + env.get("data").getAsString() + "&head=" + env.get("head").getAsString()).getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.getDecoder().decode(env.get("sign").getAsString())));
    }

    @Test
    public void stringMethodEmitsAckJsonAndSendsEmptySignWithPlaceholderKey() throws Exception {
        // The one-argument getInstance sets no key, so the envelope's sign is sent empty.
        QrcodeRequest request = QrcodeRequest.Companion.getInstance(url());
        answer("{\"qrCardNo\":\"Q1\"}");
        ApplyQrcodeV2RequestBody body = new ApplyQrcodeV2RequestBody();
        body.setPhoneNum("13800000000");

        String reply = request.applyQrCardV2(new Head(), body).blockingFirst();

        JsonObject ack = new JsonParser().parse(reply).getAsJsonObject();
        assertEquals("01", ack.get("respCode").getAsString());
        assertEquals("Q1", ack.getAsJsonObject("data").get("qrCardNo").getAsString());
        // Each call family posts to its own path under AppServer: customBus, qrcode and
        // newsContent.
        JsonObject env = envelope("/AppServer/com/prinolix/qrcode");
        assertEquals("openQrCardV2", parse(env, "head").get("cmdType").getAsString());
        assertEquals("13800000000", parse(env, "data").get("phoneNum").getAsString());
        assertEquals("", env.get("sign").getAsString());
    }

    @Test
    public void typedMethodParsesData() throws Exception {
        QrcodeRequest request = QrcodeRequest.Companion.getInstance(url());
        answer("{\"pageChoose\":\"homePage\",\"contentList\":[{\"spaceId\":\"S1\"}]}");

        QueryNewsListByPageAckBody body = request.queryNewsListByPage(new Head(), new QueryNewsListRequestBody()).blockingFirst();

        assertEquals("S1", body.getContentList().get(0).getSpaceId());
        JsonObject env = envelope("/AppServer/com/prinolix/newsContent");
        assertEquals("queryNewsListByPage", parse(env, "head").get("cmdType").getAsString());
    }

    @Test
    public void signedRequestsAreNotPrintedWithoutNetLog() {
        QrcodeRequest request = QrcodeRequest.Companion.getInstance(url());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // The observables are created but never subscribed, so no request goes out, and
            // creating them must print nothing.
            request.applySupplement(new Head(), new ApplySupplementRequestBody());
            request.querySupplementList(new Head(), new QuerySupplementListRequestBody());
            request.supplementResultConfirm(new Head(), new SupplementResultConfirmRequestBody());
        } finally {
            System.setOut(out);
        }
        assertEquals("", printed.toString());
    }

    /**
     * Subscribes, waits up to 20 s, and requires no value and a single NetException, which is then
     * returned.
     */
    private static NetException failure(Observable<String> call) {
        TestObserver<String> t = call.test();
        t.awaitTerminalEvent(20, TimeUnit.SECONDS);
        t.assertNoValues();
        t.assertError(NetException.class);
        return (NetException) t.errors().get(0);
    }

    @Test
    public void failuresArriveAsNetException() throws Exception {
        QrcodeRequest request = QrcodeRequest.Companion.getInstance(url());
        server.enqueue(new MockResponse().setResponseCode(500));
        // An HTTP 500 reply gives a message that contains "500".
        assertTrue(failure(request.applyQrCardV2(new Head(), new ApplyQrcodeV2RequestBody())).getMessage().contains("500"));

        server.enqueue(new MockResponse().setBody("[1]"));
        // A body that is not a JSON object gives an empty message.
        assertEquals("", failure(request.applyQrCardV2(new Head(), new ApplyQrcodeV2RequestBody())).getMessage());

        // With the server shut down, the connection fails, and the message starts with "网络异常".
        server.shutdown();
        assertTrue(failure(request.applyQrCardV2(new Head(), new ApplyQrcodeV2RequestBody())).getMessage().startsWith("网络异常"));
    }
}
