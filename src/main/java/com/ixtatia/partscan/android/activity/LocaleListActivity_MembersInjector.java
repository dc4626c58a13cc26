/*
 * Fills LocaleListActivity's injected fields from two Dagger providers. The preference handler
 * goes into the field declared on BaseActivity, because this activity declares no such field of
 * its own; the network handler goes into the activity's own field. The base field is set first,
 * and each provider is asked once per injection.
 */
package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocaleListActivity_MembersInjector implements MembersInjector<LocaleListActivity> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  private final Provider<NetworkHandler> mNetworkHandlerProvider;

  public LocaleListActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
    this.mNetworkHandlerProvider = mNetworkHandlerProvider;
  }

  public static MembersInjector<LocaleListActivity> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    return new LocaleListActivity_MembersInjector(mSharedPreferenceHandlerProvider, mNetworkHandlerProvider);
  }

  @Override
  public void injectMembers(LocaleListActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
    injectMNetworkHandler(instance, mNetworkHandlerProvider.get());
  }

  /**
   * Static, so the field can be set for a given instance without building an injector; it writes
   * straight to the package-visible field.
   */
  public static void injectMNetworkHandler(LocaleListActivity instance,
      NetworkHandler mNetworkHandler) {
    instance.mNetworkHandler = mNetworkHandler;
  }
}
