/*
 * Shows the book categories whose books contain one knowledge point, with one tab per category,
 * and lets the user add the point to or remove it from their collection. initViews reads the point
 * from the launch intent and sets the header. It styles the add button from BookHelper's stored
 * state, then calls setupTabs. setupTabs queries the local database and builds one
 * PointCategoryBookFragment per category for the sliding tab layout. The add button toggles the
 * same stored state and repaints itself to match.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.elnetra.study.R;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.Logger;
import com.elnetra.study.event.MyKnowledgeChangeEvent;
import com.elnetra.study.model.sql_bean.CategoryBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.fragment.knowledge.PointCategoryBookFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointCategoryActivity extends BaseActivity {

    @BindView(R.id.stl_cate)
    SlidingTabLayout stlCate;
    @BindView(R.id.vp_cate)
    ViewPager vpCate;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private List<CategoryBean> categories = new ArrayList<>();
    /**
     * titles and fragments are filled in parallel, so index i of each belongs to
     * categories.get(i).
     */
    private String[] titles;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    String point;

    /**
     * Launch helper; the point travels as the "point" extra that initViews reads back.
     */
    public static void start(Context context, String point) {
        Intent starter = new Intent(context, PointCategoryActivity.class);
        starter.putExtra("point", point);
        context.startActivity(starter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadUserInfo();
        // getStringExtra gives null when the extra is absent, and the header would then read
        // "null:".
        point = getIntent().getStringExtra("point");
        tvPoint.setText(point + ":");

        // Added state uses grey text on the input background; not-added uses white text on the
        // button background. addClick repaints with the same two styles.
        if (BookHelper.hasKnowledgePoint(this, point)) {
            tvAdd.setText("已添加");
            tvAdd.setTextColor(Color.parseColor("#333333"));
            tvAdd.setBackgroundResource(R.drawable.ztpx_input);
        } else {
            tvAdd.setText("添加至知识库");
            tvAdd.setTextColor(Color.parseColor("#ffffff"));
            tvAdd.setBackgroundResource(R.drawable.ztpx_button);
        }

        setupTabs();
    }

    private void setupTabs() {
        // dbName is inherited from BaseActivity; if the database cannot be opened, no tabs are
        // built and the pager stays empty.
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.openDatabase(dbName);
        if (sqLiteDatabase != null) {
            // Single quotes are doubled so the point stays inside the SQL literal
            String sql = "SELECT zbc.NAME,zbc.id FROM ztpx_bookclass AS zbc WHERE " +
                    "zbc.id IN ( SELECT zb.bookclass_id FROM ztpx_book zb WHERE " +
                    "zb.id IN ( SELECT zk.book_id FROM ztpx_knowledge AS zk WHERE zk.knowledge = '" + String.valueOf(point).replace("'", "''") + "' AND zk.is_deleted = 0 )" +
                    " AND zb.is_deleted = 0 ) AND zbc.is_deleted = 0";
            // The nested IN clauses go from knowledge rows to book ids, then from books to
            // category ids, and skip deleted rows at each level. Because IN filters rather than
            // joins, each category appears once however many matching books it has.
            categories = CursorMapper.queryList(sqLiteDatabase, sql, CategoryBean.class);
            Logger.log("point_ctgylist ", categories.size() + "");
            // With no matching category, titles stays null and setViewPager is never called.
            if (categories.size() > 0) {
                titles = new String[categories.size()];
                for (int i = 0; i < categories.size(); i++) {
                    titles[i] = categories.get(i).name;
                    // Fragment i goes with title i; setViewPager receives both arrays, which
                    // therefore have the same length.
                    fragments.add(new PointCategoryBookFragment(categories.get(i).id, point));
                }
                stlCate.setViewPager(vpCate, titles, this, fragments);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_category;
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decides from BookHelper's stored state rather than the button text. Only the removal branch
     * posts MyKnowledgeChangeEvent.
     */
    @OnClick(R.id.tv_add)
    public void addClick(View v) {
        if (BookHelper.hasKnowledgePoint(this, point)) {
            BookHelper.removeKnowledgePoint(this, point);
            tvAdd.setText("添加至知识库");
            tvAdd.setTextColor(Color.parseColor("#ffffff"));
            tvAdd.setBackgroundResource(R.drawable.ztpx_button);
            EventBus.getDefault().post(new MyKnowledgeChangeEvent());
        } else {
            tvAdd.setText("已添加");
            tvAdd.setTextColor(Color.parseColor("#333333"));
            tvAdd.setBackgroundResource(R.drawable.ztpx_input);
            BookHelper.addKnowledgePoint(this, point);
        }
    }
}
