/*
 * Binds SettingsFragment's settings list by id when constructed, failing if the view is missing or
 * is not a ListView, and clears that field once on unbind.
 */
package com.ixtatia.partscan.android.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.mLvSettings = Utils.findRequiredViewAsType(source, R.id.lvSettings, "field 'mLvSettings'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvSettings = null;
  }
}
