/*
 * Fills an existing MainActivity's injected fields from four Providers. The providers are stored
 * once, by the constructor or by create, and each injectMembers call fetches a value from every
 * provider and assigns it. The static inject methods set one field each, so other code can assign
 * a single field without building the whole injector.
 */
package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.model.validators.ReplacementValidator;
import com.ixtatia.partscan.android.utils.ObjectProvider;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  /**
   * Named like the injected type, but this field holds the Provider that supplies ObjectProvider
   * instances.
   */
  private final Provider<ObjectProvider> mObjectProvider;

  private final Provider<ReplacementValidator> mReplacementValidatorProvider;

  private final Provider<NetworkHandler> mNetworkHandlerProvider;

  public MainActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<ObjectProvider> mObjectProvider,
      Provider<ReplacementValidator> mReplacementValidatorProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
    this.mObjectProvider = mObjectProvider;
    this.mReplacementValidatorProvider = mReplacementValidatorProvider;
    this.mNetworkHandlerProvider = mNetworkHandlerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<ObjectProvider> mObjectProvider,
      Provider<ReplacementValidator> mReplacementValidatorProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    return new MainActivity_MembersInjector(
        mSharedPreferenceHandlerProvider,
        mObjectProvider,
        mReplacementValidatorProvider,
        mNetworkHandlerProvider);
  }

  /**
   * get() is called on every provider for every injection, so whether two activities share a
   * dependency depends only on how each Provider is scoped.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // The shared preference handler is assigned through BaseActivity_MembersInjector rather than a
    // setter here, so changing how the base activity receives it also changes MainActivity.
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
    injectMObjectProvider(instance, mObjectProvider.get());
    injectMReplacementValidator(instance, mReplacementValidatorProvider.get());
    injectMNetworkHandler(instance, mNetworkHandlerProvider.get());
  }

  /**
   * The three static setters only assign the field, so a null argument is stored as is.
   */
  public static void injectMObjectProvider(MainActivity instance, ObjectProvider mObjectProvider) {
    instance.mObjectProvider = mObjectProvider;
  }

  public static void injectMReplacementValidator(
      MainActivity instance, ReplacementValidator mReplacementValidator) {
    instance.mReplacementValidator = mReplacementValidator;
  }

  public static void injectMNetworkHandler(MainActivity instance, NetworkHandler mNetworkHandler) {
    instance.mNetworkHandler = mNetworkHandler;
  }
}
