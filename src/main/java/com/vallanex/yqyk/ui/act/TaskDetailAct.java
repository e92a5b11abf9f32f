/*
 * Shows one download task's name, size, save path and file list, and lets the user delete, play or
 * cast it. startAct passes the task id and initData loads the record. setFileList rereads the
 * record and rebuilds the file rows; it runs once right away and is also handed to timer for a
 * later run. Play and cast use a local path or local web-server address once the status is
 * complete, and the task's original URL before that.
 */
package com.vallanex.yqyk.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.yqyk.ApplicationData;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.db.DBDownloadHelper;
import com.vallanex.yqyk.dlan.ui.DLANAct;
import com.vallanex.yqyk.model.FileListInfo;
import com.vallanex.yqyk.ui.adapter.DlDetailAdapter;
import com.vallanex.yqyk.ui.base.BaseActivity;
import com.vallanex.yqyk.utils.ToastUtil;
import com.xm.vbrowser.app.activity.PlayAct;
import com.xm.vbrowser.app.entity.DownloadInfo;
import com.xm.vbrowser.app.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailAct extends BaseActivity {

    /**
     * Task id from the "taskId" extra that startAct puts on the intent.
     */
    private String mTaskId;

    /**
     * Replaced with a fresh database read on every setFileList call.
     */
    private DownloadInfo mData;
    private DlDetailAdapter dlDetailAdapter;

    @BindView(R.id.ac_download_detail_rv)
    RecyclerView mFileRv;
    @BindView(R.id.ac_download_detail_name_tv)
    TextView mFileNameTv;
    @BindView(R.id.ac_download_detail_size_tv)
    TextView mFileSizeTv;
    @BindView(R.id.ac_download_detail_delete_btn)
    FloatingActionButton mDeleteFb;
    @BindView(R.id.ac_download_detail_share_btn)
    FloatingActionButton mShareFb;
    @BindView(R.id.ac_download_detail_type_tv)
    TextView mTypeTv;
    @BindView(R.id.ac_detail_null_lin)
    LinearLayout mNullLin;
    @BindView(R.id.ac_detail_play_btn)
    Button mPlayBtn;
    @BindView(R.id.ac_detail_save_path)
    TextView mFilePathTv;
    @BindView(R.id.ac_detail_dlan_btn)
    Button mDlanBtn;

    @Override
    protected int getContentId() {
        return R.layout.ac_task_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTaskId = getIntent().getStringExtra("taskId");
        mData = DBDownloadHelper.getInstance().getDataById(mTaskId);
    }

    @Override
    public void initView() {
        setTitle("任务详情");

        setFileList();

        // The follow-up refresh waits 3000 ms for M3U8 tasks and 1000 ms for others.
        long delay = 1000;
        if (mData.isM3U8()) {
            delay = 3000;
        }
        timer(new Runnable() {
            @Override
            public void run() {
                setFileList();
            }
        }, delay);

        mFileNameTv.setText(mData.getFileName());
        mFileSizeTv.setText(FileUtil.getFormatedFileSize(mData.getFileSize()));
        mFilePathTv.setText("保存地址：" + mData.getFileSavePath());
    }

    @Override
    public void processLogic() {


    }

    @Override
    public void initListen() {
        mDeleteFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                MessageDialog.show(TaskDetailAct.this, "提示", "是否删除任务以及源文件？", "确认", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The task is removed from the download manager before its saved
                                // files are deleted, and then the screen closes.
                                ApplicationData.downloadManager.deleteTask(mData.getTaskId());
                                FileUtil.delete(mData.getFileSavePath());
                                Log.e("debug_tag", "stop_task");
                                TaskDetailAct.this.finish();
                                return false;
                            }
                        });

            }
        });

        mPlayBtn.setOnClickListener(view -> {
            try {
                boolean finishDownload = mData.getStatus().equals("complete");
                boolean isM3U8 = mData.isM3U8();
                String path = finishDownload ? (isM3U8 ? "http://127.0.0.1:" + ApplicationData.appConfig.webServerPort + File.separator + mData.getFileName() + File.separator + "index.m3u8": mData.getFileSavePath()) : mData.getUrl();
                PlayAct.startAct(TaskDetailAct.this,path);
            } catch (Exception e) {
                ToastUtil.showToast(TaskDetailAct.this, "文件播放失败" + e.getMessage());
                e.printStackTrace();
            }
        });

        mDlanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean finishDownload = mData.getStatus().equals("complete");
                boolean isM3U8 = mData.isM3U8();
                String path =  finishDownload ? (isM3U8 ? "http://127.0.0.1:" + ApplicationData.appConfig.webServerPort + File.separator + mData.getFileName() + File.separator + "index.m3u8":"http://127.0.0.1:" + ApplicationData.appConfig.webServerPort + mData.getFileSavePath().replaceAll(ApplicationData.appConfig.rootDataPath,"")) : mData.getUrl();

                DLANAct.startAct(TaskDetailAct.this,path);
            }
        });
    }

    /**
     * Entry point for this screen; id becomes the taskId extra that initData reads.
     */
    public static void startAct(Context context, String id) {
        Intent intent=new Intent(context,TaskDetailAct.class);
        intent.putExtra("taskId",id);
        context.startActivity(intent);
    }


    /**
     * Rebuilds the file rows from the current record. An M3U8 task lists the entries of its save
     * directory, skipping names that start with a dot. Any other task gets one row for the save
     * path itself. Every exception is printed and swallowed, leaving the screen as it was.
     */
    private void setFileList() {
        try {
            mData = DBDownloadHelper.getInstance().getDataById(mTaskId);
            mTypeTv.setText("类型：" + mData.getFileExtension());
            List<FileListInfo> list = new ArrayList<>();
            File f = new File(mData.getFileSavePath());
            if (mData.isM3U8()) {
                File[] files = f.listFiles();
                // listFiles returns null when the path is not a readable directory; returning here
                // leaves the hint and adapter untouched.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    String n = file.getName();
                    if (!n.startsWith(".")) {
                        FileListInfo fileListInfo = new FileListInfo();
                        fileListInfo.setFileName(n);
                        fileListInfo.setFileSize(FileUtil.getFormatedFileSize(file.length()));
                        // The type is the text after the last dot: seg0.ts gives ts, while a name
                        // without a dot gives the whole name because lastIndexOf returns -1.
                        fileListInfo.setFileType(n.substring(n.lastIndexOf(".") + 1));
                        list.add(fileListInfo);
                    }
                }
            } else {
                FileListInfo fileListInfo = new FileListInfo();
                String n = f.getName();
                fileListInfo.setFileName(n);
                // length returns 0 for a missing file, so the row still appears with zero size;
                // this branch always adds exactly one row.
                fileListInfo.setFileSize(FileUtil.getFormatedFileSize(f.length()));
                fileListInfo.setFileType(n.substring(n.lastIndexOf(".") + 1));
                list.add(fileListInfo);
            }

            if (list.size() == 0) {
                mNullLin.setVisibility(View.VISIBLE);
            } else {
                mNullLin.setVisibility(View.GONE);
            }

            // The first run creates the adapter and layout manager; later runs only reload the
            // data.
            if (dlDetailAdapter == null) {
                dlDetailAdapter = new DlDetailAdapter(list, this);
                mFileRv.setAdapter(dlDetailAdapter);
                mFileRv.setLayoutManager(new LinearLayoutManager(this));
            } else {
                dlDetailAdapter.reload(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
