/*
 * Builds a promotional share text with a download link and sends it to QQ, WeChat or SMS when the
 * matching icon is tapped. initView fills mData first, then wires one click listener to the three
 * icons, and the listener maps each view id to a short code that shareTo turns into an intent. If
 * the target app is not installed, a toast reports it instead of the activity crashing.
 */
package com.vallanex.yqyk.ui.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.utils.SPUtils;
import com.vallanex.yqyk.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class ShareAct extends BaseActivity {

    /**
     * Share text, set only by initShareData; shareTo refuses to send while it is blank.
     */
    private String mData;
    /**
     * These icons are looked up with findViewById in initView rather than bound by annotation.
     */
    ImageView mWechatIv;
    ImageView mQQIv;
    ImageView mMessageIv;

    @Override
    protected int getContentId() {
        return R.layout.activity_invite;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The share text is built before any listener can fire, because shareTo refuses when mData
        // is blank.
        initShareData();
        setTitle("分享");
        mWechatIv = findViewById(R.id.activity_wechat_iv);
        mQQIv = findViewById(R.id.activity_qq_iv);
        mMessageIv = findViewById(R.id.activity_message_iv);
        // One listener instance serves all three icons and tells them apart by view id; any other
        // id does nothing.
        class ThisListen implements View.OnClickListener {

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.activity_wechat_iv:
                        shareTo("wx");
                        break;
                    case R.id.activity_qq_iv:
                        shareTo("qq");
                        break;
                    case R.id.activity_message_iv:
                        shareTo("ms");
                        break;
                    default:
                        break;
                }

            }
        }

        ThisListen listen = new ThisListen();
        mWechatIv.setOnClickListener(listen);
        mQQIv.setOnClickListener(listen);
        mMessageIv.setOnClickListener(listen);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initListen() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void shareTo(String source) {
        if (StringUtils.isBlank(mData)) {
            ToastUtil.showToast(this, "没有获取到分享信息");
            return;
        }

        // Only "qq" and "wx" pick an app package; every other code, including "ms", falls through
        // to the SMS branch.
        if (source.equals("qq")) {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            // setPackage limits resolution to that one app; if it is not installed, startActivity
            // throws ActivityNotFoundException, which is caught below.
            share_intent.setPackage("com.tencent.mobileqq");
            share_intent.setType("text/plain");
            share_intent.putExtra(Intent.EXTRA_TEXT, mData);
            try {
                startActivity(share_intent);
            } catch (ActivityNotFoundException exception) {
                ToastUtil.showToast(this, "打开QQ分享失败");
            }
        } else if (source.equals("wx")) {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.setPackage("com.tencent.mm");
            share_intent.setType("text/plain");
            share_intent.putExtra(Intent.EXTRA_TEXT, mData);
            try {
                startActivity(share_intent);
            } catch (ActivityNotFoundException exception) {
                ToastUtil.showToast(this, "打开微信分享失败");
            }
        } else {
            // The smsto: URI with no number opens a messaging app with an empty recipient, and the
            // sms_body extra pre-fills the message text.
            Uri uri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", mData);
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException exception) {
                ToastUtil.showToast(this, "打开短信分享失败");
            }
        }
    }


    private void initShareData() {

        // Any exception while reading the update info leaves url null, which then selects the
        // fixed fallback link.
        String url = null;
        try {
            url = SPUtils.getUpdateInfo().getUpdate_version_url();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mData = "分享一款很给力的App,支持网页视频的极速解析下载，TV投屏，资源分享等！快来下载吧，下载地址(请用浏览器打开下载):\n" + (StringUtils.isBlank(url) ? "https://cdn.example/app.apk" : url);
    }
}
