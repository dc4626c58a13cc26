/*
 * Connects AdvancedSettingsFragment to its inflated layout. The constructor looks up each view in
 * source, assigns the typed fields, and routes clicks on the support-email label, the camera row
 * and the country row to the fragment's onClick. It keeps each clicked view so unbind can detach
 * its listener. unbind then nulls the fragment's fields and may be called only once.
 */
package com.ixtatia.partscan.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class AdvancedSettingsFragment_ViewBinding implements Unbinder {
  private AdvancedSettingsFragment target;

  private View view7f0e0028;

  private View view7f0e00f7;

  private View view7f0e0081;

  @UiThread
  public AdvancedSettingsFragment_ViewBinding(final AdvancedSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted field name appears
    // in that error message.
    target.mTvSelectedCountry = Utils.findRequiredViewAsType(source, R.id.tvLocationSelectedCountrySelected, "field 'mTvSelectedCountry'", TextView.class);
    // The support-email label is both a field and a click target, so it is looked up once, cast
    // for the field, and the same view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tvSupportEmail, "field 'mTvSupportEmail' and method 'onClick'");
    target.mTvSupportEmail = Utils.castView(view, R.id.tvSupportEmail, "field 'mTvSupportEmail'", TextView.class);
    view7f0e0081 = view;
    // The debouncing listener ignores a second click that arrives before the first one is handled,
    // so a quick double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLlSettings = Utils.findRequiredViewAsType(source, R.id.ll_settings, "field 'mLlSettings'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlAllowCamera, "method 'onClick'");
    view7f0e0028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectCountry, "method 'onClick'");
    view7f0e00f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSettingsFragment target = this.target;
    // target is cleared on the first call, so a second call fails here instead of touching views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectedCountry = null;
    target.mTvSupportEmail = null;
    target.mProgressBar = null;
    target.mLlSettings = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    view7f0e0081.setOnClickListener(null);
    view7f0e0081 = null;
    view7f0e0028.setOnClickListener(null);
    view7f0e0028 = null;
    view7f0e00f7.setOnClickListener(null);
    view7f0e00f7 = null;
  }
}
