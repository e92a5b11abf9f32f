/*
 * Shows finished downloads in a RecyclerView, or a hint layout when the database query for
 * completed entries returns nothing. setListData is the single refresh path. initView calls it to
 * build the list, and setUserVisibleHint calls it again whenever the page becomes visible once an
 * adapter exists. An EventBus subscriber also calls it on the main thread for each RELOAD_RV
 * message. The fragment stays registered on the default EventBus from initData until onDestroy.
 */
package com.vallanex.yqyk.ui.fg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.model.EventBusMessage;
import com.vallanex.yqyk.ui.adapter.CompleteAdapter;
import com.vallanex.yqyk.ui.base.BaseFragment;
import com.xm.vbrowser.app.entity.DownloadInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteFg extends BaseFragment {
    @BindView(R.id.fg_complete_rv)
    RecyclerView mRv;
    @BindView(R.id.fg_download_hint_lin)
    LinearLayout mHintLin;

    private CompleteAdapter mAdapter;

    @Override
    public void initListen() {
    }

    @Override
    public void initData(Bundle bundle) {
        // Registered here and unregistered in onDestroy, so RELOAD_RV messages reach this fragment
        // for its whole life; a recreated view finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        setListData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdapter stays null until setListData has run once, so visibility changes that arrive
        // before initView are skipped here.
        if (isVisibleToUser && mAdapter != null) {
            setListData();
        }
    }

    @Override
    public void processLogic() throws Exception {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadRv(EventBusMessage eventBusMessage) {
        // Every EventBusMessage posted on the default bus reaches this method; only the RELOAD_RV
        // code triggers a refresh, and any other code is ignored.
        if (eventBusMessage.getWhat() == EventBusMessage.RELOAD_RV) {
            setListData();
        }
    }

    /**
     * The empty case swaps list and hint; the first call on each view builds the adapter and later
     * calls reload it with the fresh query result.
     */
    public void setListData() {
        List<DownloadInfo> data = DBDownloadHelper.getInstance().getCompleteData();
        if (data.size() == 0) {
            mRv.setVisibility(View.GONE);
            mHintLin.setVisibility(View.VISIBLE);
        } else {
            mRv.setVisibility(View.VISIBLE);
            mHintLin.setVisibility(View.GONE);
        }

        // mRv.getAdapter() is null on a newly bound view even when mAdapter survived, so a new
        // adapter is attached instead of reloading one that no view displays.
        if (mAdapter == null || mRv.getAdapter() == null) {
            mAdapter = new CompleteAdapter(getContext(), data);
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.reload(data);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fg_complete;
    }
}
