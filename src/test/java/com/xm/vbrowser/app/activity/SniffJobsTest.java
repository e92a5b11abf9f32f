/*
 * Robolectric tests for video sniffing and the screens built on it, mostly fed by one loopback
 * HttpServer that is started once for the class. The server picks a content type from the path
 * suffix, answers .m3u8 paths with a two-segment playlist and all other paths with 2048 zero
 * bytes, and returns 404 for paths under /gone. VideoSniffer is fed DetectedVideoInfo items
 * through a queue, and its callback collects what it reports. BrowAct, MainAct's scan tile with
 * CaptureActivity, and AddM3U8Act are driven through their views and shadows, and
 * TestApplicationData.await waits for results that come from background work.
 */
package com.xm.vbrowser.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.vallanex.yqyk.MainAct;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBHistoryHelper;
import com.vallanex.yqyk.ui.act.AddM3U8Act;
import com.vallanex.yqyk.ui.adapter.DownloadLinkAdapter;
import com.vallanex.yqyk.ui.dialog.BrowHintDialog;
import com.vallanex.yqyk.ui.dialog.LinkInfoDialog;
import com.xm.vbrowser.app.VideoSniffer;
import com.xm.vbrowser.app.entity.DetectedVideoInfo;
import com.xm.vbrowser.app.entity.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.vallanex.yqyk.TestApplicationData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SniffJobsTest {
    static HttpServer server;
    static String base;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, so no fixed port has to be available, and
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            // Examples: /list.m3u8 gets application/vnd.apple.mpegurl, /v.mp4 gets
            // application/octet-stream, and /page.html or any other path gets text/html.
            String type = p.endsWith(".mp4") ? "application/octet-stream" : p.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "text/html";
            // The playlist's EXTINF values add up to 10.5 + 20 = 30.5 seconds, which the sniffer
            // test checks as a duration and the add-link dialog shows as 00:30. Every other path
            // gets 2048 bytes, which is shown as 2KB.
            byte[] body = p.endsWith(".m3u8") ? "#EXTM3U\n#EXTINF:10.5,\na.ts\n#EXTINF:20,\nb.ts\n".getBytes() : new byte[2048];
            ex.getResponseHeaders().set("Content-Type", type);
            // The body length is sent even with a 404, so /gone paths still carry the 2048-byte
            // body.
            ex.sendResponseHeaders(p.startsWith("/gone") ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }


    @Test
    public void snifferReportsEachVideoLookedUp() throws Exception {
        LinkedBlockingQueue<DetectedVideoInfo> queue = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<VideoInfo> found = new LinkedBlockingQueue<>();
        // queue is the sniffer's input, and found collects each VideoInfo its callback receives so
        // the test can poll for it with a timeout.
        VideoSniffer sniffer = new VideoSniffer(queue, (src, v) -> found.add(v));
        sniffer.startSniffer();
        // Six inputs: an HTML page, an mp4, an mp4 that answers 404, the same mp4 again, a
        // playlist, and a url on port 1 where nothing serves.
        for (String url : new String[]{base + "/page.html", base + "/v.mp4", base + "/gone.mp4", base + "/v.mp4", base + "/list.m3u8", "http://127.0.0.1:1/x.mp4"}) {
            queue.add(new DetectedVideoInfo(url, base + "/page.html", "T"));
        }
        Map<String, VideoInfo> byFormat = new HashMap<>();
        // Exactly three reports are expected, each within 5 seconds. A poll that times out returns
        // null and fails the test at getVideoFormat. Keying by format name keeps one entry per
        // format.
        for (int i = 0; i < 3; i++) {
            VideoInfo v = found.poll(5, TimeUnit.SECONDS);
            byFormat.put(v.getVideoFormat().getName(), v);
        }
        VideoInfo mp4 = byFormat.get("mp4");
        assertEquals(base + "/v.mp4", mp4.getUrl());
        assertEquals("v", mp4.getFileName());
        assertEquals(2048, mp4.getSize());
        assertEquals(base + "/page.html", mp4.getSourcePageUrl());
        assertEquals("T", mp4.getSourcePageTitle());
        // 30.5 is the sum of the playlist's EXTINF values, 10.5 + 20, compared within 0.001.
        assertEquals(30.5, byFormat.get("m3u8").getDuration(), 0.001);
        // A fourth report within a second fails the test, so the remaining inputs must produce no
        // report at all.
        assertNull(found.poll(1, TimeUnit.SECONDS));
        sniffer.stopSniffer();
    }

    @Test
    public void browserKeepsHistoryAndShowsFoundVideos() throws Exception {
        String page = base + "/page.html";
        BrowAct act = Robolectric.buildActivity(BrowAct.class, new Intent().putExtra("url", page)).setup().get();
        WebView wv = act.mWebView;
        assertEquals(page, wv.getUrl());
        // Robolectric's WebView does not load pages, so the test calls the client's callbacks
        // itself. onPageFinished must put the page in the first row of the history database.
        WebViewClient client = shadowOf(wv).getWebViewClient();
        client.onPageFinished(wv, page);
        assertEquals(page, DBHistoryHelper.getInstance().getAllData().get(0).getWebsiteUrl());

        // With only an image loaded, the link button must open the hint dialog and not the link
        // list.
        client.onLoadResource(wv, base + "/logo.png");
        act.mLinkCheckBtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BrowHintDialog);
        // The same movie url is reported twice. After await sees one entry, the sleep and the
        // main-looper idle give a late duplicate time to arrive, so the count must still be one.
        client.onLoadResource(wv, base + "/movie.mp4");
        client.onLoadResource(wv, base + "/movie.mp4");
        TestApplicationData.await(() -> act.mVideoList.size() == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, act.mVideoList.size());
        act.mLinkCheckBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LinkInfoDialog);
        // Idling runs posted main-thread work so the dialog's size text is filled in; 2048 bytes
        // is expected as 2KB.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大小：2KB", ((TextView) dialog.findViewById(R.id.item_link_info_size_tv)).getText().toString());
        // The adapter is bound to a fresh ListView that is measured at 720 pixels wide and laid
        // out, because a ListView creates its rows only during layout; without that, getChildAt(0)
        // would be null.
        ListView links = new ListView(act);
        links.setAdapter(new DownloadLinkAdapter(act, new ArrayList<>(act.mVideoList)));
        links.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        links.layout(0, 0, 720, 1280);
        // The expected title is the page url with .mp4 appended, not the movie url.
        assertEquals(page + ".mp4", ((TextView) links.getChildAt(0).findViewById(R.id.itemNewItemTitle)).getText().toString());
        assertEquals("2KB", ((TextView) links.getChildAt(0).findViewById(R.id.itemNewItemFileInfo)).getText().toString());

        act.mEdit.setText("127.0.0.1/next.html");
        assertEquals("127.0.0.1/next.html", act.mSearchLinkTv.getText().toString());
        act.mSearchLin.performClick();
        assertEquals("http://127.0.0.1/next.html", wv.getUrl());
        // Back first steps back in the WebView while it can go back, so goBack is called once and
        // the activity stays. Only when canGoBack is false does back finish the activity.
        shadowOf(wv).setCanGoBack(true);
        act.onBackPressed();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(act.isFinishing());
        shadowOf(wv).setCanGoBack(false);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void scanTileOpensBrowserOnDecodedText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // Without granted permissions the tile starts no activity.
        main.findViewById(R.id.fg_index_type_0_lin).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once storage, vibrate and camera are granted, the same tap must start CaptureActivity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE, Manifest.permission.CAMERA);
        main.findViewById(R.id.fg_index_type_0_lin).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        BitMatrix m = new QRCodeWriter().encode("http://127.0.0.1/qr", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "capture.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // getIntExtra defaults to 0, so the assertion also fails when the extra is missing.
        assertEquals(1, shadowOf(capture).getResultIntent().getIntExtra("result_type", 0));
        // Passing the capture result back to MainAct must start BrowAct with the decoded text as
        // its url extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent brow = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowAct.class.getName(), brow.getComponent().getClassName());
        assertEquals("http://127.0.0.1/qr", brow.getStringExtra("url"));
    }

    @Test
    @Config(instrumentedPackages = "com.vallanex.yqyk.ui.act")
    public void addLinkShowsVideoOrHintAfterTenSeconds() throws Exception {
        AddM3U8Act act = Robolectric.buildActivity(AddM3U8Act.class).setup().get();
        EditText ed = act.findViewById(R.id.ac_add_magnet_ed);
        ed.setText(base + "/list.m3u8");
        act.findViewById(R.id.ac_add_magnet_ok).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApplicationData.await(() -> dialog.findViewById(R.id.item_link_info_time_tv) != null);
        // The served playlist lasts 30.5 seconds, and the dialog must show it as 00:30 with the
        // type M3U8.
        assertEquals("时间：00:30", ((TextView) dialog.findViewById(R.id.item_link_info_time_tv)).getText().toString());
        assertEquals("M3U8", ((TextView) dialog.findViewById(R.id.downloadingItemVideoType)).getText().toString());
        act.findViewById(R.id.ac_add_magnet_ok).performClick();
        // The second tap must open a new dialog; the await compares it with the first by
        // reference.
        Dialog again = ShadowDialog.getLatestDialog();
        TestApplicationData.await(() -> again != dialog && again.findViewById(R.id.item_link_info_time_tv) != null);

        act.findViewById(R.id.ac_add_magnet_clear_iv).performClick();
        assertEquals("", ed.getText().toString());
        ed.setText(base + "/page.html");
        act.findViewById(R.id.ac_add_magnet_ok).performClick();
        // An HTML page holds no video. The loop is advanced 9 seconds with no alert showing, then
        // 3 more, 12 in all, by which point an alert must be showing, so the hint fires after 9
        // seconds and by 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
