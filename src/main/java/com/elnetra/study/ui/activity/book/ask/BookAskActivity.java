/*
 * Shows a book's cover, name, author, a passage and a chapter handed in through start, lets the
 * user pick a teacher and type a question, then posts the question as JSON and closes. start packs
 * the book, passage and chapter into the Intent, initViews reads them back, and initData then
 * fills the views from them, so initData depends on initViews having run first. Tapping the
 * teacher row opens SelectTeacherActivity, whose SelectTeacherEvent arrives in afterSelect and
 * sets teacher. Confirming checks for a teacher and non-blank text before submitQuestion builds
 * and sends the request.
 */
package com.elnetra.study.ui.activity.book.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.SelectTeacherEvent;
import com.elnetra.study.model.BaseBean;
import com.elnetra.study.model.bean.TeacherBean;
import com.elnetra.study.model.data.BookAskData;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.BaseActivity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class BookAskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvBookName)
    TextView tvBookName;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvChapter)
    TextView tvChapter;
    @BindView(R.id.tvTeacher)
    TextView tvTeacher;
    @BindView(R.id.edtAsk)
    EditText edtAsk;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    /**
     * Stays null until afterSelect runs; onClick refuses to submit while it is null, and
     * submitQuestion reads its id and name.
     */
    TeacherBean teacher;
    /**
     * Filled from the "content" extra; it is shown in tvDetail and also sent in the request body.
     */
    String content;
    private BookBean book;
    String chapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_ask;
    }

    /**
     * The keys here must match the ones initViews reads; the book is read back with
     * getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void start(Context context, BookBean book, String content, String chapter) {
        Intent intent = new Intent(context, BookAskActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("content", content);
        intent.putExtra("chapter", chapter);
        context.startActivity(intent);
    }

    // Receives the teacher picked in SelectTeacherActivity
    @Subscribe
    public void afterSelect(SelectTeacherEvent event) {
        // Storing the teacher is what lets the confirm check pass; its name replaces whatever
        // tvTeacher showed before.
        teacher = event.teacherBean;
        tvTeacher.setText(teacher.name);
    }

    @OnClick(R.id.ibBack)
    public void back(View v) {
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The book extra has to be present, because initData and submitQuestion dereference it
        // without a null check.
        book = (BookBean) getIntent().getSerializableExtra("book");
        content = getIntent().getStringExtra("content");
        chapter = getIntent().getStringExtra("chapter");
        tvTeacher.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        ImageLoader.loadImage(ivCover, book.img_url, -1);
        tvBookName.setText(book.name);
        tvAuthor.setText(book.author);
        tvDetail.setText(content);
        tvChapter.setText(chapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTeacher:
                startActivity(new Intent(this, SelectTeacherActivity.class));
                break;
            case R.id.tvConfirm:
                // The raw text is sent, and only the emptiness check trims it: "  hi " is sent
                // with its spaces, while "   " is rejected.
                String s = edtAsk.getText().toString();
                // The teacher check runs first, so with neither a teacher nor any text only the
                // teacher toast appears.
                if (teacher == null) {
                    ToastUtil.showToast("请选择老师");
                    return;
                }
                if (TextUtils.isEmpty(s.trim())) {
                    ToastUtil.showToast("请输入提问内容");
                    return;
                }
                submitQuestion(s);
                break;
            case R.id.ibBack:
            case R.id.tvCancle:
                finish();
                break;
            default:
        }
    }

    private void submitQuestion(String s) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The passage and the typed question both go into the body, along with the book id, the
        // current userId and the teacher's id.
        BookAskData data = new BookAskData(book.id, content, userId, teacher.id, s);
        // fUserName carries the asking user's name and zUserName the chosen teacher's name.
        data.fUserName = user.getName();
        data.zUserName = teacher.name;
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(data));
        // Only the success path is overridden here: it shows a confirmation toast and finishes,
        // which returns the user to the screen that started this one.
        OkGo.<BaseBean>post("https://study.example/ztpxApi/ztpx-leaving/save")
                .upRequestBody(body)
                .execute(new BaseJsonCallback<BaseBean>(this, BaseBean.class) {
                    @Override
                    public void onDataLoaded(BaseBean data) {
                        ToastUtil.showToast("提交成功");
                        finish();
                    }
                });
    }
}
