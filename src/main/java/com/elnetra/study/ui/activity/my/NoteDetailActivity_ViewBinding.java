/*
 * Attaches a NoteDetailActivity to its layout. Seven views are stored into the activity's fields.
 * The delete, read and edit views all forward clicks to the single click(View) method, which tells
 * them apart by the clicked view's id, and the back view calls back(). These four clickable views
 * are kept in fields so unbind() can detach their listeners after nulling the activity's view
 * fields. Calling unbind() twice throws. A missing id or a view of the wrong type makes
 * construction throw.
 */
package com.elnetra.study.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  private NoteDetailActivity target;

  private View deleteView;

  private View readView;

  private View editView;

  private View backView;

  @UiThread
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target, View source) {
    this.target = target;

    View view;
    // delete is both a field (tvDelete) and a click target. It is found once, cast to TextView for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'tvDelete' and method 'click'");
    target.tvDelete = Utils.castView(view, R.id.delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on so click() can switch on its id.
        target.click(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvNoteDetail = Utils.findRequiredViewAsType(source, R.id.tv_note_detail, "field 'tvNoteDetail'", TextView.class);
    // read and edit have no fields in the activity. Their views are kept here only so unbind() can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.read, "method 'click'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'click'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.ivCover = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.tvSource = null;
    target.tvNoteDetail = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    readView.setOnClickListener(null);
    readView = null;
    editView.setOnClickListener(null);
    editView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
