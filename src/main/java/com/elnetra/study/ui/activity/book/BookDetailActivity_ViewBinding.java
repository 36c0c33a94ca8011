/*
 * Connects BookDetailActivity's twelve view fields to their ids under a given root view and clears
 * them again on unbind.
 */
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
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * Each lookup is required. A view missing from the root, or one of a different type, makes the
   * lookup throw, and the message names the field.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llLearn = Utils.findRequiredViewAsType(source, R.id.ll_learn, "field 'llLearn'", LinearLayout.class);
    target.btnRead = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btnRead'", Button.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // The three label fields are bound to tv_label1 to tv_label3, in that order.
    target.tvCategoryLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvCategoryLevel1'", TextView.class);
    target.tvCategoryLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvCategoryLevel2'", TextView.class);
    target.tvCategoryLevel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvCategoryLevel3'", TextView.class);
  }

  /**
   * Works only once. The target is nulled first, so a second call throws "Bindings already
   * cleared." Every bound field is then set to null, and the activity keeps no reference to those
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvCategoryLevel1 = null;
    target.tvCategoryLevel2 = null;
    target.tvCategoryLevel3 = null;
  }
}
