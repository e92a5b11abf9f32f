// Stand-in for the app's server (feedback/add and update/query under /app-0.0.1-SNAPSHOT); JDK only, 127.0.0.1.
package com.vallanex.yqyk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/** Form posts in, {"code","message","data"} out, as the app's Result parses it (400 = bad request). */
public class AppServerStub {

    /** Private half of the key pair whose public half is in RSAEncrypt (PKCS#8, Base64). */
    private static final String PRIVATE_KEY =
            "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAJHwrPYsCoaZA5c7viuKJLk5Xj1q" +
            "vkWxe0M8LneZM2f0ssmyIkoeHO1E1sPpS70HzhAYjyc4DbDm+sZgLtJzSXV2y72GDAHNrY+k45nO" +
            "BdzFyCJOwcbVC/Lx0xPao/AFUrE5JOoQCDVA2WCgBY3D45s6vt4ttyicctfCfPuPYI8vAgMBAAEC" +
            "gYAY2o0KK3vrajmjUshTL+aLKMr02K3ovo4IaEJdmdiYVqLwGIcgajpw6e1NVfjRC3g7Y4NVoYUr" +
            "YFrK1+yBaKLUvPGlrUxotFUZffljkmmBakX/yyZ/yCXsDreNS5VRzIWBg9oRSXwRHzZKbruKFJ3u" +
            "nd1M5Lt8KN5QqtSsy7i3QQJBAKnvSDy1ExH+e/enfcBhxxcjt+eG8KvsNRZ5W+emdNXl+yOr2gmd" +
            "x/DUAyfvyI8g0BSPfrTNYUNpGsp66/YR3mECQQDb2mcLOWO9o1ZOmXNhCcS4OG04l5hsG1sfC+p5" +
            "7/xHRavwAN6VSEKHVee1vYkzBHT031QMhvISRDca4yxgLrePAkAJYZ5ZS53L5oKtf1+f2UYGbwBe" +
            "FcL/msCrhvOd7ECS9mlQ5NHaqg05rFqoP8KQtD0IhYt3K8ds00aZWwPfx8jBAkBn1u4YhRCw/zbC" +
            "hQPT73M0t6IOurtJRFpzfYNP+KOlXijpgN+gjrKtjUuVsWHd8Nr01Y6zJAGt0v5b+rR48VfNAkA/" +
            "lWOaAcQfi4rxcvccZ1yJLBcc2pROO7DV0K7j/68PXqMINw5+UBW0E9vHXZ6WF96QWgWj3nADjCOG" +
            "bMOfWArg";

    private final HttpServer server;
    /** Read on every update/query: version, url, message, force (comma-separated versions). */
    private final File release;
    /** Kept feedback forms, common_data decrypted; and the update/query forms. */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>(), queries = new CopyOnWriteArrayList<>();

    private AppServerStub(int port, File release) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.release = release;
    }

    public static AppServerStub start(int port, File release) throws IOException {
        AppServerStub stub = new AppServerStub(port, release);
        stub.server.createContext("/app-0.0.1-SNAPSHOT/feedback/add", stub::feedback);
        stub.server.createContext("/app-0.0.1-SNAPSHOT/update/query", stub::update);
        stub.server.start();
        return stub;
    }

    /** The value for the app's setting server_base_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app-0.0.1-SNAPSHOT";
    }

    public void stop() {
        server.stop(0);
    }

    private void feedback(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        for (String key : new String[]{"userId", "problem", "relation", "common_data"}) {
            if (form.getOrDefault(key, "").trim().isEmpty()) {
                send(ex, 400, "missing " + key, null);
                return;
            }
        }
        try {
            byte[] data = Base64.getDecoder().decode(form.get("common_data"));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += 128) {
                plain.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
            }
            form.put("common_data", plain.toString("UTF-8"));
        } catch (Exception e) {
            send(ex, 400, "bad common_data", null);
            return;
        }
        feedbacks.add(form);
        System.out.println("FEEDBACK " + form);
        send(ex, 200, "ok", null);
    }

    private void update(HttpExchange ex) throws IOException {
        queries.add(form(ex));
        Properties props = new Properties();
        try (FileReader in = new FileReader(release, StandardCharsets.UTF_8)) {
            props.load(in);
        }
        send(ex, 200, "ok", "{\"coerceVersion\":" + quote(props.getProperty("version")) + ",\"updateUrl\":"
                + quote(props.getProperty("url")) + ",\"message\":" + quote(props.getProperty("message"))
                + ",\"remark\":" + quote(props.getProperty("force")) + "}");
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String message, String data) throws IOException {
        byte[] out = ("{\"code\":" + code + ",\"message\":" + quote(message) + ",\"data\":" + quote(data) + "}")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    /** java AppServerStub.java [port=8080] [release file=stubs/server/release.properties] */
    public static void main(String[] args) throws Exception {
        File release = new File(args.length > 1 ? args[1] : "stubs/server/release.properties");
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, release).baseUrl());
    }
}
