package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.di.component.AppComponent;

/**
 * Base of the camera barcode screens; injects the BaseActivity fields.
 */
public abstract class BarcodeScannerActivity extends BaseActivity {

    @Override
    protected void injectDependencies(AppComponent component) {
        component.inject(this);
    }
}
