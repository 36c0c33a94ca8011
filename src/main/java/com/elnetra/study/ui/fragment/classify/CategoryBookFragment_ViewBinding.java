/*
 * Butter Knife binding that assigns the fragment's mRecycleView from its root view, throwing at
 * bind time when the view is missing or not a RecyclerView. unbind nulls that field, which is what
 * CategoryBookFragment's load callback checks before touching the list; unbinding twice throws.
 */
package com.elnetra.study.ui.fragment.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class CategoryBookFragment_ViewBinding implements Unbinder {
  private CategoryBookFragment target;

  @UiThread
  public CategoryBookFragment_ViewBinding(CategoryBookFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
