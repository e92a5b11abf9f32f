/*
 * Lists finished downloads in a RecyclerView. The adapter keeps its own copy of the DownloadInfo
 * list, and reload swaps in new contents and redraws. Each row shows the name, extension,
 * formatted size and update time, and opens TaskDetailAct for that task's id when tapped. Rows
 * reuse the downloading item layout with its delete button and progress bar hidden.
 */
package com.vallanex.yqyk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.act.TaskDetailAct;
import com.xm.vbrowser.app.entity.DownloadInfo;
import com.xm.vbrowser.app.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor and reload copy entries into this owned list, so later changes to the
     * caller's list are not seen until the next reload.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    private Context mContext;
    public CompleteAdapter(Context context, List<DownloadInfo> infoList){
        mContext = context;
        mData.addAll(infoList);
    }

    public void reload(List<DownloadInfo> list){
        // Clearing first means a reload with an empty list leaves no rows.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Binding delegates to the holder; the cast holds because onCreateViewHolder only ever creates
     * this ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameTv,typeTv,sizeTv,timeTv;
        RelativeLayout deleteRl,mRl;
        NumberProgressBar numberProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.downloadingItemTitle);
            typeTv = itemView.findViewById(R.id.downloadingItemVideoType);
            sizeTv = itemView.findViewById(R.id.downloadingItemDownloadedSize);
            timeTv = itemView.findViewById(R.id.downloadingItemDownloadInfo);
            numberProgressBar = itemView.findViewById(R.id.item_download_detail_pb);
            deleteRl = itemView.findViewById(R.id.downloadingItemDeleteButton);
            mRl = itemView.findViewById(R.id.item_downloading_rl);
            // GONE removes the delete button from the layout, while INVISIBLE hides the progress
            // bar but still reserves its space.
            deleteRl.setVisibility(View.GONE);
            numberProgressBar.setVisibility(View.INVISIBLE);

        }
        public void setData(final int position) {
            DownloadInfo downloadInfo = mData.get(position);
            nameTv.setText(downloadInfo.getFileName());
            typeTv.setText(downloadInfo.getFileExtension());
            sizeTv.setText(FileUtil.getFormatedFileSize(downloadInfo.getFileSize()));
            timeTv.setText(downloadInfo.getUpdateTime());
            // A new listener is set on every bind, so a recycled row opens the task it currently
            // shows; it starts the activity from the adapter's context, not the row's.
            mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    TaskDetailAct.startAct(mContext,downloadInfo.getTaskId());
                }
            });
        }

    }

}
