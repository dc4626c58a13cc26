package com.ixtatia.partscan.android.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class AdvancedSettingsActivity_ViewBinding implements Unbinder {
  private AdvancedSettingsActivity target;

  @UiThread
  public AdvancedSettingsActivity_ViewBinding(AdvancedSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSettingsActivity_ViewBinding(AdvancedSettingsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSettingsActivity target = this.target;
    // unbind() is single-use; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
