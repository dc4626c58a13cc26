/*
 * Fills ScanActivity's injected fields from two providers: the shared-preference handler goes
 * through BaseActivity's injector helper, and the AndroidUtils instance is assigned here. The
 * constructor and the create factory only store the providers. Nothing is fetched until
 * injectMembers runs, and each call fetches one fresh value from each provider.
 */
package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.utils.AndroidUtils;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  private final Provider<AndroidUtils> mAndroidUtilsProvider;

  public ScanActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<AndroidUtils> mAndroidUtilsProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
    this.mAndroidUtilsProvider = mAndroidUtilsProvider;
  }

  public static MembersInjector<ScanActivity> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<AndroidUtils> mAndroidUtilsProvider) {
    return new ScanActivity_MembersInjector(mSharedPreferenceHandlerProvider, mAndroidUtilsProvider);
  }

  @Override
  public void injectMembers(ScanActivity instance) {
    // The preference handler is set through the BaseActivity injector helper, the same helper
    // StartActivity's injector calls for this field.
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
    injectMAndroidUtils(instance, mAndroidUtilsProvider.get());
  }

  /**
   * Writes the field directly from another class, so the field has to stay visible within the
   * package.
   */
  public static void injectMAndroidUtils(ScanActivity instance,
      AndroidUtils mAndroidUtils) {
    instance.mAndroidUtils = mAndroidUtils;
  }
}
