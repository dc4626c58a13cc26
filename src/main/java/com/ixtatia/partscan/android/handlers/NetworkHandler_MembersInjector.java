/*
 * Fills NetworkHandler's injected field. injectMembers takes a SharedPreferenceHandler from the
 * provider and writes it straight into the package-visible mSharedPreferenceHandler field.
 * NetworkHandler reaches this through AppComponent.inject during its own constructor.
 */
package com.ixtatia.partscan.android.handlers;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkHandler_MembersInjector implements MembersInjector<NetworkHandler> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  public NetworkHandler_MembersInjector(Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
  }

  public static MembersInjector<NetworkHandler> create(Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
      return new NetworkHandler_MembersInjector(mSharedPreferenceHandlerProvider);
  }

  @Override
  public void injectMembers(NetworkHandler instance) {
    // The provider is asked each time a handler is injected, so its own scoping decides whether
    // instances are shared.
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
  }

  public static void injectMSharedPreferenceHandler(NetworkHandler instance, SharedPreferenceHandler mSharedPreferenceHandler) {
    // Direct field assignment works only because this class shares NetworkHandler's package and
    // the field is not private.
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
