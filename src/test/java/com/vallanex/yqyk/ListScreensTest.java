/*
 * Checks the bookmark and history list screens, which share one RecyclerView id, against the
 * database helpers they read and write. Rows are reached by measuring and laying out the list by
 * hand, and each click is followed by a check of both the adapter count and the table contents.
 * Bookmarks cover the empty hint, the name fallback, the ellipsis and open and delete. History
 * covers newest-first order, starring into bookmarks, delete, clear-all behind a confirmation, and
 * a null name that keeps its fallback when starred.
 */
package com.vallanex.yqyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.yqyk.db.DBBrowserStarHelper;
import com.vallanex.yqyk.db.DBHistoryHelper;
import com.vallanex.yqyk.ui.act.RecordAct;
import com.vallanex.yqyk.ui.act.StarAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Measuring at 720 exact width and up to 1280 height, then laying out, makes the RecyclerView
     * create and bind its child rows; getChildAt then indexes attached children, which matches
     * adapter positions only while every row fits in that height.
     */
    private static View row(AppCompatActivity act, int index) {
        RecyclerView rv = act.findViewById(R.id.fg_record_data_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 1280);
        return rv.getChildAt(index);
    }

    /**
     * Reads the adapter count rather than the children, so it reflects a deletion without needing
     * another layout pass.
     */
    private static int rows(AppCompatActivity act) {
        return ((RecyclerView) act.findViewById(R.id.fg_record_data_rv)).getAdapter().getItemCount();
    }

    @Test
    public void bookmarksListOpenAndDelete() {
        StarAct empty = Robolectric.buildActivity(StarAct.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.fg_record_hint_lin).getVisibility());
        assertEquals("暂时还没有书签哦~", ((TextView) empty.findViewById(R.id.ac_star_null_tv)).getText().toString());

        DBBrowserStarHelper.getInstance().insertStar("A", "http://a.test/");
        // This bookmark is inserted second with an empty name, yet it appears as row 0, so the
        // list shows the newest first and replaces an empty name with the fallback label.
        DBBrowserStarHelper.getInstance().insertStar("", "http://b.test/");
        StarAct act = Robolectric.buildActivity(StarAct.class).setup().get();
        assertEquals(View.GONE, act.findViewById(R.id.fg_record_hint_lin).getVisibility());
        View first = row(act, 0);
        assertEquals("未知", ((TextView) first.findViewById(R.id.item_h_add_d_name_tv)).getText().toString());
        // A one-letter name "A" still shows as "A...", so the row appends the ellipsis whatever
        // the name's length.
        assertEquals("A...", ((TextView) row(act, 1).findViewById(R.id.item_h_add_d_name_tv)).getText().toString());
        // The add-to-bookmarks control is hidden on the bookmark list, since each row there is
        // already a bookmark.
        assertEquals(View.GONE, first.findViewById(R.id.item_h_add_d_add_lin).getVisibility());

        first.findViewById(R.id.item_h_add_d_data_lin).performClick();
        // Clicking a row starts an activity carrying that row's URL in the "url" extra.
        assertEquals("http://b.test/", shadowOf(act).getNextStartedActivity().getStringExtra("url"));
        first.findViewById(R.id.item_h_add_d_delete_lin).performClick();
        assertEquals(1, rows(act));
        // Row 0 held the b entry, so the a entry being the only one left proves delete removed the
        // clicked row's record and not just the view.
        assertEquals("http://a.test/", DBBrowserStarHelper.getInstance().getAllData().get(0).getWebsiteUrl());
    }

    @Test
    public void historyListStarDeleteAndClear() {
        DBHistoryHelper.getInstance().insertHistory("Old", "http://old.test/");
        DBHistoryHelper.getInstance().insertHistory("New", "http://new.test/");
        RecordAct act = Robolectric.buildActivity(RecordAct.class).setup().get();
        assertEquals(2, rows(act));
        View first = row(act, 0);
        // "New" was inserted after "Old" and shows as row 0, so history is also listed newest
        // first, with the same ellipsis.
        assertEquals("New...", ((TextView) first.findViewById(R.id.item_h_add_d_name_tv)).getText().toString());

        first.findViewById(R.id.item_h_add_d_add_lin).performClick();
        assertEquals("New", DBBrowserStarHelper.getInstance().getAllData().get(0).getWebsiteName());
        // Starring copies the history entry's name into the bookmark table and reports success
        // through an alert dialog rather than a toast.
        assertEquals("添加到书签成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        first.findViewById(R.id.item_h_add_d_delete_lin).performClick();
        assertEquals(1, rows(act));
        assertEquals("Old", DBHistoryHelper.getInstance().getAllData().get(0).getWebsiteName());

        act.findViewById(R.id.title_right_iv).performClick();
        // The title icon only opens a confirmation; the positive button then empties both the list
        // and the table, after which the empty hint shows again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, rows(act));
        assertTrue(DBHistoryHelper.getInstance().getAllData().isEmpty());
        assertEquals(View.VISIBLE, act.findViewById(R.id.fg_record_hint_lin).getVisibility());

        // A null name is stored; both the row label and the bookmark made from it show the
        // fallback label, so starring copies the fallback rather than the null.
        DBHistoryHelper.getInstance().insertHistory(null, "http://untitled.test/");
        act = Robolectric.buildActivity(RecordAct.class).setup().get();
        first = row(act, 0);
        assertEquals("未知", ((TextView) first.findViewById(R.id.item_h_add_d_name_tv)).getText().toString());
        first.findViewById(R.id.item_h_add_d_add_lin).performClick();
        assertEquals("未知", DBBrowserStarHelper.getInstance().getAllData().get(0).getWebsiteName());
    }
}
