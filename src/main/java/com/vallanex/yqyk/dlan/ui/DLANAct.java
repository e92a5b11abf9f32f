/*
 * Finds DLNA media renderers with an SSDP search and casts the url passed in the intent to the one
 * the user picks. processLogic runs search on a worker thread. For each new device, search fetches
 * its description and adds the friendly name and AVTransport control url to two parallel lists on
 * the UI thread. Tapping a row sends SetAVTransportURI and then Play as SOAP requests to that
 * row's control url.
 */
package com.vallanex.yqyk.dlan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.utils.NetWorkHelper;
import com.vallanex.yqyk.utils.SPUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Casts a url to a DLNA renderer found on the network.
 */
public class DLANAct extends BaseActivity {

    /**
     * Service type used as the SSDP search target and also as the SOAP namespace and action
     * prefix.
     */
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    /**
     * Takes the LOCATION header of an SSDP reply, case-insensitively and from any line.
     */
    private static final Pattern LOCATION = Pattern.compile("(?im)^LOCATION: *(\\S+)");
    private static final Pattern NAME = Pattern.compile("<friendlyName>(.*?)</friendlyName>");
    /**
     * DOTALL lets the match span lines. It takes the first controlURL after the AVTransport
     * serviceType, so control urls of services listed earlier are skipped.
     */
    private static final Pattern CONTROL = Pattern.compile("(?s)<serviceType>" + AVT + "</serviceType>.*?<controlURL>(.*?)</controlURL>");

    TextView mUrlTv;
    ListView mDeviceLv;
    TextView mStatusTv;
    String mUrl;
    ArrayAdapter<String> mAdapter;
    /**
     * Holds control urls in the same order as the adapter's names, so one list position indexes
     * both.
     */
    final List<String> mControls = new ArrayList<>();
    final OkHttpClient mClient = NetWorkHelper.getInstance().getOkHttpClient();

    @Override
    protected int getContentId() {
        return R.layout.ac_dlan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        setTitle("投屏");
        mUrlTv = findViewById(R.id.ac_dlan_url_tv);
        mDeviceLv = findViewById(R.id.ac_dlan_device_lv);
        mStatusTv = findViewById(R.id.ac_dlan_status_tv);
        mUrlTv.setText(mUrl);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        mDeviceLv.setAdapter(mAdapter);
    }

    @Override
    public void initListen() {
        mDeviceLv.setOnItemClickListener((parent, view, position, id) -> {
            // The position is valid here because names and control urls are only ever appended
            // together on the UI thread.
            String control = mControls.get(position);
            mStatusTv.setText("正在投屏...");
            NetWorkHelper.getInstance().executeTask(() -> {
                // The url is HTML-escaped so characters such as & cannot break the SOAP XML.
                // Because && short-circuits, Play is sent only if SetAVTransportURI succeeded.
                boolean ok = soap(control, "SetAVTransportURI", "<CurrentURI>" + TextUtils.htmlEncode(mUrl)
                        + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>") && soap(control, "Play", "<Speed>1</Speed>");
                runOnUiThread(() -> mStatusTv.setText(ok ? "投屏成功" : "投屏失败"));
            });
        });
    }

    @Override
    public void processLogic() {
        mStatusTv.setText("正在搜索设备...");
        NetWorkHelper.getInstance().executeTask(this::search);
    }

    private void search() {
        int found = 0;
        try (DatagramSocket socket = new DatagramSocket()) {
            String address = SPUtils.getData("dlna_search_address", "239.255.255.250:1900");
            int colon = address.lastIndexOf(':');
            // MX: 2 asks devices to reply within 2 seconds, which falls inside the 3-second
            // listening window below.
            byte[] msg = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: "
                    + AVT + "\r\n\r\n").getBytes();
            socket.send(new DatagramPacket(msg, msg.length, InetAddress.getByName(address.substring(0, colon)),
                    Integer.parseInt(address.substring(colon + 1))));
            Set<String> seen = new HashSet<>();
            byte[] buf = new byte[4096];
            // Replies are collected for 3 seconds in total. Each receive waits only for the time
            // left. When nothing arrives in time, receive throws SocketTimeoutException, and the
            // outer catch treats that as the normal end of the search.
            long end = System.currentTimeMillis() + 3000;
            for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                Matcher location = LOCATION.matcher(new String(buf, 0, packet.getLength()));
                // seen drops repeated replies from the same location, because a device may answer
                // more than once.
                if (location.find() && seen.add(location.group(1))) {
                    try (Response response = mClient.newCall(new Request.Builder().url(location.group(1)).build()).execute()) {
                        String xml = response.body().string();
                        Matcher name = NAME.matcher(xml), control = CONTROL.matcher(xml);
                        if (name.find() && control.find()) {
                            String deviceName = name.group(1);
                            String controlUrl = HttpUrl.get(location.group(1)).resolve(control.group(1)).toString();
                            // found is only changed on this worker thread. The UI lambda runs
                            // later and only appends to the lists.
                            found++;
                            runOnUiThread(() -> {
                                // The searching message is replaced only when the first device
                                // arrives.
                                if (mControls.isEmpty()) {
                                    mStatusTv.setText("请选择投屏设备");
                                }
                                mControls.add(controlUrl);
                                mAdapter.add(deviceName);
                            });
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Runs once the loop has ended by timeout or error. If any device was found, the status
        // already asks for a choice.
        if (found == 0) {
            runOnUiThread(() -> mStatusTv.setText("未找到投屏设备"));
        }
    }

    /**
     * Posts a SOAP envelope for one AVTransport action on instance 0, with args placed inside the
     * action element. It returns true only for an HTTP 2xx reply, and any exception gives false.
     */
    private boolean soap(String control, String action, String args) {
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\"" + AVT
                + "\"><InstanceID>0</InstanceID>" + args + "</u:" + action + "></s:Body></s:Envelope>";
        // SOAPACTION carries the quoted service type and action, joined by #.
        Request request = new Request.Builder().url(control).header("SOAPACTION", "\"" + AVT + "#" + action + "\"")
                .post(RequestBody.create(MediaType.get("text/xml; charset=utf-8"), body)).build();
        try (Response response = mClient.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The url travels as the "url" extra, which initData reads.
     */
    public static void startAct(Context context, String url) {
        Intent intent = new Intent(context, DLANAct.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
