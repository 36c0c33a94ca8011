/*
 * Builds the book-category tabs of the knowledge section from the local database. It reads the
 * non-deleted book classes linked to the current student, then gives the pager an all-books page
 * first and one SystemCategoryBookFragment per class. titles and fragments are filled in step, so
 * tab i shows page i.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.elnetra.study.R;
import com.elnetra.study.model.sql_bean.CategoryBean;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeCategoryFragment extends BaseFragment {
    @BindView(R.id.stl_cate)
    SlidingTabLayout stlCate;
    @BindView(R.id.vp_cate)
    ViewPager vpCate;

    private List<CategoryBean> categories = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initUser();

        // Runs after initUser has set userId, which the query embeds.
        loadBookCategories();
    }

    private void loadBookCategories() {
        String sql = "SELECT bc.NAME,bc.id FROM ztpx_bookclass AS bc WHERE " +
                "bc.id IN ( SELECT srb.bookclass_id FROM ztpx_student_rel_bookclass AS srb WHERE srb.student_id =" + userId + ") and bc.is_deleted = 0";
        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        // If the database can't be opened, no tabs or pages are set up.
        if (db != null) {
            categories = CursorMapper.queryList(db, sql, CategoryBean.class);
            if (categories.size() > 0) {
                // One extra slot for the all-books tab. Example: two classes give titles of length
                // 3 and three pages: the all-books page with an empty id, then each class by its
                // id.
                titles = new String[categories.size() + 1];
                titles[0] = "全部分类";
                fragments.add(new SystemCategoryBookFragment(""));

                for (int i = 0; i < categories.size(); i++) {
                    titles[i + 1] = categories.get(i).name;
                    Log.e("system_books  ", "add page");
                    fragments.add(new SystemCategoryBookFragment(categories.get(i).id));
                }
                stlCate.setViewPager(vpCate, titles, getActivity(), fragments);
            } else {
                titles = new String[1];
                titles[0] = "全部分类";
                fragments.add(new SystemCategoryBookFragment(""));
                stlCate.setViewPager(vpCate, titles, getActivity(), fragments);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge_category;
    }
}
