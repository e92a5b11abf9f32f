/*
 * Plain rule checks with no screens: how typed text becomes a link or a search URL, how byte
 * counts and second counts are formatted, and how the download helper splits saved rows into
 * running and complete by status, keyed by task id.
 */
package com.vallanex.yqyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.utils.CommonUtils;
import com.xm.vbrowser.app.entity.DownloadInfo;
import com.xm.vbrowser.app.util.FileUtil;
import com.xm.vbrowser.app.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void keywordBecomesLinkOrSearch() {
        // Surrounding spaces are trimmed, and text that already has a scheme is kept as it is.
        assertEquals("https://a.test/x?y=1", CommonUtils.converKeywordLoadOrSearch(" https://a.test/x?y=1 "));
        assertEquals("http://www.a.test/x", CommonUtils.converKeywordLoadOrSearch("www.a.test/x"));
        // A space makes the text a search even though it contains a dot; "v1.", with nothing after
        // the dot, is also searched.
        assertEquals(CommonUtils.SEARCH_URL + "a.test%20b", CommonUtils.converKeywordLoadOrSearch("a.test b"));
        assertEquals(CommonUtils.SEARCH_URL + "v1.", CommonUtils.converKeywordLoadOrSearch("v1."));
        assertEquals(CommonUtils.SEARCH_URL + "cats", CommonUtils.converKeywordLoadOrSearch("cats"));
    }

    @Test
    public void sizesAndTimesAreFormatted() {
        // Below 1024 bytes the count shows in whole B; 1536 = 1.5 × 1024 gives "1.5KB", a whole
        // value drops ".0", and GB is the largest unit, so 2048 × 2^30 stays "2048GB".
        assertEquals("0B", FileUtil.getFormatedFileSize(0));
        assertEquals("1023B", FileUtil.getFormatedFileSize(1023));
        assertEquals("1.5KB", FileUtil.getFormatedFileSize(1536));
        assertEquals("1MB", FileUtil.getFormatedFileSize(1024 * 1024));
        assertEquals("2048GB", FileUtil.getFormatedFileSize(2048L << 30));
        assertEquals("00:00", TimeUtil.formatTime(0));
        // 75 s gives 01:15; hours appear only from 3600 s on, so 3661 gives 01:01:01.
        assertEquals("01:15", TimeUtil.formatTime(75));
        assertEquals("01:01:01", TimeUtil.formatTime(3661));
    }

    @Test
    public void downloadRowsSplitByStatus() {
        DBDownloadHelper db = DBDownloadHelper.getInstance();
        DownloadInfo info = new DownloadInfo();
        info.setTaskId("t1");
        info.setStatus("running");
        info.setM3U8(true);
        db.save(info);
        info.setTaskId("t2");
        // Saving the same object again under a new task id adds a second row, so rows are keyed by
        // task id.
        db.save(info);
        assertEquals(2, db.getDownloadData().size());
        info.setStatus("complete");
        info.setFileSize(42);
        // Saving t2 again as complete replaces its row, moving it from the running list to the
        // complete list together with its size and M3U8 flag.
        db.save(info);
        assertEquals(1, db.getDownloadData().size());
        assertEquals("t1", db.getDownloadData().get(0).getTaskId());
        DownloadInfo done = db.getCompleteData().get(0);
        assertEquals(42, done.getFileSize());
        assertEquals(true, done.isM3U8());
        // Deleting by task id removes the row from the complete list, and getDataById then returns
        // null.
        db.delete("t2");
        assertEquals(0, db.getCompleteData().size());
        assertNull(db.getDataById("t2"));
    }
}
