/*
 * Connects CameraOnboardingActivity to its views. The constructor looks up three required views
 * into the activity's fields and attaches click listeners to the accept and deny buttons. It keeps
 * the buttons so unbind can detach those listeners; unbind clears everything and works once.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class CameraOnboardingActivity_ViewBinding implements Unbinder {
  private CameraOnboardingActivity target;

  private View view2131230794;

  private View view2131230800;

  public CameraOnboardingActivity_ViewBinding(CameraOnboardingActivity target) {
    // Searches from the window's decor view, so it must run after setContentView, as BaseActivity
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public CameraOnboardingActivity_ViewBinding(CameraOnboardingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTitleTextView'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAccept, "method 'acceptClicked'");
    view2131230794 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not request the permission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.acceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeny, "method 'denyClicked'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.denyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraOnboardingActivity target = this.target;
    // A second unbind call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mTvDescription = null;

    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
  }
}
