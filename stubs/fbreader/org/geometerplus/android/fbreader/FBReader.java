// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// the reader activity. It opens the EPUB the intent names (data = file Uri, or action
// "android.fbreader.action.VIEW" with the serialized "fbreader.book"/"fbreader.bookmark" extras) and shows
// its paragraphs as plain text views in a scroll view; views are built in code. It holds the search panel
// views the app fills (y..G; c = root view). Plain controls: a long click selects a paragraph; the buttons
// search, ask about the selection, save the field's text as a note on it, report an error in it, and close.
// Field and method names a_3, x..G, c, a(..), b(), l(), p() are the fork's shortened names used by the app.
package org.geometerplus.android.fbreader;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.KanWuSuccessEvent;
import org.geometerplus.fbreader.SendKanWuEvent;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.SerializerUtil;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWord;
import org.geometerplus.zlibrary.text.view.ZLTextWordRegionSoul;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FBReader extends FragmentActivity {
    /** The app's id of the open book (extra "book_id"). */
    public String x;
    /** Search panel, its close button, search button, query input, tabs, text hits, knowledge hits, their headers. */
    public View y;
    public View z;
    public View A;
    public EditText B;
    public CommonTabLayout C;
    public RecyclerView D;
    public RecyclerView E;
    public TextView F;
    public TextView G;
    /** Root view. */
    public View c;
    public FBReaderApp a_3;

    private final BookCollectionShadow myCollection = new BookCollectionShadow();
    private final List<TextView> myParagraphViews = new ArrayList<>();
    private List<String> myQuotes = new ArrayList<>();
    private Book myBook;
    private ScrollView myScrollView;
    private LinearLayout myParagraphs;
    private LinearLayout myControls;
    private EditText myInput;
    private int mySelectedParagraph = -1;
    private String mySelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x = getIntent().getStringExtra("book_id");
        a_3 = new FBReaderApp(new ZLTextView() {
            @Override
            public void gotoPosition(int paragraphIndex, int elementIndex, int charIndex) {
                // Element and character indices are ignored and only the paragraph's top is
                // scrolled to, whereas FBReaderJ's view moves to that exact word and character.
                if (paragraphIndex >= 0 && paragraphIndex < myParagraphViews.size()) {
                    View view = myParagraphViews.get(paragraphIndex);
                    myScrollView.post(() -> myScrollView.scrollTo(0, view.getTop()));
                }
            }
        });
        c = createViews();
        setContentView(c);
        EventBus.getDefault().register(this);
        myCollection.bindToService(this, null);
        if (openBook()) {
            l();
        }
    }

    /** An ACTION_SEARCH intent's "query" is searched in the search panel once the app's panel is set up. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String query = getIntent().getStringExtra("query");
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction()) && !TextUtils.isEmpty(query) && a_3.Model != null) {
            onSearchRequested();
            B.setText(query);
            A.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        myCollection.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        p();
    }

    private View createViews() {
        myParagraphs = new LinearLayout(this);
        myParagraphs.setOrientation(LinearLayout.VERTICAL);
        myScrollView = new ScrollView(this);
        myScrollView.addView(myParagraphs);

        myControls = new LinearLayout(this);
        myInput = new EditText(this);
        myInput.setHint("批注/纠错内容");
        myControls.addView(myInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button(myControls, "搜索", v -> onSearchRequested());
        button(myControls, "提问", v -> askAboutSelection());
        button(myControls, "笔记", v -> saveNote(myInput.getText().toString().trim()));
        button(myControls, "纠错", v -> reportError(myInput.getText().toString().trim()));
        button(myControls, "关闭", v -> p());
        LinearLayout reader = new LinearLayout(this);
        reader.setOrientation(LinearLayout.VERTICAL);
        reader.addView(myScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        reader.addView(myControls);

        LinearLayout bar = new LinearLayout(this);
        B = new EditText(this);
        bar.addView(B, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        A = button(bar, "搜索", null);
        z = button(bar, "关闭", null);
        C = new CommonTabLayout(this);
        F = new TextView(this);
        D = new RecyclerView(this);
        G = new TextView(this);
        E = new RecyclerView(this);
        G.setVisibility(View.GONE);
        E.setVisibility(View.GONE);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(bar);
        panel.addView(C);
        panel.addView(F);
        panel.addView(D, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        panel.addView(G);
        panel.addView(E, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        panel.setVisibility(View.GONE);
        y = panel;

        FrameLayout root = new FrameLayout(this);
        root.addView(reader);
        root.addView(panel);
        return root;
    }

    private Button button(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    private boolean openBook() {
        Intent intent = getIntent();
        String path = intent.getData() != null ? intent.getData().getPath() : null;
        Bookmark bookmark = null;
        if ("android.fbreader.action.VIEW".equals(intent.getAction())) {
            Book book = SerializerUtil.deserializeBook(intent.getStringExtra("fbreader.book"));
            path = book != null ? book.getPath() : path;
            bookmark = SerializerUtil.deserializeBookmark(intent.getStringExtra("fbreader.bookmark"));
        }
        if (path == null) {
            return false;
        }
        try {
            a_3.Model = BookModel.createModel(new File(path));
        } catch (Exception e) {
            Toast.makeText(this, "无法打开书籍", Toast.LENGTH_SHORT).show();
            return false;
        }
        a_3.getTextView().setModel(a_3.Model.getTextModel());
        myBook = myCollection.getBookByFile(path, a_3.Model.Title);
        for (int i = 0; i < a_3.Model.getTextModel().getParagraphsNumber(); i++) {
            final int index = i;
            TextView view = new TextView(this);
            view.setPadding(24, 12, 24, 12);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setOnLongClickListener(v -> {
                select(index, a_3.Model.getTextModel().getParagraphText(index));
                return true;
            });
            myParagraphViews.add(view);
            myParagraphs.addView(view);
        }
        markQuotes();
        if (bookmark != null) {
            // The bookmark's quoted text (field 3) is shown in highlighting style 1's colour.
            String[] fields = bookmark.getText().split("&_&");
            int index = fields.length > 3 ? findParagraph(fields[3].trim()) : -1;
            ZLColor color = myCollection.getHighlightingStyle(1).getBackgroundColor();
            if (index >= 0) {
                a_3.getTextView().gotoPosition(index, 0, 0);
                if (color != null) {
                    myParagraphViews.get(index).setBackgroundColor(Color.rgb(color.Red, color.Green, color.Blue));
                }
            }
        }
        return true;
    }

    /** Shows every paragraph with the quotes marked; tapping a marked quote calls a(ZLTextWordRegionSoul). */
    private void markQuotes() {
        for (int i = 0; i < myParagraphViews.size(); i++) {
            final int index = i;
            String paragraph = a_3.Model.getTextModel().getParagraphText(i);
            SpannableString text = new SpannableString(paragraph);
            for (final String quote : myQuotes) {
                if (TextUtils.isEmpty(quote)) {
                    continue;
                }
                for (int at = paragraph.indexOf(quote); at >= 0; at = paragraph.indexOf(quote, at + quote.length())) {
                    text.setSpan(new BackgroundColorSpan(0xFFFBC994), at, at + quote.length(), 0);
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            a(new ZLTextWordRegionSoul(index, new ZLTextWord(quote)));
                        }
                    }, at, at + quote.length(), 0);
                }
            }
            myParagraphViews.get(i).setText(text);
        }
    }

    private int findParagraph(String text) {
        for (int i = 0; a_3.Model != null && !TextUtils.isEmpty(text) && i < a_3.Model.getTextModel().getParagraphsNumber(); i++) {
            if (a_3.Model.getTextModel().getParagraphText(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The chapter holding the paragraph: the last contents entry starting at or before it. */
    private TOCTree chapterOf(int paragraph) {
        TOCTree chapter = null;
        for (TOCTree tree : a_3.Model.TOCTree) {
            if (tree.getReference() != null && tree.getReference().ParagraphIndex <= paragraph) {
                chapter = tree;
            }
        }
        return chapter;
    }

    private String chapterTitle() {
        TOCTree chapter = chapterOf(mySelectedParagraph);
        return chapter != null ? chapter.getText() : a_3.Model.Title;
    }

    private void select(int paragraph, String text) {
        if (mySelectedParagraph >= 0) {
            myParagraphViews.get(mySelectedParagraph).setBackgroundColor(Color.TRANSPARENT);
        }
        mySelectedParagraph = paragraph;
        mySelection = text;
        myParagraphViews.get(paragraph).setBackgroundColor(0xFFDDEEFF);
    }

    /** Asks about the selected passage: a(passage, its chapter's contents entry). */
    public void askAboutSelection() {
        TOCTree chapter = mySelection != null ? chapterOf(mySelectedParagraph) : null;
        if (chapter != null) {
            a(mySelection, chapter);
        }
    }

    /** Saves note on the selected passage as a bookmark: book id, time, note, passage, user id, chapter. */
    public void saveNote(String note) {
        if (mySelection == null || TextUtils.isEmpty(note) || myBook == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String text = x + "&_&" + time + "&_&" + note + "&_&" + mySelection + "&_&" + ZLAndroidApplication.f + "&_&" + chapterTitle();
        myCollection.saveBookmark(new Bookmark(-1, myBook.getId(), myBook.getTitle(), text));
        myInput.setText("");
        Toast.makeText(this, "批注已保存", Toast.LENGTH_SHORT).show();
    }

    /** Reports an error in the selected passage (type "2"); the app answers with KanWuSuccessEvent. */
    public void reportError(String content) {
        if (mySelection != null && !TextUtils.isEmpty(content)) {
            EventBus.getDefault().post(new SendKanWuEvent(x, "2", mySelection, chapterTitle(), content));
        }
    }

    @Subscribe
    public void onKanWuSuccess(KanWuSuccessEvent event) {
        myInput.setText("");
    }

    /** Search mode on (reader controls hidden) or off. */
    public void a(boolean searchMode) {
        myControls.setVisibility(searchMode ? View.GONE : View.VISIBLE);
    }

    /** Back to reading. */
    public void b() {
        a(false);
    }

    /** Called once the book is open. */
    protected void l() {
    }

    /** Called when the reader closes (Back or the close button). */
    protected void p() {
        finish();
    }

    /** Marks these quote texts in the book. */
    public void a(List<String> quotes) {
        myQuotes = new ArrayList<>(quotes);
        markQuotes();
    }

    /** Moves to the first paragraph holding text. */
    public void a(String text) {
        int paragraph = findParagraph(text);
        if (paragraph >= 0) {
            a_3.getTextView().gotoPosition(paragraph, 0, 0);
        }
    }

    /** A marked quote was tapped. */
    public void a(ZLTextWordRegionSoul soul) {
    }

    /** The user asks about text in the chapter tree. */
    protected void a(String text, TOCTree tree) {
    }
}
