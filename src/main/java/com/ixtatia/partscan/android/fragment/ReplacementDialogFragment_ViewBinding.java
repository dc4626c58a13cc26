/*
 * Connects a ReplacementDialogFragment's layout to its fields. The constructor looks up the VIN
 * text, the new-parts list, the two buttons and the progress bar by id, failing if any is missing
 * or of another type, and routes both button clicks to the fragment's single onClick. unbind
 * reverses this once, clearing the fields and listeners. The two button views are kept here only
 * so their listeners can be removed.
 */
package com.ixtatia.partscan.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class ReplacementDialogFragment_ViewBinding implements Unbinder {
  private ReplacementDialogFragment target;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public ReplacementDialogFragment_ViewBinding(final ReplacementDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvReplacementVin = Utils.findRequiredViewAsType(source, R.id.tvReplacementVin, "field 'mTvReplacementVin'", TextView.class);
    target.mRvNewParts = Utils.findRequiredViewAsType(source, R.id.rvNewParts, "field 'mRvNewParts'", RecyclerView.class);
    // The description string goes into the error raised when the view is missing, naming both the
    // field and the onClick method bound to it.
    view = Utils.findRequiredView(source, R.id.btnReplacementConfirm, "field 'mBtnReplacementConfirm' and method 'onClick'");
    target.mBtnReplacementConfirm = Utils.castView(view, R.id.btnReplacementConfirm, "field 'mBtnReplacementConfirm'", Button.class);
    viewConfirm = view;
    // The debouncing listener drops repeated clicks that arrive before clicks are re-enabled on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReplacementCancel, "field 'mBtnReplacementCancel' and method 'onClick'");
    target.mBtnReplacementCancel = Utils.castView(view, R.id.btnReplacementCancel, "field 'mBtnReplacementCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPbReplacement = Utils.findRequiredViewAsType(source, R.id.pbReplacement, "field 'mPbReplacement'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementDialogFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null and so marks the
    // binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReplacementVin = null;
    target.mRvNewParts = null;
    target.mBtnReplacementConfirm = null;
    target.mBtnReplacementCancel = null;
    target.mPbReplacement = null;

    // Removing the listeners drops the references to the fragment that the anonymous listeners
    // hold through the views.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
