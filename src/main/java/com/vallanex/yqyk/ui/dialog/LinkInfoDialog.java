/*
 * Lists VideoInfo entries in a RecyclerView through LinkInfoAdapter, starting with the list given
 * to the constructor and replacing it through reload. The LoadingView is shown while the list is
 * empty and hidden once it has entries. The adapter gets a callback that closes the dialog.
 */
package com.vallanex.yqyk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.inf.ICallBack;
import com.vallanex.yqyk.ui.adapter.LinkInfoAdapter;
import com.mingle.widget.LoadingView;
import com.xm.vbrowser.app.entity.VideoInfo;

import java.util.List;

public class LinkInfoDialog extends Dialog {


    private Context mContext;
    private RecyclerView mRv;
    private LoadingView mLoadView;
    private List<VideoInfo> mData;
    private LinkInfoAdapter linkInfoAdapter;



    public LinkInfoDialog(@NonNull Context context, List<VideoInfo> mData) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
        this.mData = mData;
    }

    /**
     * Works only after the dialog has been shown, since linkInfoAdapter and mLoadView are set in
     * onCreate; for example, reloading 0 items shows the loading view and reloading 3 items hides
     * it.
     */
    public void reload(List<VideoInfo> data) {
        linkInfoAdapter.reload(data);
        if (data.size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mLoadView.setVisibility(View.GONE);
        }
    }
  @Override
 protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_link_info);
      mRv = findViewById(R.id.dialog_link_info_rv);
      mLoadView = findViewById(R.id.dialog_link_lv);
        // The adapter calls this callback to close the dialog, and the adapter decides when that
        // happens.
        linkInfoAdapter = new LinkInfoAdapter(mData, mContext, new ICallBack() {
            @Override
            public void onCallBack() {
                LinkInfoDialog.this.dismiss();
            }
        });
      mRv.setAdapter(linkInfoAdapter);
        if (mData.size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mLoadView.setVisibility(View.GONE);
        }
    }
}
