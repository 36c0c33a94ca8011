/*
 * Shows the student's collected books and deletes selected ones in a batch. initData() calls
 * loadCollects(), which fetches the collection list, turns each entry that carries a book into a
 * BookBean tagged with the entry's id, and passes the list to showBooks(). showBooks() builds a
 * new adapter on every load. The edit label toggles editMode. In edit mode a tap flips a row's
 * selection and records its resId in selectedIds. Pressing the label again with something selected
 * calls deleteSelected(), which posts the joined ids and reloads the list once the server accepts
 * the request.
 */
package com.elnetra.study.ui.activity.my;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.net.ResCollectsBaen;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyResourceActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * When true, rows show checkboxes and a tap selects the row instead of opening it. Both
     * convert() and the row click handler read this flag.
     */
    private boolean editMode;


    private BaseQuickAdapter<BookBean, BaseViewHolder> adapter;

    @OnClick(R.id.back)
    public void back() {
        finish();

    }

    @Override
    protected void initData() {
        super.initData();

        loadCollects();
    }
    @OnClick(R.id.tv_edit)
    public void editClick() {
        // The first press only enters edit mode. A press in edit mode deletes if anything is
        // selected, and with nothing selected it just leaves edit mode. The request is
        // asynchronous and the flag flips below either way, so the reloaded list arrives with
        // editMode already false.
        if (editMode && selectedIds.size() > 0) {
            deleteSelected();
        } else if (adapter != null) {
            // Rebinding makes convert() show or hide the checkboxes for the new mode; before the
            // first list arrives there are no rows.
            adapter.notifyDataSetChanged();
        }

        editMode = !editMode;
        tvEdit.setTextColor(Color.parseColor(editMode ? "#FF3D3D" : "#000000"));
        tvEdit.setText(editMode ? "删除" : "编辑");
    }
    /**
     * Collection entry ids (BookBean.resId) of the ticked rows. The list is cleared only when a
     * delete succeeds.
     */
    List<String> selectedIds = new ArrayList<>();
    private void deleteSelected() {
        String ids = UiUtils.joinList(selectedIds);
        // If the joined string is empty, no request is sent.
        if (TextUtils.isEmpty(ids)) return;
        PostRequest<BaseBean> req = OkGo
                .post("https://api.example/ztpxApi/ztpx-collectino/del");
        req.params("id", ids);

        req.execute(new BaseJsonCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onDataLoaded(BaseBean baseBean) {
                // The selection is reset before the reload because loadCollects() builds new
                // BookBean objects from the reply.
                selectedIds.clear();
                loadCollects();
            }
        });
    }

    List<BookBean> books = new ArrayList<>();
    private void loadCollects() {
        GetRequest<ResCollectsBaen> req = OkGo
                .get("https://api.example/ztpxApi/ztpx-collectino/list");
        // userId is an inherited field and identifies the student whose collections are listed.
        req.params("studentId", userId);
        req.params("type", 3);

        req.execute(new BaseJsonCallback<ResCollectsBaen>(this,ResCollectsBaen.class) {

            @Override
            public void onDataLoaded(ResCollectsBaen resCollectsBaen) {
                // A null data list leaves the current rows on screen. An empty list clears them.
                if (resCollectsBaen.getData() != null) {
                    books.clear();
                    for (ResCollectsBaen.DataBean dataBean : resCollectsBaen.getData()) {
                        if (dataBean.getBookVO() != null) {
                            BookBean book = StudyDataHelper.toBookBean(dataBean.getBookVO());
                            // resId holds the collection entry id, not the book id. This is the
                            // value selectedIds collects and the delete request sends.
                            book.resId = dataBean.getId() + "";
                            books.add(book);
                        }
                    }
                    showBooks(books);
                }
            }
        });

    }
    private void showBooks(List<BookBean> books) {
        // Each load replaces any previous adapter with a new one over the same books list that the
        // field holds.
        adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_resource, books) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                CheckBox cbSelected = helper.getView(R.id.box);
                cbSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // isDelete() is the row's selection state. It is kept on the BookBean, so it
                // survives view recycling and rebinding.
                cbSelected.setChecked(item.isDelete());
                ImageLoader.loadImage(helper.getView(R.id.iv_cover), item.img_url,  -1);
                helper.setText(R.id.title, item.name);
                helper.setText(R.id.serial, item.remark);
                helper.setText(R.id.tv_author, "作者: " + item.author);
                View container = helper.getView(R.id.item_container);
                container.setOnClickListener(view -> {
                    if (editMode) {
                        item.setDelete(!item.isDelete());
                        // Rebinding every row redraws the checkbox from isDelete(). The id list is
                        // then updated to match the new state.
                        this.notifyDataSetChanged();

                        if (item.isDelete()) {
                            selectedIds.add(item.resId);
                        } else {
                            selectedIds.remove(item.resId);
                        }
                    } else {
                        // Outside edit mode, a tap opens the book detail screen in resource mode
                        // with this BookBean.
                        BookDetailActivity.startResMode(MyResourceActivity.this, item);
                    }


                });

            }
        };

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayout);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_resource;
    }
}
