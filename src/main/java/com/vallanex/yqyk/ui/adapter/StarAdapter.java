/*
 * Shows saved bookmarks using the same row layout as the history list, with the name decorated by
 * a trailing "..." and the URL beneath it. setData hides the add area, leaving two actions:
 * tapping the row opens the URL with BrowAct, and the delete area removes the entry through
 * DBBrowserStarHelper and then reloads every bookmark from it. The list passed to the constructor
 * is held, and reload empties and refills it in place before redrawing.
 */
package com.vallanex.yqyk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBBrowserStarHelper;
import com.vallanex.yqyk.model.BrowserStarInfo;
import com.xm.vbrowser.app.activity.BrowAct;

import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<BrowserStarInfo> mData;
    private Context context;
    private LayoutInflater mInflate;

    public StarAdapter(List<BrowserStarInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Clearing comes first, so data must be a different list object from the held one or the
     * adapter ends up empty.
     */
    public void reload(List<BrowserStarInfo> data) {

        this.mData.clear();
        this.mData.addAll(data);

        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the history row layout, so the view ids below match those in HistoryActAdapter.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_act, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        (( ViewHolder) holder).setData(position);

    }


    @Override
    public int getItemCount() {

        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_h_add_d_name_tv;
        TextView item_h_add_d_url_tv;
        LinearLayout  item_h_add_d_add_lin;
        LinearLayout  item_h_add_d_delete_lin;
        LinearLayout mDataLin;

        public ViewHolder(View itemView) {
            super(itemView);

            mDataLin=itemView.findViewById(R.id.item_h_add_d_data_lin);

            item_h_add_d_name_tv=itemView.findViewById(R.id.item_h_add_d_name_tv);
            item_h_add_d_url_tv=itemView.findViewById(R.id.item_h_add_d_url_tv);
            item_h_add_d_add_lin=itemView.findViewById(R.id.item_h_add_d_add_lin);
            item_h_add_d_delete_lin=itemView.findViewById(R.id.item_h_add_d_delete_lin);



        }


        public void setData(int position) {

            try {


                // The add area is hidden on every bind, and nothing here makes it visible again.
                item_h_add_d_add_lin.setVisibility(View.GONE);


                BrowserStarInfo info= mData.get(position);

                String url=info.getWebsiteUrl();


                String name=info.getWebsiteName();

                // Only the empty string falls back to "未知"; a null name throws here and ends in
                // the catch below, skipping text and listeners for the row.
                if(name.equals("")){
                    name="未知";
                }

                // Suffix example: "Docs" becomes "Docs...", while "Docs..." and "未知" are left
                // unchanged.
                if(!name.endsWith("...") && !name.equals("未知")){

                    name=name+"...";
                }

                item_h_add_d_name_tv.setText(name);

                item_h_add_d_url_tv.setText(url);


                setListen(info);


            } catch (Exception e) {
                // Binding errors are only logged, so a recycled row can keep the text and
                // listeners from its previous entry.
                e.printStackTrace();
            }



        }

        public void setListen(BrowserStarInfo info){


            mDataLin .setOnClickListener((v)->{

                BrowAct.startBrow(context,info.getWebsiteUrl());

            });



            // 删除
            item_h_add_d_delete_lin.setOnClickListener((v)->{


                // The id comes from the info captured at bind time, and the full bookmark table is
                // then reloaded so every row is redrawn.
                DBBrowserStarHelper.getInstance().delete(info.getId());

                reload(DBBrowserStarHelper.getInstance().getAllData());


            });

        }

    }
}
