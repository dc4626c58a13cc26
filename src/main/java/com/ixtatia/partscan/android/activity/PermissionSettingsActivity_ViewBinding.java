/*
 * Binds PermissionSettingsActivity's toolbar field to the toolbar in its layout, and nulls that
 * field again on unbind.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class PermissionSettingsActivity_ViewBinding implements Unbinder {
  private PermissionSettingsActivity target;

  public PermissionSettingsActivity_ViewBinding(PermissionSettingsActivity target) {
    // The decor view is searched, so the content view must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSettingsActivity_ViewBinding(PermissionSettingsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PermissionSettingsActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
