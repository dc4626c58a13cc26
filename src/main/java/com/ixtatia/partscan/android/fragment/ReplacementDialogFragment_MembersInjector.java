/*
 * Sets the three injected fields of a ReplacementDialogFragment for Dagger. The object is built
 * with one Provider per dependency, and injectMembers asks each provider for a value and hands it
 * to the matching static setter. The static setters can also be called on their own with ready
 * values. Nothing is cached here, so each injectMembers call takes whatever the providers return
 * at that moment.
 */
package com.ixtatia.partscan.android.fragment;

import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.utils.ObjectProvider;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplacementDialogFragment_MembersInjector implements MembersInjector<ReplacementDialogFragment> {
  private final Provider<NetworkHandler> mNetworkHandlerProvider;

  private final Provider<ObjectProvider> mObjectProvider;

  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  public ReplacementDialogFragment_MembersInjector(Provider<NetworkHandler> mNetworkHandlerProvider,
      Provider<ObjectProvider> mObjectProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    this.mNetworkHandlerProvider = mNetworkHandlerProvider;
    this.mObjectProvider = mObjectProvider;
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor: network handler, object
   * provider, preference handler.
   */
  public static MembersInjector<ReplacementDialogFragment> create(
      Provider<NetworkHandler> mNetworkHandlerProvider, Provider<ObjectProvider> mObjectProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    return new ReplacementDialogFragment_MembersInjector(mNetworkHandlerProvider, mObjectProvider, mSharedPreferenceHandlerProvider);
  }

  @Override
  public void injectMembers(ReplacementDialogFragment instance) {
    // Fields are filled in this order, so a provider that throws leaves the fields after it unset
    // while the earlier ones are already written.
    injectMNetworkHandler(instance, mNetworkHandlerProvider.get());
    injectMObjectProvider(instance, mObjectProvider.get());
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
  }

  public static void injectMNetworkHandler(ReplacementDialogFragment instance,
      NetworkHandler mNetworkHandler) {
    // Writes the field directly, so the field must be visible to this package; passing null clears
    // it.
    instance.mNetworkHandler = mNetworkHandler;
  }

  public static void injectMObjectProvider(ReplacementDialogFragment instance,
      ObjectProvider mObjectProvider) {
    instance.mObjectProvider = mObjectProvider;
  }

  public static void injectMSharedPreferenceHandler(ReplacementDialogFragment instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
