/*
 * Extends the FBReader reader with in-book search, a knowledge-point lookup in a local database,
 * and notes attached to quotes. onCreate marks the window secure, adds two tabs and wires the
 * search controls. A search runs searchInBook, which finds marks in the text and lists snippets
 * with their chapter, and searchKnowledgeDb, which lists matching rows with a toggle to save each
 * one. Quote data is fetched when l() runs and kept in quotes, which a(ZLTextWordRegionSoul)
 * matches by text and chapter name to show a note. findTocTree maps a paragraph index to its
 * table-of-contents entry, for both the snippet chapters and the quote matching.
 */
package com.elnetra.study.ui.activity;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elnetra.study.R;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.TitleTabEntity;
import com.elnetra.study.model.bean.KnowledgeContentBean;
import com.elnetra.study.model.bean.QuoteListBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.PointContentBean;
import com.elnetra.study.ui.activity.book.ask.BookAskActivity;
import com.elnetra.study.widget.NoteDialog;

import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.TextBuildTraverser;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.text.view.ZLTextWordRegionSoul;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

public class FBReaderActivity extends FBReader {

    /**
     * Cached result of getBook; stays null until a matching id turns up in AppGlobals.bookList.
     */
    BookBean book;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Quote entries flattened from every chapter of the reply; loadQuotes appends to this list.
     */
    List<QuoteListBean.DataBean.ChapterArrayBean.BqarrayBean> quotes = new ArrayList<>();
    /**
     * Distinct non-empty quote texts, in the order they were first seen.
     */
    List<String> quoteTexts = new ArrayList<>();

    /**
     * Retry counter for getMatchText; shared across calls and reset to 0 after each lookup.
     */
    int searchRetry = 1;

    /**
     * Fetches quote data for the book id in x and, when the reply has chapters, adds each
     * chapter's quote list to quotes, skipping chapters without one.
     */
    private void loadQuotes() {
        Request request = com.lzy.okgo.OkGo.get("https://study.example/ztpxApi/kbpchaptertext/chapter");
        request.params("id", x, new boolean[0]);
        request.execute(new BaseJsonCallback<QuoteListBean>(null, QuoteListBean.class) {
            @Override
            public void onDataLoaded(QuoteListBean response) {
                if (response.getData() != null && response.getData().getChapterArray() != null && response.getData().getChapterArray().size() > 0) {
                    for (int i = 0; i < response.getData().getChapterArray().size(); i++) {
                        if (response.getData().getChapterArray().get(i).getBqarray() != null) {
                            quotes.addAll(response.getData().getChapterArray().get(i).getBqarray());
                        }
                    }
                    collectQuoteTexts();
                }
            }
        });
    }

    /**
     * Sets y to GONE, calls a(false), empties B, F and G and detaches the adapters of D and E, so
     * the next opening starts without the last search's results.
     */
    private void hideSearchPanel() {
        y.setVisibility(View.GONE);
        a(false);
        B.setText("");
        F.setText("");
        G.setText("");
        D.setAdapter(null);
        E.setAdapter(null);
    }

    /**
     * Skips empty texts and ones already present, e.g. "foo", "", "foo", "bar" yield "foo", "bar";
     * because quoteTexts persists, a repeated call adds only new texts. The whole list is then
     * passed to a(List).
     */
    private void collectQuoteTexts() {
        for (QuoteListBean.DataBean.ChapterArrayBean.BqarrayBean bean : quotes) {
            if (!TextUtils.isEmpty(bean.getBq()) && !quoteTexts.contains(bean.getBq())) {
                quoteTexts.add(bean.getBq());
            }
        }
        a(quoteTexts);
    }

    /**
     * Tab positions 0 and 1 here match the positions handled in onTabSelect.
     */
    private void initTabs() {
        tabEntities.add(new TitleTabEntity("内容"));
        tabEntities.add(new TitleTabEntity("知识点"));
        C.setTabData(tabEntities);
        C.setCurrentTab(0);
    }

