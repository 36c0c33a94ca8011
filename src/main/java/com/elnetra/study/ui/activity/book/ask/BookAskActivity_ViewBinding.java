/*
 * Binds BookAskActivity's annotated view fields to views found in the given layout, and hooks the
 * back button to target.back through a debouncing listener; unbind reverses both steps. The
 * constructor has to run before the activity touches any of those fields. unbind works only once,
 * because it clears target and throws if it is called again.
 */
package com.elnetra.study.ui.activity.book.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class BookAskActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private BookAskActivity target;

  /**
   * Kept so that unbind can detach the click listener the constructor attached.
   */
  private View backView;

  @UiThread
  public BookAskActivity_ViewBinding(final BookAskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the layout
    // or the view has a different type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'tvChapter'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tvTeacher, "field 'tvTeacher'", TextView.class);
    target.edtAsk = Utils.findRequiredViewAsType(source, R.id.edtAsk, "field 'edtAsk'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    // ibBack is looked up once and serves both as a field and as the click source, so the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'back'");
    target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    backView = view;
    // The debouncing listener ignores a second tap that arrives right after the first, so a quick
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the exception above.
    this.target = null;

    target.ivCover = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvDetail = null;
    target.tvChapter = null;
    target.tvTeacher = null;
    target.edtAsk = null;
    target.tvConfirm = null;
    target.tvCancle = null;
    target.ibBack = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
