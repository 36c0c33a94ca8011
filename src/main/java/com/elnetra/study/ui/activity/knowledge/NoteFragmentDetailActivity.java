/*
 * Shows one saved annotation read from the shared AppGlobals.currentBookmark: its book title as
 * the source, and, from the bookmark text split on &_&, the time (field 1), the annotation (field
 * 2) and the quoted passage (field 3).
 */
package com.elnetra.study.ui.activity.knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.ui.BaseActivity;

/**
 * 笔记详情  Fragment
 */
public class NoteFragmentDetailActivity extends BaseActivity {
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_notecontent)
    TextView tvNote;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notetype_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadUserInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a current bookmark the fields stay empty; with one, its text is expected to hold
        // at least four &_&-separated fields.
        if (AppGlobals.currentBookmark != null) {
            tvSource.setText("来源："+AppGlobals.currentBookmark.getBookTitle()+" 的批注");
            String[] datas = AppGlobals.currentBookmark.getText().split("&_&");
            tvDetail.setText(datas[3].trim());
            tvTime.setText(datas[1]);
            tvNote.setText("批注 ："+datas[2]);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppGlobals.currentBookmark = null;
    }


}
