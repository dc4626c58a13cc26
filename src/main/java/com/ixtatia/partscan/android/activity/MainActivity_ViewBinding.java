/*
 * Looks up MainActivity's views in a layout, assigns them to the activity's fields, and routes
 * clicks on four views to target.onClick. Each of those four clickable views is also kept in a
 * private field, because unbind needs it to detach the listener. unbind then reverses the binding:
 * it nulls every field it set and clears the four listeners. A view that is missing, or that has
 * the wrong type, makes the constructor throw.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.customviews.ResizeTextView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The four view7f... fields hold the scan button, the edit button, the send button and the
   * switch-recall button, in that order, only so that unbind can remove their listeners.
   */
  private View view7f080059;

  private View view7f0800ae;

  private View view7f08005a;

  private View view7f08005e;

  /**
   * The window's decor view is used as the search root, so the activity's layout must already be
   * set, or the required lookups fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description string names both the field and the click method, and it appears in the
    // exception message if btnScanVin is absent.
    view = Utils.findRequiredView(source, R.id.btnScanVin, "field 'mBtnScanVin' and method 'onClick'");
    target.mBtnScanVin = Utils.castView(view, R.id.btnScanVin, "field 'mBtnScanVin'", Button.class);
    view7f080059 = view;
    // DebouncingOnClickListener ignores a click that comes before an earlier one has been
    // re-enabled on the main thread, so a fast double tap on a bound view calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvValueVin = Utils.findRequiredViewAsType(source, R.id.tvValueVin, "field 'mTvValueVin'", ResizeTextView.class);
    view = Utils.findRequiredView(source, R.id.ibEditVin, "field 'mBtnEditVin' and method 'onClick'");
    target.mBtnEditVin = Utils.castView(view, R.id.ibEditVin, "field 'mBtnEditVin'", ImageButton.class);
    view7f0800ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvErrorVin = Utils.findRequiredViewAsType(source, R.id.tvErrorVin, "field 'mTvErrorVin'", TextView.class);
    target.mLlLastId = Utils.findRequiredViewAsType(source, R.id.llLastId, "field 'mLlLastId'", LinearLayout.class);
    target.mTvLastId = Utils.findRequiredViewAsType(source, R.id.tvLastId, "field 'mTvLastId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btnSend, "field 'mBtnSend'", Button.class);
    view7f08005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRecallName = Utils.findRequiredViewAsType(source, R.id.tvRecallName, "field 'mTvRecallName'", AppCompatTextView.class);
    target.mTvRecallId = Utils.findRequiredViewAsType(source, R.id.tvRecallId, "field 'mTvRecallId'", AppCompatTextView.class);
    target.mTvRecallNameLabel = Utils.findRequiredViewAsType(source, R.id.tvRecallNameLabel, "field 'mTvRecallNameLabel'", AppCompatTextView.class);
    target.mTvRecallIdLabel = Utils.findRequiredViewAsType(source, R.id.tvRecallIdLabel, "field 'mTvRecallIdLabel'", AppCompatTextView.class);
    target.mRvRecalledParts = Utils.findRequiredViewAsType(source, R.id.rvRecalledParts, "field 'mRvRecalledParts'", RecyclerView.class);
    // btnSwitchRecall has no field on the activity. Only its click is bound, and view7f08005e is
    // the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btnSwitchRecall, "method 'onClick'");
    view7f08005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls target before clearing anything, so a second unbind throws IllegalStateException instead
   * of touching views that are already cleared.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBtnScanVin = null;
    target.mTvValueVin = null;
    target.mBtnEditVin = null;
    target.mTvErrorVin = null;
    target.mLlLastId = null;
    target.mTvLastId = null;
    target.mBtnSend = null;
    target.mTvRecallName = null;
    target.mTvRecallId = null;
    target.mTvRecallNameLabel = null;
    target.mTvRecallIdLabel = null;
    target.mRvRecalledParts = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
    view7f0800ae.setOnClickListener(null);
    view7f0800ae = null;
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
    view7f08005e.setOnClickListener(null);
    view7f08005e = null;
  }
}
