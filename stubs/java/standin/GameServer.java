// Stand-in for the game's own server that sdkCharge's payUrl names (a remote service, not reachable
// here): takes the order form AppActivity posts after a paid order (cporder, accessToken, openid,
// amount, skuname, extrainfo), checks the token against the gate stand-in's sessions, delivers each
// order once and answers {"ret":"0"} or an error ret with msg; loopback, any free port.
package standin;

import com.evrinix.duola.stub.GateServerStub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    private final List<Map<String, String>> delivered = new ArrayList<>();
    private HttpServer server;

    public GameServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pay", this::pay);
        server.start();
        return this;
    }

    public String payUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
    }

    /** The orders delivered so far, each as its form. */
    public synchronized List<Map<String, String>> delivered() {
        return new ArrayList<>(delivered);
    }

    private void pay(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject reply = new JSONObject();
        try {
            reply.put("ret", "0");
            String openid = GateServerStub.openidOfToken(form.getOrDefault("accessToken", ""));
            if (openid == null || !openid.equals(form.get("openid"))) {
                reply.put("ret", "1").put("msg", "invalid token");
            } else if (form.getOrDefault("cporder", "").isEmpty() || !form.getOrDefault("amount", "").matches("[1-9][0-9]*")) {
                reply.put("ret", "2").put("msg", "bad order");
            } else {
                synchronized (this) {
                    if (delivered.stream().anyMatch(o -> o.get("cporder").equals(form.get("cporder")))) {
                        reply.put("ret", "3").put("msg", "order already delivered");
                    } else {
                        delivered.add(form);
                    }
                }
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        System.out.println("[game server] order " + form.get("cporder") + " -> " + reply);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
