/*
 * A preference screen, loaded from R.xml.settings, whose camera-permission checkbox mirrors a
 * value kept by SharedPreferenceHandler. On creation the checkbox is set from the stored value.
 * While the fragment is resumed, it listens to the default shared preferences and saves the
 * checked state whenever a checkbox on this screen changes. Registering in onResume and removing
 * in onPause keeps the listener active only while the screen is in the foreground.
 */
package com.ixtatia.partscan.android.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.di.component.AppComponent;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;
import com.ixtatia.partscan.android.utils.SharedPreferenceKeys;

import javax.inject.Inject;

public class PermissionSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    SharedPreferenceHandler mSharedPreferenceHandler;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Injection comes first because the checkbox sync below reads mSharedPreferenceHandler.
        injectDependencies(buildDaggerComponent());
        addPreferencesFromResource(R.xml.settings);
        synchronizeCameraPermissionCheckbox();
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preference, String s) {
        // A key that isn't a preference on this screen gives null, which fails the instanceof test
        // and is ignored. Every CheckBoxPreference key is saved through
        // saveCameraPermissionAccepted.
        Preference cameraPermissionAcceptedPrefence = findPreference(s);
         if (cameraPermissionAcceptedPrefence instanceof CheckBoxPreference) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) cameraPermissionAcceptedPrefence;
            mSharedPreferenceHandler.saveCameraPermissionAccepted(checkBoxPreference.isChecked());
        }
    }

    private void synchronizeCameraPermissionCheckbox() {
        // The lookup uses the enum constant's name, so the key in the XML must be exactly that
        // name.
        Preference cameraPermissionAcceptedPrefence = findPreference(SharedPreferenceKeys.SP_KEY_CAMERA_PERMISSION_ACCEPTED.name());
        if (cameraPermissionAcceptedPrefence instanceof CheckBoxPreference) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) cameraPermissionAcceptedPrefence;
            checkBoxPreference.setChecked(mSharedPreferenceHandler.getCameraPermissionAccepted());
        }
    }

    private void injectDependencies(AppComponent component) {
        component.inject(this);
    }

    private AppComponent buildDaggerComponent() {
        return ((PartScanApplication) requireActivity().getApplication()).getmDataComponent();
    }
}
