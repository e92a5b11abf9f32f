// Stand-in for a DLNA TV (UPnP MediaRenderer): answers SSDP M-SEARCH and AVTransport SetAVTransportURI/Play; JDK only, 127.0.0.1.
package com.vallanex.yqyk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for a TV media renderer, runnable alone or started in-process by tests.
 *
 * <ul>
 *   <li>SSDP: a UDP socket on 127.0.0.1:ssdpPort answers {@code M-SEARCH * HTTP/1.1} with
 *   {@code MAN: "ssdp:discover"} by unicasting {@code HTTP/1.1 200 OK} (CACHE-CONTROL, EXT,
 *   LOCATION, SERVER, ST, USN) back to the sender, for ST ssdp:all, upnp:rootdevice, its uuid,
 *   MediaRenderer:1 and AVTransport:1 (ssdp:all gets one answer for each of those).</li>
 *   <li>HTTP on 127.0.0.1:httpPort: GET /description.xml (device description), GET
 *   /upnp/AVTransport1.xml (service description), POST /upnp/control/AVTransport1 (SOAP:
 *   SetAVTransportURI, Play; others are UPnP error 401), SUBSCRIBE/UNSUBSCRIBE
 *   /upnp/event/AVTransport1 (accepted, no events are sent).</li>
 * </ul>
 */
public class DlnaRendererStub {

    public static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String DESCRIPTION_PATH = "/description.xml";
    public static final String SCPD_PATH = "/upnp/AVTransport1.xml";
    public static final String CONTROL_PATH = "/upnp/control/AVTransport1";
    public static final String EVENT_PATH = "/upnp/event/AVTransport1";

    private static final String SERVER = "Linux/5.10 UPnP/1.0 DlnaRendererStub/1.0";
    private static final Pattern CURRENT_URI = Pattern.compile(
            "<(?:[\\w.-]+:)?CurrentURI(?:\\s[^>]*)?(?:/>|>(.*?)</(?:[\\w.-]+:)?CurrentURI\\s*>)", Pattern.DOTALL);

    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String friendlyName;
    private final String udn = "uuid:" + UUID.randomUUID();
    private volatile String currentUri;
    private volatile String playedUrl;
    private volatile boolean verbose;

    private DlnaRendererStub(DatagramSocket ssdp, HttpServer http, ExecutorService executor, String friendlyName) {
        this.ssdp = ssdp;
        this.http = http;
        this.executor = executor;
        this.friendlyName = friendlyName;
    }

