/*
 * Dagger members injector for BaseActivity: it holds a Provider for SharedPreferenceHandler and,
 * in injectMembers, writes the provided value straight into the activity's field.
 */
package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  public BaseActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    return new BaseActivity_MembersInjector(mSharedPreferenceHandlerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The provider is asked on every injection, so whether activities share one handler depends on
    // the provider's scope.
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
  }

  public static void injectMSharedPreferenceHandler(
      BaseActivity instance, SharedPreferenceHandler mSharedPreferenceHandler) {
    // This direct assignment compiles only because the field is not private and both classes share
    // a package.
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
