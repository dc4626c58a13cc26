/*
 * Supplies a ReplacementDtoV3 by first getting an ObjectProvider from the injected Provider and
 * then asking the module, which returns that provider's getReplacementDto(). The DTO binding has
 * no scope, so each get() repeats both steps.
 */
package com.ixtatia.partscan.android.di.module;

import com.ixtatia.partscan.android.model.network.ReplacementDtoV3;
import com.ixtatia.partscan.android.utils.ObjectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideReplacementDtoFactory
    implements Factory<ReplacementDtoV3> {
  private final ApplicationModule module;

  /**
   * This is read only inside get() and never at construction, so the factory can be built before
   * any ObjectProvider exists.
   */
  private final Provider<ObjectProvider> objectProvider;

  public ApplicationModule_ProvideReplacementDtoFactory(
      ApplicationModule module, Provider<ObjectProvider> objectProvider) {
    this.module = module;
    this.objectProvider = objectProvider;
  }

  @Override
  public ReplacementDtoV3 get() {
    return provideReplacementDto(module, objectProvider.get());
  }

  public static ApplicationModule_ProvideReplacementDtoFactory create(
      ApplicationModule module, Provider<ObjectProvider> objectProvider) {
    return new ApplicationModule_ProvideReplacementDtoFactory(module, objectProvider);
  }

  public static ReplacementDtoV3 provideReplacementDto(ApplicationModule instance, ObjectProvider objectProvider) {
    // A null DTO from the ObjectProvider fails here with a NullPointerException instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideReplacementDto(objectProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
