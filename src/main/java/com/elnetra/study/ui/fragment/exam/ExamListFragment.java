/*
 * Lists the exam papers of one category for the signed-in student and opens a paper's details on
 * tap. loadData refreshes the user and builds a GET request from typeId, type and the page fields.
 * On success it swaps in the returned list and builds a new adapter over it. type and typeId must
 * be in place before the request is built.
 */
package com.elnetra.study.ui.fragment.exam;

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
import com.elnetra.study.model.net.ExamListBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.WebNavigator;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of exam papers for a category, built from a type and typeId, which the constructor
 * also keeps in the arguments for a page the system recreates.
 */
@SuppressLint("ValidFragment")
public class ExamListFragment extends BaseFragment {

    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    /**
     * Rows shown by the adapter; each successful load replaces it rather than appending to it.
     */
    private List<ExamListBean.DataBean> dataList = new ArrayList<>();
    public int type;
    /**
     * Sent as the current and size query parameters; pageNum is not changed in this class, so each
     * load asks for the first ten papers.
     */
    int pageNum = 1;
    int pageSize = 10;
    private String typeId;

    /**
     * The system recreates the page through this constructor; onCreate takes type and typeId back
     * from the arguments.
     */
    public ExamListFragment() {
    }

    public ExamListFragment(int type, String typeId) {
        this.type = type;
        this.typeId = typeId;
        keepCategory(type, typeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs for pages made either way, so type and typeId always end up taken from the
        // arguments, even when the two-argument constructor already set them.
        type = getArguments().getInt("type");
        typeId = getArguments().getString("typeId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_list;
    }


    /**
     * With a null or empty typeId the request carries only studentId; otherwise it also sends type
     * and typeId. Example: typeId "12" with type 3 adds type=3 and typeId=12 next to studentId.
     */
    private GetRequest<ExamListBean> buildRequest() {
        GetRequest<ExamListBean> request;
        if (TextUtils.isEmpty(typeId)) {
            request = OkGo.<ExamListBean>get("https://study.example/ztpxApi/ztpx-paper/list")
                    .params("studentId", userId, new boolean[0]);
        } else {
            request = OkGo.<ExamListBean>get("https://study.example/ztpxApi/ztpx-paper/list")
                    .params("studentId", userId, new boolean[0])
                    .params("type", type, new boolean[0])
                    .params("typeId", typeId, new boolean[0]);
        }


        return request;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // initRefreshLayout comes from BaseFragment; the refreshLayout it provides is handed to
        // the request callback in loadData.
        initRefreshLayout();
    }

    /**
     * Builds a fresh adapter over the current dataList each time; a new list reference from a load
     * is shown only after this runs again.
     */
    private void setupRecycler() {
        BaseQuickAdapter<ExamListBean.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<ExamListBean.DataBean, BaseViewHolder>(R.layout.item_exam, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, ExamListBean.DataBean item) {
                helper.setText(R.id.tv_title, item.getName());
                // The duration is shown followed by a minutes unit.
                helper.setText(R.id.tv_duration, item.getDuration() + "分钟");
                helper.setText(R.id.tv_tag, item.note);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_type_jc), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_type_zy), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tv_type_zh), item.cName);
                // Tapping the info area opens the paper's details, with the id passed in text
                // form.
                helper.setOnClickListener(R.id.rl_info, (view) -> WebNavigator.openExamDetails(mContext, item.getId() + ""));
            }
        };

        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes don't resize the list view itself, so it can
        // skip a full layout pass on item changes.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // initUser runs before buildRequest so that userId is current for the studentId parameter.
        initUser();

        GetRequest<ExamListBean> request = buildRequest();
        request.params("current", pageNum, new boolean[0]);
        request
                .params("size", pageSize, new boolean[0])
                .execute(new BaseJsonCallback<ExamListBean>(getContext(), ExamListBean.class, refreshLayout) {
                    @Override
                    public void onDataLoaded(ExamListBean data) {
                        // The pager took the page's view down while the list loaded.
                        if (mRecycleView == null) {
                            return;
                        }
                        // A response without data leaves the list and adapter as they were.
                        if (data.getData() != null) {
                            dataList = data.getData();
                            setupRecycler();
                        }
                    }
                });

    }
}
