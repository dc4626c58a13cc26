/*
 * Fills the SharedPreferenceHandler field of an EntryViewModel from a Dagger Provider, asking the
 * provider afresh on each injectMembers call. The static injectMSharedPreferenceHandler writes the
 * field directly, which works only because the field is package-private and this class shares its
 * package; making the field private would break it.
 */
package com.ixtatia.partscan.android.model.viewmodels;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntryViewModel_MembersInjector implements MembersInjector<EntryViewModel> {
  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  public EntryViewModel_MembersInjector(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
  }

  public static MembersInjector<EntryViewModel> create(
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider) {
    return new EntryViewModel_MembersInjector(mSharedPreferenceHandlerProvider);
  }

  @Override
  public void injectMembers(EntryViewModel instance) {
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
  }

  public static void injectMSharedPreferenceHandler(EntryViewModel instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }
}