    private void initListeners() {
        // 关闭搜索面板
        z.setOnClickListener(view -> {
            b();
            hideSearchPanel();

        });
        // 消费点击事件
        y.setOnClickListener(view -> {
        });
        // 切换标签
        C.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows D and F, tab 1 shows E and G, and any other position hides all four.
                D.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                F.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                E.setVisibility(position  == 1  ? View.VISIBLE: View.GONE);
                G.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 点击搜索
        A.setOnClickListener(view -> {
            String s = B.getText().toString().trim();
            // A blank or whitespace-only term is ignored; otherwise the same trimmed term feeds
            // both the book search and the database search.
            if (TextUtils.isEmpty(s)) return;
            searchInBook(s);
            searchKnowledgeDb(s);
        });
    }

    @Override
    protected void l() {
        loadQuotes();
    }

    @Override
    public void onBackPressed() {
        // While y is visible, back closes it instead of leaving the reader.
        if (y.getVisibility() == View.VISIBLE) {
            b();
            hideSearchPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is secure from the start; FLAG_SECURE blocks
        // screenshots and keeps the content off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        initTabs();
        initListeners();
        Log.e("FBReaderActivity", "oncreat-----------------");
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true reports the request as handled, and super is not called, so the code
        // shows y instead of the default search.
        c.setSystemUiVisibility(0);
        a(true);
        y.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    protected void p() {
        super.p();
        finish();
    }

    /**
     * 根据书id找到对应的书籍信息
     */
    public BookBean getBook() {
        // Scans the list on first use. If several books share the id, the last one wins; a miss
        // leaves book null, so the next call scans again.
        if (book == null) {
            for (BookBean bean : AppGlobals.bookList) {
                if (bean.id.equals(x)) {
                    book = bean;
                }
            }
        }
        return book;
    }

    /**
     * One in-book hit: the mark to jump to, the HTML snippet with the term coloured, and the
     * chapter title.
     */
    class SearchResult {
        org.geometerplus.zlibrary.text.model.ZLTextMark position;
        String text;
        String chapter;

        public SearchResult(org.geometerplus.zlibrary.text.model.ZLTextMark position, String text, String chapter) {
            this.position = position;
            this.text = text;
            this.chapter = chapter;
        }
    }

    /**
     * Shows the database rows in E. Each row's button toggles whether the point is saved through
     * BookHelper, and tapping the row hides the panel and passes the row's paragraph to a(String).
     */
    private void showKnowledgeList(final List<PointContentBean> beans) {
        BaseQuickAdapter<PointContentBean, BaseViewHolder> adapter = new BaseQuickAdapter<PointContentBean, BaseViewHolder>(
                R.layout.content_activity_item_list, beans) {
            @Override
            protected void convert(final BaseViewHolder helper,
                                            final PointContentBean item) {
                BookBean book = item.bookBean;
                helper.setText(R.id.tv_title,item.charpter);
                helper.setText(R.id.tv_content,item.paragraph);
                final TextView tvStar = helper.getView(R.id.tv_color_mark);
                tvStar.setText(item.isCollect ? "已添加" : "添加至知识库");
                tvStar.setOnClickListener(v -> {
                    if (item.isCollect) {
                        // 移除收藏
                        BookHelper.removeKnowledgePoint(mContext, item.id);
                    } else {

                        if (book != null) {
                            // 目录章节 分段内容
                            KnowledgeContentBean contentBean = new KnowledgeContentBean(item.id, book, item.charpter, item.paragraph, item.knowledge);
                            BookHelper.addKnowledgePointWithContent(mContext, item.id, contentBean);
                        }else {
                            // Nothing was saved, so the row stays as it was.
                            ToastUtil.showToast("数据有误");
                            return;
                        }
                    }
                    // Reached only after a remove or an add, so the label flips in step with the
                    // stored state.
                    item.isCollect = !item.isCollect;
                    notifyDataSetChanged();
                });

            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            hideSearchPanel();

            PointContentBean item = beans.get(position);
            a(item.paragraph);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(FBReaderActivity.this);
        E.setLayoutManager(layoutManager);
        E.setHasFixedSize(true);
        E.setAdapter(adapter);

    }

    /**
     * The term is quoted by sqlEscapeString before it enters the query. If the database cannot be
     * opened, only the heading in G changes and the list keeps its previous content.
     */
    private void searchKnowledgeDb(String s) {
        G.setText("知识点：" + s);
        SQLiteDatabase db = DatabaseHelper.openDatabase(ZLAndroidApplication.f + ".db");
        if (db != null) {
            List<PointContentBean> beans =CursorMapper. queryList(db,
                    "SELECT * FROM ztpx_knowledge AS zk WHERE zk.knowledge = " + DatabaseUtils.sqlEscapeString(s) + " AND book_id = " + x +
                            " AND zk.is_deleted = 0",
                    PointContentBean.class);
            // 设置是否收藏
            for (PointContentBean bean : beans) {
                // Each row gets its saved state and the book whose id equals its book_id, with the
                // last match winning; a row with no matching book keeps bookBean null, and saving
                // that row shows the error toast.
                bean.isCollect = BookHelper.hasKnowledgePoint(this, bean.id);
                for (BookBean b : AppGlobals.bookList){
                    if (b.id.equals(bean.book_id)){
                        bean.bookBean = b;
                    }
                }
            }
            showKnowledgeList(beans);
        }
    }

    @Override
    public void a(ZLTextWordRegionSoul soul) {
        // An empty chapter name means no table-of-contents entry was found for the paragraph, and
        // no note is looked up.
        String chapter = getChapterName(soul.ParagraphIndex);
        String quote = soul.Word.c().c;
        Log.e("quote_click ", chapter + " " + quote);
        if (!TextUtils.isEmpty(chapter)) {
            for (QuoteListBean.DataBean.ChapterArrayBean.BqarrayBean b : quotes) {
                // A quote entry may come without text (see collectQuoteTexts).
                if (quote.equals(b.getBq()) && chapter.equals(b.getChapter())) {
                    String note = b.getNote();
                    if (!TextUtils.isEmpty(note)) {
                        // Every entry that matches both text and chapter and has a note opens the
                        // dialog, so duplicate entries open it again.
                        NoteDialog.getInstance().show(FBReaderActivity.this, note);
                    }
                }
            }
        }
    }

    /**
     * searchView 搜索全文内容
     */
    private void searchInBook(String s) {
        UiUtils.hideKeyboard(FBReaderActivity.this);

        // The search runs inside UIUtil.wait; view updates are posted with runOnUiThread so that
        // they happen on the UI thread.
        org.geometerplus.android.util.UIUtil.wait("search", () -> {

            final List<org.geometerplus.zlibrary.text.model.ZLTextMark> marks = a_3.getTextView().searchMark(s, true,false,false,false);

            if (marks != null && marks.size() > 0) {
                // Each occurrence of the term in a snippet is wrapped in this font tag, which
                // Html.fromHtml in showSearchResults renders as coloured text.
                String text = "<font color='#009CFF'>" + s + "</font>";
                final List<SearchResult> list = new ArrayList<>();
                for (org.geometerplus.zlibrary.text.model.ZLTextMark item : marks) {
                    final String snippet = getMatchText(item, 0);
                    TOCTree toc = findTocTree(item.ParagraphIndex);

                    String chapter = toc != null
                            ? toc.getText()
                            : "章节";
                    // Snippets that are empty or do not contain the term are dropped, so the count
                    // shown can be lower than the number of marks.
                    if (!TextUtils.isEmpty(snippet) && snippet.contains(s)) {

                        String replace = snippet.replace(s,text);
                        list.add(new SearchResult(item, replace, chapter));
                    }
                }

                runOnUiThread(() -> {
                    F.setText("共找到" + list.size() + "条");
                    showSearchResults(list);
                });
            } else {
                runOnUiThread(() -> {
                    D.setAdapter(null);
                    F.setText("共找到0条");
                });
            }

        }, FBReaderActivity.this);

    }

    /**
     * Returns the last entry, in iteration order, whose reference paragraph is at or before the
     * given one; entries without a reference are skipped. With references at 0, 10 and 25 and pos
     * 12, the walk keeps 0, then 10, and stops at 25, returning the entry at 10. A pos before the
     * first reference gives null. The result is right only if the tree iterates in ascending
     * paragraph order.
     */
    public TOCTree findTocTree(int pos) {
        // 查找当前目录位置
        ZLTextModel textModel = a_3.getTextView().getModel();
        if (textModel == null) {
            return null;
        }
        ZLTextParagraphCursor currentCursor =  ZLTextParagraphCursor.cursor(textModel,pos) ;
        ZLTextWordCursor cur = new ZLTextWordCursor(currentCursor);
        if (a_3.Model != null) {
            int currentParagraph = cur.getParagraphIndex();
            // A cursor at the end of its paragraph counts as being in the next paragraph, so an
            // entry that starts there is included.
            if (cur.isEndOfParagraph()) {
                ++currentParagraph;
            }

            TOCTree lastOne = null;
            Iterator iterator = a_3.Model.TOCTree.iterator();

            while (iterator.hasNext()) {
                TOCTree currentTree = (TOCTree) iterator.next();
                TOCTree.Reference reference = currentTree.getReference();
                if (reference == null) {
                    continue;
                }

                if (reference.ParagraphIndex > currentParagraph) {
                    return lastOne;
                }
                lastOne = currentTree;
            }

            return lastOne;
        } else {
            return null;
        }
    }

    /**
     * Reads the text from extStart positions before the mark to 60 after it, within the mark's
     * paragraph. An empty result is retried with the start moved back by searchRetry times 20:
     * from a counter of 0 the retries start 20, 40 and 60 back, and after the third try the empty
     * text is returned.
     */
    private String getMatchText(final org.geometerplus.zlibrary.text.model.ZLTextMark item, int extStart) {
        TextBuildTraverser traverser =  new TextBuildTraverser(a_3.getTextView());
        traverser.traverse(new ZLTextFixedPosition(item.ParagraphIndex, item.Offset - extStart, 0), new ZLTextFixedPosition(item.ParagraphIndex, item.Offset + 60, 0));
        if (TextUtils.isEmpty(traverser.getText())) {
            if (searchRetry < 3) {
                searchRetry++;
                extStart = searchRetry * 20;
                return getMatchText(item, extStart);
            }
        }
        // Reset after every lookup, including each nested retry, so the next mark begins a fresh
        // cycle.
        searchRetry = 0;
        return traverser.getText();
    }

    private void showSearchResults(List<SearchResult> list) {
        BaseQuickAdapter<SearchResult, BaseViewHolder> adapter = new BaseQuickAdapter<SearchResult, BaseViewHolder>(R.layout.item_search_result, list) {
            @Override
            protected void convert(final BaseViewHolder holder, final SearchResult item) {
                // Going to the mark before hiding the panel leaves the reader at the hit.
                holder.getView(R.id.ll_search_container).setOnClickListener(v -> {
                    a_3.getTextView().gotoMark(item.position);
                    FBReaderActivity.this.hideSearchPanel();
                });
                holder.setText(R.id.tv_search_content, Html.fromHtml(item.text));
                holder.setText(R.id.tv_search_chapter, item.chapter);

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(FBReaderActivity.this);
        D.setLayoutManager(layoutManager);
        D.setHasFixedSize(true);
        D.setAdapter(adapter);

    }

    /**
     * Uses the title of the entry's parent when there is one, otherwise the entry's own title, and
     * an empty string when no entry is found.
     */
    public String getChapterName(int pos) {

        TOCTree tree = findTocTree(pos);
        if (tree != null) {
            TOCTree parent = tree.Parent;
            if (parent != null) {
                return parent.getText();
            } else {
                return tree.getText();
            }
        }

        return "";
    }

    @Override
    protected void a(String quote, TOCTree tree) {
        super.a(quote, tree);
        // The ask screen shows the book, which is unknown until the book list has loaded.
        if (getBook() == null) {
            ToastUtil.showToast("数据有误");
            return;
        }
        // getBook returns the cached book here, so this second call does not scan the list again.
        BookAskActivity.start(FBReaderActivity.this, getBook(), quote, tree.getText());
    }
}
