/*
 * Lets the student type a product suggestion and post it to a remote endpoint. ButterKnife wires
 * the text field and three click targets through SuggestActivity_ViewBinding. Both back controls
 * only finish the activity. Submit checks the text, stamps the current time and sends the request
 * with OkGo, then clears the field once the callback delivers data.
 */
package com.elnetra.study.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.OperateBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.edt_suggest)
    EditText edtSuggest;

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
    }


    @OnClick(R.id.img_back)
    public void cancel(View view) {
        finish();
    }

    @OnClick(R.id.back_wrap)
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @OnClick(R.id.btn_submit)
    public void submitClick(View view) {
        String content = edtSuggest.getText().toString();
        // Whitespace-only input such as three spaces is rejected with a toast. The check uses the
        // trimmed copy, but the untrimmed content is what gets posted.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showToast("请输入产品建议");
            return;
        }
        // The pattern gives 24-hour time to the second in the device's default time zone. A fresh
        // formatter is built on each submit, so no instance is shared between calls.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String suggestTime = df.format(new Date(System.currentTimeMillis()));

        OkGo.<OperateBean>post("https://training.example/ztpxApi/ztpx-person/setMessage")
                .params("studentId", userId)
                .params("phone", user.getPhone())
                .params("type", 1)
                .params("content", content)
                .params("orgName", user.getOrgName())
                .params("readStatus", 0)
                .params("suggestTime", suggestTime)
                .execute(new BaseJsonCallback<OperateBean>(this, OperateBean.class) {
                    @Override
                    public void onDataLoaded(OperateBean data) {

                        // The field is cleared only here, so if this callback does not run the
                        // text stays in place for the user to send again.
                        ToastUtil.showToast("建议成功");
                        edtSuggest.setText("");
                    }
                });

    }
}
