/*
 * Robolectric checks of two info screens. The user-info screen shows the stored device value and a
 * version line whose second part comes from a channel entry in the app's meta-data, and its
 * agreement link starts the statement screen. The share screen sends one text through send intents
 * to two target packages and through an SMS intent, and shows a failure toast when no activity can
 * take the intent.
 */
package com.vallanex.yqyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.vallanex.yqyk.ui.act.ShareAct;
import com.vallanex.yqyk.ui.act.StatementAct;
import com.vallanex.yqyk.ui.act.UserInfoAct;
import com.vallanex.yqyk.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void userInfoShowsDeviceVersionAndAgreement() {
        UserInfoAct act = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        assertEquals(SPUtils.getSingleValue(), ((TextView) act.findViewById(R.id.ac_vip_info_machine_tv)).getText().toString());
        // With no channel entry in the manifest meta-data, the second line of the version text
        // falls back to "official".
        assertEquals("Version 1.0\nofficial", ((TextView) act.findViewById(R.id.ac_vip_info_version_tv)).getText().toString());
        act.findViewById(R.id.tv_software_agreement).performClick();
        assertEquals(StatementAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // Puts the integer 7 under the channel key in the package info Robolectric keeps, so the
        // next activity built reads it; the activity already shown is not refreshed, which is why
        // a new one is built before checking.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("BaiduMobAd_CHANNEL", 7);
        act = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        assertEquals("Version 1.0\n7", ((TextView) act.findViewById(R.id.ac_vip_info_version_tv)).getText().toString());
    }

    @Test
    public void shareSendsTheTextToEachTarget() {
        ShareAct act = Robolectric.buildActivity(ShareAct.class).setup().get();
        act.findViewById(R.id.activity_wechat_iv).performClick();
        Intent wx = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, wx.getAction());
        assertEquals("com.tencent.mm", wx.getPackage());
        // Only the end of the share text is pinned: it must finish with the download link,
        // whatever comes before it.
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://cdn.example/app.apk"));
        act.findViewById(R.id.activity_qq_iv).performClick();
        assertEquals("com.tencent.mobileqq", shadowOf(act).getNextStartedActivity().getPackage());
        act.findViewById(R.id.activity_message_iv).performClick();
        Intent sms = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS intent carries the text in the "sms_body" extra instead of EXTRA_TEXT, but it
        // must be the same text the first target received.
        assertEquals(wx.getStringExtra(Intent.EXTRA_TEXT), sms.getStringExtra("sms_body"));

        // With checkActivities on, startActivity throws when no installed activity resolves the
        // intent, which drives each share click into its failure path, seen only as the toasts
        // checked next.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        act.findViewById(R.id.activity_wechat_iv).performClick();
        assertEquals("打开微信分享失败", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.activity_message_iv).performClick();
        assertEquals("打开短信分享失败", ShadowToast.getTextOfLatestToast());
    }
}
