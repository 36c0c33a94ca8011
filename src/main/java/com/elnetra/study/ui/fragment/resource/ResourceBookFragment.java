/*
 * Lists the books of one resource category on a page of the tabbed pager, and opens a book's
 * detail screen when a row is tapped. loadData reads the user and then calls loadBooks, which
 * sends a GET request whose parameters depend on whether a category id is set. When a response
 * arrives with data and the view is still bound, each received ResBookBean is converted into a
 * BookBean, the result replaces the held books, and a new adapter is built over them. The adapter
 * and the click handler share the same books list, so a click position maps straight to the book
 * shown.
 */
package com.elnetra.study.ui.fragment.resource;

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
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.AddBookEvent;
import com.elnetra.study.model.net.ResBookBean;
import com.elnetra.study.model.net.ResBookListBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.UiUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class ResourceBookFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * The adapter is given this same list instance, so positions from item clicks index straight
     * into it.
     */
    private List<BookBean> books = new ArrayList<>();
    /**
     * Replaced by a new adapter on each successful load.
     */
    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;

    private int type;
    private String typeId;

    /**
     * The system recreates the page through this constructor; onCreate takes type and typeId back
     * from the arguments.
     */
    public ResourceBookFragment() {
    }

    /**
     * Used by ResourceFragment to create one page per category.
     */
    public ResourceBookFragment(int type, String typeId) {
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
        return R.layout.fragment_book_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        initRefreshLayout();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // initUser runs before loadBooks, because the request reads the inherited userId.
        initUser();

        loadBooks();
    }

    private GetRequest<ResBookListBean> buildRequest() {
        // A null or empty typeId sends only studentId; otherwise type and typeId are added as
        // well.
        if (TextUtils.isEmpty(typeId)) {
            return OkGo.<ResBookListBean>get("https://api.example/ztpxApi/ztpx-resource/getBookList").params("studentId", userId);
        } else {
            return OkGo.<ResBookListBean>get("https://api.example/ztpxApi/ztpx-resource/getBookList").params("studentId", userId).params("type", type).params("typeId", typeId);
        }
    }

    private void loadBooks() {
        buildRequest()
                .execute(new BaseJsonCallback<ResBookListBean>(getContext(), ResBookListBean.class, refreshLayout) {
                    @Override
                    public void onDataLoaded(ResBookListBean data) {
                        // The pager took the page's view down while the list loaded.
                        if (mRecycleView == null) {
                            return;
                        }
                        // A response with null data leaves the current books and adapter as they
                        // were.
                        if (data.getData() != null) {
                            // Clearing first keeps a reload from appending to the old list: three
                            // books refreshed into three new ones give three rows, not six.
                            books.clear();
                            for (ResBookBean bean : data.getData()) {
                                // Each server record is converted into the BookBean form that both
                                // the adapter and the detail screen take.
                                books.add(StudyDataHelper.toBookBean(bean));
                            }

                            setupRecyclerView();
                        }
                    }
                });
    }

    private void setupRecyclerView() {
        // A new adapter is built for every load, and its rows come straight from books.
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.layout_resources_book_item, books) {
            @Override
            protected void convert(BaseViewHolder holder, BookBean item) {
                ImageLoader.loadImage(holder.getView(R.id.iv_pic), item.img_url, -1);
                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_reason, item.remark);
                holder.setText(R.id.tv_author, item.author);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_label_a), item.aName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_label_b), item.bName);
                UiUtils.setTextOrHide(holder.getView(R.id.tv_label_c), item.cName);
            }
        };

        adapter.setOnItemClickListener((BaseQuickAdapter quickAdapter, View view, int pos) -> {
            // pos is the adapter position. Because the adapter was built on books, it indexes that
            // list directly, and the tapped BookBean is handed to BookDetailActivity.startResMode.
            BookDetailActivity.startResMode(getContext(), books.get(pos));
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(manager);
        // Lets RecyclerView skip re-measuring itself when its items change.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    @Subscribe
    public void addBook(AddBookEvent event) {
    }
}
