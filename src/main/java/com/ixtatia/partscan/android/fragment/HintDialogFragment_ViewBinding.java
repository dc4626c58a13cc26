/*
 * Connects HintDialogFragment to its inflated layout. The constructor assigns the two indicator
 * images, the message text and both buttons, and routes clicks on both buttons to the fragment's
 * onClick. Each button is kept so unbind can remove its listener. unbind then nulls the fragment's
 * fields and throws if called a second time.
 */
package com.ixtatia.partscan.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class HintDialogFragment_ViewBinding implements Unbinder {
  private HintDialogFragment target;

  private View view7f0e0037;

  private View view7f0e0035;

  @UiThread
  public HintDialogFragment_ViewBinding(final HintDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or has the wrong type, naming the field in the message.
    target.mIvFloatingIndicatior = Utils.findRequiredViewAsType(source, R.id.ivFloatingIndicatior, "field 'mIvFloatingIndicatior'", ImageView.class);
    target.mIvFloatingIndicatiorIcon = Utils.findRequiredViewAsType(source, R.id.ivFloatingIndicatiorIcon, "field 'mIvFloatingIndicatiorIcon'", ImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    // Each button is both a field and a click target, so it is looked up once and the same view is
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'mBtnPositive' and method 'onClick'");
    target.mBtnPositive = Utils.castView(view, R.id.btnPositive, "field 'mBtnPositive'", Button.class);
    view7f0e0037 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // double tap can't notify listeners twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'mBtnNegative' and method 'onClick'");
    target.mBtnNegative = Utils.castView(view, R.id.btnNegative, "field 'mBtnNegative'", Button.class);
    view7f0e0035 = view;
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
    HintDialogFragment target = this.target;
    // Clearing target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFloatingIndicatior = null;
    target.mIvFloatingIndicatiorIcon = null;
    target.mTvMessage = null;
    target.mBtnPositive = null;
    target.mBtnNegative = null;

    // Removing the listeners means the detached buttons no longer reference the dialog fragment.
    view7f0e0037.setOnClickListener(null);
    view7f0e0037 = null;
    view7f0e0035.setOnClickListener(null);
    view7f0e0035 = null;
  }
}
