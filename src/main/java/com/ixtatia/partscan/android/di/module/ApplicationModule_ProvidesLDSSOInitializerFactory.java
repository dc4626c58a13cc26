/*
 * Creates an LDSSOInitializer from a Context. get() asks the Context provider, passes the result
 * to ApplicationModule.providesLDSSOInitializer, and checks that the new object is not null.
 */
package com.ixtatia.partscan.android.di.module;

import android.content.Context;

import com.ixtatia.partscan.android.utils.LDSSOInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesLDSSOInitializerFactory
    implements Factory<LDSSOInitializer> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesLDSSOInitializerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LDSSOInitializer get() {
    // The module binding has no scope, so every injection gets its own initializer, and the
    // Context provider is queried on each call rather than cached.
    return providesLDSSOInitializer(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesLDSSOInitializerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesLDSSOInitializerFactory(module, contextProvider);
  }

  /**
   * This is static so a caller holding a module and a Context can build an initializer without
   * going through a Provider.
   */
  public static LDSSOInitializer providesLDSSOInitializer(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesLDSSOInitializer(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
