/*
 * Puts the content string into the single text view tvTest when the base fragment calls loadData,
 * after the views are bound.
 */
package com.elnetra.study.ui.fragment;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.elnetra.study.R;
import com.elnetra.study.ui.BaseFragment;

@SuppressLint("ValidFragment")
public class TestFragment extends BaseFragment {
    @BindView(R.id.tvTest)
    TextView tvTest;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void loadData() {
        super.loadData();
        tvTest.setText(content);
    }
}
