/*
 * Adapts ApplicationModule.provideReplacementValidator to Dagger's Factory interface. Each get()
 * builds a new ReplacementValidator through the module and throws NullPointerException if the
 * module returns null.
 */
package com.ixtatia.partscan.android.di.module;

import com.ixtatia.partscan.android.model.validators.ReplacementValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideReplacementValidatorFactory
    implements Factory<ReplacementValidator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideReplacementValidatorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ReplacementValidator get() {
    // Nothing is cached here, so two get() calls give two different validators, because the module
    // method calls new each time.
    return provideReplacementValidator(module);
  }

  public static ApplicationModule_ProvideReplacementValidatorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideReplacementValidatorFactory(module);
  }

  public static ReplacementValidator provideReplacementValidator(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideReplacementValidator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