    /** Starts SSDP on 127.0.0.1:ssdpPort and HTTP on 127.0.0.1:httpPort (0 = any free port). */
    public static DlnaRendererStub start(int ssdpPort, int httpPort, String friendlyName) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        DatagramSocket ssdp;
        try {
            ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        } catch (SocketException e) {
            http.stop(0);
            throw e;
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dlna-renderer-stub");
            t.setDaemon(true);
            return t;
        });
        DlnaRendererStub stub = new DlnaRendererStub(ssdp, http, executor,
                friendlyName == null ? "Stub TV" : friendlyName);
        http.createContext("/", stub::handleHttp);
        http.setExecutor(executor);
        http.start();
        executor.execute(stub::ssdpLoop);
        return stub;
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** LOCATION sent in SSDP answers. */
    public String location() {
        return "http://127.0.0.1:" + httpPort() + DESCRIPTION_PATH;
    }

    /** The uri of the last Play, null before any. */
    public String playedUrl() {
        return playedUrl;
    }

    /** The uri of the last SetAVTransportURI, null before any. */
    public String currentUri() {
        return currentUri;
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- SSDP ----

    private void ssdpLoop() {
        byte[] buf = new byte[8192];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                ssdp.receive(packet);
                String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
                for (String answer : answersTo(text)) {
                    byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                if (ssdp.isClosed()) {
                    return;
                }
            }
        }
    }

    /** The SSDP responses a datagram calls for (none unless it is a discover M-SEARCH we match). */
    List<String> answersTo(String request) {
        List<String> answers = new ArrayList<>();
        String[] lines = request.split("\r?\n");
        if (lines.length == 0 || !lines[0].trim().toUpperCase(Locale.ROOT).startsWith("M-SEARCH * HTTP/1.1")) {
            return answers;
        }
        String man = header(lines, "MAN");
        String st = header(lines, "ST");
        if (man == null || !man.contains("ssdp:discover") || st == null) {
            return answers;
        }
        if (st.equals("ssdp:all")) {
            for (String target : new String[]{"upnp:rootdevice", udn, DEVICE_TYPE, AVTRANSPORT}) {
                answers.add(ssdpResponse(target));
            }
        } else if (st.equals("upnp:rootdevice") || st.equals(udn) || st.equals(DEVICE_TYPE) || st.equals(AVTRANSPORT)) {
            answers.add(ssdpResponse(st));
        }
        return answers;
    }

    private static String header(String[] lines, String name) {
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0 && lines[i].substring(0, colon).trim().equalsIgnoreCase(name)) {
                return lines[i].substring(colon + 1).trim();
            }
        }
        return null;
    }

    private String ssdpResponse(String st) {
        String usn = st.equals(udn) ? udn : udn + "::" + st;
        return "HTTP/1.1 200 OK\r\n"
                + "CACHE-CONTROL: max-age=1800\r\n"
                + "EXT:\r\n"
                + "LOCATION: " + location() + "\r\n"
                + "SERVER: " + SERVER + "\r\n"
                + "ST: " + st + "\r\n"
                + "USN: " + usn + "\r\n"
                + "\r\n";
    }

    // ---- HTTP ----

    private void handleHttp(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            byte[] body = in.readAllBytes();
            if (path.equals(DESCRIPTION_PATH) && (method.equals("GET") || method.equals("HEAD"))) {
                send(ex, 200, "text/xml; charset=\"utf-8\"", deviceDescription());
            } else if (path.equals(SCPD_PATH) && (method.equals("GET") || method.equals("HEAD"))) {
                send(ex, 200, "text/xml; charset=\"utf-8\"", SCPD);
            } else if (path.equals(CONTROL_PATH) && method.equals("POST")) {
                control(ex, new String(body, StandardCharsets.UTF_8));
            } else if (path.equals(EVENT_PATH) && method.equals("SUBSCRIBE")) {
                ex.getResponseHeaders().set("SID", "uuid:" + UUID.randomUUID());
                ex.getResponseHeaders().set("TIMEOUT", "Second-1800");
                send(ex, 200, null, "");
            } else if (path.equals(EVENT_PATH) && method.equals("UNSUBSCRIBE")) {
                send(ex, 200, null, "");
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        }
    }

    private void control(HttpExchange ex, String body) throws IOException {
        String soapAction = ex.getRequestHeaders().getFirst("SOAPACTION");
        String action = null;
        if (soapAction != null) {
            String value = soapAction.trim();
            if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1);
            }
            int hash = value.indexOf('#');
            if (hash > 0 && value.substring(0, hash).equals(AVTRANSPORT)) {
                action = value.substring(hash + 1);
            }
        }
        if ("SetAVTransportURI".equals(action)) {
            Matcher m = CURRENT_URI.matcher(body);
            if (!m.find()) {
                sendFault(ex, 402, "Invalid Args");
                return;
            }
            String uri = xmlUnescape(m.group(1) == null ? "" : m.group(1).trim());
            currentUri = uri;
            if (verbose) {
                System.out.println("URI " + uri);
            }
            sendSoap(ex, "<u:SetAVTransportURIResponse xmlns:u=\"" + AVTRANSPORT + "\"/>");
        } else if ("Play".equals(action)) {
            String uri = currentUri;
            if (uri == null) {
                sendFault(ex, 701, "Transition not available");
                return;
            }
            playedUrl = uri;
            if (verbose) {
                System.out.println("PLAY " + uri);
            }
            sendSoap(ex, "<u:PlayResponse xmlns:u=\"" + AVTRANSPORT + "\"/>");
        } else {
            sendFault(ex, 401, "Invalid Action");
        }
    }

    private void sendSoap(HttpExchange ex, String bodyContent) throws IOException {
        send(ex, 200, "text/xml; charset=\"utf-8\"", envelope(bodyContent));
    }

    private void sendFault(HttpExchange ex, int code, String description) throws IOException {
        send(ex, 500, "text/xml; charset=\"utf-8\"", envelope("<s:Fault>"
                + "<faultcode>s:Client</faultcode>"
                + "<faultstring>UPnPError</faultstring>"
                + "<detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\">"
                + "<errorCode>" + code + "</errorCode>"
                + "<errorDescription>" + description + "</errorDescription>"
                + "</UPnPError></detail></s:Fault>"));
    }

    private static String envelope(String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<s:Body>" + bodyContent + "</s:Body></s:Envelope>";
    }

    private void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        ex.getResponseHeaders().set("Server", SERVER);
        ex.getResponseHeaders().set("EXT", "");
        boolean noBody = bytes.length == 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    // ---- XML ----

    private String deviceDescription() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "  <specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "  <URLBase>http://127.0.0.1:" + httpPort() + "/</URLBase>\n"
                + "  <device>\n"
                + "    <deviceType>" + DEVICE_TYPE + "</deviceType>\n"
                + "    <friendlyName>" + xmlEscape(friendlyName) + "</friendlyName>\n"
                + "    <manufacturer>Stub</manufacturer>\n"
                + "    <modelName>DlnaRendererStub</modelName>\n"
                + "    <modelNumber>1.0</modelNumber>\n"
                + "    <UDN>" + udn + "</UDN>\n"
                + "    <serviceList>\n"
                + "      <service>\n"
                + "        <serviceType>" + AVTRANSPORT + "</serviceType>\n"
                + "        <serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>\n"
                + "        <SCPDURL>" + SCPD_PATH + "</SCPDURL>\n"
                + "        <controlURL>" + CONTROL_PATH + "</controlURL>\n"
                + "        <eventSubURL>" + EVENT_PATH + "</eventSubURL>\n"
                + "      </service>\n"
                + "    </serviceList>\n"
                + "  </device>\n"
                + "</root>\n";
    }

    /** Service description: the two actions this renderer carries out. */
    private static final String SCPD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">\n"
            + "  <specVersion><major>1</major><minor>0</minor></specVersion>\n"
            + "  <actionList>\n"
            + "    <action><name>SetAVTransportURI</name><argumentList>\n"
            + "      <argument><name>InstanceID</name><direction>in</direction><relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable></argument>\n"
            + "      <argument><name>CurrentURI</name><direction>in</direction><relatedStateVariable>AVTransportURI</relatedStateVariable></argument>\n"
            + "      <argument><name>CurrentURIMetaData</name><direction>in</direction><relatedStateVariable>AVTransportURIMetaData</relatedStateVariable></argument>\n"
            + "    </argumentList></action>\n"
            + "    <action><name>Play</name><argumentList>\n"
            + "      <argument><name>InstanceID</name><direction>in</direction><relatedStateVariable>A_ARG_TYPE_InstanceID</relatedStateVariable></argument>\n"
            + "      <argument><name>Speed</name><direction>in</direction><relatedStateVariable>TransportPlaySpeed</relatedStateVariable></argument>\n"
            + "    </argumentList></action>\n"
            + "  </actionList>\n"
            + "  <serviceStateTable>\n"
            + "    <stateVariable sendEvents=\"no\"><name>A_ARG_TYPE_InstanceID</name><dataType>ui4</dataType></stateVariable>\n"
            + "    <stateVariable sendEvents=\"no\"><name>AVTransportURI</name><dataType>string</dataType></stateVariable>\n"
            + "    <stateVariable sendEvents=\"no\"><name>AVTransportURIMetaData</name><dataType>string</dataType></stateVariable>\n"
            + "    <stateVariable sendEvents=\"no\"><name>TransportPlaySpeed</name><dataType>string</dataType></stateVariable>\n"
            + "    <stateVariable sendEvents=\"yes\"><name>LastChange</name><dataType>string</dataType></stateVariable>\n"
            + "  </serviceStateTable>\n"
            + "</scpd>\n";

    static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** Entities (named and numeric) and CDATA back to text. */
    static String xmlUnescape(String s) {
        if (s.startsWith("<![CDATA[") && s.endsWith("]]>")) {
            return s.substring(9, s.length() - 3);
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi > i + 1 && semi - i <= 10) {
                String entity = s.substring(i + 1, semi);
                String value = null;
                switch (entity) {
                    case "amp": value = "&"; break;
                    case "lt": value = "<"; break;
                    case "gt": value = ">"; break;
                    case "quot": value = "\""; break;
                    case "apos": value = "'"; break;
                    default:
                        try {
                            if (entity.startsWith("#x") || entity.startsWith("#X")) {
                                value = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
                            } else if (entity.startsWith("#")) {
                                value = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
                            }
                        } catch (IllegalArgumentException e) {
                            value = null;
                        }
                }
                if (value != null) {
                    sb.append(value);
                    i = semi + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    // ---- running alone ----

    /** java DlnaRendererStub.java [ssdpPort=19000] [httpPort=0] [name="Stub TV"] */
    public static void main(String[] args) throws Exception {
        int ssdpPort = args.length > 0 ? Integer.parseInt(args[0]) : 19000;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        String name = args.length > 2 ? args[2] : "Stub TV";
        DlnaRendererStub stub = start(ssdpPort, httpPort, name);
        stub.verbose = true;
        System.out.println("SSDP 127.0.0.1:" + stub.ssdpPort() + " LOCATION " + stub.location());
        Thread.currentThread().join(); // until killed
    }
}
