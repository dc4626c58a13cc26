/*
 * Hosts the settings screen in a shared single-fragment layout. A SettingsFragment is placed into
 * its frame whenever the activity is created. Item clicks that the fragment reports through its
 * listener interface are handled here: history only shows a short toast, and advanced opens
 * AdvancedSettingsActivity.
 */
package com.ixtatia.partscan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.fragment.SettingsFragment;
import com.ixtatia.partscan.android.model.SettingItem;

public class SettingsActivity extends BaseActivity implements SettingsFragment.SettingsInteractionListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Starts the screen with a plain intent and no extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_fragment_blueprint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including recreation, and replace swaps out any fragment
        // already in the frame instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_FrameLayout, new SettingsFragment()).commit();
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onSettingClicked(SettingItem.SettingItemType settingItemType) {
        // Any item type other than these two falls through the switch and does nothing.
        switch (settingItemType) {
            case SIT_HISTORY:
                Toast.makeText(this, "Not implemented yet", Toast.LENGTH_SHORT).show();
                break;
            case SIT_ADVANCED:
                AdvancedSettingsActivity.showActivity(this);
                break;
        }
    }
}
