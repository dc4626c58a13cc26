/*
 * Dagger component, singleton-scoped and backed by ApplicationModule, that fills the injected
 * fields of the app's activities, fragments, view model, network handler and application object.
 * Callers hold one component instance and pass each object to the matching inject method. Scoped
 * bindings are then shared by every object injected from that same instance.
 */
package com.ixtatia.partscan.android.di.component;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.activity.AdvancedSettingsActivity;
import com.ixtatia.partscan.android.activity.BarcodeScannerActivity;
import com.ixtatia.partscan.android.activity.CameraOnboardingActivity;
import com.ixtatia.partscan.android.activity.EditActivity;
import com.ixtatia.partscan.android.activity.LocaleListActivity;
import com.ixtatia.partscan.android.activity.LocaleOverviewActivity;
import com.ixtatia.partscan.android.activity.MainActivity;
import com.ixtatia.partscan.android.activity.PermissionSettingsActivity;
import com.ixtatia.partscan.android.activity.QrUnlockScannerActivity;
import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.activity.SettingsActivity;
import com.ixtatia.partscan.android.activity.StartActivity;
import com.ixtatia.partscan.android.di.module.ApplicationModule;
import com.ixtatia.partscan.android.fragment.AdvancedSettingsFragment;
import com.ixtatia.partscan.android.fragment.PermissionSettingsFragment;
import com.ixtatia.partscan.android.fragment.ReplacementDialogFragment;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.model.viewmodels.EntryViewModel;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Module bindings with this scope are created once per component instance, not once per process.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface AppComponent {
    /**
     * Dagger chooses the method by the argument's static type and injects only the fields that
     * type can see, so a subclass needs its own method here to get its own fields.
     */
    void inject(PartScanApplication pPartScanApplication);

    void inject(EntryViewModel pEntryViewModel);

    void inject(AdvancedSettingsFragment pAdvancedSettingsFragment);

    void inject(PermissionSettingsFragment pPermissionSettingsFragment);

    void inject(ReplacementDialogFragment pReplacementDialogFragment);

    void inject(StartActivity pStartActivity);

    void inject(AdvancedSettingsActivity pAdvancedSettingsActivity);

    void inject(BarcodeScannerActivity pBarcodeScannerActivity);

    void inject(CameraOnboardingActivity pCameraOnboardingActivity);

    void inject(EditActivity pEditActivity);

    void inject(MainActivity pMainActivity);

    void inject(ScanActivity pScanActivity);

    void inject(LocaleListActivity pLocaleListActivity);

    void inject(PermissionSettingsActivity pPermissionSettingsActivity);

    void inject(SettingsActivity pSettingsActivity);

    void inject(QrUnlockScannerActivity pQrUnlockScannerActivity);

    void inject(LocaleOverviewActivity pLocaleOverviewActivity);

    /**
     * The NetworkHandler that the module provides is not members-injected by the component, so its
     * shared preference handler arrives only through this method.
     */
    void inject(NetworkHandler pNetworkHandler);

}
