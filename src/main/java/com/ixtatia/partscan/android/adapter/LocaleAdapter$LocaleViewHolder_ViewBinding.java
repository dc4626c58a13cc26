/*
 * Copies the locale row's layout and text views into the holder's fields, and clears them again on
 * unbind.
 */
package com.ixtatia.partscan.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class LocaleAdapter$LocaleViewHolder_ViewBinding implements Unbinder {
  private LocaleAdapter.LocaleViewHolder target;

  public LocaleAdapter$LocaleViewHolder_ViewBinding(LocaleAdapter.LocaleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout that lacks either view fails at bind time.
    target.mRLLocale = Utils.findRequiredViewAsType(source, R.id.rlLocale, "field 'mRLLocale'", RelativeLayout.class);
    target.mTVLocale = Utils.findRequiredViewAsType(source, R.id.tvLocale, "field 'mTVLocale'", TextView.class);
  }

  @Override
  public void unbind() {
    LocaleAdapter.LocaleViewHolder target = this.target;
    // The first call clears target, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRLLocale = null;
    target.mTVLocale = null;
  }
}
