/*
 * Binds QrUnlockScannerActivity's barcode view and toolbar from its layout, and nulls both fields
 * on unbind. Both views are required, so a missing view or one of another type makes the
 * constructor throw.
 */
package com.ixtatia.partscan.android.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtatia.partscan.android.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QrUnlockScannerActivity_ViewBinding implements Unbinder {
  private QrUnlockScannerActivity target;

  public QrUnlockScannerActivity_ViewBinding(QrUnlockScannerActivity target) {
    // The lookup starts at the window's decor view, so the layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public QrUnlockScannerActivity_ViewBinding(QrUnlockScannerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to DecoratedBarcodeView, so a zxing_barcode_scanner of any
    // other type fails here.
    target.mDecoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'mDecoratedBarcodeView'", DecoratedBarcodeView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    QrUnlockScannerActivity target = this.target;
    // Nulling target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDecoratedBarcodeView = null;
    target.mToolbar = null;
  }
}
