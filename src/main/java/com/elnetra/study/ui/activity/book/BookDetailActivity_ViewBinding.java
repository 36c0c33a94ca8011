package com.elnetra.study.ui.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.elnetra.study.R;

/**
 * Assigns the twelve bound views by id and type; unbind nulls them all so the activity does not
 * keep views alive, and a second unbind throws IllegalStateException.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Every field here must match a @BindView in BookDetailActivity with the same id and view
    // type, or the lookup fails when the activity is created.
    target.ibBack = b_2.b(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvJoin = b_2.b(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvBookName = b_2.b(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = b_2.b(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivCover = b_2.b(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvDesc = b_2.b(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llLearn = b_2.b(source, R.id.ll_learn, "field 'llLearn'", LinearLayout.class);
    target.btnRead = b_2.b(source, R.id.btn_read, "field 'btnRead'", Button.class);
    target.tvNotice = b_2.b(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvlabel1 = b_2.b(source, R.id.tv_label1, "field 'tvlabel1'", TextView.class);
    target.tvlabel2 = b_2.b(source, R.id.tv_label2, "field 'tvlabel2'", TextView.class);
    target.tvlabel3 = b_2.b(source, R.id.tv_label3, "field 'tvlabel3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled means any later unbind call fails.
    this.target = null;

    target.ibBack = null;
    target.tvJoin = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.ivCover = null;
    target.tvDesc = null;
    target.llLearn = null;
    target.btnRead = null;
    target.tvNotice = null;
    target.tvlabel1 = null;
    target.tvlabel2 = null;
    target.tvlabel3 = null;
  }
}
