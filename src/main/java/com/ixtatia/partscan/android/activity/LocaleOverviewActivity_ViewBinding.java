/*
 * Binds LocaleOverviewActivity's toolbar, locale row, locale label and Next button to the layout.
 * Clicks on both the row and the button go to the single onViewClicked(View), which switches on
 * the view's id. unbind() can run once; it nulls the fields and removes both listeners.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class LocaleOverviewActivity_ViewBinding implements Unbinder {
  private LocaleOverviewActivity target;

  /**
   * Holds the locale row so unbind() can remove its listener; the next field does the same for the
   * Next button.
   */
  private View view7f0a0102;

  private View view7f0a00a6;

  public LocaleOverviewActivity_ViewBinding(LocaleOverviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocaleOverviewActivity_ViewBinding(final LocaleOverviewActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The row and the Next button are each both a field and a click target, so one lookup serves
    // both and castView checks the type.
    view = Utils.findRequiredView(source, R.id.llSelectedLocale, "field 'mLLSelectedLocale' and method 'onViewClicked'");
    target.mLLSelectedLocale = Utils.castView(view, R.id.llSelectedLocale, "field 'mLLSelectedLocale'", LinearLayout.class);
    view7f0a0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLocale = Utils.findRequiredViewAsType(source, R.id.tvLocale, "field 'mTvLocale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", Button.class);
    view7f0a00a6 = view;
    // Passes the clicked view through, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocaleOverviewActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLLSelectedLocale = null;
    target.mTvLocale = null;
    target.mBtnNext = null;

    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
  }
}
