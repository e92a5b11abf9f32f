// Stand-in for the app's server (feedback/add and update/query under /app-0.0.1-SNAPSHOT); JDK only, 127.0.0.1.
package com.vallanex.yqyk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * Plain stand-in for the app's server, runnable alone or started in-process by tests.
 *
 * <ul>
 *   <li>{@code POST /app-0.0.1-SNAPSHOT/feedback/add} (form-urlencoded or multipart): needs
 *   userId, problem, relation and common_data (RSA-encrypted with the app's public key, see
 *   RSAEncrypt); keeps the feedback with common_data decrypted.</li>
 *   <li>{@code POST /app-0.0.1-SNAPSHOT/update/query} (coerceVersion, channel): answers the release
 *   described by the Properties (version, url, message, force) as a JSON string in data.</li>
 * </ul>
 * Every answer is HTTP 200 with {@code {"code":..,"message":..,"data":..}}, as Result parses it;
 * a bad request has code 400 and a reason in message.
 */
public class AppServerStub {

    public static final String CONTEXT = "/app-0.0.1-SNAPSHOT";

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

    /** Cipher block of a 1024-bit key. */
    private static final int BLOCK = 128;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Properties release;
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean verbose;

    private AppServerStub(HttpServer server, ExecutorService executor, Properties release) {
        this.server = server;
        this.executor = executor;
        this.release = release;
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port). The release Properties are read on
     * every update/query, so a test may change them later; null means the defaults of main.
     */
    public static AppServerStub start(int port, Properties release) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server-stub");
            t.setDaemon(true);
            return t;
        });
        AppServerStub stub = new AppServerStub(server, executor, release != null ? release : defaultRelease());
        server.createContext(CONTEXT + "/feedback/add", stub::handleFeedback);
        server.createContext(CONTEXT + "/update/query", stub::handleUpdate);
        server.createContext("/", ex -> stub.send(ex, 404, result(404, "not found: " + ex.getRequestURI().getPath(), null)));
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080/app-0.0.1-SNAPSHOT */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    /** The feedback kept so far, oldest first; "common_data" holds the decrypted JSON. */
    public List<Map<String, String>> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- handlers ----

    private void handleFeedback(HttpExchange ex) throws IOException {
        if (!checkRequest(ex, "/feedback/add")) {
            return;
        }
        Map<String, String> params = readParams(ex);
        for (String key : new String[]{"userId", "problem", "relation", "common_data"}) {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                send(ex, 200, result(400, "missing " + key, null));
                return;
            }
        }
        String common = decrypt(params.get("common_data"));
        if (common == null) {
            send(ex, 200, result(400, "common_data cannot be decrypted", null));
            return;
        }
        if (!common.trim().startsWith("{") || !common.contains("\"singleValue\"")) {
            send(ex, 200, result(400, "common_data is not the expected JSON", null));
            return;
        }
        Map<String, String> kept = new LinkedHashMap<>(params);
        kept.put("common_data", common);
        feedbacks.add(kept);
        if (verbose) {
            System.out.println("FEEDBACK " + kept);
        }
        send(ex, 200, result(200, "ok", null));
    }

    private void handleUpdate(HttpExchange ex) throws IOException {
        if (!checkRequest(ex, "/update/query")) {
            return;
        }
        Map<String, String> params = readParams(ex);
        String clientVersion = params.getOrDefault("coerceVersion", "");
        String channel = params.getOrDefault("channel", "");
        String version = release.getProperty("version", "1.1").trim();
        String info = "{"
                + "\"coerceVersion\":" + quote(version) + ","
                + "\"updateUrl\":" + quote(release.getProperty("url", "").trim()) + ","
                + "\"message\":" + quote(release.getProperty("message", "")) + ","
                + "\"remark\":" + quote(release.getProperty("force", "").trim()) + ","
                + "\"channel\":" + quote(channel) + ","
                + "\"state\":" + quote(isNewer(version, clientVersion) ? "1" : "0")
                + "}";
        if (verbose) {
            System.out.println("UPDATE QUERY coerceVersion=" + clientVersion + " channel=" + channel);
        }
        send(ex, 200, result(200, "ok", info));
    }

    /** Exact path and POST only; otherwise answers and returns false. */
    private boolean checkRequest(HttpExchange ex, String path) throws IOException {
        if (!ex.getRequestURI().getPath().equals(CONTEXT + path)) {
            send(ex, 404, result(404, "not found: " + ex.getRequestURI().getPath(), null));
            return false;
        }
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Allow", "POST");
            send(ex, 405, result(405, "use POST", null));
            return false;
        }
        return true;
    }

    private static boolean isNewer(String release, String client) {
        try {
            return Double.parseDouble(release) > Double.parseDouble(client);
        } catch (NumberFormatException e) {
            return !release.equals(client);
        }
    }

    // ---- request parsing ----

    /** Query string plus body, urlencoded or multipart/form-data. */
    private static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, StandardCharsets.UTF_8, params);
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Charset charset = charsetOf(type);
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            String boundary = headerParam(type, "boundary");
            if (boundary != null) {
                parseMultipart(body, boundary, params);
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), charset, params);
        }
        return params;
    }

    private static void parseUrlEncoded(String text, Charset charset, Map<String, String> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        // ISO-8859-1 maps bytes 1:1, so positions in the string are positions in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break; // closing delimiter
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String name = null;
            Charset charset = StandardCharsets.UTF_8;
            for (String line : text.substring(start, headersEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                } else if (lower.startsWith("content-type:")) {
                    charset = charsetOf(line.substring(line.indexOf(':') + 1));
                }
            }
            if (name != null) {
                byte[] value = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                params.put(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        new String(value, charset));
            }
            pos = next + 2;
        }
    }

    /** Value of a ;-separated header parameter such as boundary or name, unquoted. */
    private static String headerParam(String header, String param) {
        for (String part : header.split(";")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(param)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static Charset charsetOf(String contentType) {
        String name = contentType == null ? null : headerParam(contentType, "charset");
        try {
            return name == null ? StandardCharsets.UTF_8 : Charset.forName(name);
        } catch (Exception e) {
            return StandardCharsets.UTF_8;
        }
    }

    /** Base64 of 128-byte RSA/PKCS1 blocks back to text, or null when it is not that. */
    static String decrypt(String base64) {
        try {
            // A '+' sent without form encoding arrives as a space.
            byte[] data = Base64.getDecoder().decode(base64.trim().replace(' ', '+').replaceAll("[\\r\\n]", ""));
            if (data.length == 0 || data.length % BLOCK != 0) {
                return null;
            }
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += BLOCK) {
                out.write(cipher.doFinal(data, offset, BLOCK));
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- answers ----

    /** {"code":..,"message":..,"data":..}; data is a string (or null). */
    static String result(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":" + quote(message) + ",\"data\":" + quote(data) + "}";
    }

    /** A JSON string literal, or null. */
    static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- running alone ----

    private static Properties defaultRelease() {
        Properties p = new Properties();
        p.setProperty("version", "1.1");
        p.setProperty("url", "http://127.0.0.1:8080/app-release.apk");
        p.setProperty("message", "修复问题");
        p.setProperty("force", "");
        return p;
    }

    /** Loads a release file as UTF-8 (\\u escapes work too). */
    public static Properties loadRelease(Path file) throws IOException {
        Properties p = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        return p;
    }

    /** java AppServerStub.java [port=8080] [release.properties=stubs/server/release.properties] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/server/release.properties");
        AppServerStub stub = start(port, loadRelease(file));
        stub.verbose = true;
        System.out.println(stub.baseUrl());
        Thread.currentThread().join(); // until killed
    }
}
