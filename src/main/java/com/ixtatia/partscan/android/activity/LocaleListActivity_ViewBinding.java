/*
 * Binds LocaleListActivity's view fields to the inflated layout. Clicks on the clear icon go to
 * onClickClearSearch and clicks on the retry button go to onClickRetryButton, each through a
 * debouncing listener. unbind() may be called once; it nulls every field and detaches both
 * listeners.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class LocaleListActivity_ViewBinding implements Unbinder {
  private LocaleListActivity target;

  /**
   * Holds the clear icon so unbind() can detach its listener; the next field does the same for the
   * retry button.
   */
  private View view7f0a00b2;

  private View view7f0a0161;

  public LocaleListActivity_ViewBinding(LocaleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocaleListActivity_ViewBinding(final LocaleListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvLocale, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mSearchEditText'", EditText.class);
    target.mLocaleListProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'mLocaleListProgressBar'", ProgressBar.class);
    // The clear icon is both a field and a click target, so a single lookup serves both. castView
    // throws if the view found under this id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.clear_search, "field 'mClearSearchIcon' and method 'onClickClearSearch'");
    target.mClearSearchIcon = Utils.castView(view, R.id.clear_search, "field 'mClearSearchIcon'", ImageView.class);
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSearch();
      }
    });
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'mErrorLayout'", LinearLayout.class);
    // The retry button has only a click handler and no field on the activity, so it is looked up
    // without a type.
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onClickRetryButton'");
    view7f0a0161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryButton();
      }
    });
  }

  @Override
  public void unbind() {
    LocaleListActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSearchEditText = null;
    target.mLocaleListProgressBar = null;
    target.mClearSearchIcon = null;
    target.mErrorLayout = null;

    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
    view7f0a0161.setOnClickListener(null);
    view7f0a0161 = null;
  }
}
