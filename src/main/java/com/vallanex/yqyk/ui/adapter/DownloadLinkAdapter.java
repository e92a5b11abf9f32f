/*
 * Lists detected video links in an AdapterView, one row per VideoInfo, showing the title, the
 * format, and either a duration or a size. Tapping a row's download button posts an
 * AddNewDownloadTaskEvent carrying that VideoInfo on the default EventBus, leaving the download
 * itself to its subscribers. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.vallanex.yqyk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanex.yqyk.R;
import com.xm.vbrowser.app.entity.VideoFormat;
import com.xm.vbrowser.app.entity.VideoInfo;
import com.xm.vbrowser.app.event.AddNewDownloadTaskEvent;
import com.xm.vbrowser.app.util.FileUtil;
import com.xm.vbrowser.app.util.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadLinkAdapter  extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<VideoInfo> mData;

    public DownloadLinkAdapter(Context context, List<VideoInfo> infoList) {
        mInflater = LayoutInflater.from(context);
        // The list is held by reference, so reload clears and refills the caller's own list.
        this.mData = infoList;
    }

    public void reload(List<VideoInfo> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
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
        // Ids are plain positions, so an id does not follow an item across a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Only a fresh view pays for inflation and findViewById; a recycled one gets its holder
        // back from the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_item, null);


            viewHolder.itemNewItemTitle = convertView.findViewById(R.id.itemNewItemTitle);
            viewHolder.itemNewItemFileInfo = convertView.findViewById(R.id.itemNewItemFileInfo);
            viewHolder.itemNewItemDownloadImageView = convertView.findViewById(R.id.itemNewItemDownloadImageView);
            viewHolder.itemNewItemDoneImageView = convertView.findViewById(R.id.itemNewItemDoneImageView);
            viewHolder.itemNewItemDownloadButton = convertView.findViewById(R.id.downloadingItemDeleteButton);
            viewHolder.itemNewItemVideoType = convertView.findViewById(R.id.itemNewItemVideoType);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        VideoInfo videoInfo = mData.get(position);

        VideoFormat videoFormat = videoInfo.getVideoFormat();

        // The page title is used when non-empty, otherwise the file name, followed by a dot and
        // the format name. An empty title with file "clip" and format "mp4" gives "clip.mp4", and
        // the type label shows "MP4".
        viewHolder.itemNewItemTitle.setText( (TextUtils.isEmpty(videoInfo.getSourcePageTitle())?videoInfo.getFileName() : videoInfo.getSourcePageTitle())  + "." + videoFormat.getName()) ;
        viewHolder.itemNewItemVideoType.setText(videoFormat.getName().toUpperCase());

        // m3u8 entries show a duration, cast to int before formatting; every other format shows
        // its formatted size.
        if( "m3u8".equals(videoFormat.getName())){
            viewHolder.itemNewItemFileInfo.setText( TimeUtil.formatTime( (int)videoInfo.getDuration()) );
        }else{
            viewHolder.itemNewItemFileInfo.setText(FileUtil.getFormatedFileSize(videoInfo.getSize()));
        }

        // The tag is refreshed on every bind, so a recycled button posts the item now in its row,
        // not the one it was first created for.
        viewHolder.itemNewItemDownloadButton.setTag(videoInfo);
        viewHolder.itemNewItemDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoInfo videoInfo = (VideoInfo)v.getTag();

                EventBus.getDefault().post(new AddNewDownloadTaskEvent(videoInfo));
            }
        });

        return convertView;
    }



    private static class ViewHolder{
        TextView itemNewItemTitle;
        TextView itemNewItemFileInfo;
        View itemNewItemDownloadImageView;
        View itemNewItemDoneImageView;
        View itemNewItemDownloadButton;
        TextView itemNewItemVideoType;
    }
}
