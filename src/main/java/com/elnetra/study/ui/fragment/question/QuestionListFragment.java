/*
 * Lists the entries of one category on a page of the tabbed pager, and opens a web page for an
 * entry when it is tapped. Data loading reads the user first, then sends a GET request whose
 * parameters depend on whether a category id is set. When the response holds data and the view is
 * still bound, that list replaces the held items and a new adapter is built over it. The inherited
 * refresh layout is prepared in initViews and handed to the request callback.
 */
package com.elnetra.study.ui.fragment.question;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.net.QuestionListBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class QuestionListFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Replaced, not merged, on each successful load; the adapter built afterwards shows exactly
     * this list.
     */
    private List<QuestionListBean.DataBean> items = new ArrayList<>();

    /**
     * Category kind and id. They are sent to the server only together, and only when typeId is
     * non-empty.
     */
    private int type;
    private String typeId;

    /**
     * The system recreates the page through this constructor; onCreate takes type and typeId back
     * from the arguments.
     */
    public QuestionListFragment() {
    }

    /**
     * Used by the parent pager to create one page per category.
     */
    public QuestionListFragment(int type, String typeId) {
        this.type = type;
        this.typeId = typeId;
        keepCategory(type, typeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when no arguments were set, so these reads require arguments
        // to be supplied before onCreate runs.
        type = getArguments().getInt("type");
        typeId = getArguments().getString("typeId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        initRefreshLayout();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // initUser runs before the request is built, because buildRequest reads the inherited
        // userId.
        initUser();

        buildRequest()
                .execute(new BaseJsonCallback<QuestionListBean>(getContext(), QuestionListBean.class, refreshLayout) {
                    @Override
                    public void onDataLoaded(QuestionListBean data) {
                        // The pager took the page's view down while the list loaded.
                        if (mRecycleView == null) {
                            return;
                        }
                        // A response with null data leaves the current items and adapter
                        // untouched.
                        if (data.getData() != null) {
                            items = data.getData();
                            initRecyclerView();
                        }
                    }
                });
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so a page with no category id
     * sends only studentId. With type 3 and typeId "12" it sends studentId, type=3 and typeId=12.
     */
    private GetRequest<QuestionListBean> buildRequest() {
        if (TextUtils.isEmpty(typeId)) {
            return OkGo.<QuestionListBean>get("https://api.example/ztpxApi/ztpx-teacher/teacherList").params("studentId", userId);
        } else {
            return OkGo.<QuestionListBean>get("https://api.example/ztpxApi/ztpx-teacher/teacherList").params("studentId", userId).params("type", type).params("typeId", typeId);
        }
    }

    /**
     * Builds a new adapter over items on every load instead of updating the old one, so the rows
     * always match the latest response.
     */
    private void initRecyclerView() {
        BaseQuickAdapter<QuestionListBean.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<QuestionListBean.DataBean, BaseViewHolder>(R.layout.layout_question_teacher_item, items) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionListBean.DataBean item) {
                ImageLoader.loadImage(helper.getView(R.id.iv_pic), item.getLogo(), R.mipmap.ic_placehold);
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_email, item.getEmail());
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_a), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_b), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_label_c), item.cName);

                // mContext is the adapter's context
                helper.setOnClickListener(R.id.rl_item, (view) -> {
                    // The numeric id is turned into a string by concatenation, so id 42 is passed
                    // as "42".
                    WebNavigator.openQuestionsTeacher(mContext, item.getId() + "");
                });
            }
        };
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that its own size does not depend on the adapter's content, so it can
        // skip re-measuring itself when items change.
        mRecycleView.setHasFixedSize(true);

        mRecycleView.setAdapter(adapter);
    }

}
