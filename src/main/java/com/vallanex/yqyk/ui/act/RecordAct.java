/*
 * Shows browsing history from DBHistoryHelper in a vertical list and offers a clear-all action
 * behind a confirmation dialog. Each resume reloads the rows through loadData, which builds the
 * adapter on its first call and reloads it after that. The clear action deletes every row, refills
 * the adapter if it exists and shows the empty hint.
 */
package com.vallanex.yqyk.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBHistoryHelper;
import com.vallanex.yqyk.model.BrowserStarInfo;
import com.vallanex.yqyk.ui.adapter.HistoryActAdapter;
import com.vallanex.yqyk.ui.base.BaseActivity;

import java.util.List;

public class RecordAct extends BaseActivity {

    /**
     * Null until the first loadData; later loads and the clear action reuse it through reload.
     */
    HistoryActAdapter adapter;

    @BindView(R.id.fg_record_data_rv)
    RecyclerView mRv;
    @BindView(R.id.fg_record_hint_lin)
    LinearLayout mNullLin;

    @Override
    protected int getContentId() {
        return R.layout.fg_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("历史");
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initListen() {
        setRight("清空", new Runnable() {
            @Override
            public void run() {
                MessageDialog.show(RecordAct.this, "提示", "是否要清空历史？", "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                DBHistoryHelper.getInstance().deleteAll();
                                // The adapter is refilled from a fresh database read rather than
                                // emptied directly, so it shows whatever deleteAll left.
                                if (adapter != null) {
                                    adapter.reload(DBHistoryHelper.getInstance().getAllData());
                                }
                                mNullLin.setVisibility(View.VISIBLE);
                                return false;
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up history rows added while this screen was in the
        // background.
        loadData();
    }

    public void loadData() {
        List<BrowserStarInfo> list = DBHistoryHelper.getInstance().getAllData();
        // An empty list leaves the hint's visibility as it was; only a non-empty list changes it,
        // to hidden.
        if (list.size() != 0) {
            mNullLin.setVisibility(View.GONE);
        }
        // The layout manager and adapter are attached once; later calls only swap the data.
        if (adapter == null) {
            adapter = new HistoryActAdapter(list, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRv.setLayoutManager(mLayoutManager);
            mRv.setAdapter(adapter);
        } else {
            adapter.reload(list);
        }
    }
}
