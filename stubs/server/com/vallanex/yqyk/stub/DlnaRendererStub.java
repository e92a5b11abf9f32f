// Stand-in for a DLNA TV (UPnP MediaRenderer): answers SSDP M-SEARCH and AVTransport SetAVTransportURI/Play; JDK only, 127.0.0.1.
package com.vallanex.yqyk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/** SSDP on 127.0.0.1:ssdpPort; HTTP (any free port): GET /description.xml, POST /control (SOAP). */
public class DlnaRendererStub {

    static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final Pattern SEARCH = Pattern.compile(
            "(?ism)M-SEARCH \\* HTTP/1.1\r\n.*^ST: *(ssdp:all|upnp:rootdevice|urn:schemas-upnp-org:device:MediaRenderer:1|" + AVT + ")$.*");

    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final String name;
    private volatile String currentUri, playedUrl;

    private DlnaRendererStub(int ssdpPort, String name) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        this.name = name;
    }

    public static DlnaRendererStub start(int ssdpPort, String name) throws IOException {
        DlnaRendererStub stub = new DlnaRendererStub(ssdpPort, name);
        stub.http.createContext("/", stub::handle);
        stub.http.start();
        Thread t = new Thread(stub::ssdpLoop, "ssdp-stub");
        t.setDaemon(true);
        t.start();
        return stub;
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    /** The url of the last Play, null before any. */
    public String playedUrl() {
        return playedUrl;
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    private void ssdpLoop() {
        byte[] buf = new byte[4096];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                ssdp.receive(p);
                Matcher m = SEARCH.matcher(new String(buf, 0, p.getLength(), StandardCharsets.UTF_8));
                if (m.matches()) {
                    byte[] out = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://127.0.0.1:"
                            + http.getAddress().getPort() + "/description.xml\r\nST: " + m.group(1)
                            + "\r\nUSN: uuid:stub-tv::" + m.group(1) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
        String reply = null;
        if (ex.getRequestURI().getPath().equals("/description.xml")) {
            reply = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + name
                    + "</friendlyName><UDN>uuid:stub-tv</UDN><serviceList><service><serviceType>" + AVT
                    + "</serviceType><controlURL>/control</controlURL></service></serviceList></device></root>";
        } else if (action.equals(AVT + "#SetAVTransportURI")) {
            try {
                currentUri = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ex.getRequestBody())
                        .getElementsByTagName("CurrentURI").item(0).getTextContent();
                reply = soap("SetAVTransportURI");
            } catch (Exception ignored) {
            }
        } else if (action.equals(AVT + "#Play") && currentUri != null) {
            playedUrl = currentUri;
            System.out.println("PLAY " + playedUrl);
            reply = soap("Play");
        }
        // Failures get status 500 with the plain body error, whereas UPnP control replies carry a
        // SOAP Fault with a UPnPError code. Play only records the url and never fetches the media,
        // unlike a real renderer.
        byte[] out = (reply == null ? "error" : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(reply == null ? 500 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static String soap(String action) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:"
                + action + "Response xmlns:u=\"" + AVT + "\"/></s:Body></s:Envelope>";
    }

    /** java DlnaRendererStub.java [ssdpPort=19000] [name="Stub TV"] */
    public static void main(String[] args) throws Exception {
        DlnaRendererStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 19000, args.length > 1 ? args[1] : "Stub TV");
        System.out.println("SSDP 127.0.0.1:" + stub.ssdpPort());
    }
}
