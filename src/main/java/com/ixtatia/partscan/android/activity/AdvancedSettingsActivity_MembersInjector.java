package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedSettingsActivity_MembersInjector implements MembersInjector<AdvancedSettingsActivity> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider2;

  public AdvancedSettingsActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider2) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
    this.mSharedPreferenceHandlerProvider2 = mSharedPreferenceHandlerProvider2;
  }

  public static MembersInjector<AdvancedSettingsActivity> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider2) {
    return new AdvancedSettingsActivity_MembersInjector(mSharedPreferenceHandlerProvider, mSharedPreferenceHandlerProvider2);
  }

  @Override
  public void injectMembers(AdvancedSettingsActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider2.get());
  }

  public static void injectMSharedPreferenceHandler(AdvancedSettingsActivity instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
