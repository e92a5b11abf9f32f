/*
 * Lists detected video links as rows showing a title with a format extension, an upper-case format
 * label, either a duration or a size, and two action buttons. The DLAN button opens DLANAct for
 * the video URL and the download button queues the VideoInfo on ApplicationData.downloadManager.
 * Both buttons then call the ICallBack given at construction, so the owner learns that an action
 * was taken. The held list is the one passed in, and reload clears and refills it in place before
 * redrawing all rows.
 */
package com.vallanex.yqyk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.yqyk.ApplicationData;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.dlan.ui.DLANAct;
import com.vallanex.yqyk.inf.ICallBack;
import com.xm.vbrowser.app.entity.VideoFormat;
import com.xm.vbrowser.app.entity.VideoInfo;
import com.xm.vbrowser.app.util.FileUtil;
import com.xm.vbrowser.app.util.TimeUtil;

import java.util.List;

public class LinkInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VideoInfo> mData;
    private final Context context;
    /**
     * Must be non-null: both button handlers call it without a check.
     */
    private ICallBack iCallBack;

    public LinkInfoAdapter(List<VideoInfo> mData, Context context,ICallBack iCallBack) {
        this.mData = mData;
        this.context = context;
        this.iCallBack=iCallBack;
    }

    /**
     * Clearing comes first, so passing the held list itself as data would leave the adapter empty.
     */
    public void reload(List<VideoInfo> data){

        this.mData.clear();

        this.mData.addAll(data);

        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_info,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        (( ViewHolder) holder).setData(position);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mNameTv;
        private TextView mSizeTv;
        private TextView mTimeTv;
        private TextView mDlanTv;
        private TextView mDownloadTv;
        private TextView mVideoType;


        public ViewHolder(View itemView) {
            super(itemView);

            mNameTv=itemView.findViewById(R.id.item_link_info_name_tv);
            mSizeTv=itemView.findViewById(R.id.item_link_info_size_tv);
            mTimeTv=itemView.findViewById(R.id.item_link_info_time_tv);
            mDlanTv=itemView.findViewById(R.id.item_link_info_dlan_tv);
            mDownloadTv=itemView.findViewById(R.id.item_link_info_download_tv);
            mVideoType=itemView.findViewById(R.id.downloadingItemVideoType);
        }

        public void setData(int position){

            // Unlike the bookmark adapters there is no try/catch here, so a missing VideoFormat or
            // a bad position throws out of onBindViewHolder.
            final VideoInfo videoInfo=mData.get(position);

            final VideoFormat videoFormat=videoInfo.getVideoFormat();

            // The page title is preferred and the file name used only when the title is null or
            // empty; a title "Clip" with format "mp4" displays as "Clip.mp4".
            mNameTv.setText(
                    (TextUtils.isEmpty(videoInfo.getSourcePageTitle())
                            ?videoInfo.getFileName()
                            :videoInfo.getSourcePageTitle()
                    )
                            +"."+
                            videoFormat.getName()
            );

            // The format name is shown upper-cased, so "mp4" is labelled "MP4".
            mVideoType.setText(videoFormat.getName().toUpperCase());

            // m3u8 rows show a duration and an unknown size, and every other format shows an
            // unknown time and a formatted size; the match is case-sensitive, so "M3U8" takes the
            // else branch.
            if("m3u8".equals(videoFormat.getName())) {

                mTimeTv.setText("时间："+TimeUtil.formatTime((int) videoInfo.getDuration()));

                mSizeTv.setText("大小：未知");

            }else{

                mTimeTv.setText("时间：未知");

                mSizeTv.setText("大小："+FileUtil.getFormatedFileSize(videoInfo.getSize()));

            }

            // A new listener is attached on every bind because holders are recycled; it captures
            // the final videoInfo so the click uses the entry bound last.
            mDlanTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    DLANAct.startAct(context,videoInfo.getUrl());

                    // The callback runs after the activity start has been requested, not after it
                    // finishes.
                    iCallBack.onCallBack();

                }

            });

            mDownloadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The task is handed to the shared download manager before the owner is
                    // notified through the callback.
                    ApplicationData.downloadManager.addTask(videoInfo);

                    iCallBack.onCallBack();
                }
            });

        }

    }

}
