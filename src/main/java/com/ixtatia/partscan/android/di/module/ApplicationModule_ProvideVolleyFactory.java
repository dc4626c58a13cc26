/*
 * Turns ApplicationModule.provideVolley into a Factory. get() pulls a Context from its Provider
 * and passes it to the module, which wraps it in a new PartScanVolley.
 */
package com.ixtatia.partscan.android.di.module;

import android.content.Context;

import com.ixtatia.partscan.android.handlers.PartScanVolley;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVolleyFactory implements Factory<PartScanVolley> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideVolleyFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PartScanVolley get() {
    // This returns a new PartScanVolley on every call. The NetworkHandler factory asks its own
    // PartScanVolley provider, so whether the two share one instance depends on which provider is
    // handed there.
    return provideVolley(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideVolleyFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideVolleyFactory(module, contextProvider);
  }

  public static PartScanVolley provideVolley(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideVolley(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
