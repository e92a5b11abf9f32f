/*
 * Drives the main activity, built fresh before every test, through its tabs and entry points.
 * Covered are back handling per tab, the first-launch consent dialog, how home search turns text
 * into a browser start, the remote tile's vibration and not-paired alert, which screen each my-tab
 * entry starts, and the downloads tab's two lists. Started activities are popped one at a time
 * from Robolectric's queue with next, so each click is followed by exactly one read of the intent
 * it produced.
 */
package com.vallanex.yqyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.ui.act.HelpAct;
import com.vallanex.yqyk.ui.act.HelpFeedBackAct;
import com.vallanex.yqyk.ui.act.PriAct;
import com.vallanex.yqyk.ui.act.ShareAct;
import com.vallanex.yqyk.ui.act.StatementAct;
import com.vallanex.yqyk.ui.act.UserInfoAct;
import com.vallanex.yqyk.ui.dialog.PriDialog;
import com.vallanex.yqyk.ui.fg.DownloadFg;
import com.xm.vbrowser.app.activity.BrowAct;
import com.xm.vbrowser.app.entity.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    /**
     * Rebuilt in setUp for every test, so typed text, the checked tab and queued intents never
     * carry over from another test.
     */
    private MainAct main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainAct.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the oldest started intent, so calls must follow the clicks in
     * order; it returns null if nothing was started.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks the view and expects the named activity to be the next one started, consuming that
     * intent.
     */
    private void assertStarts(Class<?> clazz, int viewId) {
        main.findViewById(viewId).performClick();
        assertEquals(clazz.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndBackGoesThroughTheCurrentTab() {
        main.findViewById(R.id.ac_main_rb2).performClick();
        assertTrue(main.findViewById(R.id.tv_edit).isShown());
        assertFalse(main.findViewById(R.id.fg_index_top_lin).isShown());
        // Back from a tab other than home switches to the first tab instead of leaving the
        // activity.
        main.onBackPressed();
        assertTrue(main.mRb0.isChecked());
        assertTrue(main.findViewById(R.id.fg_index_top_lin).isShown());

        ((EditText) main.findViewById(R.id.fg_index_search_ed)).setText("abc");
        // With text in the search field, the first back only leaves the search state, hiding the
        // cancel control, without finishing; only the following back finishes.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.fg_index_cancel_tv).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstLaunchAsksForConsentOnce() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a fresh install the consent dialog is already showing once the activity is set up.
        assertTrue(dialog instanceof PriDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_pri_service_text).performClick();
        assertEquals(StatementAct.class.getName(), next().getComponent().getClassName());
        dialog.findViewById(R.id.dialog_pri_pri_text).performClick();
        assertEquals(PriAct.class.getName(), next().getComponent().getClassName());
        // Confirming before ticking the agreement row keeps the dialog open and shows a toast;
        // after the row is ticked the same button closes it.
        dialog.findViewById(R.id.dialog_pri_btn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请先勾选同意协议", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.dialog_pri_lin).performClick();
        dialog.findViewById(R.id.dialog_pri_btn).performClick();
        assertFalse(dialog.isShowing());

        // reset clears the latest-dialog record, so a null after a second main activity is built
        // shows that the consent given above suppresses the dialog from then on.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainAct.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeSearchOpensTheBrowser() {
        EditText edit = main.findViewById(R.id.fg_index_search_ed);
        edit.setText("猫 视频");
        // An Enter key-up on the field starts the search; text with a space is not taken as a
        // link, so it becomes the search URL with the text percent-encoded, the space as %20
        // rather than +.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent intent = next();
        assertEquals(BrowAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.baidu.com/from=844b/s?word=%E7%8C%AB%20%E8%A7%86%E9%A2%91", intent.getStringExtra("url"));

        edit.setText("example.com/a");
        assertEquals(View.VISIBLE, main.findViewById(R.id.fg_lin_link_search_lin).getVisibility());
        assertEquals("example.com/a", ((TextView) main.findViewById(R.id.item_pop_search_tv1)).getText().toString());
        main.findViewById(R.id.fg_lin_link_search_lin).performClick();
        assertEquals("http://example.com/a", next().getStringExtra("url"));
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.fg_index_cancel_tv).getVisibility());
    }

    @Test
    public void remoteTileSaysItIsNotPaired() {
        main.findViewById(R.id.dl_rmv).performClick();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // Tapping the remote tile vibrates for 30 ms before showing the not-connected alert.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("遥控暂未连接"));
    }

    @Test
    public void myTabOpensItsScreens() {
        main.findViewById(R.id.ac_main_rb2).performClick();
        // The id-to-screen pairs are as the layout wires them, for example tv_like starts the
        // share screen and tv_share the help screen; each assertStarts consumes exactly one
        // intent, so the order of these calls matters.
        assertStarts(UserInfoAct.class, R.id.tv_edit);
        assertStarts(StatementAct.class, R.id.tv_privacy);
        assertStarts(PriAct.class, R.id.tv_privacy_1);
        assertStarts(ShareAct.class, R.id.tv_like);
        assertStarts(HelpAct.class, R.id.tv_share);
        assertStarts(HelpFeedBackAct.class, R.id.tv_feedback);

        // These screens are built directly to check their own title or body text, not reached
        // through clicks.
        assertEquals("隐私政策", ((TextView) Robolectric.buildActivity(PriAct.class).setup().get().findViewById(R.id.title_name_tv)).getText());
        StatementAct statement = Robolectric.buildActivity(StatementAct.class).setup().get();
        assertTrue(((TextView) statement.findViewById(R.id.statement_tv)).getText().toString().startsWith("用户协议"));
        assertEquals("使用帮助", ((TextView) Robolectric.buildActivity(HelpAct.class).setup().get().findViewById(R.id.title_name_tv)).getText());
    }

    @Test
    public void downloadsTabListsTasksOnTheirPage() {
        // One running task and one complete task are saved before the tab opens, so each of the
        // tab's two lists should get exactly one of them.
        DownloadInfo running = new DownloadInfo();
        running.setTaskId("a");
        running.setFileName("clip");
        running.setStatus("running");
        DownloadInfo done = new DownloadInfo();
        done.setTaskId("b");
        done.setStatus("complete");
        DBDownloadHelper.getInstance().save(running);
        DBDownloadHelper.getInstance().save(done);

        main.findViewById(R.id.ac_main_rb1).performClick();
        // The lists are filled by work posted to the main looper, so it is drained before the
        // adapters are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a", ((DownloadInfo) list.getAdapter().getItem(0)).getTaskId());
        RecyclerView complete = main.findViewById(R.id.fg_complete_rv);
        assertEquals(1, complete.getAdapter().getItemCount());

        // Detaching and re-attaching each child page rebuilds its views; the unchanged counts
        // afterwards show that each page reloads its data instead of coming back empty.
        Fragment downloads = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DownloadFg).findFirst().get();
        FragmentManager pages = downloads.getChildFragmentManager();
        for (Fragment page : pages.getFragments()) {
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.fg_complete_rv)).getAdapter().getItemCount());
    }
}
