/*
 * Binds SettingsAdapter.ViewHolder's single text field to its row view and clears it again in
 * unbind; a second unbind call throws.
 */
package com.ixtatia.partscan.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class SettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingsAdapter.ViewHolder target;

  public SettingsAdapter$ViewHolder_ViewBinding(final SettingsAdapter.ViewHolder target,
                                                final View source) {
    this.target = target;

    target.mTvSettingName = Utils.findRequiredViewAsType(source, R.id.tvSettingName, "field 'mTvSettingName'", TextView.class);
  }

  @Override
  public void unbind() {
    final SettingsAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the field is nulled is what lets a repeated unbind be detected above.
    this.target = null;

    target.mTvSettingName = null;
  }
}
