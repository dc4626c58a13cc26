/*
 * Copies the part row's header and new-serial text views into the holder's fields, and sets them
 * back to null on unbind.
 */
package com.ixtatia.partscan.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class NewPartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewPartAdapter.ViewHolder target;

  public NewPartAdapter$ViewHolder_ViewBinding(NewPartAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.tvPartHeader = Utils.findRequiredViewAsType(source, R.id.tvPartHeader, "field 'tvPartHeader'", TextView.class);
    target.tvPartNew = Utils.findRequiredViewAsType(source, R.id.tvPartNew, "field 'tvPartNew'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPartAdapter.ViewHolder target = this.target;
    // The first call clears target, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPartHeader = null;
    target.tvPartNew = null;
  }
}
