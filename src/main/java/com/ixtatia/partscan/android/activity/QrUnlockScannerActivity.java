/*
 * Barcode scanner screen that passes its DecoratedBarcodeView, its toolbar and its layout to
 * BarcodeScanBaseActivity, which does the scanning through these hooks. injectDependencies
 * registers this screen with the AppComponent.
 */
package com.ixtatia.partscan.android.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QrUnlockScannerActivity extends BarcodeScanBaseActivity {

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView mDecoratedBarcodeView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates, so all setup, binding included, happens in the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void injectDependencies(AppComponent component) {
        component.inject(this);
    }

    /**
     * Returns the view bound from zxing_barcode_scanner. It stays null until the view binding has
     * run.
     */
    @Override
    protected DecoratedBarcodeView getDecoratedBarcodeView() {
        return mDecoratedBarcodeView;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected int getLayoutId() {
        // activity_qr_unlock_scanner must contain both zxing_barcode_scanner and toolbar, or the
        // binding throws.
        return R.layout.activity_qr_unlock_scanner;
    }
}
