/*
 * Fills StartActivity's three injected fields from providers. The shared-preference handler goes
 * through BaseActivity's injector helper, while the LDSSO initializer and the network handler go
 * through the static setters here. The constructor and the create factory only store the
 * providers. Each injectMembers call fetches one value from each provider, in the order
 * preferences, initializer, network handler.
 */
package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.utils.LDSSOInitializer;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  private final Provider<LDSSOInitializer> mLDSSOInitializerProvider;

  private final Provider<NetworkHandler> mNetworkHandlerProvider;

  public StartActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<LDSSOInitializer> mLDSSOInitializerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
    this.mLDSSOInitializerProvider = mLDSSOInitializerProvider;
    this.mNetworkHandlerProvider = mNetworkHandlerProvider;
  }

  public static MembersInjector<StartActivity> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<LDSSOInitializer> mLDSSOInitializerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    return new StartActivity_MembersInjector(mSharedPreferenceHandlerProvider, mLDSSOInitializerProvider, mNetworkHandlerProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // The base-class field is filled with the same BaseActivity helper that ScanActivity's
    // injector uses.
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
    injectMLDSSOInitializer(instance, mLDSSOInitializerProvider.get());
    injectMNetworkHandler(instance, mNetworkHandlerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so it can also be called with an instance that did
   * not come from a provider.
   */
  public static void injectMLDSSOInitializer(StartActivity instance,
      LDSSOInitializer mLDSSOInitializer) {
    instance.mLDSSOInitializer = mLDSSOInitializer;
  }

  /**
   * Like the initializer setter, this assigns the field with no checks, so null is stored as
   * given.
   */
  public static void injectMNetworkHandler(StartActivity instance, NetworkHandler mNetworkHandler) {
    instance.mNetworkHandler = mNetworkHandler;
  }
}
