/*
 * Connects NoteModifyActivity's layout to the activity's fields and click handling. The
 * constructor finds six views inside the source view and assigns them to the activity. It then
 * sends clicks on the done, delete and back views to the activity's single onClick through
 * debouncing listeners. unbind undoes this exactly once: it clears the activity's fields and
 * detaches the listeners, so the views no longer reach the activity.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class NoteModifyActivity_ViewBinding implements Unbinder {
  private NoteModifyActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners later.
   */
  private View backView;

  private View doneView;

  private View deleteView;

  @UiThread
  public NoteModifyActivity_ViewBinding(final NoteModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given class; the quoted text names the field in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    doneView = view;
    // The debouncing listener ignores a further click that arrives before the current one has
    // finished, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so one activity handler serves all three buttons.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteModifyActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvDetail = null;
    target.tvChapter = null;
    target.edtContent = null;

    // Removing the listeners drops the views' references back to the activity through these
    // anonymous classes.
    doneView.setOnClickListener(null);
    doneView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
