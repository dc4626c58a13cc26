/*
 * Fills LocaleOverviewActivity's two preference-handler fields from two separate Dagger providers.
 * The field declared on BaseActivity is set first, through BaseActivity_MembersInjector, then the
 * field the activity declares itself. Both fields share a name and type, so the two providers keep
 * them apart. Whether the providers hand back the same object is up to the component.
 */
package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocaleOverviewActivity_MembersInjector implements MembersInjector<LocaleOverviewActivity> {
  private final Provider<SharedPreferenceHandler> mBaseSharedPreferenceHandlerProvider;

  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  public LocaleOverviewActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mBaseSharedPreferenceHandlerProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    this.mBaseSharedPreferenceHandlerProvider = mBaseSharedPreferenceHandlerProvider;
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
  }

  public static MembersInjector<LocaleOverviewActivity> create(
      Provider<SharedPreferenceHandler> mBaseSharedPreferenceHandlerProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    return new LocaleOverviewActivity_MembersInjector(mBaseSharedPreferenceHandlerProvider, mSharedPreferenceHandlerProvider);
  }

  @Override
  public void injectMembers(LocaleOverviewActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(instance, mBaseSharedPreferenceHandlerProvider.get());
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
  }

  /**
   * Static setter for the subclass's own field; it leaves the BaseActivity field untouched.
   */
  public static void injectMSharedPreferenceHandler(LocaleOverviewActivity instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
