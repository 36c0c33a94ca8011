/*
 * Connects ChapterLearnDataActivity to its inflated layout. The constructor fills the activity's
 * list view and its book name, author and source text fields from the given root view. Back-icon
 * clicks go through a debouncing listener to the activity's back method. unbind undoes this by
 * nulling the four view fields and removing the listener.
 */
package com.elnetra.study.ui.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class ChapterLearnDataActivity_ViewBinding implements Unbinder {
  private ChapterLearnDataActivity target;

  private View viewBack;

  @UiThread
  public ChapterLearnDataActivity_ViewBinding(final ChapterLearnDataActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterLearnDataActivity target = this.target;
    // Clearing this.target right after the check makes any repeated unbind throw instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvSource = null;

    // Removing the listener lets the back view drop the anonymous listener, which holds a
    // reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
