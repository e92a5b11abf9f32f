/*
 * Exercises network paths against a local HTTP server started from a properties file and stopped
 * in finally. Feedback goes through input checks, a loading dialog, a failure, a success the
 * server records, and a guard against a second submit. Loading dialogs must each close after their
 * own request, and an empty message makes the dialog animate its text. The update check on main
 * start prompts only when the released version is newer than the app's. Requests reach the local
 * server only after a test stores its base URL; before that they go to the address set at app
 * start and fail.
 */
package com.vallanex.yqyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.yqyk.stub.AppServerStub;
import com.vallanex.yqyk.ui.act.HelpFeedBackAct;
import com.vallanex.yqyk.ui.dialog.LoadDialog;
import com.vallanex.yqyk.utils.DialogUtils;
import com.vallanex.yqyk.utils.NetWorkHelper;
import com.vallanex.yqyk.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

/** Feedback and update check against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {


    @Test
    public void feedbackIsKeptOnceBothFieldsAreFilled() throws Exception {
        // Stopped in finally, so a failing assertion does not leave the server running for later
        // tests.
        AppServerStub server = AppServerStub.start(0, new File("stubs/server/release.properties"));
        try {
            HelpFeedBackAct act = Robolectric.buildActivity(HelpFeedBackAct.class).setup().get();
            EditText problem = act.findViewById(R.id.problem_et);
            EditText relation = act.findViewById(R.id.relation_et);
            TextView commit = act.findViewById(R.id.commit_tv);
            problem.setText("无法播放");
            // A contact field holding only spaces counts as empty: the toast shows and no loading
            // dialog opens.
            relation.setText("  ");
            commit.performClick();
            assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());

            relation.setText("qq 12345");
            commit.performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadDialog && loading.isShowing());
            // The base URL is still the one set at app start, so the request fails; the failure
            // path must both show the toast and close the loading dialog.
            TestApplicationData.await(() -> "网络出错".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading.isShowing());

            // Only once the stored base URL points at the local server does the submit succeed;
            // the server records the form fields, including userId and a common_data JSON carrying
            // the versionName.
            SPUtils.putData("server_base_url", server.baseUrl());
            commit.performClick();
            TestApplicationData.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            Map<String, String> kept = server.feedbacks.get(0);
            assertEquals("1", kept.get("userId"));
            assertEquals("无法播放", kept.get("problem"));
            assertEquals("qq 12345", kept.get("relation"));
            assertTrue(kept.get("common_data").contains("\"versionName\":\"1.0\""));

            // A second submit after success is stopped before any request: the alert is also the
            // latest dialog, so no loading dialog opened, and the server still holds one feedback.
            commit.performClick();
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            assertSame(again, ShadowDialog.getLatestDialog());
            assertEquals("您已经反馈成功啦，我们会尽快处理，请勿重复提交~", shadowOf(again).getMessage());
            assertEquals(1, server.feedbacks.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachRequestClosesItsOwnLoadingDialog() throws Exception {
        HelpFeedBackAct act = Robolectric.buildActivity(HelpFeedBackAct.class).setup().get();
        // Reads the base URL set at app start, so these requests fail; the test only checks that
        // every loading dialog closes.
        String url = SPUtils.getData("server_base_url", null) + "/feedback/add";
        List<Dialog> loading = new ArrayList<>();
        // Four requests, two through each method, each open a loading dialog captured right after
        // the call; the await passes only once all four are closed, in whatever order the failures
        // arrive.
        for (int i = 0; i < 2; i++) {
            NetWorkHelper.getInstance().requestByXutils(act, new RequestParams(url), true, ret -> { });
            loading.add(ShadowDialog.getLatestDialog());
            NetWorkHelper.getInstance().requestByXutilsNotCheckResult(act, new RequestParams(url), true, ret -> { });
            loading.add(ShadowDialog.getLatestDialog());
        }
        TestApplicationData.await(() -> loading.stream().noneMatch(Dialog::isShowing));

        // An empty message makes the dialog animate its text; a non-empty one is shown unchanged.
        LoadDialog animated = DialogUtils.getLoadDigLo(act, "");
        animated.show();
        LoadDialog fixed = DialogUtils.getLoadDigLo(act, "保存中");
        fixed.show();
        TextView dots = animated.findViewById(R.id.tv);
        TestApplicationData.await(() -> "正在加载中...".equals(dots.getText().toString()));
        animated.dismiss();
        // Waiting just over a second after dismiss and draining the looper shows the dismissed
        // dialog's text still at its three-dot form, while the fixed dialog keeps its message.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在加载中...", dots.getText().toString());
        assertEquals("保存中", ((TextView) fixed.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void updateDialogOnlyForANewerRelease() throws Exception {
        File release = File.createTempFile("release", ".properties");
        // The version is appended separately, so the same file can be rewritten with a newer
        // version between the two launches.
        String text = "url=http://127.0.0.1:8080/app-release.apk\nmessage=修复问题\nversion=";
        Files.writeString(release.toPath(), text + "1.0");
        AppServerStub server = AppServerStub.start(0, release);
        try {
            SPUtils.putData("server_base_url", server.baseUrl());
            Robolectric.buildActivity(MainAct.class).setup();
            // Each main activity start sends one version query, whose coerceVersion parameter
            // carries the app's version.
            TestApplicationData.await(() -> server.queries.size() == 1);
            assertEquals("1.0", server.queries.get(0).get("coerceVersion"));

            // Rewriting the file to 1.0.1 before the second launch makes the release newer than
            // the app's 1.0, so this launch shows the update alert with the file's message.
            Files.writeString(release.toPath(), text + "1.0.1");
            MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
            TestApplicationData.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(2, server.queries.size());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("更新", shadowOf(dialog).getTitle());
            assertEquals("修复问题", shadowOf(dialog).getMessage());
            // The positive button leads to a view intent on the release URL; the looper is drained
            // first so that work posted by the click has run.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://127.0.0.1:8080/app-release.apk", view.getDataString());
            // Exactly one alert was shown across both launches, so the first launch, with an equal
            // version, showed none.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        } finally {
            server.stop();
        }
    }
}
