/*
 * Looks up ProgressDialogFragment's header text and progress bar in the inflated view and assigns
 * them to its fields. unbind nulls both fields and throws if called twice. No click listeners are
 * attached, so nothing else needs detaching.
 */
package com.ixtatia.partscan.android.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class ProgressDialogFragment_ViewBinding implements Unbinder {
  private ProgressDialogFragment target;

  @UiThread
  public ProgressDialogFragment_ViewBinding(ProgressDialogFragment target, View source) {
    this.target = target;

    // Throws if either view is missing or has the wrong type, naming the field in the message.
    target.mTvWaitingHeader = Utils.findRequiredViewAsType(source, R.id.tvWaitingHeader, "field 'mTvWaitingHeader'", TextView.class);
    target.mPbWaiting = Utils.findRequiredViewAsType(source, R.id.pbWaiting, "field 'mPbWaiting'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWaitingHeader = null;
    target.mPbWaiting = null;
  }
}
