/*
 * Builds a SharedPreferenceHandler by taking a Context from the injected Provider and handing it
 * to ApplicationModule.provideSharedPreferenceHandler, which wraps it in a new handler. The
 * Context is fetched on every get() and never stored, and a null handler from the module ends in a
 * NullPointerException.
 */
package com.ixtatia.partscan.android.di.module;

import android.content.Context;

import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPreferenceHandlerFactory
    implements Factory<SharedPreferenceHandler> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPreferenceHandlerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceHandler get() {
    // Each call constructs a new handler, and the factory itself does not enforce the @Singleton
    // scope the module declares.
    return provideSharedPreferenceHandler(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPreferenceHandlerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPreferenceHandlerFactory(module, contextProvider);
  }

  public static SharedPreferenceHandler provideSharedPreferenceHandler(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferenceHandler(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
