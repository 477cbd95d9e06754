// Stand-in for the account SDK's own SDK server (https://<sdk host>/zxsdk/getorder), which can't be
// had: a JDK HttpsServer on loopback whose certificate (for 127.0.0.1) the JDK's keytool makes at
// start, and which the running JVM's HttpsURLConnection is then told to trust. getorder decrypts
// the "orderinfo" form field (CryptoUtils), checks token and openid against the gate stand-in's
// sessions and a minor's pay limits, and answers ret "0" with the order for the channel, or the
// age-limit rets 1009, 1010, 1011. A phone-card order (type 10) charges the card sent with it and
// credits the account; no card is known unless a test adds one. Point the SDK at it with the system
// property duola.sdk.host = start().
package com.evrinix.duola.stub;

import com.evrinix.duola.utils.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SdkServerStub {
    public static final String TYPE_BANK = "2", TYPE_ALIPAY = "5", TYPE_PHONE_CARD = "10";
    static final String RET_OK = "0", RET_BAD_ORDER = "1", RET_SESSION = "2", RET_CARD_REFUSED = "3";
    static final String RET_UNDER_8 = "1009", RET_UNDER_16 = "1010", RET_UNDER_18 = "1011";

    private static HttpsServer server;
    private static final List<JSONObject> orders = new ArrayList<>();
    private static final Map<String, Integer> cards = new HashMap<>();
    private static final Map<String, Integer> paidThisMonth = new HashMap<>();
    private static int nextOrder = 1;

    /** Starts the server once (later calls return the same address) and returns its host:port. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            reset();
            File store = new File(Files.createTempDirectory("duola-sdk").toFile(), "sdk.p12");
            store.getParentFile().deleteOnExit();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "sdk", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "duolasdk").redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make the certificate");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "duolasdk".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "duolasdk".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext trust = SSLContext.getInstance("TLS");
            trust.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(trust.getSocketFactory());
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/zxsdk/getorder", SdkServerStub::handleOrder);
            server.start();
        }
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets every order, card and monthly total. */
    public static synchronized void reset() {
        orders.clear();
        cards.clear();
        paidThisMonth.clear();
    }

    // ---- hooks for tests and the start console ----

    /** A phone card the card network would accept, worth value yuan. */
    public static synchronized void addCard(String number, String password, int value) {
        cards.put(number + "/" + password, value);
    }

    /** Sets an account's birthday (yyyyMMdd) as a certification would. */
    public static synchronized void setBirthday(String account, String birthday) {
        synchronized (GateServerStub.class) {
            GateServerStub.find(account).birthday = birthday;
        }
    }

    /** Every order created, as JSON: orderid, appid, openid, amount, type. */
    public static synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    // ---- getorder ----

    private static void handleOrder(HttpExchange ex) throws IOException {
        JSONObject out = new JSONObject();
        try {
            Map<String, String> form = new HashMap<>();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            order(new JSONObject(CryptoUtils.decrypt(form.getOrDefault("orderinfo", ""))), form, out);
        } catch (Exception e) {
            out = new JSONObject(Collections.singletonMap("ret", RET_BAD_ORDER));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private static synchronized void order(JSONObject in, Map<String, String> form, JSONObject out) throws Exception {
        String openid = in.optString("openid"), type = in.optString("type");
        int amount;
        try {
            amount = Integer.parseInt(in.optString("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!openid.equals(GateServerStub.openidOfToken(in.optString("token")))) {
            out.put("ret", RET_SESSION);
            return;
        }
        if (amount < 1 || !Arrays.asList(TYPE_BANK, TYPE_ALIPAY, TYPE_PHONE_CARD).contains(type)) {
            out.put("ret", RET_BAD_ORDER);
            return;
        }
        GateServerStub.Account account;
        synchronized (GateServerStub.class) {
            account = GateServerStub.find(openid);
        }
        String month = new SimpleDateFormat("yyyyMM", Locale.US).format(new Date()) + "/" + openid;
        String limit = ageLimit(account.birthday, amount, paidThisMonth.getOrDefault(month, 0));
        if (limit != null) {
            out.put("ret", limit);
            return;
        }
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%06d", nextOrder++);
        if (TYPE_PHONE_CARD.equals(type)) {
            String card = form.get("cardno") + "/" + form.get("cardpwd");
            Integer value = cards.get(card);
            if (value == null || value < amount) {
                out.put("ret", RET_CARD_REFUSED);
                return;
            }
            cards.remove(card);
            paidThisMonth.merge(month, amount, Integer::sum);
            GateServerStub.credit(openid, amount);
        }
        orders.add(new JSONObject().put("orderid", orderId).put("appid", in.optString("appid")).put("openid", openid)
                .put("amount", amount).put("type", type));
        out.put("ret", RET_OK);
        out.put("orderinfo", TYPE_ALIPAY.equals(type)
                ? "app_id=" + in.optString("appid") + "&out_trade_no=" + orderId + "&total_amount=" + amount + ".00"
                : orderId);
    }

    /** The refusal for a minor's order, or null: under 8 nothing; under 16 at most 50 an order and 200 a month; under 18 100 and 400. */
    static String ageLimit(String birthday, int amount, int paidInMonth) {
        if (birthday == null || birthday.length() != 8) return null;
        Calendar born = Calendar.getInstance();
        born.clear();
        born.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(4, 6)) - 1,
                Integer.parseInt(birthday.substring(6, 8)));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        born.add(Calendar.YEAR, age);
        if (born.after(now)) age--;
        if (age < 8) return RET_UNDER_8;
        if (age < 16 && (amount > 50 || paidInMonth + amount > 200)) return RET_UNDER_16;
        if (age < 18 && (amount > 100 || paidInMonth + amount > 400)) return RET_UNDER_18;
        return null;
    }
}
