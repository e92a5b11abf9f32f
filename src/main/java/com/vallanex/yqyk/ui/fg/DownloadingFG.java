/*
 * Lists downloads still in progress in a ListView, or shows a hint layout when the database
 * returns none, and keeps the list current by polling. processLogic posts message 1001 to
 * mHandler. The handler refreshes through setListData and then reposts the same message one second
 * later, so the list reloads about once a second. The loop ends when onDestroy drops every pending
 * message.
 */
package com.vallanex.yqyk.ui.fg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.ui.adapter.DownloadingInfoAdapter;
import com.vallanex.yqyk.ui.base.BaseFragment;
import com.xm.vbrowser.app.entity.DownloadInfo;

import java.util.List;

public class DownloadingFG extends BaseFragment {

    @BindView(R.id.listView)
    ListView mList;
    @BindView(R.id.fg_download_hint_lin)
    LinearLayout mHintLin;
    DownloadingInfoAdapter adapter;

    @Override
    public void initListen() {
    }

    @Override
    public void initData(Bundle bundle) {
        setListData();
    }

    @Override
    public void initView() {
    }

    @Override
    public void processLogic() throws Exception {
        // This single send is enough to start the loop, because each handled 1001 schedules the
        // next one.
        mHandler.sendEmptyMessage(1001);
    }




     @Override
     public void onDestroy() {
         super.onDestroy();
         // Passing null removes all pending callbacks and messages, which breaks the 1000 ms
         // refresh chain.
         mHandler.removeCallbacksAndMessages(null);
     }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code falls through, with no refresh and no rescheduling.
            if (msg.what == 1001) {
                setListData();
                mHandler.sendEmptyMessageDelayed(1001, 1000);
            }
        }
    };

    /**
     * The empty case shows the hint instead of the list; the first call on each view creates the
     * adapter and later calls reload it.
     */
    public void setListData() {
        List<DownloadInfo> data = DBDownloadHelper.getInstance().getDownloadData();
        if (data.size() == 0) {
            mList.setVisibility(View.GONE);
            mHintLin.setVisibility(View.VISIBLE);
        }else {
            mList.setVisibility(View.VISIBLE);
            mHintLin.setVisibility(View.GONE);
        }

        // A recreated ListView has no adapter even when the field survives, so a new adapter is
        // built instead of reloading a detached one.
        if (adapter == null || mList.getAdapter() == null) {
            adapter = new DownloadingInfoAdapter(getContext(), data);
            mList.setAdapter(adapter);
        } else {
            adapter.reload(data);
        }
    }


    @Override
    protected int getContentId() {
        return R.layout.fg_downloading;
    }
}
