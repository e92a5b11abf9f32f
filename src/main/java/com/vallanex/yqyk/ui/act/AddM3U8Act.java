/*
 * Activity where the user types a media link. Pressing OK puts the link on a queue read by
 * VideoSniffer and opens an empty LinkInfoDialog. The sniffer's callback then fills the dialog
 * with the detected VideoInfo on the UI thread. A Handler ticks once a second. If ten seconds pass
 * after a press with no result, it closes the dialog and shows a "not found" message. The shared
 * field mDelayedTime marks a pending press; 0 means nothing is pending.
 */
package com.vallanex.yqyk.ui.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.ui.dialog.LinkInfoDialog;
import com.xm.vbrowser.app.VideoSniffer;
import com.xm.vbrowser.app.entity.DetectedVideoInfo;
import com.xm.vbrowser.app.entity.VideoInfo;
import com.xm.vbrowser.app.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class AddM3U8Act extends BaseActivity {
    private LinkInfoDialog linkInfoDialog;
    @BindView(R.id.ac_add_magnet_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.ac_add_magnet_ed)
    EditText mEd;
    @BindView(R.id.ac_add_magnet_ok)
    Button mOK;

    private VideoSniffer mVideoSniffer;

    @Override
    protected int getContentId() {
        return R.layout.ac_add_m3u8;
    }

    /**
     * Shows the clear icon while the field has text and hides it when the field is empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;
            if (s.length() > 0) {
                mClearIv.setVisibility(View.VISIBLE);
            } else {
                mClearIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Time of the last OK press in milliseconds. It is set on each press and reset to 0 by a
     * result or a timeout, so 0 turns the timeout check off.
     */
    private long mDelayedTime = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                long diTime = System.currentTimeMillis() - mDelayedTime;
                // Example: press at time T. The tick at T+10.5 s sees 10500 > 10000 and times out.
                // Since checks run once a second, the timeout fires between 10 and 11 seconds
                // after the press.
                if (0 != mDelayedTime && diTime > 10 * 1000) {
                    linkInfoDialog.dismiss();
                    MessageDialog.show(AddM3U8Act.this, "提示", "未检测到下载地址，请确认链接是否为m3u8/mp4/flv/f4v/mpeg等资源链接");
                    mDelayedTime = 0;
                }
                // The next tick is posted every time, so the loop runs until onDestroy removes
                // message 1001.
                mHandler.sendEmptyMessageDelayed(1001, 1000);
            }
        }
    };

    /**
     * The OK handler adds to this queue and the sniffer built in initData takes from it.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<DetectedVideoInfo>();
    @Override
    public void initData(Bundle savedInstanceState) {
        mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, new VideoSniffer.IDetectedDataCallBack() {
            @Override
            public void detectedResult(String sourceUrl, VideoInfo videoInfo) {
                // Posts the dialog update to the UI thread, because the dialog is a view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the press time cancels the pending timeout once any result
                        // arrives.
                        mDelayedTime = 0;
                        List<VideoInfo> dataList = new ArrayList<>();
                        dataList.add(videoInfo);
                        linkInfoDialog.reload(dataList);
                    }
                });
            }
        });
        // Starts the sniffer, then the first tick of the timeout loop.
        mVideoSniffer.startSniffer();
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void initView() {
        setTitle("新增传输");
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initListen() {
        setTitle("M3U8传输");
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEd.setText("");
            }
        });
        mEd.addTextChangedListener(textWatcher);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the ten-second window checked by the Handler.
                mDelayedTime = System.currentTimeMillis();
                String m3u8Url = mEd.getText().toString();
                // The same text is passed as both URLs, with a fresh UUID, and queued as typed.
                detectedTaskUrlQueue.add(new DetectedVideoInfo(m3u8Url, m3u8Url, UUIDUtil.genUUID()));
                ArrayList<VideoInfo> videoInfos = new ArrayList<>();
                // Each press builds a new dialog with an empty list; reload later fills it with
                // the result.
                linkInfoDialog = new LinkInfoDialog(AddM3U8Act.this, videoInfos);
                linkInfoDialog.show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sniffer and drops the queued tick, so the loop stops reposting after destroy.
        mVideoSniffer.stopSniffer();
        mHandler.removeMessages(1001);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
