/*
 * Shows browsing-history entries in a RecyclerView, one row per BrowserStarInfo with a decorated
 * name and its URL. setData binds each row and attaches three click handlers: tapping the row
 * opens the URL via BrowAct, the add area saves the entry as a bookmark through
 * DBBrowserStarHelper, and the delete area removes it through DBHistoryHelper and reloads the
 * whole list from that helper. The list passed to the constructor is held, not copied, and reload
 * empties and refills it in place, so the caller's list changes too.
 */
package com.vallanex.yqyk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBBrowserStarHelper;
import com.vallanex.yqyk.db.DBHistoryHelper;
import com.vallanex.yqyk.model.BrowserStarInfo;
import com.xm.vbrowser.app.activity.BrowAct;

import java.util.List;

public class HistoryActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<BrowserStarInfo> mData;
    private Context context;
    private LayoutInflater mInflate;

    public HistoryActAdapter(List<BrowserStarInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * The held list is cleared and refilled rather than replaced, then every row is redrawn; data
     * must be a different list object, because clearing first would also empty it and leave
     * nothing to add.
     */
    public void reload(List<BrowserStarInfo> data) {

        this.mData.clear();
        this.mData.addAll(data);

        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

                BrowserStarInfo info= mData.get(position);

                String url=info.getWebsiteUrl();


                String name=info.getWebsiteName();

                // An empty or missing name is shown as "未知".
                if(TextUtils.isEmpty(name)){
                    name="未知";
                }

                // A suffix is added once for display only: "News" becomes "News...", "News..."
                // stays as is, and the "未知" fallback is never suffixed.
                if(!name.endsWith("...") && !name.equals("未知")){

                    name=name+"...";
                }

                item_h_add_d_name_tv.setText(name);

                item_h_add_d_url_tv.setText(url);


                setListen(info);


            } catch (Exception e) {
                // Any failure while binding, such as a position past the list end, is only logged,
                // so a recycled row keeps whatever text and listeners it had before.
                e.printStackTrace();
            }



        }

        public void setListen(BrowserStarInfo info){


            // Listeners are set again on every bind because holders are recycled; each lambda
            // captures this row's info, so a click acts on the entry bound last, not on an adapter
            // position.
            mDataLin .setOnClickListener((v)->{

                BrowAct.startBrow(context,info.getWebsiteUrl());

            });

            // 添加
            item_h_add_d_add_lin.setOnClickListener((v)->{


                // The bookmark is stored with the raw name, falling back to "未知", without the
                // "..." added for display.
                String name=info.getWebsiteName();

                if(TextUtils.isEmpty(name)){
                    name="未知";
                }


                DBBrowserStarHelper.getInstance().insertStar(name,info.getWebsiteUrl());

                // The cast requires the adapter's context to be an AppCompatActivity; any other
                // Context throws when this area is clicked.
                MessageDialog.show((AppCompatActivity) context,"提示","添加到书签成功");



            });


            // 删除
            item_h_add_d_delete_lin.setOnClickListener((v)->{


             DBHistoryHelper.getInstance().delete(info.getId());

             // After deleting by id, the list is rebuilt from the full history table rather than
             // dropping one item, so all row positions are refreshed together.
             reload(DBHistoryHelper.getInstance().getAllData());


            });

        }

    }
}
