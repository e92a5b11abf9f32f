/*
 * Lists saved bookmarks from DBBrowserStarHelper in a vertical list, reusing the history screen's
 * layout. Every resume calls loadData, which toggles the empty hint and either builds the adapter
 * once or reloads it with the fresh rows.
 */
package com.vallanex.yqyk.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBBrowserStarHelper;
import com.vallanex.yqyk.model.BrowserStarInfo;
import com.vallanex.yqyk.ui.adapter.StarAdapter;
import com.vallanex.yqyk.ui.base.BaseActivity;

import java.util.List;

public class StarAct extends BaseActivity {

    /**
     * Created on the first loadData and reused through reload afterwards.
     */
    StarAdapter adapter;

    @BindView(R.id.fg_record_data_rv)
    RecyclerView mRv;
    @BindView(R.id.fg_record_hint_lin)
    LinearLayout mNullLin;
    @BindView(R.id.ac_star_null_tv)
    TextView mNullTv;

    @Override
    protected int getContentId() {
        return R.layout.fg_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("书签");

        // The shared layout's hint text is replaced with bookmark wording.
        mNullTv.setText("暂时还没有书签哦~");

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void initListen() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows bookmarks added or removed while this screen was hidden.
        loadData();
    }

    public void loadData() {
        List<BrowserStarInfo> list = DBBrowserStarHelper.getInstance().getAllData();
        // A non-empty list hides the hint, and an empty list shows it again.
        if(list.size()!=0){
            mNullLin.setVisibility(View.GONE);
        } else {
            mNullLin.setVisibility(View.VISIBLE);
        }
        // The layout manager and adapter are attached only on the first load.
        if (adapter == null) {
            adapter = new StarAdapter(list, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRv.setLayoutManager(mLayoutManager);
            mRv.setAdapter(adapter);
        } else {
            adapter.reload(list);
        }
    }
}
