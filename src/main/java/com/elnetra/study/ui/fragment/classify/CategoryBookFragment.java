/*
 * Shows the books of one category tab, fetched from the book list service when the base fragment
 * calls loadData. The request always carries the student id and adds type and typeId only when a
 * category id is set; the reply is converted to BookBean items that replace the local list, and a
 * new adapter is built on each load. When no category is set and the reply is non-empty, the same
 * books also replace the shared AppGlobals.bookList. Tapping a row opens that book's detail
 * screen. onCreate reads type and categoryId from the arguments under "type" and "typeId".
 */
package com.elnetra.study.ui.fragment.classify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.AddBookEvent;
import com.elnetra.study.model.net.ResBookBean;
import com.elnetra.study.model.net.ResBookListBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.BaseFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class CategoryBookFragment extends BaseFragment {
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    private List<BookBean> books = new ArrayList<>();
    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;
    /**
     * Empty or null means the all-books tab: the request then omits type and typeId, and a
     * non-empty result also fills AppGlobals.bookList.
     */
    private String categoryId;
    /**
     * The system recreates the page through this constructor; onCreate takes type and categoryId
     * back from the arguments.
     */
    public CategoryBookFragment() {
    }

    /**
     * Sets both fields and passes them to keepCategory; onCreate later reassigns them from the
     * arguments, so the arguments decide what is requested.
     */
    public CategoryBookFragment(int type,String categoryId) {
        this.categoryId = categoryId;
        this.type=type;
        keepCategory(type, categoryId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, since on recreation through the no-argument
        // constructor these arguments are the only source of type and category.
        type = getArguments().getInt("type");
        categoryId = getArguments().getString("typeId");
    }
    /**
     * Declared after onCreate but used like the other fields; CategoryFragment passes 0 for its
     * first, all-books tab.
     */
    private int type=0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_books;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initRefreshLayout();
    }


    private void loadBooks() {
        buildRequest()
                .execute(new BaseJsonCallback<ResBookListBean>(getContext(), ResBookListBean.class, refreshLayout) {
                    @Override
                    public void onDataLoaded(ResBookListBean body) {
                        // The pager took the page's view down while the list loaded.
                        if (mRecycleView == null) {
                            return;
                        }
                        // A reply without data leaves the current list and adapter as they were.
                        if (body.getData() != null) {
                            books.clear();
                            for (ResBookBean b : body.getData()) {
                                books.add(StudyDataHelper.toBookBean(b));
                            }

                            // Only the all-books tab with a non-empty reply updates the shared
                            // list; an empty reply keeps the previous shared books.
                            if (books.size() > 0&&TextUtils.isEmpty(categoryId)) {
                                AppGlobals.bookList.clear();
                                AppGlobals.bookList.addAll(books);
                            }
                            // Built only after books is refilled, because the new adapter wraps
                            // that same list object.
                            setupAdapter();
                        }
                    }
                });
    }

    /**
     * Builds the book list request; without a category id all books are requested.
     */
    private GetRequest<ResBookListBean> buildRequest() {
        if(TextUtils.isEmpty(categoryId)){
            return OkGo.<ResBookListBean>get("https://study.example/ztpxApi/ztpx-resource/getBkList")
                    .params("studentId",userId);
        }else {
            return OkGo.<ResBookListBean>get("https://study.example/ztpxApi/ztpx-resource/getBkList")
                    .params("studentId",userId).params("type",type).params("typeId",categoryId);
        }
    }



    private void setupAdapter() {
        // The adapter holds the books list itself rather than a copy made here, so what is in
        // books is what the rows show.
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_black, books) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageLoader.loadImage(helper.getView(R.id.iv_cover), item.img_url, -1);

                helper.setText(R.id.tvName, item.name);
                helper.setText(R.id.tvIntro, item.remark);
                helper.setText(R.id.tvAuthor, item.author);

                UiUtils.setTextOrHide(helper.getView(R.id.tvA), item.aName);
                UiUtils.setTextOrHide(helper.getView(R.id.tvB), item.bName);
                UiUtils.setTextOrHide(helper.getView(R.id.tvC), item.cName);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes books directly, which matches the row because the adapter shows
                // that same list.
                BookDetailActivity.start(getContext(),books.get(position));
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(llm);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();


        // initUser is called before the request, which reads the inherited userId for studentId.
        initUser();
        loadBooks();
    }

    @Subscribe
    public void addBook(AddBookEvent event) {
    }
}
