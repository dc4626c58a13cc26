/*
 * Binds StartActivity's six annotated views by id: description text, start button, start layout,
 * toolbar, splash image and progress bar. Start-button clicks are sent to the activity's
 * no-argument onClick. Each required lookup throws when a view with the id is missing or has
 * another type, and the error message names the field. unbind nulls every field, detaches the
 * listener and can run only once.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Holds the start button so that unbind can detach its click listener.
   */
  private View view7f08005c;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPartScanDescription = Utils.findRequiredViewAsType(source, R.id.tvPartScanDescription, "field 'mTvPartScanDescription'", TextView.class);
    // Fetched once as a plain View, so the typed field and the listener share one lookup.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    view7f08005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because StartActivity.onClick takes no argument.
        target.onClick();
      }
    });
    target.mActivityStart = Utils.findRequiredViewAsType(source, R.id.activity_start, "field 'mActivityStart'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'mSplashImage'", ImageView.class);
    target.mSplashProgressBar = Utils.findRequiredViewAsType(source, R.id.splash_progress_bar, "field 'mSplashProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPartScanDescription = null;
    target.mBtnStart = null;
    target.mActivityStart = null;
    target.mToolbar = null;
    target.mSplashImage = null;
    target.mSplashProgressBar = null;

    // Clearing the listener removes the anonymous class's reference to the activity held by the
    // button.
    view7f08005c.setOnClickListener(null);
    view7f08005c = null;
  }
}
