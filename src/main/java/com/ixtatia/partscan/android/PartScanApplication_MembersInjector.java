package com.ixtatia.partscan.android;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartScanApplication_MembersInjector implements MembersInjector<PartScanApplication> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  public PartScanApplication_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
  }

  public static MembersInjector<PartScanApplication> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    return new PartScanApplication_MembersInjector(mSharedPreferenceHandlerProvider);
  }

  @Override
  public void injectMembers(PartScanApplication instance) {
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
  }

  public static void injectMSharedPreferenceHandler(PartScanApplication instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
