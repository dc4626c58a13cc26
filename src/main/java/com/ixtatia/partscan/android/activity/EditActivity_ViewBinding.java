/*
 * Binds EditActivity's view fields and its two button click handlers to views in the inflated
 * layout, and can undo that binding. The constructor looks up each required id under a root view
 * and casts it. Clicks on the scan-again and OK buttons both go to the activity's single
 * onClick(View), which has to tell the buttons apart by id. unbind() nulls the fields and detaches
 * the listeners, and may run only once per binding.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  /**
   * Holds the scan-again button so unbind() can remove its listener; the next field does the same
   * for the OK button.
   */
  private View view7f0a00e7;

  private View view7f0a00e6;

  public EditActivity_ViewBinding(EditActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent or the view has another type,
    // and the message names the field. A layout change therefore shows up at bind time rather than
    // later as a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'mEditText'", EditText.class);
    target.mHelpText = Utils.findRequiredViewAsType(source, R.id.tvHelpText, "field 'mHelpText'", TextView.class);
    target.mHeadline = Utils.findRequiredViewAsType(source, R.id.tvHeadline, "field 'mHeadline'", TextView.class);
    target.mLlEditSerial = Utils.findRequiredViewAsType(source, R.id.llEditSerial, "field 'mLlEditSerial'", LinearLayout.class);
    target.mLlButtons = Utils.findRequiredViewAsType(source, R.id.llButtons, "field 'mLlButtons'", LinearLayout.class);
    target.mTvErrorValue = Utils.findRequiredViewAsType(source, R.id.tvErrorValue, "field 'mTvErrorValue'", TextView.class);
    target.mEditProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'mEditProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnEditScanAgain, "method 'onClick'");
    view7f0a00e7 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEditOk, "method 'onClick'");
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind() throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditText = null;
    target.mHelpText = null;
    target.mHeadline = null;
    target.mLlEditSerial = null;
    target.mLlButtons = null;
    target.mTvErrorValue = null;
    target.mEditProgressBar = null;

    // The listeners capture target, so leaving them attached would keep the activity reachable
    // from its views.
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
  }
}
