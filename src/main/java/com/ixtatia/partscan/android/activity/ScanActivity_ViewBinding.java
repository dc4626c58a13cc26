/*
 * Binds ScanActivity's views to the fields it reads: the camera preview surface, toolbar, skip
 * button and orientation line, each looked up by id. Skip-button clicks are sent to the activity's
 * onClick with the clicked view. The one-argument constructor searches the window's decor view.
 * unbind clears every bound field and the click listener, and it can run only once.
 */
package com.ixtatia.partscan.android.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Holds the skip button so that unbind can detach its click listener.
   */
  private View view7f08005b;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.cameraPreview, "field 'mSurfaceView'", SurfaceView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up once as a plain View, so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'mBtnSkip' and method 'onClick'");
    target.mBtnSkip = Utils.castView(view, R.id.btnSkip, "field 'mBtnSkip'", Button.class);
    view7f08005b = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. The view itself is passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.vOrientation, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mToolbar = null;
    target.mBtnSkip = null;
    target.mViewLine = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
  }
}
