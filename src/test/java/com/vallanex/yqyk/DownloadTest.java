package com.vallanex.yqyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.universalvideoview.UniversalMediaController;
import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.ui.act.TaskDetailAct;
import com.xm.vbrowser.app.WebServer;
import com.xm.vbrowser.app.activity.DownloadAct;
import com.xm.vbrowser.app.activity.PlayAct;
import com.xm.vbrowser.app.entity.DownloadInfo;
import com.xm.vbrowser.app.entity.VideoFormat;
import com.xm.vbrowser.app.entity.VideoInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Downloads from a local HTTP server through ApplicationData.downloadManager, then the lists, the
 * task detail screen, the local web server and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The index as the app should save it: three 2-second segments named 0.ts to 2.ts. The server
     * sends a variant whose segment urls are relative, root-relative and absolute, so matching the
     * saved index.m3u8 shows that all three forms were fetched and given local names.
     */
    private static final String INDEX = "#EXTM3U\n#EXTINF:2,\n0.ts\n#EXTINF:2,\n1.ts\n#EXTINF:2,\n2.ts\n#EXT-X-ENDLIST\n";
    /**
     * Counted down when writing slow.mp4 fails, which happens once the client has dropped the
     * connection.
     */
    private final CountDownLatch mClosed = new CountDownLatch(1);
    private HttpServer mServer;
    private String mBase;

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One thread per exchange, so the slow.mp4 stream does not hold up the other requests.
        mServer.setExecutor(Executors.newCachedThreadPool());
        // Port 0 gives a free port, and mBase ends with a slash so paths append directly.
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mServer.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            // Segment sizes come from the digit after /v/s: /v/s0.ts is 1000 bytes, /v/s1.ts is
            // 1001 and /v/s2.ts is 1002, 3003 in all. /v/index.m3u8 is where the master's
            // v/index.m3u8 entry resolves.
            byte[] body = p.equals("/a.mp4") ? new byte[150000]
                    : p.equals("/master.m3u8") ? "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nv/index.m3u8\n".getBytes()
                    : p.equals("/v/index.m3u8") ? INDEX.replace("0.ts", "s0.ts").replace("1.ts", "/v/s1.ts")
                    .replace("2.ts", mBase + "v/s2.ts").getBytes()
                    : p.startsWith("/v/s") ? new byte[1000 + p.charAt(4) - '0'] : null;
            if (p.equals("/slow.mp4")) {
                // Announces 1 << 20 = 1048576 bytes, then sends 1000 bytes every 50 ms, so the
                // task stays running for the whole test.
                ex.sendResponseHeaders(200, 1 << 20);
                try {
                    for (int i = 0; i < 1000; i++) {
                        ex.getResponseBody().write(new byte[1000]);
                        ex.getResponseBody().flush();
                        Thread.sleep(50);
                    }
                } catch (IOException | InterruptedException e) {
                    mClosed.countDown();
                }
            } else if (body == null) {
                // -1 means no body; the app records the failure as "404 Not Found".
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private void add(String name, String format, String path) {
        VideoInfo v = new VideoInfo();
        v.setFileName(name);
        v.setUrl(mBase + path);
        // Only the format name is set; the mime list is left null.
        v.setVideoFormat(new VideoFormat(format, null));
        v.setSourcePageTitle("page");
        ApplicationData.downloadManager.addTask(v);
    }

    /**
     * Searches both the downloading and the complete rows by file name, and returns null once a
     * task is deleted.
     */
    private DownloadInfo row(String name) {
        List<DownloadInfo> list = DBDownloadHelper.getInstance().getDownloadData();
        list.addAll(DBDownloadHelper.getInstance().getCompleteData());
        for (DownloadInfo d : list) {
            if (d.getFileName().equals(name)) return d;
        }
        return null;
    }

    private boolean is(String name, String status) {
        DownloadInfo d = row(name);
        return d != null && status.equals(d.getStatus());
    }


    private File file(String path) {
        return new File(ApplicationData.appConfig.rootDataPath, path);
    }

    @Test
    public void plainAndM3u8DownloadsCompleteAndShowOnCompletePage() throws Exception {
        DownloadAct act = Robolectric.buildActivity(DownloadAct.class).setup().get();
        RecyclerView completeRv = act.findViewById(R.id.fg_complete_rv);
        assertEquals(0, completeRv.getAdapter().getItemCount());

        // An empty clip.mp4 already exists, so the two clip tasks are saved as clip_1.mp4 and
        // clip_2.mp4 and the first file stays at 0 bytes.
        assertTrue(file("clip.mp4").createNewFile());
        add("clip", "mp4", "a.mp4");
        // A segment fetched as an mp4 task keeps its 1001 bytes.
        add("clip", "mp4", "v/s1.ts");
        add("show", "m3u8", "master.m3u8");
        TestApplicationData.await(() -> is("clip_1", "complete") && is("clip_2", "complete") && is("show", "complete"));
        DownloadInfo plain = row("clip_1");
        assertEquals(file("clip_1.mp4").getPath(), plain.getFileSavePath());
        assertEquals(150000, plain.getFileSize());
        assertEquals(150000, file("clip_1.mp4").length());
        assertEquals(1001, file("clip_2.mp4").length());
        assertEquals(0, file("clip.mp4").length());
        assertFalse(plain.isM3U8());
        DownloadInfo hls = row("show");
        assertTrue(hls.isM3U8());
        assertEquals(file("show").getPath(), hls.getFileSavePath());
        // The m3u8 total is the sum of its segments: 1000 + 1001 + 1002.
        assertEquals(3003, hls.getFileSize());
        for (int i = 0; i < 3; i++) assertEquals(1000 + i, file("show/" + i + ".ts").length());
        // The saved playlist matches INDEX byte for byte, local segment names included.
        assertEquals(INDEX, new String(Files.readAllBytes(file("show/index.m3u8").toPath())));

        // The complete list updates on its own, so it is awaited separately.
        TestApplicationData.await(() -> completeRv.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, completeRv.getVisibility());
    }

    @Test
    public void downloadingPageShowsErrorAndDeletesRunningTask() throws Exception {
        DownloadAct act = Robolectric.buildActivity(DownloadAct.class).setup().get();
        add("gone", "mp4", "missing.mp4");
        add("slow", "mp4", "slow.mp4");
        // gone fails at once on the 404, while slow keeps streaming.
        TestApplicationData.await(() -> is("gone", "error") && is("slow", "running"));
        assertEquals("404 Not Found", row("gone").getFailedReason());
        // fileSize comes from the announced Content-Length, not from the bytes that have arrived.
        assertEquals(1 << 20, row("slow").getFileSize());
        assertTrue(file("slow.mp4").exists());

        // Lets the downloading list refresh before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = act.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        for (int i = 0; i < 2; i++) {
            View v = list.getAdapter().getView(i, null, list);
            String info = ((TextView) v.findViewById(R.id.downloadingItemDownloadInfo)).getText().toString();
            if (((DownloadInfo) list.getItemAtPosition(i)).getFileName().equals("gone")) {
                // Error rows show a fixed prefix followed by failedReason.
                assertEquals("失败:404 Not Found", info);
            } else {
                // Running rows end with a per-second speed; deleting this one must stop its
                // transfer.
                assertTrue(info.endsWith("/s"));
                v.findViewById(R.id.downloadingItemDeleteButton).performClick();
            }
        }
        // The server only sees its writes fail if the app closed the connection.
        assertTrue(mClosed.await(5, TimeUnit.SECONDS));
        TestApplicationData.await(() -> !file("slow.mp4").exists());
        assertNull(row("slow"));
    }

    @Test
    public void taskDetailListsFilesPlaysFromWebServerAndDeletes() throws Exception {
        RecyclerView completeRv = Robolectric.buildActivity(DownloadAct.class).setup().get().findViewById(R.id.fg_complete_rv);
        int port;
        // Takes a free port by opening and closing a socket, then hands it to WebServer.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        ApplicationData.appConfig.webServerPort = port;
        WebServer.start(ApplicationData.appConfig);
        add("show", "m3u8", "master.m3u8");
        TestApplicationData.await(() -> is("show", "complete") && completeRv.getAdapter().getItemCount() == 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailAct.class)
                .putExtra("taskId", row("show").getTaskId());
        TaskDetailAct detail = Robolectric.buildActivity(TaskDetailAct.class, intent).setup().get();
        assertEquals("show", ((TextView) detail.findViewById(R.id.ac_download_detail_name_tv)).getText().toString());
        assertEquals("类型：m3u8", ((TextView) detail.findViewById(R.id.ac_download_detail_type_tv)).getText().toString());
        // Four entries: index.m3u8 and the three segment files.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.ac_download_detail_rv)).getAdapter().getItemCount());

        detail.findViewById(R.id.ac_detail_play_btn).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // The player must be pointed at WebServer's copy of the saved playlist.
        String url = "http://127.0.0.1:" + port + "/show/index.m3u8";
        assertEquals(url, play.getStringExtra("url"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // WebServer picks this type from the .m3u8 extension.
        assertEquals("application/vnd.apple.mpegurl", c.getContentType());
        assertEquals(INDEX, new String(c.getInputStream().readAllBytes()));

        PlayAct player = Robolectric.buildActivity(PlayAct.class, play).setup().get();
        View box = player.findViewById(R.id.video_layout);
        int height = box.getLayoutParams().height;
        View full = ((UniversalMediaController) player.findViewById(R.id.ac_play_mc)).getFullscreenButton();
        full.performClick();
        // Fullscreen sets the video box to MATCH_PARENT, and a second click restores the height it
        // had before.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().height);
        full.performClick();
        assertEquals(height, box.getLayoutParams().height);

        detail.findViewById(R.id.ac_download_detail_delete_btn).performClick();
        // Confirms the delete dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(row("show"));
        // Deleting removes the row and the show folder with its files, closes the screen and
        // empties the complete list.
        assertFalse(file("show").exists());
        assertTrue(detail.isFinishing());
        assertEquals(0, completeRv.getAdapter().getItemCount());
    }
}
