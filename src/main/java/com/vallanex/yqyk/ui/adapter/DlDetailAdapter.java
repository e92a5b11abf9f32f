/*
 * Shows FileListInfo entries in a RecyclerView, each row giving the file name, its size text, and
 * its type followed by a fixed suffix.
 */
package com.vallanex.yqyk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.yqyk.R;
import com.vallanex.yqyk.model.FileListInfo;

import java.util.List;

public class DlDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflate;
    private List<FileListInfo> mData;
    private Context context;
    private boolean bOpenAd = false;
    public DlDetailAdapter(List<FileListInfo> mData, Context context) {
        // The caller's list is kept by reference, so reload below changes that same list and the
        // caller sees the new contents.
        this.mData = mData;
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    public void reload(List<FileListInfo> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false applies the item's layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_list, viewGroup,false);
        return new ViewHolder( view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewHolder)viewHolder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameTv,sizeTv,typeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_detail_filename_tv);
            typeTv = itemView.findViewById(R.id.item_detail_type_tv);
            sizeTv = itemView.findViewById(R.id.item_detail_size_tv);
        }

        public void setData(int position) {
            FileListInfo info = mData.get(position);
            nameTv.setText(info.getFileName());
            // The size arrives already as text and is shown without formatting.
            sizeTv.setText(info.getFileSize());
            // A type of "mp4" displays as "mp4" with the suffix appended directly, with no space.
            typeTv.setText(info.getFileType()+"文件");
        }
    }
}
