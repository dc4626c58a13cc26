package com.ixtatia.partscan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.fragment.AdvancedSettingsFragment;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import javax.inject.Inject;

/**
 * Hosts AdvancedSettingsFragment in the layout's id_FrameLayout container.
 */
public class AdvancedSettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, AdvancedSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.id_FrameLayout, new AdvancedSettingsFragment()).commit();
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
        return R.layout.activity_with_fragment_blueprint;
    }
}
