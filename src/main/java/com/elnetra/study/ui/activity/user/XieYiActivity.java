/*
 * Fetches an agreement text from the server during initData and shows it as HTML in a single
 * TextView. A back control finishes the activity.
 */
package com.elnetra.study.ui.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.XieyiBean;
import com.elnetra.study.ui.BaseActivity;

public class XieYiActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_xieyi)
    TextView tvXieYi;

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is sent each time initData runs, with type fixed at 1. The result arrives
        // through BaseJsonCallback's onDataLoaded.
        OkGo.<XieyiBean>get("https://training.example/ztpxApi/ztpx-person/getAgreement")
                .params("type", 1)
                .execute(new BaseJsonCallback<XieyiBean>(this, XieyiBean.class) {
                    @Override
                    public void onDataLoaded(XieyiBean data) {
                        String content = data.getData();
                        // Null or empty content leaves the TextView unchanged. Otherwise
                        // Html.fromHtml turns the markup into styled spans for display.
                        if (!TextUtils.isEmpty(content)) {
                            tvXieYi.setText(Html.fromHtml(content));
                        }

                    }
                });
    }

    @OnClick(R.id.back_wrap)
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xieyi;
    }
}
