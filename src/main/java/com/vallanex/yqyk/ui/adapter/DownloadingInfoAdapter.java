/*
 * Shows active download tasks in an AdapterView. Each row gives the title with extension,
 * downloaded and total size, a percentage progress bar and a status line, and reuses its views
 * through a ViewHolder in the view tag. Tapping the cancel button removes the task from
 * ApplicationData.downloadManager and then deletes its saved file. Tapping the row opens
 * TaskDetailAct for that task id, and reload replaces the list contents and redraws.
 */
package com.vallanex.yqyk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.vallanex.yqyk.ApplicationData;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.act.TaskDetailAct;
import com.xm.vbrowser.app.entity.DownloadInfo;
import com.xm.vbrowser.app.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadingInfoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    public DownloadingInfoAdapter(Context context,List<DownloadInfo> infoList){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // The ArrayList initializer runs before this body, so the caller's list replaces it, and
        // reload below changes that same list.
        mData = infoList;
    }
    List<DownloadInfo> mData = new ArrayList<>();

    public void reload(List<DownloadInfo> list){
        mData.clear();
        mData.addAll(list);
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the DownloadInfo's hashCode rather than from its position.
        return mData.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if(convertView == null ){
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_downloading, null);
            viewHolder.downloadingItemTitle = convertView.findViewById(R.id.downloadingItemTitle);
            viewHolder.mRl = convertView.findViewById(R.id.item_downloading_rl);
            viewHolder.downloadingItemVideoType = convertView.findViewById(R.id.downloadingItemVideoType);
            viewHolder.mPb = convertView.findViewById(R.id.item_download_detail_pb);

            viewHolder.downloadingItemDownloadedSize = convertView.findViewById(R.id.downloadingItemDownloadedSize);


            viewHolder.downloadingItemDownloadInfo = convertView.findViewById(R.id.downloadingItemDownloadInfo);

            viewHolder.downloadingItemCancelButton = convertView.findViewById(R.id.downloadingItemDeleteButton);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DownloadInfo downloadInfo = mData.get(position);
        // A null entry returns the row unchanged, so a recycled view keeps whatever it showed
        // before.
        if( downloadInfo  == null)
            return convertView;

        // The page title is used when non-empty, otherwise the file name: a title of "Trailer"
        // with extension "mp4" shows "Trailer.mp4".
        viewHolder.downloadingItemTitle.setText( (TextUtils.isEmpty(downloadInfo.getSourcePageTitle())?downloadInfo.getFileName() : downloadInfo.getSourcePageTitle())  + "." + downloadInfo.getFileExtension());
        viewHolder.downloadingItemVideoType.setText( downloadInfo.getFileExtension() );

        long downloaded =   downloadInfo.getTotalDownloaded();
        long fileSize =   downloadInfo.getFileSize();

        // the shown downloaded size never exceeds the total size
        String downloadedSize = FileUtil.getFormatedFileSize( downloaded > fileSize ? fileSize : downloaded );
        String totalSize = FileUtil.getFormatedFileSize(  fileSize  );

        viewHolder.downloadingItemDownloadedSize.setText( downloadedSize + "/" +totalSize );


        // The percentage uses the unclamped downloaded count in double arithmetic, so 512 of 2048
        // bytes gives 0.25*100 = 25. With fileSize 0 the quotient is NaN or infinite, which the
        // int cast turns into 0 or Integer.MAX_VALUE.
        viewHolder.mPb.setProgress( (int)(downloaded*1.0/fileSize*100) );
        // "--" stays for any status that none of the checks below match; the checks are separate
        // ifs, but at most one literal can equal the status.
        viewHolder.downloadingItemDownloadInfo.setText("--");

        if( "ready".equals(downloadInfo.getStatus())){
            viewHolder.downloadingItemDownloadInfo.setText("队列中");
        }
        if( "loading".equals(downloadInfo.getStatus())){

            viewHolder.downloadingItemDownloadInfo.setText("计算文件大小");
        }
        if( "parse".equals(downloadInfo.getStatus())){
            viewHolder.downloadingItemDownloadInfo.setText("解析地址中...");
        }
        if( "running".equals(downloadInfo.getStatus() )){
            // While running, the line shows the current speed as a formatted size followed by
            // "/s".
            viewHolder.downloadingItemDownloadInfo.setText( FileUtil.getFormatedFileSize( downloadInfo.getCurrentSpeed()  )+"/s" );
        }
        if( "saving".equals(downloadInfo.getStatus())){
            viewHolder.downloadingItemDownloadInfo.setText("保存中");
        }
        if( "error".equals(downloadInfo.getStatus())){
            // Failures show the task's failure reason after a fixed prefix.
            viewHolder.downloadingItemDownloadInfo.setText("失败:"+downloadInfo.getFailedReason());
        }

        // The tag carries the item bound now, so a recycled button deletes the task its row
        // currently shows.
        viewHolder.downloadingItemCancelButton.setTag( downloadInfo );
        viewHolder.downloadingItemCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadInfo downloadInfo = (DownloadInfo)v.getTag();
                // The task is removed from the manager before its file at the save path is
                // deleted.
                ApplicationData.downloadManager.deleteTask(  downloadInfo.getTaskId()  );
                FileUtil.delete( downloadInfo.getFileSavePath());
                Log.e("debug_tag","stop_task");
            }
        });
        // Unlike the cancel button, this listener captures the local downloadInfo, so a new
        // listener is set on each bind to keep it in step with the row.
        viewHolder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailAct.startAct(context,downloadInfo.getTaskId());
            }
        });

        return convertView;
    }


    private static class ViewHolder{

        TextView downloadingItemTitle;
        TextView downloadingItemVideoType;

        TextView downloadingItemDownloadedSize;
        TextView downloadingItemDownloadInfo;

        View downloadingItemCancelButton;
        NumberProgressBar mPb;
        RelativeLayout mRl;
    }
}
