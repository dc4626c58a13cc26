/*
 * Assigns the single @Inject field of PermissionSettingsFragment from a provider supplied at
 * construction; each injectMembers call asks the provider for a value again.
 */
package com.ixtatia.partscan.android.fragment;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionSettingsFragment_MembersInjector implements MembersInjector<PermissionSettingsFragment> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  public PermissionSettingsFragment_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
  }

  public static MembersInjector<PermissionSettingsFragment> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    return new PermissionSettingsFragment_MembersInjector(mSharedPreferenceHandlerProvider);
  }

  @Override
  public void injectMembers(PermissionSettingsFragment instance) {
    // Writes straight to the fragment's field, which is why that field must stay non-private.
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
  }

  public static void injectMSharedPreferenceHandler(PermissionSettingsFragment instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
