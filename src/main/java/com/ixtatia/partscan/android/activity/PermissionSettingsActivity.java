/*
 * Screen that shows PermissionSettingsFragment below a toolbar. It can be opened from any Context
 * through showActivity. It works through the hooks BaseActivity asks for: a layout id, a toolbar,
 * and dependency injection through the AppComponent.
 */
package com.ixtatia.partscan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.fragment.PermissionSettingsFragment;

public class PermissionSettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, PermissionSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace runs on every onCreate, including after a recreation, so whatever fragment sits
        // in id_FrameLayout is swapped for a new PermissionSettingsFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_FrameLayout,new PermissionSettingsFragment()).commit();
    }

    @Override
    protected void injectDependencies(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the toolbar id and the id_FrameLayout container, because the
        // binding and the fragment transaction both look them up.
        return R.layout.activity_with_fragment_blueprint;
    }
}
