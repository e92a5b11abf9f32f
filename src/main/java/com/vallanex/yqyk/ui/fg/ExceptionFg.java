/*
 * Builds a home screen with a search box, four shortcut tiles and a round menu. One tile opens a
 * QR scanner once storage, vibrate and camera permissions are granted; the others start
 * activities. Scan results come back through onActivityResult under request code 100. The text
 * watcher, cancel button, link row and back key switch the search box between an idle look and a
 * search mode through startSearch and stopSearch. Enter sends the text to a web search, and the
 * link row hands it to BrowAct after CommonUtils converts it.
 */
package com.vallanex.yqyk.ui.fg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.dlong.rep.dlroundmenuview.DLRoundMenuView;
import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.yqyk.R;
import com.vallanex.yqyk.ui.act.AddM3U8Act;
import com.vallanex.yqyk.ui.act.RecordAct;
import com.vallanex.yqyk.ui.act.StarAct;
import com.vallanex.yqyk.ui.base.BaseFragment;
import com.vallanex.yqyk.utils.CommonUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.xm.vbrowser.app.activity.BrowAct;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExceptionFg extends BaseFragment implements BaseFragment.IBackListener {

    @BindView(R.id.fg_index_top_lin)
    LinearLayout mTopLin;
    @BindView(R.id.dl_rmv)//旋转菜单
            DLRoundMenuView mRMV;
    @BindView(R.id.fg_index_type_0_lin)
    LinearLayout mTypeScanLin;
    @BindView(R.id.fg_index_type_1_lin)
    LinearLayout mTypeStarLin;
    @BindView(R.id.fg_index_type_2_lin)
    LinearLayout mRecordLin;
    @BindView(R.id.fg_index_type_3_lin)
    LinearLayout mAddM3U8Lin;

    @BindView(R.id.fg_index_search_ed)
    EditText mEdit;
    @BindView(R.id.fg_index_search_lin)
    LinearLayout mEditHintLin;//隐藏的view
    @BindView(R.id.fg_index_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.fg_index_appedit_iv)
    ImageView mSearchImgIv;
    @BindView(R.id.fg_lin_link_search_lin)
    RelativeLayout mLinkLin;
    @BindView(R.id.item_pop_search_tv1)
    TextView mSearchLinkTv;

    @Override
    public void initListen() {
        mTypeScanLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner opens only from onGranted. onDenied is empty, so a refused request
                // leaves the screen unchanged.
                Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                                .setPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.VIBRATE,
                                        Manifest.permission.CAMERA
                                ).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(getContext(), CaptureActivity.class);
                                // Request code 100 is the value onActivityResult matches to read
                                // the scan.
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
            }
        });

        mTypeStarLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(StarAct.class);
            }
        });
        mRecordLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RecordAct.class);
            }
        });

        mAddM3U8Lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AddM3U8Act.class);
            }
        });

        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field gives the same look as startSearch before any text is typed.
                mSearchImgIv.setVisibility(View.VISIBLE);
                mCancelTv.setVisibility(View.VISIBLE);
                mEditHintLin.setVisibility(View.GONE);
            }
        });

        mRMV.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int position) {
                ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);//震动
                MessageDialog.show((AppCompatActivity) getActivity(), "提示", "遥控暂未连接，请您先通过扫一扫与云雀TV版进行配对");
            }
        });
        mEdit.addTextChangedListener(textWatcher);
        mEdit.setOnKeyListener((v, keyCode, event) -> {
            // Only Enter's key-up acts, so one press opens one search rather than one for the down
            // event and another for the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String keyword = mEdit.getText().toString();
                // Blank or whitespace-only input is ignored, and the key is not consumed.
                if (StringUtils.isBlank(keyword)) {
                    return false;
                }
                try {
                    // getCurrentFocus() can return null when nothing holds focus; the catch
                    // swallows the resulting exception so the search still opens.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                // Uri.encode escapes the keyword for the query, so a space becomes %20.
                BrowAct.startBrow(getContext(), "https://m.baidu.com/from=844b/s?word=" + Uri.encode(keyword));
                // Clearing the text fires onTextChanged with an empty sequence, which leaves
                // search mode unless the soft keyboard is still reported as showing.
                mEdit.setText("");
                // Returning false lets the Enter event continue to the EditText's own handling.
                return false;
            }
            return false;
        });
        mLinkLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = mEdit.getText().toString();
                if (StringUtils.isBlank(keyword)) {
                    return;
                }
                // Unlike the Enter path, this opens whatever CommonUtils.converKeywordLoadOrSearch
                // returns for the raw text, and it then leaves search mode explicitly through
                // stopSearch.
                BrowAct.startBrow(getContext(), CommonUtils.converKeywordLoadOrSearch(keyword));
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                mEdit.setText("");
                stopSearch();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                // Cancel drops the typed text and returns to the idle look without opening
                // anything.
                mEdit.setText("");
                stopSearch();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is read; a cancelled scan or any other request code is ignored.
        if (requestCode == 100) { //处理扫描结果
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // Only result_type 1 is opened in the browser; any other type is dropped
                    // without feedback.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        BrowAct.startBrow(getContext(), result);
                    }
                } catch (Exception e) {
                    // A null Intent makes data.getExtras() throw, and this catch logs the
                    // exception instead of letting it propagate.
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopSearch() {
        mSearchImgIv.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.GONE);
        mEditHintLin.setVisibility(View.VISIBLE);
        // stopSearch also makes mTopLin visible, while startSearch does not change it.
        mTopLin.setVisibility(View.VISIBLE);
    }

    public void startSearch() {
        mSearchImgIv.setVisibility(View.VISIBLE);
        mCancelTv.setVisibility(View.VISIBLE);
        mEditHintLin.setVisibility(View.GONE);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence == null) {
                return;
            }
            // Any text enters search mode. Empty text leaves it only while the keyboard is not
            // showing, so deleting the last character with the keyboard open keeps the cancel
            // button on screen.
            if (charSequence.length() > 0) {
                startSearch();
            } else {
                if (!CommonUtils.isSoftShowing(getActivity())) {
                    stopSearch();
                }
            }

            // A dot marks the input as a possible address and shows the link row; text without a
            // dot hides the row.
            if (charSequence.toString().contains(".")) {
                mLinkLin.setVisibility(View.VISIBLE);
                if (charSequence.length() >= 16) {
                    mSearchLinkTv.setText(charSequence.toString().substring(0, 15) + "...");
                } else {
                    mSearchLinkTv.setText(charSequence);
                }
            } else {
                mLinkLin.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // beforeTextChanged and afterTextChanged only print the field's current text to
            // standard output.
            System.out.println("-2-beforeTextChanged-->" + mEdit.getText().toString() + "<--");
        }

        @Override
        public void afterTextChanged(Editable s) {
            System.out.println("-3-afterTextChanged-->" + mEdit.getText().toString() + "<--");
        }
    };

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean onBackPressed() {
        // A visible cancel button means search mode is on. Back then clears the text, leaves
        // search mode and returns true so the press goes no further.
        if (mCancelTv.getVisibility() == View.VISIBLE) {
            mEdit.setText("");
            stopSearch();
            return true;
        }
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.fg_index;
    }

    @Override
    public void processLogic() throws Exception {

    }
}
