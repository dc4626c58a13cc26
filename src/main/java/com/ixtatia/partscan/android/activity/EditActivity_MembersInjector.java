/*
 * Fills EditActivity's injected fields from three Dagger providers. injectMembers first sets the
 * preference handler declared on BaseActivity through BaseActivity_MembersInjector. It then sets
 * the activity's own preference-handler and network-handler fields, so the base class's field is
 * always set before the subclass's. Each field draws from its own provider.
 */
package com.ixtatia.partscan.android.activity;

import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditActivity_MembersInjector implements MembersInjector<EditActivity> {
  /**
   * Feeds the field declared on BaseActivity. It is kept apart from the next provider because
   * EditActivity declares a field with the same name and type, so two separate fields get filled.
   */
  private final Provider<SharedPreferenceHandler> mBaseSharedPreferenceHandlerProvider;

  private final Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider;

  private final Provider<NetworkHandler> mNetworkHandlerProvider;

  public EditActivity_MembersInjector(
      Provider<SharedPreferenceHandler> mBaseSharedPreferenceHandlerProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    this.mBaseSharedPreferenceHandlerProvider = mBaseSharedPreferenceHandlerProvider;
    this.mSharedPreferenceHandlerProvider = mSharedPreferenceHandlerProvider;
    this.mNetworkHandlerProvider = mNetworkHandlerProvider;
  }

  public static MembersInjector<EditActivity> create(
      Provider<SharedPreferenceHandler> mBaseSharedPreferenceHandlerProvider,
      Provider<SharedPreferenceHandler> mSharedPreferenceHandlerProvider,
      Provider<NetworkHandler> mNetworkHandlerProvider) {
    return new EditActivity_MembersInjector(mBaseSharedPreferenceHandlerProvider,
        mSharedPreferenceHandlerProvider, mNetworkHandlerProvider);
  }

  @Override
  public void injectMembers(EditActivity instance) {
    // Each provider is asked once per injection. Whether repeated get() calls hand back the same
    // object depends on the binding's scope in the component.
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(instance, mBaseSharedPreferenceHandlerProvider.get());
    injectMSharedPreferenceHandler(instance, mSharedPreferenceHandlerProvider.get());
    injectMNetworkHandler(instance, mNetworkHandlerProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance. It writes the field declared on
   * EditActivity, not the one on BaseActivity.
   */
  public static void injectMSharedPreferenceHandler(EditActivity instance,
      SharedPreferenceHandler mSharedPreferenceHandler) {
    instance.mSharedPreferenceHandler = mSharedPreferenceHandler;
  }

  public static void injectMNetworkHandler(EditActivity instance, NetworkHandler mNetworkHandler) {
    instance.mNetworkHandler = mNetworkHandler;
  }
}
