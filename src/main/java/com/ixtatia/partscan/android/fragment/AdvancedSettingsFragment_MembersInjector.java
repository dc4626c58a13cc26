/*
 * Fills the two @Inject fields of AdvancedSettingsFragment from providers given at construction.
 * injectMembers asks each provider for a value at call time and assigns it straight to the
 * fragment's field, so those fields must stay non-private. The static helpers set a single field
 * without building an injector.
 */
package com.ixtatia.partscan.android.fragment;

import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedSettingsFragment_MembersInjector implements MembersInjector<AdvancedSettingsFragment> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  private final Provider<NetworkHandler> mNetworkHandlerProvider;

  public AdvancedSettingsFragment_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
    this.mNetworkHandlerProvider = mNetworkHandlerProvider;
  }

  /**
   * Factory that does the same as the constructor.
   */
  public static MembersInjector<AdvancedSettingsFragment> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    return new AdvancedSettingsFragment_MembersInjector(mSharedPreferenceHandlerProvider, mNetworkHandlerProvider);
  }

  @Override
  public void injectMembers(AdvancedSettingsFragment instance) {
    // The preference handler is set first, then the network handler. Whether each get() returns a
    // new or a shared object depends on how the provider is bound.
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
    injectMNetworkHandler(instance, mNetworkHandlerProvider.get());
  }

  public static void injectMSharedPreferenceHandler(AdvancedSettingsFragment instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }

  public static void injectMNetworkHandler(AdvancedSettingsFragment instance,
      NetworkHandler mNetworkHandler) {
    instance.mNetworkHandler = mNetworkHandler;
  }
}
