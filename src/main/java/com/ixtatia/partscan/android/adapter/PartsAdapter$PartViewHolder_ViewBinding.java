/*
 * Binds a PartsAdapter.PartViewHolder to the views of one row and routes that row's clicks back to
 * it. The constructor finds each required view by id, casts it to the holder field's type and
 * stores it in the holder. For the five clickable views it also keeps its own reference and
 * installs a listener that forwards to the holder's onViewClicked. unbind reverses all of this
 * once: it nulls the holder's fields, then detaches and drops the five listeners, and a second
 * call throws.
 */
package com.ixtatia.partscan.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.customviews.ResizeTextView;

/**
 * Holds the holder being bound until unbind, where a null value marks the bindings as already
 * cleared.
 */
public class PartsAdapter$PartViewHolder_ViewBinding implements Unbinder {
  private PartsAdapter.PartViewHolder target;

  /**
   * The five view fields keep the clickable views so unbind can still remove their listeners after
   * the holder's own references have been nulled.
   */
  private View view7f08004c;

  private View view7f0800ad;

  private View view7f080058;

  private View view7f0800ac;

  private View view7f08011f;

  public PartsAdapter$PartViewHolder_ViewBinding(final PartsAdapter.PartViewHolder target,
      final View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found once, cast into the holder field, saved
    // in one of this class's fields and then given its listener.
    View view;
    target.mIvExpandIndicatorParts = Utils.findRequiredViewAsType(source, R.id.ivExpandIndicatorParts, "field 'mIvExpandIndicatorParts'", ImageView.class);
    target.mTvHeaderParts = Utils.findRequiredViewAsType(source, R.id.tvHeaderParts, "field 'mTvHeaderParts'", TextView.class);
    target.mTvHeaderErrorParts = Utils.findRequiredViewAsType(source, R.id.tvHeaderErrorParts, "field 'mTvHeaderErrorParts'", TextView.class);
    target.mLlCollapsableParts = Utils.findRequiredViewAsType(source, R.id.llCollapsableParts, "field 'mLlCollapsableParts'", LinearLayout.class);
    // The description names both the field and the click method; Utils puts it in the exception
    // thrown when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.btnCoScanOldComponent, "field 'mBtnScanOldComponent' and method 'onViewClicked'");
    target.mBtnScanOldComponent = Utils.castView(view, R.id.btnCoScanOldComponent, "field 'mBtnScanOldComponent'", Button.class);
    view7f08004c = view;
    // DebouncingOnClickListener ignores a click that closely follows one it already handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        // Every clickable view forwards to the same method, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    target.mTvValueOldComponent = Utils.findRequiredViewAsType(source, R.id.tvValueOldComponent, "field 'mTvValueOldComponent'", ResizeTextView.class);
    view = Utils.findRequiredView(source, R.id.ibEditOldComponent, "field 'mIbEditOldComponent' and method 'onViewClicked'");
    target.mIbEditOldComponent = Utils.castView(view, R.id.ibEditOldComponent, "field 'mIbEditOldComponent'", ImageButton.class);
    view7f0800ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvErrorOldComponent = Utils.findRequiredViewAsType(source, R.id.tvErrorOldComponent, "field 'mTvErrorOldComponent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnScanNewComponent, "field 'mBtnScanNewComponent' and method 'onViewClicked'");
    target.mBtnScanNewComponent = Utils.castView(view, R.id.btnScanNewComponent, "field 'mBtnScanNewComponent'", Button.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvValueNewComponent = Utils.findRequiredViewAsType(source, R.id.tvValueNewComponent, "field 'mTvValueNewComponent'", ResizeTextView.class);
    view = Utils.findRequiredView(source, R.id.ibEditNewComponent, "field 'mIbEditNewComponent' and method 'onViewClicked'");
    target.mIbEditNewComponent = Utils.castView(view, R.id.ibEditNewComponent, "field 'mIbEditNewComponent'", ImageButton.class);
    view7f0800ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvErrorNewComponent = Utils.findRequiredViewAsType(source, R.id.tvErrorNewComponent, "field 'mTvErrorNewComponent'", TextView.class);
    // The header row is clickable too; in the holder, its click toggles the collapsible section
    // instead of reaching the adapter's listener.
    view = Utils.findRequiredView(source, R.id.rlHeaderParts, "field 'mRlHeaderParts' and method 'onViewClicked'");
    target.mRlHeaderParts = Utils.castView(view, R.id.rlHeaderParts, "field 'mRlHeaderParts'", RelativeLayout.class);
    view7f08011f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field first means a second unbind hits the
    // exception below instead of clearing everything again.
    final PartsAdapter.PartViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvExpandIndicatorParts = null;
    target.mTvHeaderParts = null;
    target.mTvHeaderErrorParts = null;
    target.mLlCollapsableParts = null;
    target.mBtnScanOldComponent = null;
    target.mTvValueOldComponent = null;
    target.mIbEditOldComponent = null;
    target.mTvErrorOldComponent = null;
    target.mBtnScanNewComponent = null;
    target.mTvValueNewComponent = null;
    target.mIbEditNewComponent = null;
    target.mTvErrorNewComponent = null;
    target.mRlHeaderParts = null;

    // Listeners are removed through the stored views because the holder's references were nulled
    // above; each anonymous listener holds the holder, so leaving them in place would keep it
    // reachable from the views.
    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
    view7f0800ad.setOnClickListener(null);
    view7f0800ad = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;
    view7f08011f.setOnClickListener(null);
    view7f08011f = null;
  }
}
